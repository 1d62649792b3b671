// Stand-in for pCloudy's connector (com.valdetro.pcloudy): where a device screenshot was stored.
package com.valdetro.pcloudy.dto.screenshot;

public class CaptureDeviceScreenshotDto {
	public static class CaptureDeviceScreenshotResultDto {
		public String filename;
		public String dir;
	}
}
