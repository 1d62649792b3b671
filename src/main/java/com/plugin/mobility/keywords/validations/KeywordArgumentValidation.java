package com.plugin.mobility.keywords.validations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Indices of the data arguments the dispatcher checks before the keyword runs. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KeywordArgumentValidation {
	/**
	 * Each list holds argument indices, and an empty list, the default, checks nothing. Runtime
	 * retention lets the annotation be read by reflection.
	 */
	int[] checkDataForBlank() default {};

	int[] checkDataForWhiteSpace() default {};

	int[] checkDataForDelimiter() default {};
}
