/*
 * Static guards that keyword code calls before acting on its data arguments. Each method takes
 * indices into the call's data argument list and tests the value at each index. It gathers the
 * names of all failing arguments in index order and throws once with that list, or returns
 * normally when none fail or no indices are given. The FunctionCall overloads read the call passed
 * in, join names with ", " and throw KeywordMethodOrArgumentValidationFailException with
 * ERROR_ARGUMENT_DATA_MISSING. The index-only overloads read Context.current().getFunctionCall(),
 * join names with ";" and throw ArgumentDataMissingException or ArgumentDataInvalidException.
 */
package com.plugin.mobility;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.crestech.opkey.plugin.contexts.Context;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.plugin.mobility.exceptionhandlers.KeywordMethodOrArgumentValidationFailException;

import java.util.List;

public class Validations {
	
    /**
     * Flags only values that are exactly empty, so a value of spaces passes here. For example,
     * with indices 0 and 2 both empty and named A and C, the message lists (A, C). An index
     * outside the list makes get throw IndexOutOfBoundsException instead of the validation
     * exception.
     */
    public static void checkDataForBlank(FunctionCall fc, int... blankDataArgIndices) throws KeywordMethodOrArgumentValidationFailException {
        String tempArgs = ""; //for holding name of arguments which are empty or blank
        List<FunctionCall.DataArguments.DataArgument> dataArgArrList = fc.getDataArguments().getDataArgument();

        for (int mayBeBlankIndex : blankDataArgIndices) {
            if (dataArgArrList.get(mayBeBlankIndex).getValue().isEmpty()) {
                if (!tempArgs.isEmpty()) {
                    tempArgs += ", ";
                }
                tempArgs += dataArgArrList.get(mayBeBlankIndex).getArgumentName();
            }
        }

        if (!tempArgs.isEmpty()) {
            tempArgs = "Argumemt(s) : (" + tempArgs + ") are blank.";
            throw new KeywordMethodOrArgumentValidationFailException(tempArgs, ResultCodes.ERROR_ARGUMENT_DATA_MISSING);
        }
    }

    public static void checkDataForWhiteSpace(FunctionCall fc, int... whiteSpaceDataArgIndices) throws KeywordMethodOrArgumentValidationFailException {

        String tempArgs = "";//for holding name of arguments which are contain only white spaces
        List<FunctionCall.DataArguments.DataArgument> dataArgArrList = fc.getDataArguments().getDataArgument();

        for (int mayBeWhiteSpace : whiteSpaceDataArgIndices) {
            // trim() drops leading and trailing characters up to U+0020, so both "" and "  \t"
            // count as whitespace-only here, while " x " passes.
            if (dataArgArrList.get(mayBeWhiteSpace).getValue().trim().isEmpty()) {
                if (!tempArgs.isEmpty()) {
                    tempArgs += ", ";
                }
                tempArgs += dataArgArrList.get(mayBeWhiteSpace).getArgumentName();
            }
        }

        if (!tempArgs.isEmpty()) {
            tempArgs = "Argumemt(s) : (" + tempArgs + ") \r\n may be not defined in proper format it contain(s) whitespaces.";
            throw new KeywordMethodOrArgumentValidationFailException(tempArgs, ResultCodes.ERROR_ARGUMENT_DATA_MISSING);
        }
    }

    public static void checkDataForDelimiter(FunctionCall fc, int... wrongDelimitedDataArgIndices) throws KeywordMethodOrArgumentValidationFailException {
    }
    
    /**
     * Uses the same empty-only test as the FunctionCall overload, but reads the call from
     * Context.current() at the moment of the check; names A and C give (A;C).
     */
    public static void checkDataForBlank(int... blankDataArgIndices) throws ArgumentDataMissingException {
        String tempArgs = ""; //for holding name of arguments which are empty or blank
        List<FunctionCall.DataArguments.DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

        for (int mayBeBlankIndex : blankDataArgIndices) {
            if (dataArgArrList.get(mayBeBlankIndex).getValue().isEmpty()) {
                if (!tempArgs.isEmpty()) {
                    tempArgs += ";";
                }
                tempArgs += dataArgArrList.get(mayBeBlankIndex).getArgumentName();
            }
        }

        if (!tempArgs.isEmpty()) {
            tempArgs = "Argument(s) : (" + tempArgs + ") is/are blank.";
            throw new ArgumentDataMissingException(tempArgs);
        }
    }

