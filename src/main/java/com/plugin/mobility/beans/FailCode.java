/*
 * Reasons a driver response can give for failing, read through Response.getFailCode.
 */
package com.plugin.mobility.beans;

public enum FailCode {
Exception,
InvalidObject,
ObjectNotInPool,
WebViewNotFound
}
