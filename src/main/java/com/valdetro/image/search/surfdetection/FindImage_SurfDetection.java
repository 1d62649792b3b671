/*
 * Finds an image of a mobility object on the device screen and keeps the result for later reads.
 * All the work happens in the constructor: it copies the object's image file into the temp folder,
 * waits, captures a screenshot, records the image's size in ObjectImage's static fields and passes
 * both images to ImageSearch_Surf. On a match it keeps the tap center point. The getters only read
 * what the constructor stored, and Global.ObjectImagePath is overwritten on each construction.
 */
package com.valdetro.image.search.surfdetection;

import com.plugin.mobility.Global;
import com.plugin.mobility.keywords.Snapshot;
import com.plugin.mobility.object.MobilityObject;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FindImage_SurfDetection {

	private Point centerPointOfMatchedPortion;
	private String resultImagePath;
	private String keyPointMatchImagePath;
	private boolean imageMatch = false;

	/**
	 * Copies the object image to the temp folder, captures a screenshot and
	 * searches the object image in it using SURF detection.
	 *
	 * @param mobilityObject
	 * @throws Exception
	 */
	public FindImage_SurfDetection(MobilityObject mobilityObject) throws Exception {
		Global.printInLogs(Global.pluginLocation);

		// Every file name embeds mobilityObject.hashCode(), so the same object maps to the same
		// four temp files on each run and later runs overwrite earlier ones.
		String runtimeImageName = "Img" + mobilityObject.hashCode() + ".jpg";
		String snapImagePath = Global.tempFolderLocation + "//" + runtimeImageName;
		String objectImagePath = Global.tempFolderLocation + "//" + "ImgObj" + mobilityObject.hashCode() + ".jpg";
		resultImagePath = Global.tempFolderLocation + "//" + "ImgRes" + mobilityObject.hashCode() + ".jpg";
		keyPointMatchImagePath = Global.tempFolderLocation + "//" + "KeyPointMatchImgRes" + mobilityObject.hashCode() + ".jpg";
		Global.ObjectImagePath = objectImagePath;
		Global.printInLogs("[Image Path in Global]" + Global.ObjectImagePath);
		// Both streams close automatically; the copy moves up to 1024 bytes per read and stops
		// when read returns -1 at end of file.
		try (FileInputStream ins = new FileInputStream(new File(mobilityObject.getImage().getValue()));
				FileOutputStream outs = new FileOutputStream(Global.ObjectImagePath)) {
			int len;
			byte[] buffer = new byte[1024];

			while ((len = ins.read(buffer)) > 0) {
				outs.write(buffer, 0, len);
			}

			Global.printInLogs("[IMAGE API] Image Created " + Global.ObjectImagePath);

		}

		catch (Exception e) {
			e.printStackTrace();
			Global.printInLogs(e.getMessage());
			throw e;
		}
		try {
			// Waits 3000 ms before the capture; an interruption is only printed and the capture
			// still runs.
			Thread.sleep(3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The capture is stored as tempFolderLocation plus runtimeImageName, which is the same
		// file as snapImagePath.
		Snapshot.captureScreenshot(Global.tempFolderLocation, runtimeImageName);

		Global.printInLogs("Starting ImageMatching using SurfDetection ");

		// This has to run after the copy because it reads the copied object image from disk.
		ObjectImage.Actual_Image_Width_Height(Global.ObjectImagePath);
		Global.printInLogs("calculating width and height of image    ");
		
		int width=ObjectImage.getObjImageWidth();
		int height=ObjectImage.getObjImageHeight();
		
		Global.printInLogs("the width of Object image is   "+width);
		Global.printInLogs("the height of Object image is   "+height);

		ImageSearch_Surf imageSearchBySurfObj = new ImageSearch_Surf();

		// The rectangle and keypoint output paths come from this object's own getters, so callers
		// can open those files afterwards.
		try {
			imageSearchBySurfObj.MatchImage(Global.ObjectImagePath, snapImagePath, getRectangleImagePath(),
					getKeypointsImagePath());
			imageMatch = imageSearchBySurfObj.getImageMatch();
		} catch (Exception e) {
			Global.printInLogs("## unnable to take screenshot");
			imageSearchBySurfObj = null;
			imageMatch = false;
		}

		// The center point is only set on a match; otherwise getCenterTapCoordinates returns null.
		if (imageMatch) {
			Global.printInLogs("Setting Tapping x and y coordinates  ");
			centerPointOfMatchedPortion = imageSearchBySurfObj.getCenterPointForTapping();

		}
		Global.printInLogs("[IMAGE API] Image Matched using surf detection ? " + isImageMatch());
	}

	public boolean isImageMatch() {
		return imageMatch;
	}

	public String getRectangleImagePath() {
		return resultImagePath;
	}

	public String getKeypointsImagePath() {
		return keyPointMatchImagePath;
	}

	public Point getCenterTapCoordinates() {
		return centerPointOfMatchedPortion;
	}
}
