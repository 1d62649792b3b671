package com.valdetro.adbrunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.plugin.mobility.Global;

/** Runs a program (its arguments as given, no shell) and returns what it printed. */
public class Processor {

	/** Runs command; when wait is true, waits for its end and returns its stdout and stderr lines joined with "\n". */
	public static String startProcess(String[] command, Boolean wait) throws IOException, InterruptedException {
		// A null wait counts as false: the program is started and left running, and the result is
		// empty.
		if (wait == null || !wait) {
			run(command, 0);
			return "";
		}
		return run(command, -1);
	}

	/** Same, waiting at most seconds; a program still running then is stopped. */
	public String startProcess(String[] command, boolean wait, int seconds) throws IOException, InterruptedException {
		// With wait false this only starts the program. A negative seconds value waits with no
		// limit.
		return run(command, wait ? seconds : 0);
	}

	/** seconds < 0: wait for the end; 0: do not wait; else at most that long. */
	private static String run(String[] command, int seconds) throws IOException, InterruptedException {
		Global.printInLogs("Running: " + String.join(" ", command));
		// stderr is merged into stdout so one reader drains both; an undrained pipe can fill and
		// block the program.
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Closing stdin means a program that reads input sees its end rather than waiting for
		// ever.
		p.getOutputStream().close();
		List<String> lines = new ArrayList<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = r.readLine()) != null) {
					// The reader thread fills lines while the caller reads them, so both sides
					// lock on it.
					synchronized (lines) {
						lines.add(line);
					}
				}
			} catch (IOException e) {
				// the process ended or was stopped
			}
		});
		// As a daemon, a reader still blocked on the output of a left-running program cannot keep
		// the JVM alive.
		reader.setDaemon(true);
		reader.start();
		// When not waiting, the output is still drained in the background but never returned.
		if (seconds == 0) {
			return "";
		}
		if (seconds < 0) {
			p.waitFor();
		} else if (!p.waitFor(seconds, TimeUnit.SECONDS)) {
			// Descendants are stopped as well, since they can keep running and hold the output
			// pipe open after the parent is gone.
			p.descendants().forEach(ProcessHandle::destroy);
			p.destroy();
		}
		reader.join(5000); // a child left running may hold the output open: do not wait on it for ever
		synchronized (lines) {
			return String.join("\n", lines);
		}
	}
}
