/*
 * Stand-in for the adb server with one Android device (an "emulator") attached: there is no Android here.
 * Wire protocol (clients: stubs/plugin/adb.exe, the pCloudy stand-in): a client connects to 127.0.0.1:PORT
 * (env ANDROID_ADB_SERVER_PORT, default 5037), writes each adb argument followed by a \0 byte, then half-closes
 * (or, as bash cannot half-close, writes the one-byte argument \u0004 as an end mark); the daemon writes what adb
 * would print and closes. `adb forward tcp:X tcp:9898` listens on 127.0.0.1:X and passes each connection's one
 * command (readUTF) to the running app's service (AppScreen.handle), answering int length + UTF-8 bytes.
 * Run: java ... com.plugin.standin.device.DeviceDaemon [SERIAL]   (default serial emulator-5554)
 */
package com.plugin.standin.device;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceDaemon {
	public final Device device;
	private final ServerSocket server;
	private final Thread acceptor;
	private final Map<Integer, ServerSocket> forwards = new HashMap<>();

	public static void main(String[] args) throws Exception {
		String port = System.getenv("ANDROID_ADB_SERVER_PORT");
		DeviceDaemon d = start(port == null ? 5037 : Integer.parseInt(port), args.length > 0 ? args[0] : "emulator-5554");
		System.out.println("Device stand-in " + d.device.serial + " serving adb on 127.0.0.1:" + d.server.getLocalPort());
		d.acceptor.join();
	}

	/** Starts a device with this serial, serving adb on 127.0.0.1:port (0: any free port, see getPort()). */
	public static DeviceDaemon start(int port, String serial) throws IOException {
		return new DeviceDaemon(port, serial);
	}

	private DeviceDaemon(int port, String serial) throws IOException {
		device = new Device(serial);
		server = listen(port);
		acceptor = serve(server, this::answerAdb);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public synchronized void stop() {
		close(server);
		forwards.values().forEach(DeviceDaemon::close);
		forwards.clear();
	}

	private static ServerSocket listen(int port) throws IOException {
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		return s;
	}

	private interface Handler {
		void handle(Socket s) throws Exception;
	}

	private static Thread serve(ServerSocket ss, Handler h) {
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket s = ss.accept();
					Thread c = new Thread(() -> {
						try (s) {
							h.handle(s);
						} catch (Exception e) {
							// the client went away
						}
					});
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "adb-" + ss.getLocalPort());
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static void close(ServerSocket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void answerAdb(Socket s) throws IOException {
		List<String> args = new ArrayList<>();
		InputStream in = s.getInputStream();
		ByteArrayOutputStream cur = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			if (b != 0) {
				cur.write(b);
				continue;
			}
			String arg = cur.toString(StandardCharsets.UTF_8);
			cur.reset();
			if (arg.equals("\u0004"))
				break;
			args.add(arg);
		}
		String out;
		try {
			out = answer(args);
		} catch (RuntimeException e) {
			out = "error: " + e + "\n";
		}
		OutputStream os = s.getOutputStream();
		os.write(out.getBytes(StandardCharsets.UTF_8));
		os.flush();
	}

	/** The answer to one adb invocation (its arguments), as adb prints it. */
	public String answer(List<String> args) {
		List<String> a = new ArrayList<>(args);
		String serial = null;
		while (!a.isEmpty() && a.get(0).startsWith("-")) {
			String o = a.remove(0);
			if (o.matches("-[sHPL]") && !a.isEmpty()) {
				String v = a.remove(0);
				if (o.equals("-s"))
					serial = v;
			}
		}
		if (a.isEmpty())
			return "adb: no command given\n";
		switch (a.get(0)) {
		case "devices":
			return "List of devices attached\n" + device.serial + "\tdevice\n\n";
		case "kill-server":
		case "start-server":
			return "";
		default:
		}
		if (serial != null && !serial.equals(device.serial))
			return "error: device '" + serial + "' not found\n";
		if (a.get(0).equals("forward"))
			return forward(a);
		return device.adb(a);
	}

	private synchronized String forward(List<String> a) {
		if (a.size() == 2 && a.get(1).equals("--remove-all")) {
			forwards.values().forEach(DeviceDaemon::close);
			forwards.clear();
			return "";
		}
		if (a.size() < 3 || !a.get(1).startsWith("tcp:") || !a.get(2).startsWith("tcp:"))
			return "error: cannot parse forward specification\n";
		int local = Integer.parseInt(a.get(1).substring(4));
		boolean service = a.get(2).equals("tcp:9898");
		ServerSocket old = forwards.remove(local);
		if (old != null)
			close(old);
		ServerSocket ss;
		try {
			ss = listen(local);
		} catch (IOException e) {
			return "error: cannot bind listener: " + e.getMessage() + "\n";
		}
		forwards.put(ss.getLocalPort(), ss);
		serve(ss, s -> {
			if (service)
				serveApp(s);
		});
		return local == 0 ? ss.getLocalPort() + "\n" : "";
	}

	/** One command to the running app's on-device service; no app running: the connection just closes. */
	private void serveApp(Socket s) throws IOException {
		String json = new DataInputStream(s.getInputStream()).readUTF();
		String response;
		synchronized (device) {
			AppScreen app = device.getRunningScreen();
			if (app == null)
				return;
			response = app.handle(json);
		}
		byte[] b = response.getBytes(StandardCharsets.UTF_8);
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		out.writeInt(b.length);
		out.write(b);
		out.flush();
	}
}
