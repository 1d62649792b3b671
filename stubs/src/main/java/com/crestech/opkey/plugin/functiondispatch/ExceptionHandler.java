// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.functiondispatch;

public interface ExceptionHandler {
}
