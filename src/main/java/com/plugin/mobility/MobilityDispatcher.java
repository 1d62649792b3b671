/*
 * Runs each keyword call through the base dispatcher, adding delays, validation, translation of
 * failures into results, and screenshot capture around it. beforeDispatch pauses for a
 * session-configured time, calls the base, and then sets a 5-second post-keyword time. Dispatch
 * pauses again and, for non-coded keywords, checks the located method's annotations against the
 * current MobilityContext and its argument rules before calling the base Dispatch. Each failure
 * other than an interrupt becomes a FAIL result, and a screenshot may then be attached.
 * Screenshots are written under the directory given to the constructor, which is also published
 * through Global.screenShotLocation.
 */
package com.plugin.mobility;

import com.crestech.opkey.plugin.ExecutableClassLibrary;
import com.crestech.opkey.plugin.ExecutionStatus;
import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.crestech.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.communication.contracts.functionresult.Result;
import com.crestech.opkey.plugin.contexts.Context;
import com.crestech.opkey.plugin.contexts.SessionSnapshotFrequency;
import com.crestech.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.crestech.opkey.plugin.exceptionhandling.MethodNotFoundException;
import com.crestech.opkey.plugin.exceptionhandling.SkippedStepValidationException;
import com.crestech.opkey.plugin.functiondispatch.ArgumentFormatter;
import com.crestech.opkey.plugin.functiondispatch.BaseDispatcher;
import com.crestech.opkey.plugin.functiondispatch.ExceptionHandler;
import com.crestech.opkey.plugin.functiondispatch.LibraryLocator;
import com.crestech.opkey.plugin.functiondispatch.Tuple;
import com.plugin.mobility.exceptionhandlers.KeywordMethodOrArgumentValidationFailException;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;
import com.plugin.mobility.keywords.Snapshot;
import com.plugin.mobility.keywords.validations.KeywordArgumentValidation;
import com.plugin.mobility.keywords.validations.NotSupportedInApplicationMode;
import com.plugin.mobility.keywords.validations.NotSupportedInHybridApplication;
import com.plugin.mobility.keywords.validations.NotSupportedInMobileContext;
import com.plugin.mobility.keywords.validations.NotSupportedInNativeApplication;
import com.valdetro.pcloudy.exception.ConnectError;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.logging.Logger;

import javax.naming.OperationNotSupportedException;

import org.json.simple.parser.ParseException;

public class MobilityDispatcher extends BaseDispatcher {

	private File baseScreenshotsDir = null;

	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * Adds up the sizes of the object, device, application and data argument lists, skipping any
	 * section that is null, to get the count passed to Locate. For example, one object argument
	 * and two data arguments give 3.
	 */
	private Integer countArguments(FunctionCall fc) {
		int opkeyArgumentCount = 0;
		if (fc.getObjectArguments() != null)
			opkeyArgumentCount += fc.getObjectArguments().getObjectArgument().size();
		if (fc.getMobilityArguments() != null) {

			if (fc.getMobilityArguments().getMobileDeviceArguments() != null) {
				opkeyArgumentCount += fc.getMobilityArguments().getMobileDeviceArguments().getDevice().size();
			}
			if (fc.getMobilityArguments().getMobileApplicationArguments() != null) {
				opkeyArgumentCount += fc.getMobilityArguments().getMobileApplicationArguments().getApplication().size();
			}

		}
		if (fc.getDataArguments() != null)
			opkeyArgumentCount += fc.getDataArguments().getDataArgument().size();
		return opkeyArgumentCount;
	}

	/**
	 * Keeps the screenshot directory for captureScreenshot and also stores it in the shared
	 * Global.screenShotLocation field.
	 */
	public MobilityDispatcher(LibraryLocator locator, ArgumentFormatter formatter, ExceptionHandler[] arrOldExHandlers,
			List<ExceptionHandler2> listNewExceptionHandler, File ScreenshotDir) {
		super(locator, formatter, arrOldExHandlers, listNewExceptionHandler);
		baseScreenshotsDir = ScreenshotDir;
		Global.screenShotLocation = ScreenshotDir;
	}

