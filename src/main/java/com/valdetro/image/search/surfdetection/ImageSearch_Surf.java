/*
 * Loads the object and screen images and finds SIFT key points on grey copies of them. It keeps
 * the matches that pass the ratio test, fits a RANSAC homography, and accepts it only if the
 * mapped outline is convex, of plausible size and centred on the screen. MatchImage first resets
 * the instance's match flag and centre point, then sets them, so the getters describe only the
 * latest call. Once both images have been read, both output images are always written, match or
 * not.
 */
package com.valdetro.image.search.surfdetection;

import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.DMatch;
import org.opencv.core.KeyPoint;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Scalar;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Features2d;
import org.opencv.features2d.SIFT;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import com.plugin.mobility.Global;

import nu.pattern.OpenCV;

/**
 * Finds an object image in a screen image by feature matching (SIFT key points,
 * Lowe's ratio test, RANSAC homography; SURF is not in the standard OpenCV build).
 */
public class ImageSearch_Surf {

	/**
	 * A best match is kept only if its distance is under 0.75 of the second best. For example,
	 * distances 60 and 100 give 60 < 75, so the match is kept, while 80 and 100 are dropped.
	 */
	private static final float RATIO = 0.75f;
	/**
	 * Used twice: the ratio-test matches needed before a homography is tried, and the RANSAC
	 * inliers needed to accept it.
	 */
	private static final int MIN_INLIERS = 8;
	private static boolean loaded = false;

	private boolean imageMatch = false;
	private Point centerPoint = null;

	private static synchronized void load() {
		if (!loaded) {
			OpenCV.loadLocally();
			loaded = true;
		}
	}

	/**
	 * Searches objectImg in screenImg; writes screenImg with the found outline to
	 * rectangleOut and the matched key points of both images to keypointsOut.
	 */
	public void MatchImage(String objectImg, String screenImg, String rectangleOut, String keypointsOut) throws IOException {
		load();
		imageMatch = false;
		centerPoint = null;
		Mat object = Imgcodecs.imread(objectImg, Imgcodecs.IMREAD_COLOR);
		Mat screen = Imgcodecs.imread(screenImg, Imgcodecs.IMREAD_COLOR);
		// An unreadable path gives an empty Mat, not an exception, so the check turns it into an
		// IOException here. When both paths fail, the object path is the one named.
		if (object.empty() || screen.empty()) {
			throw new IOException("Cannot read image " + (object.empty() ? objectImg : screenImg));
		}
		SIFT sift = SIFT.create();
		MatOfKeyPoint objectKp = new MatOfKeyPoint(), screenKp = new MatOfKeyPoint();
		Mat objectDesc = new Mat(), screenDesc = new Mat();
		sift.detectAndCompute(gray(object), new Mat(), objectKp, objectDesc);
		sift.detectAndCompute(gray(screen), new Mat(), screenKp, screenDesc);

		List<DMatch> good = new ArrayList<DMatch>();
		// With fewer than two descriptors on either side, good stays empty, so no homography is
		// tried and the screen is written unmarked.
		if (objectDesc.rows() >= 2 && screenDesc.rows() >= 2) {
			List<MatOfDMatch> knn = new ArrayList<MatOfDMatch>();
			DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE).knnMatch(objectDesc, screenDesc, knn, 2);
			for (MatOfDMatch m : knn) {
				DMatch[] pair = m.toArray();
				if (pair.length == 2 && pair[0].distance < RATIO * pair[1].distance) {
					good.add(pair[0]);
				}
			}
		}
		Global.printInLogs("[ImageSearch] key points object/screen " + objectKp.rows() + "/" + screenKp.rows() + ", good matches " + good.size());

