// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.contexts;

import com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall;

import java.util.Map;

/** The session (settings, plug-in folder, tool) and the step being run (call, time budget). */
public class Context {

	private static Session session;
	private static Call current;

	public static Session session() {
		return session;
	}

	public static void setSession(Session s) {
		session = s;
	}

	public static Call current() {
		return current;
	}

	public static void setCurrent(Call c) {
		current = c;
	}

	public static class Session {
		private final Map<String, String> settings;
		private Object tool;

		public Session(Map<String, String> settings) {
			this.settings = settings;
		}

		public Map<String, String> getSettings() {
			return settings;
		}

		public int getSetting(String key, int defaultValue) {
			String value = settings.get(key);
			return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
		}

		public String getDefaultPluginLocation() {
			return settings.get("PluginLocation");
		}

		public SessionSnapshotFrequency getSessionSnapshotFrequency() {
			return SessionSnapshotFrequency.valueOf(settings.getOrDefault("SessionSnapshotFrequency", "NoStep"));
		}

		public Object getTool() {
			return tool;
		}

		public void setTool(Object tool) {
			this.tool = tool;
		}
	}

	public static class Call {
		private final FunctionCall functionCall;
		private final long startMillis = System.currentTimeMillis();
		private final int timeoutMillis;
		private long postKeywordTimeInMillis;

		public Call(FunctionCall functionCall, int timeoutMillis) {
			this.functionCall = functionCall;
			this.timeoutMillis = timeoutMillis;
		}

		public FunctionCall getFunctionCall() {
			return functionCall;
		}

		public int getCallTimeoutInMillis() {
			return timeoutMillis;
		}

		public int getKeywordRemaningSeconds() {
			return (int) ((timeoutMillis - (System.currentTimeMillis() - startMillis)) / 1000);
		}

		public void setPostKeywordTimeInMillis(long millis) {
			postKeywordTimeInMillis = millis;
		}
	}
}
