/*
 * Captures the device screen into a JPEG file. captureScreenshot settles the file name and folder.
 * On pCloudy it asks for a screenshot and copies the downloaded file into place; for a local
 * device it runs minicap over adb and pulls the image to the target path. captureSnapShot wraps
 * this and turns the outcome into a path or a message string. pendingDownloads is the shared queue
 * of cloud screenshots that SnapshotCollator downloads in the background.
 */
package com.plugin.mobility.keywords;

import com.plugin.mobility.Global;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;
import com.valdetro.adbrunner.Processor;
import com.valdetro.opkeyrunner.GlobalVariable;
import com.valdetro.pcloudy.dto.screenshot.CaptureDeviceScreenshotDto;
import com.valdetro.pcloudy.exception.ConnectError;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.naming.OperationNotSupportedException;

import org.json.simple.parser.ParseException;

public class Snapshot  {
	/**
	 * Synchronized and insertion-ordered, so SnapshotCollator takes entries oldest first. Each
	 * entry maps a pCloudy screenshot result to the file it should end up in.
	 */
	public static Map<CaptureDeviceScreenshotDto.CaptureDeviceScreenshotResultDto, File> pendingDownloads = Collections.synchronizedMap(new LinkedHashMap<>());

	/**
	 * Returns the absolute path on success, otherwise one of the two fixed messages below, so
	 * callers must tell a path from an error text.
	 */
	public static String captureSnapShot(String folderPath, String imageName) throws ToolNotSetException, InterruptedException, ParseException, ConnectError, IOException, OperationNotSupportedException {

		Path path = new File(folderPath).toPath();

		// The folder must already exist; it is not created here.
		if (Files.exists(path)) {
			File snapshot = captureScreenshot(folderPath, imageName);
			if (snapshot != null) {
				return snapshot.getAbsolutePath();
			}
			return "Unable to take screen shot";
		}
		return "Folder dosen't exist";
	}

	public static File captureScreenshot(String folderPath, String imageName) throws ToolNotSetException, InterruptedException, ParseException, ConnectError, IOException, OperationNotSupportedException {
		System.out.println("Folder Path :" + folderPath);

		// An empty name becomes "Img<millis>.jpg". Other names get ".jpg" appended unless already
		// present, and the check is case-sensitive: "login" becomes "login.jpg", while "login.JPG"
		// becomes "login.JPG.jpg".
		if (imageName.isEmpty()) {
			System.out.println("User didnt provide Image name");
			imageName = "Img" + System.currentTimeMillis() + ".jpg";
		} else {
			if (!imageName.endsWith(".jpg")) {
				imageName = imageName + ".jpg";
			}
		}
		// An empty folder falls back to Global.screenShotLocation; with none configured, no
		// screenshot is taken and null is returned.
		if (folderPath.isEmpty()) {
			System.out.println("User didnt provide Folder name");
			if (Global.screenShotLocation == null)
				return null;
			folderPath = Global.screenShotLocation.getAbsolutePath();
			System.out.println("");
		}

		File desiredFilepath = new File(folderPath, imageName);
		if (GlobalVariable.onPCloudy) {
			Global.printInLogs("Taking Snapshot from pCloudy");
			// A null result means the cloud request or download failed, and that is passed on as
			// null.
			File pCloudyScreenShotPath = takeScreenshotFromPCloudy(false);
			if (pCloudyScreenShotPath == null)
				return null;
			System.out.println("pCloudy Screen Path " + pCloudyScreenShotPath.toPath());
			System.out.println("Desired Path " + desiredFilepath.toPath());
			// Copies the cloud download over any existing file of the same name at the target.
			if (folderPath != null && !folderPath.equals(""))
				Files.copy(pCloudyScreenShotPath.toPath(), desiredFilepath.toPath(), StandardCopyOption.REPLACE_EXISTING);
			else
				desiredFilepath = pCloudyScreenShotPath;
		} else {
			// Projection string passed to minicap -P, with Global.screenResolution on both sides
			// of "@" and a trailing "/0".
			String screenRes = Global.screenResolution + "@" + Global.screenResolution + "/0";
			String[] CREATE_IMAGE_COMMANDLOCAL = {Global.adbpath + "//adb.exe", "-s", Global.deviceName, "shell", "LD_LIBRARY_PATH=/data/local/tmp", Global.vncBinaries + "minicap", "-P", screenRes, "-Q", "25", "-s"};
			// Pulls /sdcard/screen.jpg, so the capture command below is started first and the pull
			// second.
			String[] PULL_COMMANDLOCAL = {Global.adbpath + "//adb.exe", "-s", Global.deviceName, "pull", "//sdcard//screen.jpg", desiredFilepath.getPath()};

			try {
				Processor.startProcess(CREATE_IMAGE_COMMANDLOCAL,true);
				Processor.startProcess(PULL_COMMANDLOCAL, true);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		System.out.println("Desired Path Finally " + desiredFilepath.toPath());
		return desiredFilepath;
	}

	/**
	 * Requests a screenshot for the booked device identified by GlobalbookingDto.rid, then
	 * downloads it in the same call. An IOException from either step yields null, while
	 * ConnectError propagates.
	 */
	private static File takeScreenshotFromPCloudy(boolean captureSkin) throws ConnectError, InterruptedException {
		Global.printInLogs("Taking Snapshot from pCloudy -- Sending Snapshot Inputs");
		try {

			CaptureDeviceScreenshotDto.CaptureDeviceScreenshotResultDto dto = GlobalVariable.Globalconnection.takeDeviceScreenshot(GlobalVariable.GlobalpCloudyAuthToken, GlobalVariable.GlobalbookingDto.rid, captureSkin);
			Global.printInLogs("Taking Snapshot from pCloudy -- Creating File");
			return GlobalVariable.Globalconnection.downloadFileFromCloud(GlobalVariable.GlobalpCloudyAuthToken, dto.filename, dto.dir);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Re-encodes the image as PNG in place, keeping the original file name and extension.
	 */
	public static void convertToPNG(File input) throws IOException {

		System.out.println("Correcting image");

		BufferedImage bufferedImage = ImageIO.read(input);
		ImageIO.write(bufferedImage, "png", input);

		System.out.println("Correcting image done");
	}


}
