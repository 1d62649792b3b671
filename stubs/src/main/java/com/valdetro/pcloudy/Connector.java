// Stand-in for pCloudy's connector (com.valdetro.pcloudy.Connector): pCloudy is not rebuilt; this plain stand-in
// commands the device stand-in daemon found at the endpoint (host and port of the daemon, e.g. http://127.0.0.1:5037),
// speaking adb's wire protocol to it: each argument followed by a \0 byte, half-close, read the output. A booked device
// comes as pCloudy's do: when a booking is first served, pCloudy's SMS reader (its accessibility service on) and its
// services app are installed from the descriptors in stubs/plugin (paths from the repository's root, where it runs).
package com.valdetro.pcloudy;

import com.plugin.standin.device.Device;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import com.valdetro.pcloudy.dto.appium.booking.BookingDtoDevice;
import com.valdetro.pcloudy.dto.file.PDriveFileDTO;
import com.valdetro.pcloudy.dto.generic.BookingDtoResult;
import com.valdetro.pcloudy.dto.screenshot.CaptureDeviceScreenshotDto.CaptureDeviceScreenshotResultDto;
import com.valdetro.pcloudy.exception.ConnectError;
import com.valdetro.pcloudy.recorder.RecorderPlaybackApi;

public class Connector {
	/** rids of the bookings released through releaseInstantAccessBooking (for tests). */
	public static final Set<Integer> releasedBookings = Collections.synchronizedSet(new LinkedHashSet<>());
	/** packages whose performance data capture was started (for tests). */
	public static final List<String> performanceDataPackages = Collections.synchronizedList(new ArrayList<>());

	private final Set<Integer> servedBookings = new LinkedHashSet<>();
	public final String endpoint;
	public final String host;
	final int port;
	private final RecorderPlaybackApi recorderPlayback = new RecorderPlaybackApi(this);

	public Connector(String endpoint) {
		this.endpoint = endpoint;
		URI uri = URI.create(endpoint == null ? "" : endpoint.contains("://") ? endpoint : "http://" + endpoint);
		host = uri.getHost() == null ? "127.0.0.1" : uri.getHost();
		port = uri.getPort() < 0 ? 5037 : uri.getPort();
	}

	/** Runs one adb command on the daemon; returns what adb would print. */
	public String adb(String... args) throws IOException, ConnectError {
		try (Socket s = new Socket()) {
			try {
				s.connect(new InetSocketAddress(host, port), 5000);
			} catch (IOException e) {
				throw new ConnectError("Cannot reach pCloudy at " + endpoint + ": " + e.getMessage(), e);
			}
			OutputStream os = s.getOutputStream();
			for (String a : args) {
				os.write(a.getBytes(StandardCharsets.UTF_8));
				os.write(0);
			}
			os.flush();
			s.shutdownOutput();
			return new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The first time a booking is served, its device gets pCloudy's SMS reader and services, as a booked device has. */
	private void serve(int rid) throws IOException, ConnectError {
		if (!servedBookings.add(rid)) return;
		for (String app : new String[] { "SMSReader.apk", "pcloudyServiceUpto10Version.apk" }) {
			String out = adb("install", "-r", new File("stubs/plugin", app).getAbsolutePath());
			if (!out.contains("Success")) throw new ConnectError(out.trim());
		}
		check(adb("shell", "settings", "put", "secure", "enabled_accessibility_services", Device.SMS_READER + "/.pCloudyAccessibilityService"));
	}

	public String executeAdbCommand(String token, BookingDtoDevice device, String command) throws IOException, ConnectError {
		serve(device.rid);
		List<String> args = Device.split(command);
		if (!args.isEmpty() && args.get(0).equals("adb")) args.remove(0);
		return adb(args.toArray(new String[0]));
	}

	public void installAndLaunchApp(String token, BookingDtoResult booking, PDriveFileDTO file, boolean grantAllPermissions) throws IOException, ConnectError {
		serve(booking.rid);
		String out = grantAllPermissions ? adb("install", "-r", "-g", file.file) : adb("install", "-r", file.file);
		if (!out.contains("Success")) throw new ConnectError(out.trim());
		String pkg;
		try {
			pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file.file)).getDocumentElement().getAttribute("package");
		} catch (Exception e) {
			throw new ConnectError("Cannot read the app " + file.file + ": " + e.getMessage(), e);
		}
		adb("shell", "monkey", "-p", pkg, "-c", "android.intent.category.LAUNCHER", "1");
	}

	public RecorderPlaybackApi RecorderPlaybackAPIs() {
		return recorderPlayback;
	}

	public CaptureDeviceScreenshotResultDto takeDeviceScreenshot(String token, int rid, boolean captureSkin) throws IOException, ConnectError {
		CaptureDeviceScreenshotResultDto dto = new CaptureDeviceScreenshotResultDto();
		dto.dir = "/sdcard";
		dto.filename = "pcloudy_" + rid + "_" + System.nanoTime() + ".jpg";
		String out = adb("shell", "screencap", dto.dir + "/" + dto.filename);
		if (out.startsWith("error")) throw new ConnectError(out.trim());
		return dto;
	}

	public File downloadFileFromCloud(String token, String filename, String dir) throws IOException, ConnectError {
		int dot = filename.lastIndexOf('.');
		File f = File.createTempFile("pcloudy_", dot < 0 ? null : filename.substring(dot));
		String out = adb("pull", dir + "/" + filename, f.getAbsolutePath());
		if (out.startsWith("error") || out.startsWith("adb: error") || f.length() == 0) {
			f.delete();
			throw new ConnectError("Cannot download " + filename + ": " + out.trim());
		}
		return f;
	}

	public void setAndroidLocation(String token, int rid, double latitude, double longitude) throws IOException, ConnectError {
		check(adb("emu", "geo", "fix", String.valueOf(longitude), String.valueOf(latitude)));
	}

	public void resetAndroidLocation(String token, int rid) throws IOException, ConnectError {
		check(adb("emu", "geo", "fix"));
	}

	public void startPerformanceData(String token, int rid, String packageName) throws IOException, ConnectError {
		performanceDataPackages.add(packageName);
	}

	public void releaseInstantAccessBooking(String token, BookingDtoResult booking) throws IOException, ConnectError {
		releasedBookings.add(booking.rid);
	}

	public URL getDevicePageUrl(String token, BookingDtoResult booking) throws IOException, ConnectError {
		return new URL("http", host, port, "/device/" + booking.rid);
	}

	private static void check(String out) throws ConnectError {
		if (out.startsWith("error") || out.startsWith("KO")) throw new ConnectError(out.trim());
	}
}