	@Override
	public void beforeDispatch(FunctionCall fc) {
		// The setting defaults to 0, and Thread.sleep(0) returns at once. An interrupt during the
		// sleep is printed and swallowed, so dispatch still goes on.
		int sleepMs = Context.session().getSetting("SleepMillisecondsBetweenSteps", 0);
		try {
			Thread.sleep(sleepMs);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		super.beforeDispatch(fc);
 
		// This is set after super.beforeDispatch(fc) has run, so 5000 ms is the value in place
		// when this method returns.
		Global.printInLogs("Setting Postkeyword Time  5 seconds");
		Context.current().setPostKeywordTimeInMillis(5000);
	}

	@Override
	/**
	 * Overriding the Dispatch to handle unwanted exceptions and translate into
	 * FunctionResult.
	 */
	public FunctionResult Dispatch(FunctionCall fc) throws InterruptedException, SkippedStepValidationException {
		FunctionResult fr = null;
		try {
			// The "Time" setting is treated as seconds and only half of it is slept: Time=4 gives
			// 4*1000/2 = 2000 ms. Interrupts are rethrown so a cancelled run stops, while any
			// other error here is only printed.
			int sleepMs = Context.session().getSetting("Time", 0);
			try {
				if (sleepMs > 0) {
					System.out.println("Sleeping Between Steps for " + sleepMs + "ms.");
				}
				Thread.sleep(sleepMs * 1000 / 2);
			} catch (InterruptedException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Keyword method & argument validation
			if (fc.getFunction().getCodedFunction() != null) {
				logger.info("Coded Function will be handled by BaseDispatcher");
				}
				else {
			// Coded functions skip both validations. For keywords, method validation runs first,
			// so a missing method raises MethodNotFoundException before argument validation calls
			// Locate again and uses its result.
			keywordMethodValidation(fc);
			keywordArgumentValidation(fc);
				}
			fr = super.Dispatch(fc);
		} catch (KeywordMethodOrArgumentValidationFailException ex) {
			// Validation failures keep their own error code, and missing methods map to
			// ERROR_METHOD_NOT_FOUND. Interrupts pass through unchanged, and any other Throwable,
			// Errors included, becomes ERROR_UNHANDLED_EXCEPTION, so the caller gets a FAIL result
			// rather than an exception.
			fr = Result.FAIL(ex.getErrorCode()).setOutput(false).setMessage(ex.getMessage()).make();
		} catch (MethodNotFoundException e) {
			fr = Result.FAIL(ResultCodes.ERROR_METHOD_NOT_FOUND).setOutput(false).setMessage(e.getMessage()).make();
		} catch (InterruptedException ex) {
			throw ex;
		} catch (Throwable ex) {
			ex.printStackTrace();
			fr = Result.FAIL(ResultCodes.ERROR_UNHANDLED_EXCEPTION).setOutput(false).setMessage(ex.getMessage())
					.make();
		} finally {
			try {
				// fr is still null when an InterruptedException is rethrown, and in that case no
				// screenshot is tried.
				if (fr != null && shouldCaptureScreenshot(fr, fc)) {
					logger.info("Try to take snapshot");
					File snapshot = captureScreenshot();
					Global.printInLogs("Session snapshot path " + snapshot.getAbsolutePath());
					fr.setSnapshotPath(snapshot.getAbsolutePath());
					logger.info("Take Snapshot Complete");
				}
			} catch (Exception ex) {
				// A capture failure is logged and a marker is added to the end of the result
				// message, then the message is trimmed. The step's status and output are left as
				// they were.
				logger.warning("Plugin unable to take screenshot. " + ex.getMessage());
				ex.printStackTrace();
				fr.setMessage(fr.getMessage() + "\n\n -plugin-unable-to-take-screenshot- \n");
				fr.setMessage(fr.getMessage().trim());
				// We don't let this exception disturb the normal flow of the plugin
			}
		}
		return fr;
	}

	/**
	 * Locates the keyword method by name and argument count, then rejects it by annotation, in
	 * this order: NotSupportedInMobileContext always fails, NotSupportedInNativeApplication fails
	 * outside browser or webview mode, NotSupportedInHybridApplication fails in the WebView
	 * window, and NotSupportedInApplicationMode is checked last. The first annotation that fails
	 * decides the message.
	 */
	private void keywordMethodValidation(FunctionCall fc) throws InterruptedException,
			KeywordMethodOrArgumentValidationFailException, MethodNotFoundException {
		String Methodname = fc.getFunction().getMethodName();
		
		// reads the properties of the first object argument
		if(fc.getObjectArguments() != null && fc.getObjectArguments().getObjectArgument().size()!=0){
			FunctionCall.ObjectArguments.ObjectArgument objarg = fc.getObjectArguments().getObjectArgument().get(0);
			
			List<Property> properties = objarg.getObject().getProperties().getProperty();
			
			for (Property prp : properties){
				if (prp.getName().equalsIgnoreCase("Window")) {
				}
			}
		}

     
     Tuple<Method, ExecutableClassLibrary> tuple = super.locator.Locate(Methodname, this.countArguments(fc));
     
     // A null tuple means no method matched both the name and the argument count.
     if(tuple==null)
 	  throw new MethodNotFoundException(Methodname);
     
     Method m = tuple.x;
    
		// Only Native Application can operated on Appium
		if (m.isAnnotationPresent(NotSupportedInMobileContext.class)) {
			throw new KeywordMethodOrArgumentValidationFailException(ReturnMessages.APPIUM_NOT_SUPPURTED.toString(),
					ResultCodes.ERROR_UNSUPPORTED_OPERATION);
		}
		if (m.isAnnotationPresent(NotSupportedInNativeApplication.class)) {
			if(!MobilityContext.isBrowserOrWebviewMode())
			throw new KeywordMethodOrArgumentValidationFailException(ReturnMessages.ONLY_WEBVIEWS_SUPPORT.toString(),
					ResultCodes.ERROR_UNSUPPORTED_OPERATION);
		}
		if (m.isAnnotationPresent(NotSupportedInHybridApplication.class)) {
			if (MobilityContext.getDriverWindow()==DriverWindow.WebView)
				throw new KeywordMethodOrArgumentValidationFailException(
						ReturnMessages.ONLY_NATIVE_APPLICATION_SUPPORTED.toString(),
						ResultCodes.ERROR_UNSUPPORTED_OPERATION);
		}
		if (m.isAnnotationPresent(NotSupportedInApplicationMode.class)) {
			// Both nested conditions must hold to throw, so a browser mode of either
			// chromeOnLocalAndroid or SafariOnIos lets the keyword run.
			if(MobilityContext.getBrowserMode()!=BrowserType.chromeOnLocalAndroid){
				if(MobilityContext.getBrowserMode()!=BrowserType.SafariOnIos)
			throw new KeywordMethodOrArgumentValidationFailException(ReturnMessages.ONLY_BROWSER_SUPPORTED.toString(),ResultCodes.ERROR_UNSUPPORTED_OPERATION);
			}

		}
	}

	/**
	 * Validation for the keyword arguments.
	 * 
	 * @param fc
	 * @throws KeywordMethodOrArgumentValidationFailException
	 */
	private void keywordArgumentValidation(FunctionCall fc) throws KeywordMethodOrArgumentValidationFailException {
		String Methodname = fc.getFunction().getMethodName();
		// The same lookup as in keywordMethodValidation is repeated here. It is not null-checked
		// because that method has already thrown for a missing method.
		Method m = super.locator.Locate(Methodname, this.countArguments(fc)).x;
		if (m.isAnnotationPresent(KeywordArgumentValidation.class)) {
			KeywordArgumentValidation methodAnno = m.getAnnotation(KeywordArgumentValidation.class);

			// The three arrays from the annotation are checked in the order blank, whitespace,
			// delimiter, and the first check that throws stops the rest.
			int[] arrCheckDataForBlank = methodAnno.checkDataForBlank();
			int[] checkDataForWhiteSpace = methodAnno.checkDataForWhiteSpace();
			int[] checkDataForDelimiter = methodAnno.checkDataForDelimiter();
			Validations.checkDataForBlank(fc, arrCheckDataForBlank);
			Validations.checkDataForWhiteSpace(fc, checkDataForWhiteSpace);
			Validations.checkDataForDelimiter(fc, checkDataForDelimiter);
		}
	}

	/**
	 * Returns false when the result already points to an existing file, or when the call does not
	 * ask for a snapshot. Otherwise it returns true for AllSteps, or for FailedSteps when the
	 * status is Fail; FailedSteps with a passing step gives false.
	 */
	private Boolean shouldCaptureScreenshot(FunctionResult fr, FunctionCall fc) {
		// do not take screenshot if
		// - screenshot was taken for the failed object validation.
		if (fr.getSnapshotPath() != null) {
			File f = new File(fr.getSnapshotPath());
			if (f.exists()) {
				return false;
			}

		}

		// do not take the screenshot if the screenshot is not required (End
		// Session)
		if (fc.isSnapshotRequired()) {
			// ExecutionStatus.valueOf throws if the status string is not a constant name. That
			// exception reaches the catch inside Dispatch's finally block, which marks the
			// message.
			ExecutionStatus result = ExecutionStatus.valueOf(fr.getStatus());
			// Take Screenshot if
			// - SessionSnapshotFrequency is AllSteps, or FailedSteps and the
			// current step failed.
			if (Context.session().getSessionSnapshotFrequency() == SessionSnapshotFrequency.AllSteps
					|| (Context.session().getSessionSnapshotFrequency() == SessionSnapshotFrequency.FailedSteps
							&& result == ExecutionStatus.Fail)) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	// Capture Screenshot Function
	private File captureScreenshot()
			throws ToolNotSetException, InterruptedException, ParseException, ConnectError, IOException, OperationNotSupportedException {

		// The file goes into the constructor's directory with a name of the form
		// Img<currentTimeMillis>.jpg.
		String imageName = "Img" + System.currentTimeMillis() + ".jpg";
		return Snapshot.captureScreenshot(baseScreenshotsDir.getAbsolutePath(), imageName);
	}

}
