// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.functiondispatch;

import com.crestech.opkey.plugin.ExecutableClassLibrary;
import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.communication.contracts.functionresult.Result;
import com.crestech.opkey.plugin.contexts.Context;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.crestech.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.crestech.opkey.plugin.exceptionhandling.SkippedStepValidationException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Runs one step: locates the keyword, builds its arguments, invokes it. */
public class BaseDispatcher {

	protected LibraryLocator locator;
	private final ArgumentFormatter formatter;

	public BaseDispatcher(LibraryLocator locator, ArgumentFormatter formatter, ExceptionHandler[] exceptionHandlers,
			List<ExceptionHandler2> exceptionHandlers2) {
		this.locator = locator;
		this.formatter = formatter;
	}

	public void beforeDispatch(FunctionCall fc) {
	}

	public FunctionResult Dispatch(FunctionCall fc) throws InterruptedException, SkippedStepValidationException {
		Context.setCurrent(new Context.Call(fc, Context.session().getSetting("StepTimeoutSeconds", 60) * 1000));
		beforeDispatch(fc);
		List<Object> args = new ArrayList<Object>();
		try {
			for (FunctionCall.ObjectArguments.ObjectArgument oArg : fc.getObjectArguments().getObjectArgument()) {
				args.add(formatter.FormatObjectArgument(oArg));
			}
		} catch (Exception e) {
			throw BaseDispatcher.<RuntimeException>rethrow(e);
		}
		args.addAll(fc.getMobilityArguments().getMobileDeviceArguments().getDevice());
		args.addAll(fc.getMobilityArguments().getMobileApplicationArguments().getApplication());
		for (FunctionCall.DataArguments.DataArgument dArg : fc.getDataArguments().getDataArgument()) {
			args.add(dArg.getValue());
		}
		Tuple<Method, ExecutableClassLibrary> tuple = locator.Locate(fc.getFunction().getMethodName(), args.size());
		if (tuple == null) {
			return Result.FAIL(ResultCodes.ERROR_METHOD_NOT_FOUND).setOutput(false)
					.setMessage("Method not found: " + fc.getFunction().getMethodName()).make();
		}
		try {
			Class<?>[] types = tuple.x.getParameterTypes();
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				values[i] = convert(args.get(i), types[i]);
			}
			return (FunctionResult) tuple.x.invoke(tuple.y.getInstance(), values);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof ArgumentDataMissingException) {
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage(cause.getMessage()).make();
			}
			if (cause instanceof ArgumentDataInvalidException) {
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage(cause.getMessage()).make();
			}
			throw BaseDispatcher.<RuntimeException>rethrow(cause);
		} catch (ArgumentDataInvalidException e) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage(e.getMessage()).make();
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object convert(Object value, Class<?> type) throws ArgumentDataInvalidException {
		if (!(value instanceof String) || type == String.class || type == Object.class) {
			return value;
		}
		String text = ((String) value).trim();
		try {
			if (type == int.class || type == Integer.class) {
				return text.isEmpty() ? (type == int.class ? 0 : null) : Integer.valueOf(text);
			}
			if (type == double.class || type == Double.class) {
				return text.isEmpty() ? (type == double.class ? 0.0 : null) : Double.valueOf(text);
			}
		} catch (NumberFormatException e) {
			throw new ArgumentDataInvalidException("Argument value <" + value + "> is not a number");
		}
		if (type == boolean.class || type == Boolean.class) {
			if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
				throw new ArgumentDataInvalidException("Argument value <" + value + "> is not true/false");
			}
			return Boolean.valueOf(text);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
