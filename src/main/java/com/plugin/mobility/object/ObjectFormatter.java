/*
 * Turns a function call's object argument into a MobilityObject chain. The argument's object and
 * each nested child object are pushed on a stack. The innermost child is popped as the target, and
 * each remaining entry is popped in turn and linked as the parent of the object built before it.
 * Target and parents are filled by the same name-matching routine, which copies each recognised
 * property's value and isUsed flag, but only the target is validated.
 */
package com.plugin.mobility.object;

import com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.crestech.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property;
import com.crestech.opkey.plugin.functiondispatch.ArgumentFormatter;
import com.plugin.mobility.exceptionhandlers.ObjectPropertiesNotSufficientException;

import java.util.List;
import java.util.Stack;

import javax.xml.bind.JAXBException;

public class ObjectFormatter extends ArgumentFormatter {

	/**
	 * Example: A with child B with child C gives stack [A, B, C]; C becomes the target, B its
	 * parent and A the parent of B. A null top-level object raises
	 * ObjectPropertiesNotSufficientException before anything is built.
	 */
	@Override
	protected Object FormatObjectArgument(FunctionCall.ObjectArguments.ObjectArgument oArg)
			throws ObjectPropertiesNotSufficientException {
		Stack<com.crestech.opkey.plugin.communication.contracts.functioncall.Object> objectStack = new Stack<com.crestech.opkey.plugin.communication.contracts.functioncall.Object>();
		com.crestech.opkey.plugin.communication.contracts.functioncall.Object currentObj = oArg.getObject();
		if (currentObj == null) {
			throw new ObjectPropertiesNotSufficientException();
		}
		objectStack.push(currentObj);
		while (currentObj.getChildObject() != null) {
			currentObj = currentObj.getChildObject().getObject();
			objectStack.push(currentObj);
		}

		if (objectStack.size() == 0) {
			throw new ObjectPropertiesNotSufficientException();
		}

		com.crestech.opkey.plugin.communication.contracts.functioncall.Object targetObject = objectStack.pop();

		MobilityObject obj = new MobilityObject(targetObject.isUseSmartIdentification());

		// Passing true makes fillObjectProperties run ValidateProperties on the target after all
		// its properties are copied.
		fillObjectProperties(obj, targetObject.getProperties().getProperty(), true);
		try {
			setParentObjectHierarchy(obj, objectStack);
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Each call pops one entry, builds it without validation, attaches it as obj's parent and
	 * recurses with that parent, so the stack empties from innermost to outermost; an empty stack
	 * ends the recursion.
	 */
	private void setParentObjectHierarchy(MobilityObject obj,
			Stack<com.crestech.opkey.plugin.communication.contracts.functioncall.Object> objectStack)
			throws ObjectPropertiesNotSufficientException, JAXBException {

		if (objectStack.size() > 0) {
			com.crestech.opkey.plugin.communication.contracts.functioncall.Object parentSource = objectStack.pop();
			MobilityObject parentObj = new MobilityObject(parentSource.isUseSmartIdentification());
			fillObjectProperties(parentObj, parentSource.getProperties().getProperty(), false);
			obj.setParentObject(parentObj);
			setParentObjectHierarchy(parentObj, objectStack);
		}

	}

	/**
	 * Properties are matched by name, case-insensitively, and the else-if order decides which
	 * branch takes each one; names matching no test are ignored. Scalar fields keep the last value
	 * seen, while XPath and CSS entries accumulate in lists. Returns the same obj it was given.
	 */
	private MobilityObject fillObjectProperties(MobilityObject obj,
			List<Property> objectproperties,
			Boolean alsoValidateProperties) throws ObjectPropertiesNotSufficientException {
		// Filling Properties
		for (Property property : objectproperties) {

			if (property.getName().equalsIgnoreCase("ID")) 
			{
				obj.getId().setValue(property.getValue());
				obj.getId().setIsUsed(property.isIsUsed());
			}
			else if(property.getName().equalsIgnoreCase("accessibilityId")) {
				obj.getAccessibilityId().setValue(property.getValue());
				obj.getAccessibilityId().setIsUsed(property.isIsUsed());
			}
			else if(property.getName().toUpperCase().endsWith("ID") && obj.getId().isValueNullOrEmpty()) {
				obj.getId().setValue(property.getValue());
				obj.getId().setIsUsed(property.isIsUsed());
			}
			else if (property.getName().equalsIgnoreCase("Class")) {
				obj.getClassName().setValue(property.getValue());
				obj.getClassName().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("mode")) {
				obj.getMode().setValue(property.getValue());
				obj.getMode().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("Image")) {
				obj.getImage().setValue(property.getValue());
				obj.getImage().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("Type")) {
				obj.getType().setValue(property.getValue());
				obj.getType().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("Tag")) {
				obj.getTagName().setValue(property.getValue());
				obj.getTagName().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("tagName")) {
				obj.getTagName().setValue(property.getValue());
				obj.getTagName().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("Name")) {
				obj.getName().setValue(property.getValue());
				obj.getName().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("src")) {
				obj.getSrc().setValue(property.getValue());
				obj.getSrc().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("url")) {
				obj.getUrl().setValue(property.getValue());
				obj.getUrl().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("height")) {
				obj.getScrHeight().setValue(property.getValue());
				obj.getScrHeight().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("width")) {
				obj.getScrWidth().setValue(property.getValue());
				obj.getScrWidth().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("Content Description")&&obj.getName().isValueNullOrEmpty()) {
				System.out.println("Filled content decription in name property ");
				obj.getName().setValue(property.getValue());
				obj.getName().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("pageindex")) {
				obj.getPageIndex().setValue(property.getValue());
				obj.getPageIndex().setIsUsed(property.isIsUsed());
			} else if (property.getName().equalsIgnoreCase("innertext")) {
				obj.getInnerText().setValue(property.getValue());
				obj.getInnerText().setIsUsed(property.isIsUsed());
			} else if (property.getName().toLowerCase().contains("xpath")) {
				obj.getXPaths().add(new MobilityObjectProperty(property));
			} else if (property.getName().toLowerCase().contains("css")) {
				obj.getCssSelectors().add(new MobilityObjectProperty(property));
			} else if (property.getName().toLowerCase().contains("value")) {
				obj.getValue().setValue(property.getValue());
				obj.getValue().setIsUsed(property.isIsUsed());
			}  else if (property.getName().equalsIgnoreCase("index") && property.getValue() != null
					&& property.getValue().trim().length() > 0) {
				obj.index = Integer.valueOf(property.getValue().trim());
			} else if (property.getName().toLowerCase().contains("window")) {
				obj.setWindowHandle(property.getValue());
			} else if (property.getName().toLowerCase().contains("parent") 
					&& property.getValue() != null
					&& property.getValue().toLowerCase().contains("xml")) {
				// parent properties holding xml are skipped
			}else if(property.getName().equalsIgnoreCase("IsLeftOf")) {
				obj.getIsLeftOf().setValue(property.getValue());
				obj.getIsLeftOf().setIsUsed(property.isIsUsed());
			}else if(property.getName().equalsIgnoreCase("IsRightOf")) {
				obj.getIsRightOf().setValue(property.getValue());
				obj.getIsRightOf().setIsUsed(property.isIsUsed());
			}else if(property.getName().equalsIgnoreCase("IsBelowOf")) {
				obj.getIsBelowOf().setValue(property.getValue());
				obj.getIsBelowOf().setIsUsed(property.isIsUsed());
			}else if(property.getName().equalsIgnoreCase("IsTopOf")) {
				obj.getIsTopOf().setValue(property.getValue());
				obj.getIsTopOf().setIsUsed(property.isIsUsed());
			}
		}
		if (alsoValidateProperties)
			obj.ValidateProperties();
		return obj;
	}
}
