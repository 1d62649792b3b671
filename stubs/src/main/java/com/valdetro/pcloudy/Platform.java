// Stand-in for pCloudy's connector (com.valdetro.pcloudy): the device platform.
package com.valdetro.pcloudy;

public enum Platform {
	android, ios
}
