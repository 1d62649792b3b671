/*
 * Resize_Image_ doubles an image's width and height and overwrites the same file as JPEG. The
 * constructor reads the file into a local variable and keeps nothing.
 */
package com.valdetro.image.search.surfdetection;

import com.plugin.mobility.Global;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ResizeImage {
	ResizeImage(String image_path)
	{
		File inputfile = new File(image_path);
		BufferedImage objImage = null;
		try {
			objImage = ImageIO.read(inputfile);
		} catch (Exception e) {
			Global.printInLogs("Exception Raised while loading image");
			e.printStackTrace();
		}
	}

	public static void Resize_Image_(String image_path)
	{

		File inputfile = new File(image_path);
		BufferedImage objImage = null;
		try {
			objImage = ImageIO.read(inputfile);
		} catch (Exception e) {
			Global.printInLogs("Exception Raised while loading image");
			e.printStackTrace();
		}

		// An image of 150×80 becomes 300×160.
		int outputwidth =2*objImage.getWidth();
		int outputheight=2*objImage.getHeight();
		// The output keeps the source's image type, so its pixel layout matches the input.
		BufferedImage outputImage = new BufferedImage(outputwidth, outputheight,objImage.getType());

		// draws the input image at twice its size onto the output image
		Graphics2D g2d = outputImage.createGraphics();
		// Src composite replaces the target pixels instead of blending them with the blank output.
		g2d.setComposite(AlphaComposite.Src);

		// Bilinear interpolation smooths the pixels created by enlarging the image.
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.drawImage(objImage, 0, 0,outputwidth, outputheight, null);
		g2d.dispose();

		//writes Image in the location at given path
		try {
			// Writes over the input path in JPEG format whatever the original format was, so the
			// original pixels are lost.
			ImageIO.write(outputImage, "jpg",new File(image_path));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Global.printInLogs("returning scaled image ");

	}
}
