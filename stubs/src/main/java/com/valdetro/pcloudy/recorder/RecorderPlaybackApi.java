// Stand-in for pCloudy's connector (com.valdetro.pcloudy): the recorder/playback channel to the launched app's service.
// setupChannel forwards a free local port to device tcp:9898 through the daemon; each command is one connection
// (writeUTF(json) in, int length + UTF-8 bytes out) and its answer is queued under the command's serial number.
package com.valdetro.pcloudy.recorder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.valdetro.pcloudy.Connector;
import com.valdetro.pcloudy.Platform;
import com.valdetro.pcloudy.dto.generic.BookingDtoResult;
import com.valdetro.pcloudy.dto.recorder.execute.DbMessage;
import com.valdetro.pcloudy.exception.ConnectError;

public class RecorderPlaybackApi {
	public enum Mode {
		Record, Playback
	}

	private final Connector connector;
	private final List<DbMessage> answers = new ArrayList<>();
	private int localPort;

	public RecorderPlaybackApi(Connector connector) {
		this.connector = connector;
	}

	public void setupChannel(String token, BookingDtoResult booking, Mode mode, Platform platform) throws IOException, ConnectError {
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		String out = connector.adb("forward", "tcp:" + port, "tcp:9898");
		if (out.startsWith("error")) throw new ConnectError(out.trim());
		localPort = port;
	}

	public void sendCommandToOpKeyMobilityPlugin(String token, BookingDtoResult booking, DbMessage msg) throws IOException, ConnectError {
		if (localPort == 0) throw new ConnectError("The playback channel is not set up");
		String answer;
		if (msg.message.equals("Hello Playback Server")) {
			answer = "Welcome to Playback Server";
		} else {
			try (Socket s = new Socket(connector.host, localPort)) {
				new DataOutputStream(s.getOutputStream()).writeUTF(msg.message);
				DataInputStream in = new DataInputStream(s.getInputStream());
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				answer = new String(b, StandardCharsets.UTF_8);
			}
		}
		synchronized (answers) {
			answers.add(new DbMessage(msg.serial_number, answer));
		}
	}

	public DbMessage[] getResponseFromOpKeyMobilityPlugin(String token, BookingDtoResult booking) throws IOException, ConnectError {
		synchronized (answers) {
			DbMessage[] out = answers.toArray(new DbMessage[0]);
			answers.clear();
			return out;
		}
	}
}
