/*
 * Stand-in for an Android device (no Android here): the state of one device and the answers adb gives for it.
 * It keeps real state: installed apps (AppScreen), which app runs, settings namespaces, a small file system,
 * key events received and the location. DeviceDaemon serves it over the adb wire protocol (see DeviceDaemon).
 */
package com.plugin.standin.device;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class Device {
	public static final String SMS_READER = "com.pcloudy.smsread";
	public static final String PCLOUDY_SERVICES = "com.pcloudy.services";
	public final String serial;
	/**
	 * The size is fixed and `wm size WxH` only stores a string that `wm size` reports. Screenshots
	 * stay at this size, whereas a real device renders at the override size.
	 */
	public final int width = 720, height = 1280;
	private String overrideSize; // set by "wm size WxH", shown beside the physical size
	private final Map<String, String> props = new LinkedHashMap<>();
	private final Map<String, AppScreen> packages = new LinkedHashMap<>(); // null: a system package (no screen)
	private final Map<String, Map<String, String>> settings = new HashMap<>();
	private final Map<String, byte[]> files = new TreeMap<>();
	private final Set<String> dirs = new HashSet<>(Arrays.asList("/", "/sdcard", "/data", "/data/local", "/data/local/tmp"));
	private final Set<String> started = new HashSet<>(); // launched and not stopped
	private final List<String> keyEvents = new ArrayList<>();
	private String running; // the app in the foreground
	private double[] location; // {latitude, longitude}, null when not set

	public Device(String serial) {
		this.serial = serial;
		props.put("ro.product.cpu.abi", "arm64-v8a");
		props.put("ro.build.version.sdk", "29");
		props.put("ro.build.version.release", "10");
		props.put("ro.product.model", "Android SDK built for arm64");
		props.put("ro.serialno", serial);
		for (String p : new String[] { "android", "com.android.settings", "com.android.systemui", "com.android.launcher3", "com.android.chrome" })
			packages.put(p, null);
		setting("global").putAll(Map.of("airplane_mode_on", "0", "wifi_on", "1", "bluetooth_on", "0", "mobile_data", "1"));
		setting("system").putAll(Map.of("user_rotation", "0", "accelerometer_rotation", "1"));
		setting("secure").put("location_providers_allowed", "network");
	}

	// ---- state, for tests in the same JVM
	public synchronized List<String> getInstalledPackages() { return new ArrayList<>(packages.keySet()); }
	public synchronized String getRunningApp() { return running; }
	public synchronized AppScreen getRunningScreen() { return running == null ? null : packages.get(running); }
	public synchronized AppScreen getApp(String pkg) { return packages.get(pkg); }
	public synchronized String getSetting(String namespace, String key) { return setting(namespace).get(key); }
	public synchronized byte[] getFile(String path) { return files.get(norm(path)); }
	public synchronized List<String> getKeyEvents() { return new ArrayList<>(keyEvents); }
	public synchronized double[] getLocation() { return location == null ? null : location.clone(); }

	private Map<String, String> setting(String ns) { return settings.computeIfAbsent(ns, k -> new HashMap<>()); }

	/** One adb command for this device (everything after `-s SERIAL`), answered as adb prints it. */
	public synchronized String adb(List<String> a) {
		switch (a.get(0)) {
		case "shell": return shell(String.join(" ", a.subList(1, a.size())));
		case "install": return install(a);
		case "uninstall": return uninstall(a.get(a.size() - 1));
		case "push": return push(a.get(a.size() - 2), a.get(a.size() - 1));
		case "pull": return pull(a.get(1), a.size() > 2 ? a.get(2) : ".");
		case "emu": return emu(a.subList(1, a.size()));
		default: return "adb: unknown command " + a.get(0) + "\n";
		}
	}

	// ---- packages and the running app
	private String install(List<String> a) {
		String path = a.get(a.size() - 1);
		File f = new File(path);
		if (!f.isFile())
			return "adb: failed to stat " + path + ": No such file or directory\n";
		AppScreen app;
		try {
			app = AppScreen.load(f);
		} catch (Exception e) {
			return "Performing Streamed Install\nadb: failed to install " + path + ": Failure [INSTALL_PARSE_FAILED_NOT_APK: " + e.getMessage() + "]\n";
		}
		String pkg = app.getPackage();
		if (packages.containsKey(pkg) && !a.contains("-r"))
			return "Performing Streamed Install\nadb: failed to install " + path + ": Failure [INSTALL_FAILED_ALREADY_EXISTS: Attempt to re-install " + pkg + " without first uninstalling.]\n";
		stop(pkg);
		app.toastListener = text -> toast(pkg, text);
		packages.put(pkg, app);
		return "Performing Streamed Install\nSuccess\n";
	}

	private String uninstall(String pkg) {
		if (packages.get(pkg) == null)
			return "Failure [DELETE_FAILED_INTERNAL_ERROR]\n";
		stop(pkg);
		packages.remove(pkg);
		return "Success\n";
	}

	private boolean launch(String pkg) {
		AppScreen app = packages.get(pkg);
		if (app == null)
			return false;
		if (started.add(pkg))
			app.reset(); // a cold start begins at the descriptor's first screen
		running = pkg;
		return true;
	}

	private void stop(String pkg) {
		started.remove(pkg);
		if (pkg.equals(running))
			running = null;
	}

	private boolean smsReaderOn() {
		return packages.containsKey(SMS_READER) && String.valueOf(setting("secure").get("enabled_accessibility_services")).contains(SMS_READER);
	}

	private synchronized void toast(String pkg, String text) {
		if (smsReaderOn())
			files.put("/sdcard/swapbox/toast.txt", (pkg + "||" + text).getBytes(StandardCharsets.UTF_8));
	}

	// ---- emulator console
	private String emu(List<String> a) {
		if (a.size() >= 3 && a.get(0).equals("sms") && a.get(1).equals("send")) {
			if (smsReaderOn())
				files.put("/sdcard/swapbox/otp.txt", String.join(" ", a.subList(3, a.size())).getBytes(StandardCharsets.UTF_8));
			return "OK\n";
		}
		if (a.size() >= 2 && a.get(0).equals("geo") && a.get(1).equals("fix")) {
			location = a.size() >= 4 ? new double[] { Double.parseDouble(a.get(3)), Double.parseDouble(a.get(2)) } : null;
			return "OK\n";
		}
		return "KO: unknown command, try 'help'\n";
	}

	// ---- the device shell
	String shell(String line) {
		List<String> t = split(line);
		while (!t.isEmpty() && t.get(0).matches("[A-Za-z_]+=.*"))
			t.remove(0); // environment assignments such as LD_LIBRARY_PATH=...
		if (t.isEmpty())
			return "";
		String cmd = t.get(0);
		String a1 = t.size() > 1 ? t.get(1) : "";
		switch (cmd) {
		case "wm":
			if (a1.equals("size") && t.size() > 2)
				overrideSize = t.get(2).equals("reset") ? null : t.get(2);
			else if (a1.equals("size"))
				return "Physical size: " + width + "x" + height + "\n" + (overrideSize == null ? "" : "Override size: " + overrideSize + "\n");
			return "";
		case "getprop":
			if (t.size() > 1)
				return props.getOrDefault(a1, "") + "\n";
			StringBuilder all = new StringBuilder();
			props.forEach((k, v) -> all.append("[").append(k).append("]: [").append(v).append("]\n"));
			return all.toString();
		case "pm": return pm(t);
		case "monkey": return monkey(t);
		case "am": return am(t);
		case "settings": return settings(t);
		case "content": return content(t);
		// Only `svc data` changes state here. Other `svc` subcommands, such as wifi or bluetooth,
		// return nothing and change nothing, unlike a real device.
		case "svc":
			if (a1.equals("data") && t.size() > 2)
				setting("global").put("mobile_data", t.get(2).equals("enable") ? "1" : "0");
			return "";
		case "dumpsys":
			// `dumpsys` for any service other than input prints nothing in this stub, unlike a
			// real device.
			return a1.equals("input") ? dumpsysInput() : "";
		case "input": return input(t);
		case "cat": return cat(t);
		case "rm": return rm(t);
		case "chmod":
			// Here `chmod` only checks that the path exists. No mode is stored, so nothing
			// changes.
			return t.size() > 2 && !exists(norm(t.get(2))) ? "chmod: " + t.get(2) + ": No such file or directory\n" : "";
		case "echo": return String.join(" ", t.subList(1, t.size())) + "\n";
		case "screencap":
			String out = t.get(t.size() - 1);
			// Without an output file this stub prints nothing, whereas real `screencap` writes the
			// image to stdout (PNG with `-p`).
			if (out.startsWith("-") || out.equals("screencap"))
				return "";
			// A name that does not end in `.png` gets a JPEG here, whereas real `screencap` writes
			// raw pixels.
			files.put(norm(out), screenshot(out.toLowerCase().endsWith(".png") ? "png" : "jpg"));
			return "";
		case "/data/local/tmp/minicap":
			if (!files.containsKey(cmd))
				return "/system/bin/sh: " + cmd + ": not found\n";
			files.put("/sdcard/screen.jpg", screenshot("jpg"));
			return "";
		default:
			return "/system/bin/sh: " + cmd + ": not found\n";
		}
	}

	private String pm(List<String> t) {
		String sub = t.size() > 1 ? t.get(1) : "";
		String pkg = t.get(t.size() - 1);
		if (sub.equals("list")) {
			StringBuilder b = new StringBuilder();
			// Every package is listed; options and a filter word after `pm list packages` are
			// ignored, unlike the real `pm`, which filters.
			for (String p : packages.keySet())
				b.append("package:").append(p).append("\n");
			return b.toString();
		}
		if (sub.equals("path"))
			return packages.containsKey(pkg) ? "package:/data/app/" + pkg + "-1/base.apk\n" : "";
		if (sub.equals("clear")) {
			if (!packages.containsKey(pkg))
				return "Failed\n";
			stop(pkg);
			if (packages.get(pkg) != null)
				packages.get(pkg).reset();
			return "Success\n";
		}
		return "";
	}

	private String monkey(List<String> t) {
		StringBuilder b = new StringBuilder();
		for (String s : t.subList(1, t.size()))
			b.append("  bash arg: ").append(s).append("\n");
		int p = t.indexOf("-p");
		AppScreen app = p < 0 || p + 1 >= t.size() ? null : packages.get(t.get(p + 1));
		if (app == null || app.getActivity() == null)
			return b + "** No activities found to run, monkey aborted.\n";
		// The event count and other monkey options are ignored. The package's app is only
		// launched, and one injected event is always reported.
		launch(app.getPackage());
		return b + "Events injected: 1\n## Network stats: elapsed time=15ms (0ms mobile, 0ms wifi, 15ms not connected)\n";
	}

	private String am(List<String> t) {
		String sub = t.size() > 1 ? t.get(1) : "";
		Map<String, String> opt = new HashMap<>();
		for (int i = 2; i < t.size() - 1; i++)
			if (t.get(i).startsWith("-")) {
				boolean extra = t.get(i).matches("--e[is]") && i + 2 < t.size();
				opt.put(extra ? t.get(i + 1) : t.get(i), t.get(extra ? i + 2 : i + 1));
				i += extra ? 2 : 1;
			}
		String comp = opt.getOrDefault("-n", "");
		String pkg = comp.contains("/") ? comp.substring(0, comp.indexOf('/')) : comp;
		switch (sub) {
		case "start":
			if (!opt.containsKey("-n"))
				return "Starting: Intent { act=" + opt.get("-a") + " }\n";
			String s = "Starting: Intent { cmp=" + comp + " }\n";
			return launch(pkg) ? s : s + "Error type 3\nError: Activity class {" + comp + "} does not exist.\n";
		case "force-stop":
			stop(t.get(t.size() - 1));
			return "";
		case "startservice":
		case "start-foreground-service":
			String r = "Starting service: Intent { cmp=" + comp + " (has extras) }\n";
			if (packages.get(pkg) == null)
				return r + "Error: Not found; no service started.\n";
			String service = comp.substring(comp.lastIndexOf('.') + 1);
			boolean on = "0".equals(opt.get("op"));
			if (pkg.equals(PCLOUDY_SERVICES) && service.equals("wifiservice"))
				setting("global").put("wifi_on", on ? "1" : "0");
			else if (pkg.equals(PCLOUDY_SERVICES) && service.equals("bluetoothservice"))
				setting("global").put("bluetooth_on", on ? "1" : "0");
			else if (pkg.equals(PCLOUDY_SERVICES) && service.equals("rockr"))
				location = on ? new double[] { Double.parseDouble(opt.get("lat")), Double.parseDouble(opt.get("lon")) } : null;
			return r;
		case "broadcast":
			// Nothing is delivered to any receiver, and the result is always 0.
			return "Broadcasting: Intent { act=" + opt.get("-a") + " flg=0x400000 }\nBroadcast completed: result=0\n";
		default:
			return "";
		}
	}

	private String settings(List<String> t) {
		if (t.size() < 4)
			return "";
		Map<String, String> ns = setting(t.get(2));
		String key = t.get(3);
		if (t.get(1).equals("get"))
			return ns.getOrDefault(key, "null") + "\n";
		if (t.get(1).equals("put") && t.size() > 4) {
			String v = t.get(4);
			if (key.equals("location_providers_allowed") && (v.startsWith("+") || v.startsWith("-"))) {
				List<String> list = new ArrayList<>(Arrays.asList(ns.getOrDefault(key, "").split(",")));
				list.remove("");
				list.remove(v.substring(1));
				if (v.startsWith("+"))
					list.add(v.substring(1));
				v = String.join(",", list);
			}
			ns.put(key, v);
		}
		return "";
	}

	private String content(List<String> t) {
		int u = t.indexOf("--uri");
		if (!t.get(1).equals("insert") || u < 0 || !t.get(u + 1).startsWith("content://settings/"))
			return "";
		String name = null, value = null;
		for (int i = 0; i < t.size() - 1; i++)
			if (t.get(i).equals("--bind")) {
				String[] b = t.get(i + 1).split(":", 3);
				if (b[0].equals("name"))
					name = b[2];
				else if (b[0].equals("value"))
					value = b[2];
			}
		if (name != null && value != null)
			setting(t.get(u + 1).substring("content://settings/".length())).put(name, value);
		return "";
	}

	private String dumpsysInput() {
		String r = setting("system").getOrDefault("user_rotation", "0");
		return "INPUT MANAGER (dumpsys input)\n\nInput Reader State:\n  Device 1: virtio_input_multi_touch_1\n"
				+ "    Touch Input Mapper (mode - DIRECT):\n      Viewport INTERNAL: displayId=0, orientation=" + r + "\n"
				+ "      SurfaceWidth: " + width + "px\n      SurfaceHeight: " + height + "px\n      SurfaceOrientation: " + r + "\n";
	}

	private String input(List<String> t) {
		int i = 1;
		if (t.size() > 1 && t.get(1).matches("touchscreen|touchpad|keyboard|mouse|stylus|dpad|gamepad|trackball|joystick"))
			i = 2;
		String sub = t.size() > i ? t.get(i) : "";
		List<String> a = t.subList(Math.min(i + 1, t.size()), t.size());
		AppScreen app = getRunningScreen();
		switch (sub) {
		case "keyevent":
			for (String k : a)
				if (!k.startsWith("--"))
					key(k, app);
			return "";
		case "text":
			if (app != null)
				app.typeText(String.join(" ", a).replace("%s", " "));
			return "";
		case "tap":
			if (app != null)
				app.tap(num(a.get(0)), num(a.get(1)));
			return "";
		case "swipe":
			if (app != null) {
				if (a.get(0).equals(a.get(2)) && a.get(1).equals(a.get(3)))
					app.longPress(num(a.get(0)), num(a.get(1)));
				else
					app.swipe(num(a.get(0)), num(a.get(1)), num(a.get(2)), num(a.get(3)));
			}
			return "";
		default:
			return "Error: Unknown command: " + sub + "\n";
		}
	}

	private void key(String k, AppScreen app) {
		keyEvents.add(k);
		String c = k.toUpperCase();
		if (c.equals("KEYCODE_HOME") || c.equals("3"))
			running = null;
		else if (app != null)
			app.pressKey(k);
	}

	private static int num(String s) {
		return (int) Math.round(Double.parseDouble(s));
	}

	// ---- files
	private String cat(List<String> t) {
		StringBuilder b = new StringBuilder();
		for (String p : t.subList(1, t.size())) {
			byte[] f = files.get(norm(p));
			b.append(f == null ? "cat: " + p + ": No such file or directory\n" : new String(f, StandardCharsets.UTF_8));
		}
		return b.toString();
	}

	private String rm(List<String> t) {
		boolean force = false, recursive = false;
		StringBuilder b = new StringBuilder();
		for (String p : t.subList(1, t.size())) {
			if (p.startsWith("-")) {
				force |= p.contains("f");
				recursive |= p.contains("r") || p.contains("R");
				continue;
			}
			String n = norm(p);
			if (files.remove(n) != null)
				continue;
			if (recursive && exists(n)) {
				files.keySet().removeIf(k -> k.startsWith(n + "/"));
				dirs.removeIf(k -> k.equals(n) || k.startsWith(n + "/"));
			} else if (exists(n))
				b.append("rm: ").append(p).append(": Is a directory\n");
			else if (!force)
				b.append("rm: ").append(p).append(": No such file or directory\n");
		}
		return b.toString();
	}

	private String push(String local, String remote) {
		File f = new File(local);
		if (!f.isFile())
			return "adb: error: cannot stat '" + local + "': No such file or directory\n";
		String n = norm(remote);
		if (remote.endsWith("/") || isDir(n))
			n = (n.equals("/") ? "" : n) + "/" + f.getName();
		try {
			byte[] b = Files.readAllBytes(f.toPath());
			put(n, b);
			return local + ": 1 file pushed, 0 skipped. 1.2 MB/s (" + b.length + " bytes in 0.001s)\n";
		} catch (IOException e) {
			return "adb: error: cannot read '" + local + "': " + e.getMessage() + "\n";
		}
	}

	private String pull(String remote, String local) {
		String n = norm(remote);
		byte[] b = files.get(n);
		if (b == null)
			return "adb: error: failed to stat remote object '" + remote + "': No such file or directory\n";
		File f = new File(local);
		if (f.isDirectory())
			f = new File(f, n.substring(n.lastIndexOf('/') + 1));
		try {
			Files.write(f.toPath(), b);
			return remote + ": 1 file pulled, 0 skipped. 1.2 MB/s (" + b.length + " bytes in 0.001s)\n";
		} catch (IOException e) {
			return "adb: error: cannot create '" + local + "': " + e.getMessage() + "\n";
		}
	}

	private void put(String path, byte[] b) {
		files.put(path, b);
		for (String d = path.substring(0, path.lastIndexOf('/')); !d.isEmpty(); d = d.substring(0, d.lastIndexOf('/')))
			dirs.add(d);
	}

	private boolean isDir(String n) {
		return dirs.contains(n) || files.keySet().stream().anyMatch(k -> k.startsWith(n + "/"));
	}

	private boolean exists(String n) {
		return files.containsKey(n) || isDir(n);
	}

	/** A device path made absolute (the shell's directory is /), doubled slashes removed. */
	static String norm(String p) {
		String n = ("/" + p).replaceAll("/+", "/");
		return n.length() > 1 && n.endsWith("/") ? n.substring(0, n.length() - 1) : n;
	}

	/** The running app's screen (a plain background when none runs) as an image file's bytes. */
	private byte[] screenshot(String format) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(32, 48, 64));
		g.fillRect(0, 0, width, height);
		AppScreen app = getRunningScreen();
		if (app != null)
			g.drawImage(app.render(width, height), 0, 0, null);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, format, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Splits a command line as sh does: words, 'single' and "double" quotes, backslash escapes. */
	public static List<String> split(String s) {
		List<String> out = new ArrayList<>();
		StringBuilder cur = new StringBuilder();
		boolean word = false;
		char q = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (q == '\'') {
				if (c == '\'')
					q = 0;
				else
					cur.append(c);
			} else if (q == '"') {
				if (c == '"')
					q = 0;
				else if (c == '\\' && i + 1 < s.length() && "\"\\$`".indexOf(s.charAt(i + 1)) >= 0)
					cur.append(s.charAt(++i));
				else
					cur.append(c);
			} else if (c == '\'' || c == '"') {
				q = c;
				word = true;
			} else if (c == '\\' && i + 1 < s.length()) {
				cur.append(s.charAt(++i));
				word = true;
			} else if (Character.isWhitespace(c)) {
				if (word)
					out.add(cur.toString());
				cur.setLength(0);
				word = false;
			} else {
				cur.append(c);
				word = true;
			}
		}
		if (word)
			out.add(cur.toString());
		return out;
	}
}