    public static void checkDataForNegative(int... negIntDataArgIndices) throws ArgumentDataInvalidException {
        String tempArgs = ""; //for holding name of arguments which are negative i.e. less than 0
        List<FunctionCall.DataArguments.DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();
        int argValue = 0;
        String argDatatype = "";
        for (int mayBeNegativeIndex : negIntDataArgIndices) {
            // Reset for each index so that a value which fails to parse counts as 0 rather than
            // keeping the previous argument's number. For example, "-5" parses to -5 and is
            // flagged, while "abc" or "2147483648" (beyond int range) throws in parseInt, stays 0
            // and passes.
            argValue = 0;
            argDatatype = dataArgArrList.get(mayBeNegativeIndex).getDataType();
            // Only arguments whose declared data type is exactly "Integer" (case-sensitive) are
            // checked; others at the given indices are skipped.
            if (argDatatype.equals("Integer")) {
                try {
                    argValue = Integer.parseInt(dataArgArrList.get(mayBeNegativeIndex).getValue());
                } catch (Exception e) {
                    // a non-numeric value is not reported as negative
                }
                if (argValue < 0) {
                    if (!tempArgs.isEmpty()) {
                        tempArgs += ";";
                    }
                    tempArgs += dataArgArrList.get(mayBeNegativeIndex).getArgumentName();
                }
            }
        }

        if (!tempArgs.isEmpty()) {
            tempArgs = "Argument(s) : (" + tempArgs + ") is/are negative";
            throw new ArgumentDataInvalidException(tempArgs);
        }
    }

    /**
     * Applies the trim-based whitespace test to the current context's call; a value that is empty
     * or all whitespace is named, with names joined by ";".
     */
    public static void checkDataForWhiteSpace(int... whiteSpaceDataArgIndices) throws ArgumentDataInvalidException {

        String tempArgs = "";//for holding name of arguments which are contain only white spaces
        List<FunctionCall.DataArguments.DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

        for (int mayBeWhiteSpace : whiteSpaceDataArgIndices) {
            if (dataArgArrList.get(mayBeWhiteSpace).getValue().trim().isEmpty()) {
                if (!tempArgs.isEmpty()) {
                    tempArgs += ";";
                }
                tempArgs += dataArgArrList.get(mayBeWhiteSpace).getArgumentName();
            }
        }

        if (!tempArgs.isEmpty()) {
            tempArgs = "Argumemt(s) : (" + tempArgs + ") \r\n may be not defined in proper format it contain(s) whitespaces.";
            throw new ArgumentDataInvalidException(tempArgs);
        }
    }

    /**
     * Checks that the given data arguments contain the OpKey delimiter.
     *
     * @param wrongDelimitedDataArgIndices : indices of the arguments in FunctionCall to check
     */
    public static void checkDataForDelimiter(int... wrongDelimitedDataArgIndices) throws ArgumentDataInvalidException {
        String tempArgs = "";//for holding name of arguments which do not contain the delimiter
        List<FunctionCall.DataArguments.DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

        for (int mayBeWrongDelimited : wrongDelimitedDataArgIndices) {
            // Utility.getDelimiter() is read on every test and again for the message, so both use
            // the delimiter value current at call time; a value is flagged when it lacks that
            // delimiter anywhere.
            if (!dataArgArrList.get(mayBeWrongDelimited).getValue().contains(Utility.getDelimiter())) {
                if (!tempArgs.isEmpty()) {
                    tempArgs += ";";
                }
                tempArgs += dataArgArrList.get(mayBeWrongDelimited).getArgumentName();
            }
        }

        if (!tempArgs.isEmpty()) {
            tempArgs = "Argumemt(s) : (" + tempArgs + ") \r\n may be not defined in proper format. Note : <" + Utility.getDelimiter() + "> is the delimiter in OpKey ";
            throw new ArgumentDataInvalidException(tempArgs);
        }
    }

    /**
     * Rejects data arguments whose value contains a curly brace
     * { or }.
     *
     * @param curlyBraceDataArgIndices : indices of the arguments in
     * FunctionCall to check
     */
    public static void checkDataForCurlyBraces(int... curlyBraceDataArgIndices) throws ArgumentDataInvalidException {
        String tempArgs = "";//for holding name of arguments which contain curly braces
        List<FunctionCall.DataArguments.DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

        for (int mayHaveCurlyBrace : curlyBraceDataArgIndices) {
            // Either brace alone is enough to flag the argument, e.g. "{key" and "key}" both fail
            // while "key" passes.
            if (dataArgArrList.get(mayHaveCurlyBrace).getValue().contains("{") || dataArgArrList.get(mayHaveCurlyBrace).getValue().contains("}")) {
                if (!tempArgs.isEmpty()) {
                    tempArgs += ";";
                }
                tempArgs += dataArgArrList.get(mayHaveCurlyBrace).getArgumentName();
            }
        }

        if (!tempArgs.isEmpty()) {
            tempArgs = "Argumemt(s) : (" + tempArgs + ") \r\n KeyName input not as expect, enclosed in curly braces i.e.{}";
            throw new ArgumentDataInvalidException(tempArgs);
        }
    }

}
