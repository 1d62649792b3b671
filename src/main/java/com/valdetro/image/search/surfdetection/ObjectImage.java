/*
 * Stores the pixel size of the most recently loaded object image in static fields. These values
 * are shared across every caller and each call overwrites them.
 */
package com.valdetro.image.search.surfdetection;

import com.plugin.mobility.Global;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ObjectImage {
	
	private static int  objImageHeight;
	private static int  objImageWidth;
	public static void setObjImageHeight(int objImageHeight) {
		ObjectImage.objImageHeight = objImageHeight;
	}
	
	public static int getObjImageHeight() {
		return objImageHeight;
	}
	
	public static void setObjImageWidth(int objImageWidth) {
		ObjectImage.objImageWidth = objImageWidth;
	}
	
	public static int getObjImageWidth() {
		return objImageWidth;
	}
	
	

	/**
	 * Reads the file with ImageIO and stores its pixel size; for example, a 120×40 image sets
	 * width 120 and height 40.
	 */
	public static void Actual_Image_Width_Height(String image_path) {

		        File inputfile = new File(image_path);
		        BufferedImage objImage = null;
				try {
					objImage = ImageIO.read(inputfile);
				} catch (Exception e) {
					Global.printInLogs("Exception Raised while loading image in Actual_Image_Width_Height ");
					e.printStackTrace();
				}
	
				int height=objImage.getHeight();
				int width=objImage.getWidth();
	
				// The getters report these values until the next call replaces them.
				ObjectImage.setObjImageHeight(height);
				ObjectImage.setObjImageWidth(width);
			
	}
	

}
