/*
 * Sets up the plug-in's parts for one session. It first points Global.adbpath at the session's
 * default plug-in location. It then builds a dispatcher over the four keyword objects, with an
 * ObjectFormatter and no extra exception handlers. Last it starts a SnapshotCollator and hands it
 * to the termination handler. The caller reaches both the dispatcher and the termination handler
 * through the getters.
 */
package com.plugin.mobility;

import com.crestech.opkey.plugin.contexts.Context;
import com.crestech.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.crestech.opkey.plugin.functiondispatch.ExceptionHandler;
import com.crestech.opkey.plugin.functiondispatch.LibraryLocator;
import com.plugin.mobility.keywords.GenericKeyword.InteractiveKeywords;
import com.plugin.mobility.keywords.GenericKeyword.OpkeyMobility;
import com.plugin.mobility.keywords.GenericKeyword.PhaseOneKeywords;
import com.plugin.mobility.keywords.GenericKeyword.PhaseTwoKeywords;
import com.plugin.mobility.keywords.SnapshotCollator;
import com.plugin.mobility.object.ObjectFormatter;

import java.io.File;
import java.util.ArrayList;

/**
 * The plug-in's start: what the host calls once a session, after it has set
 * the session's settings.
 */
public class MobilityPlugin {

	private final MobilityDispatcher dispatcher;
	private final MobilityTerminationHandler terminationHandler;

	public MobilityPlugin(File screenshotDir) {
		// the plug-in folder holds adb beside the apks the keywords install
		Global.adbpath = Context.session().getDefaultPluginLocation();
		Global.printInLogs("Plugin Location " + Global.adbpath);
		LibraryLocator locator = new LibraryLocator(new OpkeyMobility(), new PhaseOneKeywords(), new PhaseTwoKeywords(),
				new InteractiveKeywords());
		dispatcher = new MobilityDispatcher(locator, new ObjectFormatter(), new ExceptionHandler[0],
				new ArrayList<ExceptionHandler2>(), screenshotDir);
		// The collator is started here, before any step can run, so it is already running when the
		// termination handler receives it.
		SnapshotCollator collator = new SnapshotCollator();
		collator.start();
		terminationHandler = new MobilityTerminationHandler(collator);
	}

	public MobilityDispatcher getDispatcher() {
		return dispatcher;
	}

	public MobilityTerminationHandler getTerminationHandler() {
		return terminationHandler;
	}
}
