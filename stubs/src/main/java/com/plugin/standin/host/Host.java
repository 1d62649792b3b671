// Stand-in for the OpKey host program (not rebuilt): it starts the plug-in, hands it one step at a time and
// prints what comes back. Settings file: Java properties (the session settings); steps file: one keyword a line,
// '#' comments, arguments after '|': object: ID=x; Class=y | device: SERIAL | app: package=p; activity=a; path=f | data: v
package com.plugin.standin.host;

import com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.crestech.opkey.plugin.communication.contracts.functioncall.MobileApplication;
import com.crestech.opkey.plugin.communication.contracts.functioncall.MobileDevice;
import com.crestech.opkey.plugin.communication.contracts.functioncall.Object;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.contexts.Context;
import com.plugin.mobility.MobilityPlugin;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Host {

	private final MobilityPlugin plugin;

	public Host(Map<String, String> settings) throws IOException {
		settings.computeIfPresent("PluginLocation", (k, v) -> new File(v).getAbsolutePath());
		Context.setSession(new Context.Session(settings));
		File screenshots = settings.containsKey("ScreenshotFolder") ? new File(settings.get("ScreenshotFolder"))
				: Files.createTempDirectory("snapshots").toFile();
		screenshots.mkdirs();
		plugin = new MobilityPlugin(screenshots);
	}

	public FunctionResult step(String line) throws Exception {
		return plugin.getDispatcher().Dispatch(parse(line));
	}

	/** Session end: runs the plug-in's termination handler, reporting what it throws. */
	public void end() {
		try {
			plugin.getTerminationHandler().onTermination();
		} catch (Throwable e) {
			System.out.println("Session end: termination handler threw " + e);
		}
	}

	public static FunctionCall parse(String line) {
		String[] parts = line.split("\\|(?=\\s*(object|device|app|data):)");
		FunctionCall fc = new FunctionCall();
		fc.getFunction().setMethodName(parts[0].trim());
		List<FunctionCall.DataArguments.DataArgument> data = fc.getDataArguments().getDataArgument();
		for (int i = 1; i < parts.length; i++) {
			String kind = parts[i].substring(0, parts[i].indexOf(':')).trim();
			String value = parts[i].substring(parts[i].indexOf(':') + 1).trim();
			if (kind.equals("data")) {
				String type = value.matches("-?\\d+") ? "Integer" : value.matches("(?i)true|false") ? "Boolean" : "String";
				data.add(new FunctionCall.DataArguments.DataArgument("Data" + (data.size() + 1), value, type));
			} else if (kind.equals("device")) {
				fc.getMobilityArguments().getMobileDeviceArguments().getDevice().add(new MobileDevice(value));
			} else {
				Map<String, String> pairs = new HashMap<String, String>();
				Object object = new Object();
				for (String pair : value.split(";")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						pairs.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
						object.getProperties().getProperty().add(new Object.Properties.Property(pair.substring(0, eq).trim(),
								pair.substring(eq + 1).trim(), true));
					}
				}
				if (kind.equals("app")) {
					fc.getMobilityArguments().getMobileApplicationArguments().getApplication()
							.add(new MobileApplication(pairs.get("package"), pairs.get("activity"), pairs.get("path")));
				} else {
					fc.getObjectArguments().getObjectArgument().add(new FunctionCall.ObjectArguments.ObjectArgument(object));
				}
			}
		}
		return fc;
	}

	public static void main(String[] args) throws Exception {
		Properties properties = new Properties();
		try (FileReader reader = new FileReader(args[0])) {
			properties.load(reader);
		}
		Map<String, String> settings = new HashMap<String, String>();
		properties.forEach((k, v) -> settings.put((String) k, (String) v));
		Host host = new Host(settings);
		int step = 0;
		for (String line : Files.readAllLines(new File(args[1]).toPath())) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			step++;
			FunctionResult fr = host.step(line);
			System.out.println("STEP " + step + " | " + line.split("\\|")[0].trim() + " | " + fr.getStatus() + " | output: "
					+ fr.getOutput() + " | message: " + fr.getMessage() + " | snapshot: " + fr.getSnapshotPath());
		}
		host.end();
		System.exit(0);
	}
}
