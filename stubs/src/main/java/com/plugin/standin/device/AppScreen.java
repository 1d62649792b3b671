/*
 * Stand-in: plays one installed Android app (its live screen) and the on-device OpKey service that the app
 * serves on device port 9898 (reached through `adb forward tcp:X tcp:9898`, one JSON command a connection).
 * No Android here: the app is an XML descriptor (an ".apk" file of this stand-in), installed with `adb install`.
 *
 * Descriptor format:
 * <app package="com.example.login" activity=".MainActivity">
 *   <screen>  native hierarchy like a uiautomator dump; element names are Android class names; attributes:
 *     text, resource-id, content-desc, bounds="[l,t][r,b]" (content coordinates; the screen is 720x1280 and
 *     the content scrolls with swipes up to its lowest bottom edge), checkable, checked, enabled, focusable,
 *     focused, password; a seek bar (class ending in "SeekBar") has min, max, value and a 16 px start/end padding
 *     around its track (as Android's); toast="TEXT" is raised
 *     (toastListener) when the element is clicked. Editable: classes ending in "EditText". A RadioButton
 *     click checks it and unchecks its sibling RadioButtons; other checkable elements toggle.
 *   </screen>
 *   <webview><html>...</html></webview>  optional XHTML shown by the android.webkit.WebView element (its
 *     elements report the WebView's bounds; input/textarea take focus and typed text in their value
 *     attribute; checkbox/radio inputs toggle their checked attribute; toast works as above).
 * </app>
 *
 * Service commands (keys of com.plugin.mobility.driver.CommandString: functionname, accessortype,
 * accessorvalue, tagname, datavalue); element commands carry accessortype "element" and the element id.
 * Answers are shaped like com.plugin.mobility.beans.Response: {"status":"Pass"|"Fail","data":[...],"message":...}.
 */
