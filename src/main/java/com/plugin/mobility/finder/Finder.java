/*
 * Locates on-screen elements for mobile keywords in three ways: from a MobilityObject's recorded
 * properties, from visible text, or by image matching. The property finders first switch the
 * driver context when the object asks for a different mode, and they record the new mode in the
 * shared Global.executionMode. They then try text, name, id, accessibility id, xpaths and class
 * name in turn until exactly one element is held. In NATIVE mode, recorded relation attributes can
 * break ties between several matches. Each finder body runs as the _innerRun of a
 * GenericCheckpoint through run() or run(time). The text search builds XPath queries with
 * xpathForTextKeywords over several letter-case variants and keeps its latest result in the static
 * textElementsList.
 */
package com.plugin.mobility.finder;

import com.crestech.opkey.plugin.contexts.Context;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.plugin.mobility.Global;
import com.plugin.mobility.Utility;
import com.plugin.mobility.driver.By;
import com.plugin.mobility.driver.MODE;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.FailResponseException;
import com.plugin.mobility.exceptionhandlers.ObjectNotFoundException;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;
import com.plugin.mobility.keywords.GenericCheckpoint;
import com.plugin.mobility.object.MobilityObject;
import com.plugin.mobility.object.MobilityObjectProperty;
import com.valdetro.adbrunner.ADB_Keyword_lib;
import com.valdetro.image.search.surfdetection.FindImage_SurfDetection;
import com.valdetro.image.search.surfdetection.ImageElement_SurfDetection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, and most results depend on the current value of Global.executionMode and
 * on the driver returned by Global.findDriver().
 */
public class Finder {

	/**
	 * Holds the deduplicated result of the most recent findElementByText call. Each call assigns a
	 * new list, so a reference taken earlier keeps the older results.
	 */
	public static List<WebElement> textElementsList = new ArrayList<WebElement>();

