/*
 * Turns browser, element, frame, popup and keyboard operations into commands for a driver and
 * returns what the driver replies. Most methods build a CommandString through
 * createFunctionObject, pass it to a new Communicator's SendToDriver, and then either ignore the
 * reply or convert it. The fields of each command are the function name, the constant type
 * "DRIVER", a result type, an accessor type and value, a tag name and a data value. Replies pass
 * to getDataValue, which reads the JSON Response's data field as a string, int, double or boolean,
 * or to Adapters for elements, element lists and window handles. The class has no fields, so calls
 * share only the static Global settings that several action methods read.
 */
package com.plugin.mobility.driver;

import com.plugin.mobility.Global;
import com.plugin.mobility.beans.Response;
import com.plugin.mobility.driver.exceptions.DriverNotInitializedException;
import com.plugin.mobility.driver.interfaces.ICommandExecutor;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.FailResponseException;
import com.plugin.mobility.keywords.GenericCheckpoint;
import com.plugin.mobility.utils.JSONUtils;

import java.awt.Point;
import java.util.List;
import java.util.Set;

import javax.naming.OperationNotSupportedException;

/**
 * Every call builds its own command and its own Communicator, so no state is kept from one call to
 * the next. Global.executionMode and Global.enableDynamicLoading are the only shared settings
 * these methods read.
 */
public class CommandExecutor implements ICommandExecutor{

	/**
	 * Tells getDataValue how to convert the data field of a reply. The caller then casts the
	 * returned Object to the matching Java type, or reparses it.
	 */
	private enum DataType
	{
		INT,
		DOUBLE,
		STRING,
		BOOLEAN
	}

	/**
	 * Has no body, so calling it sends no command to the driver.
	 */
	@Override
	public void launchDriver(){
		//Place Holder
	}

	/**
	 * Always throws OperationNotSupportedException without contacting the driver. In this class,
	 * URL navigation goes through navigateTo, which sends the navigateBrowser command.
	 */
	@Override
	public void get(String url) throws DriverNotInitializedException, OperationNotSupportedException
	{
		throw new OperationNotSupportedException();
	}

	public void navigateTo(String url) throws FailResponseException
	{
		// The URL goes in the data-value slot. Accessor type, accessor value and tag name stay
		// empty because the command targets the browser, not an element. The reply is not read
		// here.
		CommandString commandString = createFunctionObject("navigateBrowser","DRIVER", "STRING", "", "", "", url);
		new Communicator().SendToDriver(commandString);
	}

	public void initialize(String title) throws FailResponseException
	{
		// The title is sent as the data value of the initializeIE command, and the reply is
		// ignored.
		CommandString commandString = createFunctionObject("initializeIE","DRIVER", "STRING", "", "", "", title);
		new Communicator().SendToDriver(commandString);
	}