		Mat rectangle = screen.clone();
		// When no homography is tried, the key point image shows all ratio-test matches.
		List<DMatch> inliers = good;
		if (good.size() >= MIN_INLIERS) {
			KeyPoint[] ok = objectKp.toArray(), sk = screenKp.toArray();
			List<org.opencv.core.Point> src = new ArrayList<org.opencv.core.Point>(), dst = new ArrayList<org.opencv.core.Point>();
			for (DMatch d : good) {
				// queryIdx indexes the object key points and trainIdx the screen ones, because the
				// object descriptors were the query in knnMatch.
				src.add(ok[d.queryIdx].pt);
				dst.add(sk[d.trainIdx].pt);
			}
			Mat mask = new Mat();
			Mat h = Calib3d.findHomography(new MatOfPoint2f(src.toArray(new org.opencv.core.Point[0])),
					new MatOfPoint2f(dst.toArray(new org.opencv.core.Point[0])), Calib3d.RANSAC, 5, mask);
			inliers = new ArrayList<DMatch>();
			// mask has one row per good match, non-zero for a RANSAC inlier at a 5-pixel
			// threshold. An empty mask leaves inliers empty.
			for (int i = 0; i < good.size() && !mask.empty(); i++) {
				if (mask.get(i, 0)[0] != 0) {
					inliers.add(good.get(i));
				}
			}
			if (!h.empty() && inliers.size() >= MIN_INLIERS) {
				matchFound(h, object, screen, rectangle);
			}
			Global.printInLogs("[ImageSearch] homography inliers " + inliers.size() + ", match " + imageMatch);
		}
		Imgcodecs.imwrite(rectangleOut, rectangle);
		Mat keypoints = new Mat();
		MatOfDMatch drawn = new MatOfDMatch();
		drawn.fromList(inliers);
		Features2d.drawMatches(object, objectKp, screen, screenKp, drawn, keypoints, new Scalar(0, 255, 0), new Scalar(0, 0, 255),
				new MatOfByte(), Features2d.DrawMatchesFlags_NOT_DRAW_SINGLE_POINTS);
		Imgcodecs.imwrite(keypointsOut, keypoints);
	}

	/** Accepts the homography when it maps the object onto a plausible, convex place on the screen; draws it. */
	private void matchFound(Mat h, Mat object, Mat screen, Mat rectangle) {
		double w = object.cols(), ht = object.rows();
		// The fifth point is the object's centre; mapping it as well gives the tap point.
		MatOfPoint2f corners = new MatOfPoint2f(new org.opencv.core.Point(0, 0), new org.opencv.core.Point(w, 0),
				new org.opencv.core.Point(w, ht), new org.opencv.core.Point(0, ht), new org.opencv.core.Point(w / 2, ht / 2));
		MatOfPoint2f mapped = new MatOfPoint2f();
		Core.perspectiveTransform(corners, mapped, h);
		org.opencv.core.Point[] p = mapped.toArray();
		MatOfPoint quad = new MatOfPoint(p[0], p[1], p[2], p[3]);
		// Ratio of the mapped area to the object area. For example, a 100x50 object mapped to a
		// 200x100 quad gives 20000/5000 = 4, which is accepted; a ratio below 0.1 or above 10 is
		// rejected.
		double scale = Imgproc.contourArea(quad) / (w * ht);
		org.opencv.core.Point c = p[4];
		// A non-convex quad means a twisted mapping, and the centre must fall inside the screen so
		// that the tap lands on it.
		if (!Imgproc.isContourConvex(quad) || scale < 0.1 || scale > 10 || c.x < 0 || c.y < 0 || c.x >= screen.cols()
				|| c.y >= screen.rows()) {
			Global.printInLogs("[ImageSearch] homography rejected, area scale " + scale);
			return;
		}
		imageMatch = true;
		centerPoint = new Point((int) Math.round(c.x), (int) Math.round(c.y));
		List<MatOfPoint> outline = new ArrayList<MatOfPoint>();
		outline.add(quad);
		Imgproc.polylines(rectangle, outline, true, new Scalar(0, 255, 0), 3);
		Imgproc.circle(rectangle, new org.opencv.core.Point(c.x, c.y), 6, new Scalar(0, 0, 255), -1);
	}

	private static Mat gray(Mat image) {
		Mat g = new Mat(image.size(), CvType.CV_8UC1);
		Imgproc.cvtColor(image, g, Imgproc.COLOR_BGR2GRAY);
		return g;
	}

	public boolean getImageMatch() {
		return imageMatch;
	}

	/** Centre of the found object, in screen pixels (null when not found). */
	public Point getCenterPointForTapping() {
		return centerPoint;
	}
}