	/**
	 * Normally returns exactly one element. It returns several only when the current keyword has
	 * fewer than 10 seconds left, or when a relation check narrows the matches early. Every other
	 * outcome throws ObjectNotFoundException.
	 */
	public static List<WebElement> findElementsUsingProperties(final MobilityObject _mObj)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException,
			ArgumentDataInvalidException, Exception {
		// The search body is the _innerRun of an anonymous GenericCheckpoint, and its value
		// reaches the caller through run(). Any exception thrown inside is left to
		// GenericCheckpoint to handle.
		List<WebElement> elements = new GenericCheckpoint<List<WebElement>>() {
			@Override
			public List<WebElement> _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {

				// The context is switched only when the mode text is non-blank and, after
				// upper-casing, differs from the current mode. For example, "native" while in
				// NATIVE does nothing. A mode text that names no MODE constant makes valueOf throw
				// IllegalArgumentException.
				if (_mObj.getMode() != null && _mObj.getMode().getValue() != null
						&& !_mObj.getMode().getValue().trim().isEmpty()
						&& (!_mObj.getMode().getValue().toUpperCase().equals(Global.executionMode.toString()))) {
					boolean isSwitched = Global.findDriver()
							.switchContext(MODE.valueOf(_mObj.getMode().getValue().toUpperCase()));
					// Global.executionMode changes only when switchContext reports success, so
					// after a failed switch every later mode check still uses the old mode.
					if (isSwitched) {
						Global.executionMode = MODE.valueOf(_mObj.getMode().getValue().toUpperCase());
					}
				}
				String _tagName = "";
				List<WebElement> relElements;
				if (_mObj.getTagName().getValue() != null && !_mObj.getTagName().getValue().isEmpty()) {
					_tagName = _mObj.getTagName().getValue();
					}
				// In NATIVE mode a non-empty class name replaces the tag, even when the class-name
				// property is not marked as used.
				if (Global.executionMode.equals(MODE.NATIVE) && !_mObj.getClassName().isValueNullOrEmpty()) {
					_tagName = _mObj.getClassName().getValue();
				}

				// "*" is the wildcard used when neither a tag nor a class name applies.
				if (_tagName.isEmpty()) {
					_tagName = "*";
				}

				List<WebElement> _allElements = new ArrayList<WebElement>();
				// Text lookup runs in every mode. If it yields several elements in NATIVE mode,
				// getMultipleRelationElements may single one out, and that one is returned at
				// once.
				if (!_mObj.getName().isValueNullOrEmpty() && _mObj.getName().isUsed()) {
					_allElements = Global.findDriver().findElements(_tagName, By.text(_mObj.getName().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);

					if (relElements != null) {
						return relElements;
					}
				}
				// Every later strategy is guarded by "empty or more than one". The first strategy
				// that leaves exactly one element therefore fixes the result, and the rest are
				// skipped. Lookup by name runs only in HYBRID mode.
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getName().isValueNullOrEmpty()
						&& _mObj.getName().isUsed() && Global.executionMode.equals(MODE.HYBRID)) {
					_allElements = Global.findDriver().findElements(_tagName, By.name(_mObj.getName().getValue()));
				}
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getId().isValueNullOrEmpty()
						&& _mObj.getId().isUsed()) {
					// The id lookup runs in any mode, and its result replaces whatever the earlier
					// steps found, even a larger list.
					_allElements = Global.findDriver().findElements(_tagName, By.id(_mObj.getId().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);

					if (relElements != null) {
						return relElements;
					}
				}
				// The accessibility id lookup is used only in NATIVE mode and gets the same
				// relation narrowing as text and id.
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getAccessibilityId().isValueNullOrEmpty()
						&& _mObj.getAccessibilityId().isUsed() && Global.executionMode.equals(MODE.NATIVE)) {
					System.out.println("Finding throught accessibilityid : " + _mObj.getAccessibilityId().getValue());
					_allElements = Global.findDriver().findElements(_tagName, By.accessibilityid(_mObj.getAccessibilityId().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);
					if (relElements != null) {
						return relElements;
					}
				}

				for (MobilityObjectProperty xPath : _mObj.getXPaths()) {
					// Once exactly one element is held, the remaining xpaths are skipped. The loop
					// still walks the list but queries nothing more.
					if (!_allElements.isEmpty() && _allElements.size() <= 1) {
						continue;
					}
					if (xPath.isValueNullOrEmpty()) {
						continue;
					}
					if (!xPath.isUsed()) {
						continue;
					}
					if (Global.executionMode.equals(MODE.HYBRID)) {

						String modXpath = xPath.getValue();

						modXpath = modXpath.replace("//#document", "");

						// HYBRID paths are rewritten before the query. For example,
						// "//#document/html/body/div/svg/path" loses "//#document" and is cut at
						// the first "/svg", which gives "/html/body/div".
						if (modXpath.contains("/svg")) {
							modXpath = modXpath.substring(0, modXpath.indexOf("/svg"));
						}

						_allElements = Global.findDriver().findElements(_tagName, By.xpath(modXpath));

					} else {
					// Outside HYBRID only the last match of each xpath is kept, so this step
					// leaves zero or one element. The clear() empties the list that _allElements
					// refers to before the last match is added.
					List<WebElement> _allXpathElements = Global.findDriver().findElements(_tagName, By.xpath(xPath.getValue()));
					_allElements.clear();
					if(_allXpathElements.size()>0)
					{
					WebElement _ele =_allXpathElements.get(_allXpathElements.size()-1);
					
					_allElements.add(_ele);	
						
					}
					}
					// When nothing matched in NATIVE mode, the digit after the first '[' is
					// flipped. For example, "//node[0]/item" becomes "//node[1]/item". Any other
					// digit leaves the path unchanged, so the same query repeats. With no '[' the
					// index is -1, so the first character of the path is the one tested.
					if (_allElements.isEmpty() && Global.executionMode.equals(MODE.NATIVE)) {
						String modifiedXpath = xPath.getValue();

						// retry with the first index toggled between 0 and 1
						int index = modifiedXpath.indexOf('[');
						if (modifiedXpath.charAt(index + 1) == '0') {
							modifiedXpath = modifiedXpath.substring(0, index + 1) + "1"
									+ modifiedXpath.substring(index + 2);
						} else if (modifiedXpath.charAt(index + 1) == '1') {
							modifiedXpath = modifiedXpath.substring(0, index + 1) + "0"
									+ modifiedXpath.substring(index + 2);
						}

						_allElements = Global.findDriver().findElements(_tagName, By.xpath(modifiedXpath));
					}
				}
				// Class-name lookup is the last resort and runs only in HYBRID mode. In NATIVE
				// mode the class name already acted as the tag.
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getClassName().isValueNullOrEmpty()
						&& _mObj.getClassName().isUsed() && Global.executionMode.equals(MODE.HYBRID)) {
					_allElements = Global.findDriver().findElements(_tagName,
							By.className(_mObj.getClassName().getValue()));
				}

				// Zero matches throws and one match is returned. Several matches are returned only
				// when the keyword has less than 10 seconds left. For example, 3 matches with 8
				// seconds left returns all 3, while at 20 seconds it throws.
				if (_allElements.size() == 0)
					throw new ObjectNotFoundException(_mObj);
				else if (_allElements.size() == 1)
					return _allElements;
				else if (Context.current().getKeywordRemaningSeconds() < 10)
					if (_allElements.size() > 1) {
						Global.printInLogs(" Multiple object found . Returning Multiple  Object. ");
						return _allElements;
					} else
						throw new ObjectNotFoundException(_mObj);
				else
					throw new ObjectNotFoundException(_mObj);
			}
		}.run();
		return elements;
	}

	/**
	 * Returns a singleton list when the object's relation selects exactly one element. It returns
	 * null for no decision, and callers then continue with their own list. It acts only in NATIVE
	 * mode with more than one candidate.
	 */
	public static List<WebElement> getMultipleRelationElements(MobilityObject _mObj, List<WebElement> _allElements)
			throws FailResponseException {
		String isLeftOf = null;
		String isRightOf = null;
		String isTopOf = null;
		String isBelowOf = null;

		String rel;
		List<WebElement> relationElements = new ArrayList<WebElement>();
		if (_allElements.size() > 1 && Global.executionMode.equals(MODE.NATIVE)) {

			boolean isMatched;
			int requiredRelations = 0;
			// This is an else-if chain, so only the first relation that is both set and used is
			// applied, in the order left, right, below, top. As a result requiredRelations ends at
			// 0 or 1, and at most one token is non-null.
			if (!_mObj.getIsLeftOf().isValueNullOrEmpty() && _mObj.getIsLeftOf().isUsed()) {
				// Tokens take the form name plus colon plus value. For example, value "OK" gives
				// "isLeftOf:OK".
				isLeftOf = "isLeftOf:" + _mObj.getIsLeftOf().getValue();
				requiredRelations++;
			} else if (!_mObj.getIsRightOf().isValueNullOrEmpty() && _mObj.getIsRightOf().isUsed()) {
				isRightOf = "isRightOf:" + _mObj.getIsRightOf().getValue();
				requiredRelations++;
			} else if (!_mObj.getIsBelowOf().isValueNullOrEmpty() && _mObj.getIsBelowOf().isUsed()) {
				isBelowOf = "isBelowOf:" + _mObj.getIsBelowOf().getValue();
				requiredRelations++;
			} else if (!_mObj.getIsTopOf().isValueNullOrEmpty() && _mObj.getIsTopOf().isUsed()) {
				isTopOf = "isTopOf:" + _mObj.getIsTopOf().getValue();
				requiredRelations++;
			}

			if (isLeftOf != null || isRightOf != null || isTopOf != null || isBelowOf != null) {
				int matchedRelations;
				for (WebElement ele : _allElements) {
					matchedRelations = 0;
					// Each element's "findrelations" attribute is split on the literal "||". For
					// example, "isLeftOf:OK || isTopOf:Logo" yields two entries, and after
					// trimming the first equals "isLeftOf:OK" exactly.
					rel = ele.getAttribute("findrelations");
					String[] allRel = rel.split("\\|\\|");
					if (isLeftOf != null) {
						isMatched = false;
						for (int i = 0; i < allRel.length; i++) {
							if (allRel[i] != null && allRel[i].trim().equals(isLeftOf)) {
								matchedRelations++;
								isMatched = true;
								break;
							}

						}
						// continue drops this element when its required relation token is absent,
						// so matchedRelations is never compared for it.
						if (!isMatched) {
							continue;
						}
					}
					if (isRightOf != null) {
						isMatched = false;
						for (int i = 0; i < allRel.length; i++) {
							if (allRel[i] != null && allRel[i].trim().equals(isRightOf)) {
								matchedRelations++;
								isMatched = true;
								break;
							}

						}
						if (!isMatched) {
							continue;
						}
					}
					if (isTopOf != null) {
						isMatched = false;
						for (int i = 0; i < allRel.length; i++) {
							if (allRel[i] != null && allRel[i].trim().equals(isTopOf)) {
								matchedRelations++;
								isMatched = true;
								break;
							}

						}
						if (!isMatched) {
							continue;
						}
					}

					if (isBelowOf != null) {
						isMatched = false;
						for (int i = 0; i < allRel.length; i++) {
							if (allRel[i] != null && allRel[i].trim().equals(isBelowOf)) {
								matchedRelations++;
								isMatched = true;
								break;
							}

						}
						if (!isMatched) {
							continue;
						}
					}
					// An element is accepted when every required relation matched. A second
					// acceptance returns null at once, so an ambiguous relation never narrows the
					// list.
					if (requiredRelations == matchedRelations) {
						relationElements.add(ele);
						if (relationElements.size() > 1) {
							return null;
						}
					}
				}
				// When no element was accepted, null is also returned, and the caller keeps its
				// unnarrowed list.
				if (relationElements.size() == 1) {
					return relationElements;
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Works like getMultipleRelationElements, with three differences. It reads the "getrelations"
	 * attribute, tests the raw relation value by substring containment, and skips elements whose
	 * attribute is null. For example, value "OK" also matches an attribute that contains "OKAY".
	 */
	public static List<WebElement> getRelationElements(MobilityObject _mObj, List<WebElement> _allElements)
			throws FailResponseException {
		String relation = null;
		String rel;

		List<WebElement> relationElements = new ArrayList<WebElement>();
		if (_allElements.size() > 1 && Global.executionMode.equals(MODE.NATIVE)) {

			if (!_mObj.getIsLeftOf().isValueNullOrEmpty() && _mObj.getIsLeftOf().isUsed()) {
				relation = _mObj.getIsLeftOf().getValue();
			} else if (!_mObj.getIsRightOf().isValueNullOrEmpty() && _mObj.getIsRightOf().isUsed()) {
				relation = _mObj.getIsRightOf().getValue();
			} else if (!_mObj.getIsBelowOf().isValueNullOrEmpty() && _mObj.getIsBelowOf().isUsed()) {
				relation = _mObj.getIsBelowOf().getValue();
			} else if (!_mObj.getIsTopOf().isValueNullOrEmpty() && _mObj.getIsTopOf().isUsed()) {
				relation = _mObj.getIsTopOf().getValue();
			}

			if (relation != null) {
				for (WebElement ele : _allElements) {
					rel = ele.getAttribute("getrelations");
					if (rel != null && rel.contains(relation)) {
						relationElements.add(ele);
						if (relationElements.size() > 1) {
							return null;
						}
					}
				}

				if (relationElements.size() == 1) {
					return relationElements;
				}
				return null;
			}
		}
		return null;

	}

	protected static boolean isValueNullOrEmpty(String text) {

		return false;

	}

	/**
	 * Picks the last of several matches and logs that choice. An empty list ends in
	 * ObjectNotFoundException.
	 */
	public static WebElement findElementUsingProperties(MobilityObject _object) throws InterruptedException,
			ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		List<WebElement> foundObjects = findElementsUsingProperties(_object);

		int size = foundObjects.size();
		if (size >= 1) {
			if (size > 1)
				Global.printInLogs("Multiple objects found by property, thus clicking over object on top!");

			// Index size - 1 picks the last element. For example, with 3 matches it picks index 2.
			return foundObjects.get(size - 1);
		}
		throw new ObjectNotFoundException(_object);

	}

	/**
	 * Uses the same strategy cascade as findElementsUsingProperties, but succeeds only on exactly
	 * one match. Every failed attempt swipes the screen before it throws.
	 */
	public static List<WebElement> findElementsForSwipeToObject(final MobilityObject _mObj) throws InterruptedException,
			ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		List<WebElement> elements = new GenericCheckpoint<List<WebElement>>() {
			// The flag lives on this checkpoint instance. It persists between _innerRun
			// invocations within one call but starts false again on each new call of the method.
			boolean isSwipeToResetCalled = false;

			@Override
			public List<WebElement> _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {

				if (_mObj.getMode() != null && _mObj.getMode().getValue() != null
						&& !_mObj.getMode().getValue().trim().isEmpty()
						&& (!_mObj.getMode().getValue().toUpperCase().equals(Global.executionMode.toString()))) {
					boolean isSwitched = Global.findDriver()
							.switchContext(MODE.valueOf(_mObj.getMode().getValue().toUpperCase()));
					if (isSwitched) {
						Global.executionMode = MODE.valueOf(_mObj.getMode().getValue().toUpperCase());
					}
				}
				String _tagName = "";
				List<WebElement> relElements;
				if (_mObj.getTagName().getValue() != null && !_mObj.getTagName().getValue().isEmpty()) {
					_tagName = _mObj.getTagName().getValue();
				}
				if (Global.executionMode.equals(MODE.NATIVE) && !_mObj.getClassName().isValueNullOrEmpty()) {
					_tagName = _mObj.getClassName().getValue();
				}

				if (_tagName.isEmpty()) {
					_tagName = "*";
				}

				List<WebElement> _allElements = new ArrayList<WebElement>();
				if (!_mObj.getName().isValueNullOrEmpty() && _mObj.getName().isUsed()) {
					_allElements = Global.findDriver().findElements(_tagName, By.text(_mObj.getName().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);

					// Here the relation result replaces the list instead of being returned. The
					// resulting singleton makes every later guard false, so the list reaches the
					// final check unchanged.
					if (relElements != null) {
						_allElements = relElements;
					}
				}
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getName().isValueNullOrEmpty()
						&& _mObj.getName().isUsed() && Global.executionMode.equals(MODE.HYBRID)) {
					_allElements = Global.findDriver().findElements(_tagName, By.name(_mObj.getName().getValue()));
				}
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getId().isValueNullOrEmpty()
						&& _mObj.getId().isUsed()) {
					_allElements = Global.findDriver().findElements(_tagName, By.id(_mObj.getId().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);

					if (relElements != null) {
						_allElements = relElements;
					}
				}
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getAccessibilityId().isValueNullOrEmpty()
						&& _mObj.getAccessibilityId().isUsed() && Global.executionMode.equals(MODE.NATIVE)) {
					_allElements = Global.findDriver().findElements(_tagName, By.accessibilityid(_mObj.getAccessibilityId().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);
					if (relElements != null) {
						_allElements = relElements;
					}
				}

				for (MobilityObjectProperty xPath : _mObj.getXPaths()) {
					if (!_allElements.isEmpty() && _allElements.size() <= 1) {
						continue;
					}
					if (xPath.isValueNullOrEmpty()) {
						continue;
					}
					if (!xPath.isUsed()) {
						continue;
					}
					if (Global.executionMode.equals(MODE.HYBRID)) {

						String modXpath = xPath.getValue();

						modXpath = modXpath.replace("//#document", "");

						if (modXpath.contains("/svg")) {
							modXpath = modXpath.substring(0, modXpath.indexOf("/svg"));
						}

						_allElements = Global.findDriver().findElements(_tagName, By.xpath(modXpath));

					} else {
						// Outside HYBRID every match of the xpath is kept here, unlike in
						// findElementsUsingProperties, which keeps only the last one.
						_allElements = Global.findDriver().findElements(_tagName, By.xpath(xPath.getValue()));
					}

					if (_allElements.isEmpty() && Global.executionMode.equals(MODE.NATIVE)) {
						String modifiedXpath = xPath.getValue();

						// retry with the first index toggled between 0 and 1
						int index = modifiedXpath.indexOf('[');
						if (modifiedXpath.charAt(index + 1) == '0') {
							modifiedXpath = modifiedXpath.substring(0, index + 1) + "1"
									+ modifiedXpath.substring(index + 2);
						} else if (modifiedXpath.charAt(index + 1) == '1') {
							modifiedXpath = modifiedXpath.substring(0, index + 1) + "0"
									+ modifiedXpath.substring(index + 2);
						}

						_allElements = Global.findDriver().findElements(_tagName, By.xpath(modifiedXpath));
					}

				}

				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getClassName().isValueNullOrEmpty()
						&& _mObj.getClassName().isUsed() && Global.executionMode.equals(MODE.HYBRID)) {
					_allElements = Global.findDriver().findElements(_tagName,
							By.className(_mObj.getClassName().getValue()));
				}

				// Both zero and several matches lead to a swipe and ObjectNotFoundException. The
				// first failure swipes "top" and later failures swipe "up" through
				// ADB_Keyword_lib.Swipe.
				if (_allElements.size() == 1) {
					System.out.println("\n===============OBJECT FOUND==========\n");
					return _allElements;
				} else {
					if (!isSwipeToResetCalled) {
						ADB_Keyword_lib.Swipe("top");
						isSwipeToResetCalled = true;
					} else {
						ADB_Keyword_lib.Swipe("up");
					}

					throw new ObjectNotFoundException(_mObj);
				}

			}
		}.run();
		return elements;

	}

	public static WebElement findElementForSwipeToObject(MobilityObject _object) throws InterruptedException,
			ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		// Taking index 0 is enough because findElementsForSwipeToObject only returns a list
		// holding exactly one element.
		return findElementsForSwipeToObject(_object).get(0);
	}

	public static WebElement waitForObject(MobilityObject _object, int time) throws InterruptedException,
			ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		// waitForObjects returns exactly one element when it returns, so index 0 is that element.
		return waitForObjects(_object, time).get(0);
	}

	/**
	 * Uses the same cascade as findElementsUsingProperties, with two differences. The time value
	 * is passed to run(time), and the final check demands exactly one element with no low-time
	 * fallback. Relation narrowing still returns its singleton early.
	 */
	public static List<WebElement> waitForObjects(final MobilityObject _mObj, int time) throws InterruptedException,
			ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		List<WebElement> elements = new GenericCheckpoint<List<WebElement>>() {
			@Override
			public List<WebElement> _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				if (_mObj.getMode() != null && _mObj.getMode().getValue() != null
						&& !_mObj.getMode().getValue().trim().isEmpty()
						&& (!_mObj.getMode().getValue().toUpperCase().equals(Global.executionMode.toString()))) {
					boolean isSwitched = Global.findDriver()
							.switchContext(MODE.valueOf(_mObj.getMode().getValue().toUpperCase()));
					if (isSwitched) {
						Global.executionMode = MODE.valueOf(_mObj.getMode().getValue().toUpperCase());
					}
				}
				String _tagName = "";
				List<WebElement> relElements;
				if (_mObj.getTagName().getValue() != null && !_mObj.getTagName().getValue().isEmpty()) {
					_tagName = _mObj.getTagName().getValue();
				}
				if (Global.executionMode.equals(MODE.NATIVE) && !_mObj.getClassName().isValueNullOrEmpty()) {
					_tagName = _mObj.getClassName().getValue();
				}

				if (_tagName.isEmpty()) {
					_tagName = "*";
				}

				List<WebElement> _allElements = new ArrayList<WebElement>();
				if (!_mObj.getName().isValueNullOrEmpty() && _mObj.getName().isUsed()) {
					_allElements = Global.findDriver().findElements(_tagName, By.text(_mObj.getName().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);

					if (relElements != null) {
						return relElements;
					}
				}
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getName().isValueNullOrEmpty()
						&& _mObj.getName().isUsed() && Global.executionMode.equals(MODE.HYBRID)) {
					_allElements = Global.findDriver().findElements(_tagName, By.name(_mObj.getName().getValue()));
				}
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getId().isValueNullOrEmpty()
						&& _mObj.getId().isUsed()) {
					_allElements = Global.findDriver().findElements(_tagName, By.id(_mObj.getId().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);

					if (relElements != null) {
						return relElements;
					}
				}
				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getAccessibilityId().isValueNullOrEmpty()
						&& _mObj.getAccessibilityId().isUsed() && Global.executionMode.equals(MODE.NATIVE)) {
					_allElements = Global.findDriver().findElements(_tagName, By.accessibilityid(_mObj.getAccessibilityId().getValue()));
					relElements = getMultipleRelationElements(_mObj, _allElements);
					if (relElements != null) {
						return relElements;
					}
				}

				for (MobilityObjectProperty xPath : _mObj.getXPaths()) {
					if (!_allElements.isEmpty() && _allElements.size() <= 1) {
						continue;
					}
					if (xPath.isValueNullOrEmpty()) {
						continue;
					}
					if (!xPath.isUsed()) {
						continue;
					}
					if (Global.executionMode.equals(MODE.HYBRID)) {

						String modXpath = xPath.getValue();

						modXpath = modXpath.replace("//#document", "");

						if (modXpath.contains("/svg")) {
							modXpath = modXpath.substring(0, modXpath.indexOf("/svg"));
						}

						_allElements = Global.findDriver().findElements(_tagName, By.xpath(modXpath));

					} else {
						_allElements = Global.findDriver().findElements(_tagName, By.xpath(xPath.getValue()));
					}

					if (_allElements.isEmpty() && Global.executionMode.equals(MODE.NATIVE)) {
						String modifiedXpath = xPath.getValue();

						// retry with the first index toggled between 0 and 1
						int index = modifiedXpath.indexOf('[');
						if (modifiedXpath.charAt(index + 1) == '0') {
							modifiedXpath = modifiedXpath.substring(0, index + 1) + "1"
									+ modifiedXpath.substring(index + 2);
						} else if (modifiedXpath.charAt(index + 1) == '1') {
							modifiedXpath = modifiedXpath.substring(0, index + 1) + "0"
									+ modifiedXpath.substring(index + 2);
						}

						_allElements = Global.findDriver().findElements(_tagName, By.xpath(modifiedXpath));
					}

				}

				if ((_allElements.isEmpty() || (_allElements.size() > 1)) && !_mObj.getClassName().isValueNullOrEmpty()
						&& _mObj.getClassName().isUsed() && Global.executionMode.equals(MODE.HYBRID)) {
					_allElements = Global.findDriver().findElements(_tagName,
							By.className(_mObj.getClassName().getValue()));
				}

				if (_allElements.size() == 1) {
					return _allElements;
				} else {
					throw new ObjectNotFoundException(_mObj);
				}

			}

		}.run(time);
		return elements;
	}

	/**
	 * Searches by visible text, trying up to five letter-case forms of the text and stopping at
	 * the first form that finds anything. For "hELLO wORLD" the forms are the text as given,
	 * "Hello World", "hello world", "HELLO WORLD" and "Hello world".
	 */
	public static List<WebElement> findElementByText(String text, boolean isContains, int index, String tag)
			throws ToolNotSetException, InterruptedException, ObjectNotFoundException {

		if (tag == null || tag.isEmpty())
			tag = "*";
		String tempText;
		String xpath;
		List<WebElement> elements = new ArrayList<WebElement>();
		List<WebElement> uniqueElements;
		xpath = null;
		tempText = text;
		try {
			// The tag argument passed to findElements is ""; the tag reaches the query only
			// through the xpath. Driver exceptions are printed and swallowed, so a failed query
			// counts as no match and the next form is tried.
			elements = Global.findDriver().findElements("", By.xpath(xpath = xpathForTextKeywords(tempText, isContains, tag)));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.out.println(xpath);
		System.out.println("a " + elements.size());
		String lowerCaseText = text.toLowerCase();

		if (elements.size() == 0) {
			tempText = wordCapitalize(lowerCaseText);
			try {
				elements = Global.findDriver().findElements("",
						By.xpath(xpath = xpathForTextKeywords(tempText, isContains, tag)));

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			System.out.println(xpath);
			System.out.println("b " + elements.size());

			if (elements.size() == 0) {
				tempText = lowerCaseText;
				try {
					elements = Global.findDriver().findElements("",
							By.xpath(xpath = xpathForTextKeywords(tempText, isContains, tag)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				System.out.println(xpath);
				System.out.println("c " + elements.size());

				if (elements.size() == 0) {
					tempText = lowerCaseText.toUpperCase();
					try {
						elements = Global.findDriver().findElements("",
								By.xpath(xpath = xpathForTextKeywords(tempText, isContains, tag)));

					} catch (Exception ex) {
						ex.printStackTrace();
					}
					System.out.println(xpath);
					System.out.println("d " + elements.size());

					if (elements.size() == 0) {
						// This fifth form assumes non-empty text. An empty text reaching this step
						// throws StringIndexOutOfBoundsException from substring(0, 1).
						tempText = lowerCaseText.substring(0, 1).toUpperCase() + lowerCaseText.substring(1);
						try {
							elements = Global.findDriver().findElements("",
									By.xpath(xpath = xpathForTextKeywords(tempText, isContains, tag)));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						System.out.println(xpath);
						System.out.println("e " + elements.size());

					}
				}
			}
		}

		// Duplicates are removed before the result is stored. The list stored in textElementsList
		// is the same one returned, so a caller that changes the returned list also changes the
		// field.
		uniqueElements = new Utility().listRemoveDuplicate(elements);
		textElementsList = new ArrayList<WebElement>();
		for (WebElement e : uniqueElements) {
			System.out.println(e);
			textElementsList.add(e);
		}

		return textElementsList;
	}

	/**
	 * Builds one XPath 1.0 union for text matching. With isContains it matches by containment,
	 * otherwise by equality. The predicate excludes script elements and elements whose type is
	 * "hidden".
	 */
	public static String xpathForTextKeywords(String tempText, boolean isContains, String tag) {
		String extraProperty = "";
		String xpathForImg = "";
		String preXpath = "";
		String textNodeXpath = "";
		// Only "img" survives as a tag. A null, empty or any other tag becomes "*".
		if (tag == null || tag.isEmpty()) {
			tag = "*";

		} else if (tag.equals("img")) {
			// For img the alt attribute is matched on both tempText and its specialSpaceText form.
			// These clauses use contains in both branches, so even the exact branch compares alt
			// by containment.
			xpathForImg = new StringBuilder().append("or contains(normalize-space(@alt),")
					.append(Utility.toXPathStringLiteral(tempText)).append(") ").append("or contains(normalize-space(@alt),")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(")").toString();
		} else {
			tag = "*";
		}

		String xpath;
		if (isContains) {
			if (tag.equals("*")) {
				// For "*" the query also unions in the parents of matching text nodes. In XPath
				// 1.0, normalize-space(text()) reads only an element's first text node, and this
				// union reaches text held in later text nodes.
				textNodeXpath = (new StringBuilder().append(" | ").append(preXpath).append("//text()[contains(. , ")
						.append(Utility.toXPathStringLiteral(tempText)).append(")]/parent::*").append(" | ")
						.append(preXpath).append("//text()[contains(. , ")
						.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(")]/parent::*"))
								.toString();
			}
			// The predicate checks the element text, the @value of button or submit inputs (type
			// compared case-insensitively), @placeholder, @data-original-title, @title, img alt
			// and @data-placeholder. Most are checked in both the raw and specialSpaceText forms,
			// but @data-placeholder only raw. preXpath and extraProperty are empty, so the path
			// starts with "//".
			xpath = (new StringBuilder().append(preXpath).append("//").append(tag)
					.append("[not(self::script) and not(@type='hidden') ").append(extraProperty)
					.append(" and (contains(normalize-space(text()),").append(Utility.toXPathStringLiteral(tempText))
					.append(") ").append("or (contains(normalize-space(@value),")
					.append(Utility.toXPathStringLiteral(tempText)).append(") and (self::input[")
					.append(lowerXpathProperty("type", "button")).append("])) ")
					.append("or (contains(normalize-space(@value),").append(Utility.toXPathStringLiteral(tempText))
					.append(") and (self::input[").append(lowerXpathProperty("type", "submit")).append("])) ")
					.append("or contains(normalize-space(text()),")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(") ")
					.append("or contains(normalize-space(@placeholder),").append(Utility.toXPathStringLiteral(tempText))
					.append(") ").append("or contains(normalize-space(@placeholder),")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(") ")
					.append("or contains(normalize-space(@data-original-title),")
					.append(Utility.toXPathStringLiteral(tempText)).append(") ")
					.append("or contains(normalize-space(@data-original-title),")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(") ")
					.append("or contains(normalize-space(@title),").append(Utility.toXPathStringLiteral(tempText))
					.append(") ").append("or contains(normalize-space(@title),")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(") ")
					.append(xpathForImg).append(" ").append("or contains(normalize-space(@data-placeholder),")
					.append(Utility.toXPathStringLiteral(tempText)).append(") ").append(")] ").append(textNodeXpath))
							.toString();
		} else {
			if (tag.equals("*")) {
				textNodeXpath = (new StringBuilder().append(" | ").append(preXpath)
						.append("//text()[normalize-space(.) = ").append(Utility.toXPathStringLiteral(tempText))
						.append("]/parent::*").append(" | ").append(preXpath).append("//text()[normalize-space(.) = ")
						.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append("]/parent::*"))
								.toString();
			}

			// The exact branch covers the same attributes with "=" in place of contains. It also
			// tests text() without normalize-space, so text with surrounding whitespace can still
			// match.
			xpath = new StringBuilder().append(preXpath).append("//").append(tag)
					.append("[not(self::script) and not(@type='hidden') ").append(extraProperty)
					.append(" and (normalize-space(text())=").append(Utility.toXPathStringLiteral(tempText))
					.append(" or ").append("text()=").append(Utility.toXPathStringLiteral(tempText)).append(" or ")
					.append("(normalize-space(@value)=").append(Utility.toXPathStringLiteral(tempText)).append(" and ")
					.append("(self::input[").append(lowerXpathProperty("type", "button")).append("])) ")
					.append("or (normalize-space(@value)=").append(Utility.toXPathStringLiteral(tempText)).append(" and ")
					.append("(self::input[").append(lowerXpathProperty("type", "submit")).append("])) ")
					.append("or normalize-space(text())=")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(" or ")
					.append("normalize-space(@placeholder)=").append(Utility.toXPathStringLiteral(tempText)).append(" or ")
					.append("normalize-space(@placeholder)=")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(" or ")
					.append("normalize-space(@data-original-title)=").append(Utility.toXPathStringLiteral(tempText))
					.append(" or ").append("normalize-space(@data-original-title)=")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(" or ")
					.append("normalize-space(@title)=").append(Utility.toXPathStringLiteral(tempText)).append(" or ")
					.append("normalize-space(@title)=")
					.append(Utility.toXPathStringLiteral(Utility.specialSpaceText(tempText))).append(xpathForImg)
					.append(" or normalize-space(@data-placeholder)=").append(Utility.toXPathStringLiteral(tempText))
					.append(" )] ").append(textNodeXpath).toString();
		}
		return xpath;
	}

	public static String lowerXpathProperty(String attribute, String text) {
		return (new StringBuilder()).append("translate(@").append(attribute).append(",'")
				.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ").append("','")
				.append("abcdefghijklmnopqrstuvwxyz").append("') = '")
				.append(text.toLowerCase()).append("'").toString();
	}

	/**
	 * Upper-cases the first character of each space-separated word. For example, "hello world"
	 * becomes "Hello World". Because the split is on a single space, empty tokens keep runs of
	 * spaces, so "a  b" becomes "A  B".
	 */
	private static String wordCapitalize(String text) {
		StringBuffer capitalized = new StringBuffer();

		String[] strArr = text.split(" ");
		for (String str : strArr) {
			char[] chars = str.trim().toCharArray();
			if (chars.length > 0)
				chars[0] = Character.toUpperCase(chars[0]);
			str = new String(chars);

			capitalized.append(str).append(" ");
		}

		return capitalized.toString().trim();
	}

	/**
	 * An image property with no value is rejected with ArgumentDataInvalidException before any
	 * checkpoint starts.
	 */
	public static List<ImageElement_SurfDetection> findImageElements(final MobilityObject _mObj)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException,
			ArgumentDataInvalidException, Exception {

		if (_mObj.getImage().isValueNullOrEmpty())
			throw new ArgumentDataInvalidException("Image Property cannot be empty");

		List<ImageElement_SurfDetection> elements = new GenericCheckpoint<List<ImageElement_SurfDetection>>() {
			@Override
			public List<ImageElement_SurfDetection> _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {

				List<ImageElement_SurfDetection> _allElements = new ArrayList<ImageElement_SurfDetection>();

				// If the image property is not marked used, the matching is skipped and the search
				// ends in ObjectNotFoundException.
				if (_mObj.getImage().getValue() != null && !_mObj.getImage().getValue().equals("")
						&& _mObj.getImage().isUsed()) {

					// The recorded screen size is copied into the shared Global fields only when a
					// parent object exists and both of its dimensions are non-null. A non-numeric
					// value makes parseInt throw NumberFormatException.
					if (_mObj.getParentObject() != null && (_mObj.getParentObject().getScrHeight().getValue() != null
							&& _mObj.getParentObject().getScrWidth().getValue() != null)) {

						Global.recorded_ScreenHeight = Integer
								.parseInt(_mObj.getParentObject().getScrHeight().getValue());

						Global.recorded_ScreenWidth = Integer
								.parseInt(_mObj.getParentObject().getScrWidth().getValue());

						Global.printInLogs(
								"recorded_ScreenHeight, recorded_ScreenWidth, playback_ScreenHeight, and playback_ScreenWidth : "
										+ Global.recorded_ScreenHeight + " " + Global.recorded_ScreenWidth + " "
										+ Global.playback_ScreenHeight + " " + Global.playback_ScreenWidth);
					}

					try {
						Global.printInLogs("[Image API] actual execution starts from here: ");
						Global.printInLogs("File received: " + _mObj.getImage().getValue());

						List<ImageElement_SurfDetection> matchedElements = new ArrayList<ImageElement_SurfDetection>();

						// The whole object is handed to FindImage_SurfDetection. A match yields
						// one ImageElement_SurfDetection built from the center tap coordinates and
						// two result image paths.
						FindImage_SurfDetection surfFinder = new FindImage_SurfDetection(_mObj);

						if (surfFinder.isImageMatch()) {

							matchedElements.add(new ImageElement_SurfDetection(surfFinder.getCenterTapCoordinates(),
									surfFinder.getRectangleImagePath(), surfFinder.getKeypointsImagePath()));

							return matchedElements;
						} else {
							Global.printInLogs("Image not matched using surfDetection .");
						}

					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}

				// Without a surf match the list is empty at this point, so ObjectNotFoundException
				// is thrown.
				if (_allElements.size() == 1) {

					return _allElements;
				}

				else {
					throw new ObjectNotFoundException(_mObj);
				}
			}
		}.run();
		return elements;
	}

	public static ImageElement_SurfDetection findImageElement(MobilityObject _object) throws InterruptedException,
			ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		List<ImageElement_SurfDetection> foundObjects = findImageElements(_object);

		int size = foundObjects.size();

		// findImageElements returns a one-element list on success, so size - 1 is index 0.
		return foundObjects.get(size - 1);

	}

}