	public void goBack() throws FailResponseException
	{
		// Browser commands that take no parameters send every descriptive slot empty and differ
		// only in the function name. goForward, refresh, closeBrowser, maximizeBrowser and the
		// others below follow the same pattern.
		CommandString commandString = createFunctionObject("goBackBrowser","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	public void goForward() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("goForwardBrowser","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	public void refresh() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("refreshBrowser","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public void closeBrowser() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("closeBrowser","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public void closeAllBrosers() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("closeAllBrowsers","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	public void maximizeBrowser() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("maximizeBrowser","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	public String AcceptPopup() throws FailResponseException
	{
		// The data field of the reply comes back as a plain string. If the reply has no data
		// field, getDataValue returns null, and so does this method.
		CommandString commandString = createFunctionObject("acceptPopup","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	public String DismissPopup() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("dismissPopup","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	public void ClearGlobalCacheData() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("clearGlobalCacheData","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public String GetFrameSwitchStatus() throws FailResponseException
	{
		// The frame-switch status is returned as the raw data string rather than a boolean.
		CommandString commandString = createFunctionObject("getFrameSwitchStatus","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	public void focusBrowser() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("focusBrowser","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	public void waitforBrowser() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("waitForBrowser","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public WebElement findElement(String tagname, By by) throws FailResponseException, IllegalArgumentException
	{
		// by is dereferenced with no null check, so a non-null locator is required. Its accessor
		// supplies the strategy, converted to the spelling sent by accessorTypeToString, and the
		// locator value. The tag name has its own slot and the data value stays empty.
		Accessor accessor = by.getAccessor();
		CommandString commandString = createFunctionObject("findElement", "DRIVER", "STRING", accessorTypeToString(accessor.getAccessorType()), accessor.getAccessorValue(), tagname, "");
		String data = new Communicator().SendToDriver(commandString);
		// Adapters builds the WebElement from the raw reply; the reply does not go through
		// getDataValue.
		return new Adapters().findElementAdapter(data);
	}

	@Override
	public WebElement getClickableElement(WebElementClass element) throws IllegalArgumentException,
			FailResponseException
	{
		// The target element is named by accessor type "element" plus its id. Every method in this
		// class that targets an element uses this convention.
		CommandString commandString = createFunctionObject("getClickableElement", "DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		return new Adapters().findElementAdapter(data);
	}

	@Override
	public List<WebElement> findElementsBy(String tagname, By by) throws IllegalArgumentException,
			FailResponseException
	{	
		// A null by means a search by tag name alone, with accessor type and value sent empty.
		if(by == null)
		{
			CommandString commandString = createFunctionObject("findElements", "DRIVER", "STRING", "", "", tagname, "");
			// The multi-element lookups here and in the inside-element searches call the
			// two-argument SendToDriver with false. findElement, the row and cell searches and the
			// scalar getters call the one-argument form.
			String data = new Communicator().SendToDriver(commandString, false);
			return new Adapters().findElementsAdapter(data);
		}
		else
		{
			Accessor accessor = by.getAccessor();
			CommandString commandString = createFunctionObject("findElements", "DRIVER", "STRING", accessorTypeToString(accessor.getAccessorType()), accessor.getAccessorValue(), tagname, "");
			String data = new Communicator().SendToDriver(commandString, false);
			return new Adapters().findElementsAdapter(data);
		}
		
	}
	
	@Override
	public List<WebElement> findEditableComponents(String tagname, By by) throws IllegalArgumentException,
			FailResponseException
	{
		if(by == null)
		{
			// Branches the same way as findElementsBy, with only the function name changed.
			CommandString commandString = createFunctionObject("findeditablecomponents", "DRIVER", "STRING", "", "", tagname, "");
			String data = new Communicator().SendToDriver(commandString, false);
			return new Adapters().findElementsAdapter(data);
		}
		else
		{
			Accessor accessor = by.getAccessor();
			CommandString commandString = createFunctionObject("findeditablecomponents", "DRIVER", "STRING", accessorTypeToString(accessor.getAccessorType()), accessor.getAccessorValue(), tagname, "");
			String data = new Communicator().SendToDriver(commandString, false);
			return new Adapters().findElementsAdapter(data);
		}
		
	}

	@Override
	public WebElement findElementInsideElement(WebElementClass element, String tagname, By by)
			throws IllegalArgumentException, FailResponseException
	{
				// Requires a non-null by. The parent's id goes in the data-value slot because the
				// accessor slots carry the child's locator.
				Accessor accessor = by.getAccessor();
				CommandString commandString = createFunctionObject("findElementInsideElement", "DRIVER", "STRING", accessorTypeToString(accessor.getAccessorType()), accessor.getAccessorValue(), tagname, element.getElementid());
				String data = new Communicator().SendToDriver(commandString, false);
				return new Adapters().findElementAdapter(data);			
	}
	
	
	@Override
	public List<WebElement> findElementsByInsideElement(WebElementClass element, String tagname, By by)
			throws IllegalArgumentException, FailResponseException
	{
		if(by == null)
		{
			// A null by again means a search by tag name only inside the parent. The parent's id
			// is still sent as the data value.
			CommandString commandString = createFunctionObject("findElementsInsideElement", "DRIVER", "STRING", "", "", tagname,element.getElementid());
			String data = new Communicator().SendToDriver(commandString, false);
			return new Adapters().findElementsAdapter(data);
		}
		else
		{
			Accessor accessor = by.getAccessor();
			CommandString commandString = createFunctionObject("findElementsInsideElement", "DRIVER", "STRING", accessorTypeToString(accessor.getAccessorType()), accessor.getAccessorValue(), tagname, element.getElementid());
			String data = new Communicator().SendToDriver(commandString, false);
			return new Adapters().findElementsAdapter(data);
		}
	}

	@Override
	public String getCssProperty(WebElementClass element, String propertyName) throws FailResponseException
	{
		// The element id is the accessor value and the CSS property name is the data value. The
		// property value comes back as a string, or null if the reply has no data.
		CommandString commandString = createFunctionObject("getCssProperty","DRIVER", "STRING", "element", element.getElementid(), "",propertyName);
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	@Override
	public String GetTextIndex(WebElementClass element, String text) throws FailResponseException
	{
		// The search text is the data value. The result is returned as the raw data string, not
		// parsed into an int.
		CommandString commandString = createFunctionObject("getTextIndex","DRIVER", "STRING", "element",element.getElementid(),"",text);
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	@Override
	public List<WebElement> findRowElementsByInsideElement(WebElementClass element, String tagname, By by)
			throws FailResponseException
	{
		if(by == null)
		{
			// Row and cell searches use the same slot layout as findElementsByInsideElement but
			// call the one-argument SendToDriver.
			CommandString commandString = createFunctionObject("findRowElementsInsideElement", "DRIVER", "STRING", "", "", tagname, element.getElementid());
			String data = new Communicator().SendToDriver(commandString);
			return new Adapters().findElementsAdapter(data);
		}
		else
		{
			Accessor accessor = by.getAccessor();
			CommandString commandString = createFunctionObject("findRowElementsInsideElement", "DRIVER", "STRING", accessorTypeToString(accessor.getAccessorType()), accessor.getAccessorValue(), tagname, element.getElementid());
			String data = new Communicator().SendToDriver(commandString);
			return new Adapters().findElementsAdapter(data);
		}
	}
	
	@Override
	public List<WebElement> findCellElementsByInsideElement(WebElementClass element, String tagname, By by)
			throws FailResponseException
	{
		if(by == null)
		{
			CommandString commandString = createFunctionObject("findCellElementsInsideElement", "DRIVER", "STRING", "", "", tagname, element.getElementid());
			String data = new Communicator().SendToDriver(commandString);
			return new Adapters().findElementsAdapter(data);
		}
		else
		{
			Accessor accessor = by.getAccessor();
			CommandString commandString = createFunctionObject("findCellElementsInsideElement", "DRIVER", "STRING", accessorTypeToString(accessor.getAccessorType()), accessor.getAccessorValue(), tagname, element.getElementid());
			String data = new Communicator().SendToDriver(commandString);
			return new Adapters().findElementsAdapter(data);
		}
	}

	@Override
	public void selectWindow(String title) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("selectWindow","DRIVER", "STRING", "", "", "", title);
		String data = new Communicator().SendToDriver(commandString);
		// The raw reply is written to standard output instead of being parsed, and nothing is
		// returned.
		System.out.println(data);
	}

	@Override
	public void selectFrame(String framename) throws FailResponseException
	{
		// Selecting a frame by name sends the name as the data value with no accessor.
		CommandString commandString = createFunctionObject("selectFrameByName","DRIVER", "STRING", "", "", "", framename);
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public void selectFrame(WebElement element) throws FailResponseException
	{
		// An element-based frame switch uses the "element" accessor with the WebElement's id.
		CommandString commandString = createFunctionObject("selectFrameByElement","DRIVER", "STRING","element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public void selectFrame(int frameindex) throws FailResponseException
	{
		// Each selectFrame overload uses its own function name, so the three kinds of argument
		// travel in the same data slot. The index is sent as its decimal string, e.g. 2 becomes
		// "2".
		CommandString commandString = createFunctionObject("selectFrameByIndex","DRIVER", "STRING", "", "", "", String.valueOf(frameindex));
		new Communicator().SendToDriver(commandString);
	}

	public String getPageSource() throws FailResponseException
	{
		// Returns an empty string without contacting the driver. GetPageSource is the method that
		// sends getPageSource and returns the reply data.
		return "";
	}

	public void defaultContent() throws FailResponseException
	{
		// Sends switchToDefaultContent with every slot empty; the reply is not read.
		CommandString commandString = createFunctionObject("switchToDefaultContent","DRIVER", "STRING", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public String getText(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getText","DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	@Override
	public String getXpath(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getXpath","DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	@Override
	public int getHeight(WebElementClass element) throws FailResponseException
	{
		// Height is fetched through the generic getAttribute command with "height" as the
		// attribute name. getWidth, getLeft and getTop differ only in the name sent: "width", "x"
		// and "y".
		CommandString commandString = createFunctionObject("getAttribute","DRIVER", "STRING", "element", element.getElementid(), "", "height");
		String data = new Communicator().SendToDriver(commandString);
		Object returneddata = getDataValue(data, DataType.INT);
		// getDataValue returns an Integer, -1 when the data is not numeric, or null when it is
		// absent. Appending an empty string and reparsing gives the int: data "120" becomes
		// Integer 120, then "120", then 120, and data "auto" becomes -1. A null result becomes the
		// text "null", which Integer.parseInt rejects with a NumberFormatException.
		return Integer.parseInt(returneddata+"");
	}

	@Override
	public int getWidth(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getAttribute","DRIVER", "STRING", "element", element.getElementid(), "", "width");
		String data = new Communicator().SendToDriver(commandString);
		Object returneddata = getDataValue(data, DataType.INT);
		return Integer.parseInt(returneddata+"");
	}

	@Override
	public int getLeft(WebElementClass element) throws FailResponseException
	{
		// The left edge is read as the attribute "x" and parsed the same way as in getHeight.
		CommandString commandString = createFunctionObject("getAttribute","DRIVER", "STRING", "element", element.getElementid(), "", "x");
		String data = new Communicator().SendToDriver(commandString);
		Object returneddata = getDataValue(data, DataType.INT);
		return Integer.parseInt(returneddata+"");
	}

	@Override
	public int getTop(WebElementClass element) throws FailResponseException
	{	
		CommandString commandString = createFunctionObject("getAttribute","DRIVER", "STRING", "element", element.getElementid(), "", "y");
		String data = new Communicator().SendToDriver(commandString);
		Object returneddata = getDataValue(data, DataType.INT);
		return Integer.parseInt(returneddata+"");
	}

	@Override
	public String getUIViewType(WebElementClass element) throws FailResponseException
	{	
		// The view type is taken from the driver's getTagName command.
		CommandString commandString = createFunctionObject("getTagName","DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	@Override
	public Point getSize(WebElementClass element) throws FailResponseException
	{	
		// Sends getSize for the element; the reply is read by nothing.
		CommandString commandString = createFunctionObject("getSize","DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);
		
		// the response is not converted to a Point
		 return null;
	}

	@Override
	public String getAttribute(WebElementClass element, String attributename) throws FailResponseException
	{
		// Any attribute name is passed unchanged in the data value, and the value returns as a
		// string or null.
		CommandString commandString = createFunctionObject("getAttribute","DRIVER", "STRING", "element", element.getElementid(), "", attributename);
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	@Override
	public boolean isDisplayed(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("isDisplayed","DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		// getDataValue lowercases the data first: only "true" gives true and every other value
		// gives false. A reply without data returns null, and unboxing that to boolean throws a
		// NullPointerException.
		return (Boolean)getDataValue(data, DataType.BOOLEAN);
	}

	@Override
	public boolean isFocused(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("isFocused","DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		// Uses the same boolean conversion and null behavior as isDisplayed.
		return (Boolean)getDataValue(data, DataType.BOOLEAN);
	}

	@Override
	public boolean isEnabled(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("isEnabled","DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (Boolean)getDataValue(data, DataType.BOOLEAN);
	}

	@Override
	public boolean isMultiple(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("isMultiple","DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (Boolean)getDataValue(data, DataType.BOOLEAN);
	}

	@Override
	public boolean isChecked(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("isChecked","DRIVER", "STRING", "element", element.getElementid(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (Boolean)getDataValue(data, DataType.BOOLEAN);
	}

	public String getTitle() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getTitle","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	public String SelectEmbeddedDOM(String title) throws FailResponseException
	{
		// The title goes in the data value, and the reply's data string is returned as is.
		CommandString commandString = createFunctionObject("selectEmbeddedDOM","DRIVER", "STRING", "", "", "", title);
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	public String GetPageSource() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getPageSource","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	public String GetPopupText() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getPopupText","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	public String IsPopupPresent() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("isPopupPresent","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		// Presence is returned as the raw data string, not a boolean, because DataType.STRING is
		// requested.
		return (String)getDataValue(data, DataType.STRING);
	}

	public String getURL() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getURL","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

	/**
	 * The body is empty, so nothing is sent. defaultContent is the method that sends
	 * switchToDefaultContent.
	 */
	@Override
	public void setdefaultContent()
	{		
	}

	/**
	 * Sets each field on a new CommandString and returns what getCommandString produces. Argument
	 * order matters: the accessor type and value come before the tag name and data value. The
	 * dynamic-loading flag is stored as the text "true" or "false", and the timeout is stored as
	 * given.
	 */
	private CommandString createFunctionObject(String functionname, String functiontype, String functioreturntype, String accessortype,String accessorvalue, String tagname, String datavalue, boolean enableDynamicLoading, int timeout)
	{
		CommandString command = new CommandString();
		command.setFunctionName(functionname);
		command.setFunctionType(functiontype);
		command.setFunctionResultType(functioreturntype);
		command.setTagName(tagname);
		command.setAccessorType(accessortype);
		command.setAccessorValue(accessorvalue);
		command.setDataValue(datavalue);
		command.setTimeout(timeout);
		command.setEnableDynamicLoading(String.valueOf(enableDynamicLoading));
		return command.getCommandString();
	}

	private CommandString createFunctionObject(String functionname, String functiontype, String functioreturntype, String accessortype,String accessorvalue, String tagname, String datavalue)
	{
		// Short form for commands without timing, which sends dynamic loading off and a timeout of
		// 0.
		return createFunctionObject(functionname, functiontype, functioreturntype, accessortype, accessorvalue, tagname, datavalue, false, 0);

	}

	private String accessorTypeToString(Accessor.AccessorType acctype)
	{
		// Maps each locator strategy to the exact string placed in the command's accessor type.
		// Several spellings differ from the enum names, e.g. xPath gives "xpath", partialText
		// gives "partialtext" and innerText gives "innertext", so editing a string here changes
		// what is sent.
		if(acctype == Accessor.AccessorType.className)
		{
			return "className";
		}
		else if(acctype == Accessor.AccessorType.id)
		{
			return "id";
		}
		else if(acctype == Accessor.AccessorType.partialText)
		{
			return "partialtext";
		}
		else if(acctype == Accessor.AccessorType.name)
		{
			return "name";
		}
		else if(acctype == Accessor.AccessorType.text)
		{	
			return "text";
		}
		else if(acctype == Accessor.AccessorType.xPath)
		{
			return "xpath";
		}
		else if(acctype == Accessor.AccessorType.cssSelector)
		{
			return "cssSelector";
		}
		
		else if(acctype == Accessor.AccessorType.accessibilityId)
		{
			return "accessibilityId";
		}
		
		else if(acctype == Accessor.AccessorType.innerText)
		{
			return "innertext";
		}
		
		
		// Any constant not matched above yields null, which then becomes the command's accessor
		// type.
		return null;
	}

	@Override
	public void performClick(WebElementClass element) throws FailResponseException
	{
		// In HYBRID execution mode the dynamic-loading flag is sent as false; otherwise
		// Global.enableDynamicLoading is used. Both branches take the timeout from
		// GenericCheckpoint.getRemainingTimeForKeyword(6) multiplied by 1000, so a remaining time
		// of 5 becomes 5000.
		if(Global.executionMode.equals(MODE.HYBRID))
		{
			CommandString commandString = createFunctionObject("clickElement","DRIVER", "STRING", "element", element.getElementid(), "", "",false, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
		else
		{
			CommandString commandString = createFunctionObject("clickElement","DRIVER", "STRING", "element", element.getElementid(), "", "",Global.enableDynamicLoading, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
	}

	@Override
	public void performLongClick(WebElementClass element, String duration) throws FailResponseException
	{
		// Follows the same HYBRID rule and timeout as performClick. The duration string is passed
		// unchanged as the data value.
		if(Global.executionMode.equals(MODE.HYBRID))
		{
			CommandString commandString = createFunctionObject("longClickElement","DRIVER", "STRING", "element", element.getElementid(), "", duration,false, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
		else
		{
			CommandString commandString = createFunctionObject("longClickElement","DRIVER", "STRING", "element", element.getElementid(), "", duration,Global.enableDynamicLoading, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
	}
	
	public void performSwipe() throws FailResponseException{
		// Sends accessor type "element" with an empty accessor value and no direction.
		CommandString commandString = createFunctionObject("swipeto","DRIVER", "STRING", "element","","","");
		new Communicator().SendToDriver(commandString);
	}
	
	public void performSwipeOn(WebElementClass element, String _direction) throws FailResponseException{
		String _elementId = "";
		// A null element is accepted here. The id then stays empty and only the direction is sent.
		if(element != null)
			_elementId = element.getElementid();
		CommandString commandString = createFunctionObject("swipeon","DRIVER", "STRING", "element", _elementId, "", _direction);
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public void PerformRightClick(WebElementClass element) throws FailResponseException
	{
		// Uses the short form, so a right-click carries no timeout and dynamic loading is off.
		CommandString commandString = createFunctionObject("rightClickElement","DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);		
	}

	@Override
	public void PerformDoubleClick(WebElementClass element) throws FailResponseException
	{
		// Unlike performClick, this reads Global.enableDynamicLoading whatever the execution mode,
		// and still sends the scaled remaining-time timeout.
		CommandString commandString = createFunctionObject("doubleClickElement","DRIVER", "STRING", "element", element.getElementid(), "", "",Global.enableDynamicLoading, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
		new Communicator().SendToDriver(commandString);		
	}

	@Override
	public void DeHighlightElement(WebElementClass element) throws FailResponseException
	{
		// Highlight, de-highlight, hover, focus, defocus and option selection all use the short
		// form, with no timeout and dynamic loading off.
		CommandString commandString = createFunctionObject("deHighlightElement","DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);		
	}

	@Override
	public void HighlightElement(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("highlightElement", "DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);
	}

	public void performHover(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("mouseHoverElement", "DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);
	}
	
	public void performFocus(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("focusElement", "DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);
	}
	
	public void performDeFocus(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("defocusElement", "DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);
	}
	
	public void performOptionSelection(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("performOptionSelection", "DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);
	}
	
	@Override
	public void performSendKeys(WebElementClass element, String valuetotype) throws FailResponseException
	{
		// Follows the same HYBRID rule and timeout as performClick. The text to type is sent
		// unchanged as the data value.
		if(Global.executionMode.equals(MODE.HYBRID))
		{
			CommandString commandString = createFunctionObject("sendKeysOnElement", "DRIVER", "STRING", "element", element.getElementid(), "", valuetotype, false, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
		else
		{
			CommandString commandString = createFunctionObject("sendKeysOnElement", "DRIVER", "STRING", "element", element.getElementid(), "", valuetotype, Global.enableDynamicLoading, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
	}

	@Override
	public void performSetValue(WebElementClass element, String value) throws FailResponseException {
		
		// Follows the same HYBRID rule and timeout as performClick, with the new value sent in the
		// data slot.
		if(Global.executionMode.equals(MODE.HYBRID))
		{
			CommandString commandString = createFunctionObject("setValue", "DRIVER", "STRING", "element", element.getElementid(), "",value,false, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
		else
		{
			CommandString commandString = createFunctionObject("setValue","DRIVER", "STRING", "element", element.getElementid(), "",value,Global.enableDynamicLoading, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
		
	}

	@Override
	public void PerformDragAndDrop(WebElementClass element, String coordinates) throws FailResponseException
	{
		// The coordinates string is forwarded unparsed as the data value, with no timeout.
		CommandString commandString = createFunctionObject("DragAndDrop", "DRIVER", "STRING", "element", element.getElementid(), "", coordinates);
		new Communicator().SendToDriver(commandString);
		
	}

	public void performTextClear(WebElementClass element) throws FailResponseException
	{
		// Clearing follows the HYBRID rule and timeout of performClick, with an empty data value.
		if(Global.executionMode.equals(MODE.HYBRID))
		{
			CommandString commandString = createFunctionObject("clearText", "DRIVER", "STRING", "element", element.getElementid(), "", "",false, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
		else
		{
			CommandString commandString = createFunctionObject("clearText","DRIVER", "STRING", "element", element.getElementid(), "", "",Global.enableDynamicLoading, GenericCheckpoint.getRemainingTimeForKeyword(6)*1000);
			new Communicator().SendToDriver(commandString);
		}
	}

	public void selectByIndex(WebElementClass element, int index) throws FailResponseException
	{
		// The option index is sent as its decimal string, e.g. 0 becomes "0". The value and
		// visible-text variants send their string unchanged.
		CommandString commandString = createFunctionObject("selectByIndex", "DRIVER", "STRING", "element", element.getElementid(), "", String.valueOf(index));
		new Communicator().SendToDriver(commandString);
	}

	public void selectByValue(WebElementClass element, String value) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("selectByValue", "DRIVER", "STRING", "element", element.getElementid(), "", value);
		new Communicator().SendToDriver(commandString);
	}
	
	public void selectByVisibleText(WebElementClass element, String value) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("selectByVisibleText", "DRIVER", "STRING", "element", element.getElementid(), "", value);
		new Communicator().SendToDriver(commandString);
	}
	
	public List<WebElement> getAllSelectedOptions(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getAllSelectedOptions", "DRIVER", "STRING", "element", element.getElementid(), "", "");
		// The selected options come back as an element list built by the Adapters method that the
		// find methods use.
		String response = new Communicator().SendToDriver(commandString);
		return new Adapters().findElementsAdapter(response);
	}
	
	public void deselectAll(WebElementClass element) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("deselectAll", "DRIVER", "STRING", "element", element.getElementid(), "", "");
		new Communicator().SendToDriver(commandString);
	}
	
	public void deselectByIndex(WebElementClass element, int index) throws FailResponseException
	{
		// Deselection mirrors selection: the index is converted to a string, and values and texts
		// are sent as given.
		CommandString commandString = createFunctionObject("deselectByIndex", "DRIVER", "STRING", "element", element.getElementid(), "", String.valueOf(index));
		new Communicator().SendToDriver(commandString);
	}
	
	public void deselectByValue(WebElementClass element, String value) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("deselectByValue", "DRIVER", "STRING", "element", element.getElementid(), "", value);
		new Communicator().SendToDriver(commandString);
	}
	
	public void deselectByVisibleText(WebElementClass element, String value) throws FailResponseException
	{
		CommandString commandString = createFunctionObject("deselectByVisibleText", "DRIVER", "STRING", "element", element.getElementid(), "", value);
		new Communicator().SendToDriver(commandString);
	}
	
	//---------- for checking whether expected data type is an int or a double or a string or a boolean
	private Object getDataValue(String data, DataType datatype) throws FailResponseException
	{
		// The reply is parsed as a JSON Response with the Gson instance from JSONUtils. A reply
		// without a data field returns null for every type, before any conversion is tried.
		Response response = JSONUtils.getGson().fromJson(data, Response.class);
		String output = null;
		
		if(response.getData() == null)
		{
			return null;
		}
		else
		{
			output = response.getData();
		}
	
		if(datatype == DataType.STRING)
		{
			// Strings are returned exactly as received, without trimming.
			return output;
		}
		
		else if(datatype == DataType.INT)
		{
			try
			{
				// Non-numeric data such as "12px" yields -1 instead of throwing.
				return Integer.parseInt(output);
			}
			catch(NumberFormatException e)
			{
				return -1;
			}
			
		}
		else if(datatype == DataType.DOUBLE)
		{
			try
			{
				// A parse failure returns -1, which the int literal autoboxes to an Integer even
				// in this branch.
				return Double.parseDouble(output);
			}
			catch(NumberFormatException e)
			{
				return -1;
			}
		}
		else if(datatype == DataType.BOOLEAN)
		{
			// The data is lowercased before comparing, so "TRUE" and "True" give true. Every other
			// value, including "false", gives false.
			if(output.toLowerCase().equals("true"))
			{
				return true;
			}
			else if(output.toLowerCase().equals("false"))
			{
				return false;
			}
			else
			{
				return false;
			}
		}
		// Reached only when datatype matches none of the four constants, for example null.
		return null;
	}

	@Override
	public String getWindowHandle() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getWindowHandle","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		// The window handle is parsed by Adapters rather than by getDataValue.
		return new Adapters().getWindowHandle(data);
	}

	@Override
	public Set<String> getWindowHandles() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("getWindowHandles","DRIVER", "STRING", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		// Handles come back as a Set built by Adapters, so by the Set contract no handle appears
		// twice.
		return new Adapters().getWindowHandles(data);
	}

	public boolean switchTo(MODE mode) throws FailResponseException
	{
		// The mode's toString goes in the accessor-value slot, and the command declares a BOOLEAN
		// result type. The answer follows getDataValue's rule that only "true", in any case, gives
		// true.
		CommandString commandString = createFunctionObject("switchTo","DRIVER", "BOOLEAN", "", mode.toString(), "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (Boolean)getDataValue(data, DataType.BOOLEAN);
	}

	public boolean IsHybrid() throws FailResponseException
	{
		// Asks the driver whether it is in hybrid mode and converts the reply the same way as
		// switchTo.
		CommandString commandString = createFunctionObject("isHybrid","DRIVER", "BOOLEAN", "", "", "", "");
		String data = new Communicator().SendToDriver(commandString);
		return (Boolean)getDataValue(data, DataType.BOOLEAN);
	}

	public void HideKeyboard() throws FailResponseException
	{
		// The keyboard commands declare a BOOLEAN result type, but the reply is not read.
		CommandString commandString = createFunctionObject("hidekeyboard","DRIVER", "BOOLEAN", "", "", "", "");
		new Communicator().SendToDriver(commandString);		
	}

	public void ShowKeyboard() throws FailResponseException
	{
		CommandString commandString = createFunctionObject("showkeyboard","DRIVER", "BOOLEAN", "", "", "", "");
		new Communicator().SendToDriver(commandString);
	}

	public void performKeyPress(String key) throws FailResponseException
	{
		// The key is sent unchanged as the data value with no accessor, so it is not tied to an
		// element.
		CommandString commandString = createFunctionObject("pressKey","DRIVER", "BOOLEAN", "","" , "", key);
		new Communicator().SendToDriver(commandString);
	}

	@Override
	public String getEditBoxText(WebElementClass element) throws FailResponseException
	{
		// Edit-box text is read with its own getEditBoxText command rather than getText. The data
		// string is returned, or null if absent.
		CommandString commandString = createFunctionObject("getEditBoxText","DRIVER", "STRING", "element",element.getElementid(),"","" );
		String data = new Communicator().SendToDriver(commandString);
		return (String)getDataValue(data, DataType.STRING);
	}

}