package com.plugin.standin.device;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppScreen {

	static final int W = 720, H = 1280, SEEK_PAD = 16;
	private static final List<String> FALSE_ATTRS = Arrays.asList("checkable", "checked", "clickable", "focusable", "focused",
			"scrollable", "long-clickable", "password", "selected");

	private final Document descriptor;
	private String pkg, activity;
	Document nativeDoc, webDoc;
	Element webView, focused;
	boolean hybrid;
	int scrollX, scrollY;
	private final Map<String, Element> ids = new HashMap<>();
	private int nextId;
	public Consumer<String> toastListener;
	public volatile String lastCommand; // the service's last command (JSON), for tests in the same JVM

	private AppScreen(Document descriptor) {
		this.descriptor = descriptor;
		reset();
	}

	public static AppScreen load(File descriptor) throws Exception {
		return new AppScreen(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor));
	}

	public String getPackage() {
		return pkg;
	}

	public String getActivity() {
		return activity;
	}

	public synchronized void reset() {
		Element app = descriptor.getDocumentElement();
		pkg = app.getAttribute("package");
		activity = app.hasAttribute("activity") ? app.getAttribute("activity") : null;
		try {
			nativeDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			webDoc = null;
			Element root = nativeDoc.createElement("hierarchy");
			root.setAttribute("rotation", "0");
			nativeDoc.appendChild(root);
			for (Element e : children(firstChild(app, "screen")))
				root.appendChild(nativeDoc.importNode(e, true));
			Element html = firstChild(firstChild(app, "webview"), null);
			if (html != null) {
				webDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				webDoc.appendChild(webDoc.importNode(html, true));
			}
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
		webView = focused = null;
		for (Element e : elements(nativeDoc)) {
			if (webView == null && e.getTagName().endsWith("WebView"))
				webView = e;
			if ("true".equals(e.getAttribute("focused")))
				focused = e;
		}
		hybrid = false;
		scrollX = scrollY = 0;
		ids.clear();
	}

	// ---------- input from adb ----------

	public synchronized boolean tap(int x, int y) {
		Element hit = null;
		for (Element e : elements(nativeDoc)) {
			int[] r = rect(e);
			if (visible(e) && x >= r[0] && x < r[2] && y >= r[1] && y < r[3])
				hit = e;
		}
		if (hit == null)
			return false;
		click(hit, x);
		return true;
	}

	/**
	 * A long press is only a tap here. On Android, holding a view fires its long-click handling
	 * rather than its click.
	 */
	public void longPress(int x, int y) {
		tap(x, y);
	}

	/**
	 * Text is always appended at the end of the focused field. Android inserts at the cursor,
	 * which a tap can place in the middle of the text.
	 */
	public synchronized void typeText(String text) {
		if (focused != null && editable(focused))
			setText(focused, text(focused) + text);
	}

	public synchronized void pressKey(String keycode) {
		String k = keycode.trim().toUpperCase().replace("KEYCODE_", "");
		// Only SPACE and DEL (keycodes 62 and 67 map to them here) have any effect. Every other
		// key, such as ENTER or BACK, is ignored, unlike Android's input keyevent.
		k = k.equals("67") ? "DEL" : k.equals("62") ? "SPACE" : k;
		if (k.equals("SPACE"))
			typeText(" ");
		else if (k.equals("DEL") && focused != null && editable(focused) && !text(focused).isEmpty())
			setText(focused, text(focused).substring(0, text(focused).length() - 1));
	}

	/** Scrolls the content with the finger by (x2-x1, y2-y1); a swipe that does not move is a long press. */
	public synchronized void swipe(int x1, int y1, int x2, int y2) {
		if (x1 == x2 && y1 == y2) {
			longPress(x1, y1);
			return;
		}
		int right = 0, bottom = 0;
		for (Element e : elements(nativeDoc)) {
			int[] b = bounds(e);
			right = Math.max(right, b[2]);
			bottom = Math.max(bottom, b[3]);
		}
		// Every element moves with the swipe here. On Android, only the views inside a scrolling
		// container move.
		scrollX = Math.max(Math.min(0, W - right), Math.min(0, scrollX + x2 - x1));
		scrollY = Math.max(Math.min(0, H - bottom), Math.min(0, scrollY + y2 - y1));
	}

	public synchronized BufferedImage render(int width, int height) {
		return new AppScreenRender(this).render(width, height);
	}

	// ---------- the on-device service ----------

	public synchronized String handle(String json) {
		lastCommand = json;
		try {
			JSONObject c = new JSONObject(json);
			String fn = c.optString("functionname"), acc = c.optString("accessortype"), val = c.optString("accessorvalue");
			String tag = c.optString("tagname"), data = c.optString("datavalue");
			Element e = null;
			if (acc.equals("element") && (e = ids.get(val)) == null)
				return answer(false, "No element with id " + val);
			switch (fn) {
			case "findElements":
				return answer(true, null, find(null, acc, val, tag).toArray());
			case "findElementsInsideElement":
				Element parent = ids.get(data);
				if (parent == null)
					return answer(false, "No element with id " + data);
				return answer(true, null, find(parent, acc, val, tag).toArray());
			case "clickElement":
				click(e, -1);
				return answer(true, null);
			case "sendKeysOnElement":
				setText(e, data);
				return answer(true, null);
			case "setValue":
				if (isSeek(e))
					e.setAttribute("value", String.valueOf(clampSeek(e, Math.round(Double.parseDouble(data)))));
				else
					setText(e, data);
				return answer(true, null);
			case "getText":
				return answer(true, null, text(e));
			case "getAttribute":
				return answer(true, null, attribute(e, data));
			case "isChecked":
				return answer(true, null, String.valueOf(checked(e)));
			case "highlightElement":
				return answer(e != null, e == null ? "No element given" : null);
			case "switchTo":
				if (!val.equals("NATIVE") && !val.equals("HYBRID"))
					return answer(false, "Unknown mode " + val);
				boolean ok = val.equals("NATIVE") || showsWeb();
				if (ok)
					hybrid = val.equals("HYBRID");
				return answer(true, null, String.valueOf(ok));
			case "isHybrid":
				return answer(true, null, String.valueOf(showsWeb()));
			case "pressKey":
				pressKey(data);
				return answer(true, null);
			default:
				return answer(false, "Unknown command " + fn);
			}
		} catch (Exception ex) {
			return answer(false, ex.toString());
		}
	}

	private static String answer(boolean pass, String message, Object... data) {
		JSONObject o = new JSONObject();
		o.put("status", pass ? "Pass" : "Fail");
		o.put("data", new JSONArray(data));
		if (message != null)
			o.put("message", message);
		return o.toString();
	}

	private List<String> find(Element parent, String acc, String val, String tag) throws Exception {
		boolean web = parent != null ? parent.getOwnerDocument() == webDoc : hybrid;
		Document doc = web ? webDoc : nativeDoc;
		List<String> found = new ArrayList<>();
		if (doc == null)
			return found;
		List<Element> candidates = new ArrayList<>();
		if (acc.equals("xpath")) {
			NodeList nl = (NodeList) XPathFactory.newInstance().newXPath().evaluate(val, parent != null ? parent : doc, XPathConstants.NODESET);
			for (int i = 0; i < nl.getLength(); i++)
				if (nl.item(i) instanceof Element)
					candidates.add((Element) nl.item(i));
		} else {
			NodeList nl = (parent != null ? parent : doc.getDocumentElement()).getElementsByTagName("*");
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				if ((tag.isEmpty() || tag.equals("*") || e.getTagName().equalsIgnoreCase(tag)) && matches(e, web, acc, val))
					candidates.add(e);
			}
		}
		for (Element e : candidates)
			if (visible(e))
				found.add(id(e));
		return found;
	}

	private boolean matches(Element e, boolean web, String acc, String v) {
		switch (acc) {
		case "":
			return true;
		case "text":
			return web ? ownText(e).equals(v) || e.getAttribute("value").equals(v) : e.getAttribute("text").equals(v) || e.getAttribute("content-desc").equals(v);
		case "partialtext":
			return web ? ownText(e).contains(v) : e.getAttribute("text").contains(v) || e.getAttribute("content-desc").contains(v);
		case "id":
			String id = e.getAttribute(web ? "id" : "resource-id");
			return id.equals(v) || id.endsWith(":id/" + v);
		case "name":
			return e.getAttribute(web ? "name" : "content-desc").equals(v);
		case "accessibilityId":
			return !web && e.getAttribute("content-desc").equals(v);
		case "className":
			return web ? (" " + e.getAttribute("class") + " ").contains(" " + v + " ") : e.getTagName().equals(v);
		default:
			throw new IllegalArgumentException("Unsupported accessor " + acc);
		}
	}

	private String id(Element e) {
		Object id = e.getUserData("sid");
		if (id == null) {
			id = String.valueOf(++nextId);
			e.setUserData("sid", id, null);
			ids.put((String) id, e);
		}
		return (String) id;
	}

	// ---------- element state ----------

	private void click(Element e, int x) {
		if (!enabled(e))
			return;
		if (isSeek(e) && x >= 0) {
			int[] r = rect(e);
			double min = num(e, "min", 0), max = num(e, "max", 100);
			double track = Math.max(1, r[2] - r[0] - 2 * SEEK_PAD), pos = Math.max(0, Math.min(track, x - r[0] - SEEK_PAD));
			e.setAttribute("value", String.valueOf(clampSeek(e, Math.round(min + (max - min) * pos / track))));
		} else if (checkable(e)) {
			boolean radio = isWeb(e) ? e.getAttribute("type").equalsIgnoreCase("radio") : e.getTagName().endsWith("RadioButton");
			// Any sibling RadioButton under the same parent is unchecked, whatever the parent's
			// class. On Android, radio buttons exclude each other only inside a RadioGroup.
			if (radio)
				for (Element s : children((Element) e.getParentNode()))
					if (s != e && s.getTagName().equals(e.getTagName()) && checkable(s))
						setChecked(s, false);
			setChecked(e, radio || !checked(e));
		}
		if (editable(e) || (!isWeb(e) && "true".equals(e.getAttribute("focusable")))) {
			if (focused != null && !isWeb(focused))
				focused.setAttribute("focused", "false");
			focused = e;
			if (!isWeb(e))
				e.setAttribute("focused", "true");
		}
		if (!e.getAttribute("toast").isEmpty() && toastListener != null)
			toastListener.accept(e.getAttribute("toast"));
	}

	private String attribute(Element e, String name) {
		int[] r = rect(e);
		switch (name.toLowerCase()) {
		case "bounds":
			return r[0] + " " + r[1] + " " + r[2] + " " + r[3];
		case "x":
			return String.valueOf(r[0]);
		case "y":
			return String.valueOf(r[1]);
		case "width":
			return String.valueOf(r[2] - r[0]);
		case "height":
			return String.valueOf(r[3] - r[1]);
		case "text":
			return text(e);
		case "isenabled":
			return String.valueOf(enabled(e));
		case "iseditable":
			return String.valueOf(editable(e));
		case "getvalue":
			return isSeek(e) ? String.valueOf((long) num(e, "value", 0)) : checkable(e) ? String.valueOf(checked(e)) : text(e);
		case "getminvalue":
			return String.valueOf((long) num(e, "min", 0));
		case "getmaxvalue":
			return String.valueOf((long) num(e, "max", 100));
		case "getpaddingstart":
		case "getpaddingend":
			return isSeek(e) ? String.valueOf(SEEK_PAD) : "0";
		case "getpaddingtop":
		case "getpaddingbottom":
			return "0";
		case "findrelations":
		case "getrelations":
			return relations(e);
		}
		if (e.hasAttribute(name))
			return e.getAttribute(name);
		if (name.equals("class"))
			return e.getTagName();
		if (name.equals("package"))
			return pkg;
		if (name.equals("enabled"))
			return "true";
		return FALSE_ATTRS.contains(name) ? "false" : "";
	}

	/** "isLeftOf:TEXT||isBelowOf:TEXT..." against the other visible native elements with text (overlapping across the axis). */
	private String relations(Element e) {
		List<String> out = new ArrayList<>();
		if (isWeb(e))
			return "";
		int[] a = rect(e);
		for (Element o : elements(nativeDoc)) {
			String t = o.getAttribute("text");
			if (o == e || t.isEmpty() || !visible(o))
				continue;
			int[] b = rect(o);
			boolean rows = a[1] < b[3] && b[1] < a[3], cols = a[0] < b[2] && b[0] < a[2];
			if (rows && a[2] <= b[0])
				out.add("isLeftOf:" + t);
			if (rows && a[0] >= b[2])
				out.add("isRightOf:" + t);
			if (cols && a[3] <= b[1])
				out.add("isTopOf:" + t);
			if (cols && a[1] >= b[3])
				out.add("isBelowOf:" + t);
		}
		return String.join("||", out);
	}

	boolean isWeb(Element e) {
		return e.getOwnerDocument() == webDoc;
	}

	boolean isSeek(Element e) {
		return !isWeb(e) && e.getTagName().endsWith("SeekBar");
	}

	private long clampSeek(Element e, long v) {
		return Math.max((long) num(e, "min", 0), Math.min((long) num(e, "max", 100), v));
	}

	static double num(Element e, String attr, double dflt) {
		return e.getAttribute(attr).isEmpty() ? dflt : Double.parseDouble(e.getAttribute(attr));
	}

	boolean enabled(Element e) {
		return isWeb(e) ? !e.hasAttribute("disabled") : !"false".equals(e.getAttribute("enabled"));
	}

	boolean editable(Element e) {
		if (!enabled(e))
			return false;
		if (!isWeb(e))
			return e.getTagName().endsWith("EditText");
		String type = e.getAttribute("type").toLowerCase();
		return e.getTagName().equalsIgnoreCase("textarea") || (e.getTagName().equalsIgnoreCase("input")
				&& !Arrays.asList("checkbox", "radio", "button", "submit", "hidden").contains(type));
	}

	boolean checkable(Element e) {
		return isWeb(e) ? e.getTagName().equalsIgnoreCase("input") && Arrays.asList("checkbox", "radio").contains(e.getAttribute("type").toLowerCase())
				: "true".equals(e.getAttribute("checkable"));
	}

	boolean checked(Element e) {
		return isWeb(e) ? e.hasAttribute("checked") : "true".equals(e.getAttribute("checked"));
	}

	private void setChecked(Element e, boolean on) {
		if (!isWeb(e))
			e.setAttribute("checked", String.valueOf(on));
		else if (on)
			e.setAttribute("checked", "checked");
		else
			e.removeAttribute("checked");
	}

	String text(Element e) {
		if (!isWeb(e))
			return e.getAttribute("text");
		return editable(e) ? e.getAttribute("value") : e.getTextContent().trim().replaceAll("\\s+", " ");
	}

	private void setText(Element e, String s) {
		if (!isWeb(e))
			e.setAttribute("text", s);
		else if (editable(e))
			e.setAttribute("value", s);
		else
			e.setTextContent(s);
	}

	static String ownText(Element e) {
		StringBuilder sb = new StringBuilder();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
				sb.append(n.getNodeValue());
		return sb.toString().trim().replaceAll("\\s+", " ");
	}

	// ---------- geometry ----------

	/** Bounds from the descriptor ("[l,t][r,b]"), content coordinates. */
	static int[] bounds(Element e) {
		String[] p = e.getAttribute("bounds").replaceAll("[\\[\\]]", " ").replace(',', ' ').trim().split("\\s+");
		int[] b = new int[4];
		for (int i = 0; i < 4 && p.length == 4; i++)
			b[i] = Integer.parseInt(p[i]);
		return b;
	}

	/** On-screen bounds {l, t, r, b}; webview elements report the WebView's. */
	int[] rect(Element e) {
		if (isWeb(e))
			return webView == null ? new int[4] : rect(webView);
		int[] b = bounds(e);
		return new int[] { b[0] + scrollX, b[1] + scrollY, b[2] + scrollX, b[3] + scrollY };
	}

	boolean visible(Element e) {
		if (isWeb(e)) {
			for (Node n = e; n != null; n = n.getParentNode())
				if (n.getNodeName().equalsIgnoreCase("head"))
					return false;
			// Any web element outside head counts as visible whenever the WebView is. In a real
			// page, CSS such as display:none, or scrolling the page, can hide it.
			return showsWeb();
		}
		int[] r = rect(e);
		return r[2] > r[0] && r[3] > r[1] && r[0] < W && r[2] > 0 && r[1] < H && r[3] > 0;
	}

	boolean showsWeb() {
		return webView != null && webDoc != null && visible(webView);
	}

	// ---------- DOM helpers ----------

	static List<Element> elements(Document d) {
		List<Element> out = new ArrayList<>();
		NodeList nl = d.getDocumentElement().getElementsByTagName("*");
		for (int i = 0; i < nl.getLength(); i++)
			out.add((Element) nl.item(i));
		return out;
	}

	static List<Element> children(Element e) {
		List<Element> out = new ArrayList<>();
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				out.add((Element) n);
		return out;
	}

	private static Element firstChild(Element e, String name) {
		for (Element c : children(e))
			if (name == null || c.getTagName().equals(name))
				return c;
		return null;
	}
}
