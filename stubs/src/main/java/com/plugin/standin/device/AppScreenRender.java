/*
 * Stand-in: draws the screen of the stand-in Android app (AppScreen) the way a device screenshot/minicap would
 * show it: each visible element's box, text and state, with a per-element texture so that feature matching
 * (OpenCV) can find a crop of an element in a screenshot.
 */
package com.plugin.standin.device;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Element;

class AppScreenRender {

	private final AppScreen s;

	AppScreenRender(AppScreen s) {
		this.s = s;
	}

	BufferedImage render(int width, int height) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.scale(width / (double) AppScreen.W, height / (double) AppScreen.H);
		List<Element> all = AppScreen.elements(s.nativeDoc);
		for (int i = 0; i < all.size(); i++)
			if (s.visible(all.get(i)))
				draw(g, all.get(i), i);
		g.dispose();
		return img;
	}

	private void draw(Graphics2D g, Element e, int index) {
		int[] r = s.rect(e);
		int x = r[0], y = r[1], w = r[2] - r[0], h = r[3] - r[1];
		boolean web = e == s.webView && s.webDoc != null;
		// Unlike a real device screenshot, which shows what the app itself draws, this stub paints
		// a container as a light gray outline only and a leaf as a seeded random texture with its
		// text.
		if (!AppScreen.children(e).isEmpty() && !web) {
			g.setColor(Color.LIGHT_GRAY);
			g.setStroke(new BasicStroke(1));
			g.drawRect(x, y, w - 1, h - 1);
			return;
		}
		// a texture of its own: pale background, a few shapes seeded by the element's place in the hierarchy
		Random rnd = new Random(index * 7919L + 17);
		g.setClip(x, y, w, h);
		g.setColor(Color.getHSBColor(rnd.nextFloat(), 0.2f, 1f));
		g.fillRect(x, y, w, h);
		for (int k = 0; k < 8; k++) {
			g.setColor(Color.getHSBColor(rnd.nextFloat(), 0.5f, 0.85f));
			int px = x + rnd.nextInt(Math.max(1, w)), py = y + rnd.nextInt(Math.max(1, h)), d = 8 + rnd.nextInt(18);
			if (k % 2 == 0)
				g.fillOval(px, py, d, d);
			else
				g.fillRect(px, py, d, d / 2 + 3);
		}
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(3));
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
		int tx = x + 14;
		if (s.checkable(e)) {
			int b = Math.max(10, Math.min(h - 16, 40)), by = y + (h - b) / 2;
			g.setColor(Color.WHITE);
			g.fillRect(tx, by, b, b);
			g.setColor(Color.BLACK);
			g.drawRect(tx, by, b, b);
			if (s.checked(e)) {
				g.setStroke(new BasicStroke(5));
				g.drawLine(tx + 6, by + b / 2, tx + b / 2 - 2, by + b - 6);
				g.drawLine(tx + b / 2 - 2, by + b - 6, tx + b - 5, by + 6);
			}
			tx += b + 14;
		}
		String text = s.text(e);
		if (s.isSeek(e)) {
			double min = AppScreen.num(e, "min", 0), max = AppScreen.num(e, "max", 100), v = AppScreen.num(e, "value", 0);
			int kx = x + (int) ((v - min) / Math.max(1, max - min) * w);
			g.setStroke(new BasicStroke(6));
			g.drawLine(x + 4, y + h / 2, x + w - 4, y + h / 2);
			g.fillOval(kx - h / 3, y + h / 2 - h / 3, 2 * h / 3, 2 * h / 3);
			text = String.valueOf((long) v);
		} else if (text.isEmpty() && s.editable(e)) {
			String id = e.getAttribute("resource-id");
			text = id.substring(id.indexOf('/') + 1);
			g.setColor(Color.GRAY);
		} else if ("true".equals(e.getAttribute("password"))) {
			text = "*".repeat(text.length());
		}
		if (web) {
			int ly = y + 50;
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
			for (Element we : AppScreen.elements(s.webDoc)) {
				String t = AppScreen.ownText(we);
				if (s.visible(we) && !t.isEmpty() && ly < y + h) {
					g.drawString(t, tx, ly);
					ly += 48;
				}
			}
		} else if (!text.isEmpty()) {
			int size = Math.max(12, Math.min(40, h * 11 / 20));
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
			while (size > 12 && g.getFontMetrics().stringWidth(text) > x + w - tx - 8)
				g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, --size));
			g.drawString(text, tx, y + (h + size * 7 / 10) / 2);
		}
		g.setClip(null);
	}
}
