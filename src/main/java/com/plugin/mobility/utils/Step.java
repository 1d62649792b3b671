/*
 * Serializable record of one step's data: its action, locator strings, coordinates, sizes, flags
 * and timing, exposed only through getters. The class declares no constructor or setters, so
 * within it the fields keep their defaults: empty strings for id, accessibilityId, name and text,
 * and null, zero or false for the rest.
 */
package com.plugin.mobility.utils;

import java.io.Serializable;

public class Step implements Serializable{
	/**
	 * A fixed id; changing it makes Java serialization reject streams written with the old value.
	 */
	private static final long serialVersionUID = 6956020769904494426L;
	private ActionType actionType;
	private String objectName;
	private String argumentValue;
	private String actionOnObject;
	private String  xpath;
	private String relativexpath;
	private String id="";
	private String accessibilityId = "";
	private String name = "";
	private String mode;
	private String text = "";

	private double X0;
    private double Y0;
    private String tag;
    private String value;
    private double X1;
    private double Y1;
    private double X2;
    private double Y2;
    private float obj_x;
    private float obj_y;
    private double recHeight;
    private double recWidth;
    private int stepId;
    /**
     * Boxed, so getIsPortrait can return null as well as true or false.
     */
    private Boolean isPortrait;
    private boolean runOnObjects;
    private boolean runOnDevice;
    private boolean SwipeActionFromDevice;
    private boolean canvas;
    private String className;
    private float ObjWidth;
    private float ObjHeight;
	private boolean recycler;
    /**
     * app_x and app_y are strings, unlike the numeric coordinate fields.
     */
    private String app_x;
    private String dateString;
    /**
     * Boxed, so getEpochTime can return null when no value is set.
     */
    private Double epochTime;
    private String app_y;
    private long loadingTime;
    private boolean isTextRec;

	/**
	 * A second ActionType field, separate from actionType; getAction and getActionType read
	 * different fields and can differ.
	 */
	private ActionType action;
    
	private String RecorderVersion;
	private String instrumentor_version;
	private long midx;
	private long midy;
	private String parentClassName;
	private String objectBound;
	private String relative_text;

	/**
	 * Java serialization writes enum constants by name, so renaming or removing one breaks reading
	 * previously stored steps.
	 */
	public enum ActionType {
		Tap, Swipe, Click, TypeText, Sendkeys , Setseekbar, Home,Back,Recent;
	}
	
	/**
	 * Static accessor for the serialization id, not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public ActionType getActionType() {
		return actionType;
	}
	public String getObjectName() {
		return objectName;
	}
	public String getArgumentValue() {
		return argumentValue;
	}
	public String getActionOnObject() {
		return actionOnObject;
	}
	public String getXpath() {
		return xpath;
	}
	public String getRelativexpath() {
		return relativexpath;
	}
	public String getId() {
		return id;
	}
	public String getAccessibilityId() {
		return accessibilityId;
	}
	public String getName() {
		return name;
	}
	public String getMode() {
		return mode;
	}
	public String getText() {
		return text;
	}
	public double getX0() {
		return X0;
	}
	public double getY0() {
		return Y0;
	}
	public String getTag() {
		return tag;
	}
	public String getValue() {
		return value;
	}
	public double getX1() {
		return X1;
	}
	public double getY1() {
		return Y1;
	}
	public double getX2() {
		return X2;
	}
	public double getY2() {
		return Y2;
	}
	public float getObj_x() {
		return obj_x;
	}
	public float getObj_y() {
		return obj_y;
	}
	public double getRecHeight() {
		return recHeight;
	}
	public double getRecWidth() {
		return recWidth;
	}
	public int getStepId() {
		return stepId;
	}
	public Boolean getIsPortrait() {
		return isPortrait;
	}
	public boolean isRunOnObjects() {
		return runOnObjects;
	}
	public boolean isRunOnDevice() {
		return runOnDevice;
	}
	public boolean isSwipeActionFromDevice() {
		return SwipeActionFromDevice;
	}
	public boolean isCanvas() {
		return canvas;
	}
	public String getClassName() {
		return className;
	}
	public float getObjWidth() {
		return ObjWidth;
	}
	public float getObjHeight() {
		return ObjHeight;
	}
	public boolean isRecycler() {
		return recycler;
	}
	public String getApp_x() {
		return app_x;
	}
	public String getDateString() {
		return dateString;
	}
	public Double getEpochTime() {
		return epochTime;
	}
	public String getApp_y() {
		return app_y;
	}
	public long getLoadingTime() {
		return loadingTime;
	}
	public boolean isTextRec() {
		return isTextRec;
	}

	public ActionType getAction() {
		return action;
	}
	public String getRecorderVersion() {
		return RecorderVersion;
	}
	public String getInstrumentor_version() {
		return instrumentor_version;
	}
	public long getMidx() {
		return midx;
	}
	public long getMidy() {
		return midy;
	}
	public String getParentClassName() {
		return parentClassName;
	}
	public String getObjectBound() {
		return objectBound;
	}
	public String getRelative_text() {
		return relative_text;
	}
	/**
	 * Reads the same tag field as getTag, so the two getters always agree.
	 */
	public String getTagName() {
		return tag;
	}
	
}
