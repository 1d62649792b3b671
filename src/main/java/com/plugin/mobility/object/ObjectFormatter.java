package com.plugin.mobility.object;

import com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.crestech.opkey.plugin.functiondispatch.ArgumentFormatter;
import com.plugin.mobility.exceptionhandlers.ObjectPropertiesNotSufficientException;

import java.util.List;
import java.util.Stack;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

public class ObjectFormatter extends ArgumentFormatter {

	Logger logger=Logger.getLogger(MobilityObject.class.getName());
	@Override
	protected Object FormatObjectArgument(com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall.ObjectArguments.ObjectArgument oArg)
			throws ObjectPropertiesNotSufficientException {
		Stack<com.crestech.opkey.plugin.communication.contracts.functioncall.Object> stk = new Stack<com.crestech.opkey.plugin.communication.contracts.functioncall.Object>();
		com.crestech.opkey.plugin.communication.contracts.functioncall.Object currentObj = oArg.getObject();
		if (currentObj == null) {
			throw new ObjectPropertiesNotSufficientException();
		}
		stk.push(currentObj);
		while (currentObj.getChildObject() != null) {
			currentObj = currentObj.getChildObject().getObject();
			stk.push(currentObj);
		}

		if (stk.size() == 0) {
			throw new ObjectPropertiesNotSufficientException();
		}

		com.crestech.opkey.plugin.communication.contracts.functioncall.Object stkObject = stk.pop();

		MobilityObject obj = new MobilityObject(stkObject.isUseSmartIdentification());

		fillObjectProperties(obj, stkObject.getProperties().getProperty(), true);
		try {
			setParentObjectHierarchy(obj, stk);
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return obj;
	}

	private void setParentObjectHierarchy(MobilityObject obj,
			Stack<com.crestech.opkey.plugin.communication.contracts.functioncall.Object> stk)
			throws ObjectPropertiesNotSufficientException, JAXBException {

		if (stk.size() > 0) {
			com.crestech.opkey.plugin.communication.contracts.functioncall.Object stkObj = stk.pop();
			MobilityObject parentObj = new MobilityObject(stkObj.isUseSmartIdentification());
			fillObjectProperties(parentObj, stkObj.getProperties().getProperty(), false);
			obj.setParentObject(parentObj);
			setParentObjectHierarchy(parentObj, stk);
		}

	}

	private MobilityObject fillObjectProperties(MobilityObject obj,
			List<com.crestech.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property> objectproperties,
			Boolean alsoValidateProperties) throws ObjectPropertiesNotSufficientException {
		// Filling Properties
		for (com.crestech.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property prp : objectproperties) {

			if (prp.getName().equalsIgnoreCase("ID")) 
			{
				obj.getId().setValue(prp.getValue());
				obj.getId().setIsUsed(prp.isIsUsed());
			}
			else if(prp.getName().equalsIgnoreCase("accessibilityId")) {
				obj.getAccessibilityId().setValue(prp.getValue());
				obj.getAccessibilityId().setIsUsed(prp.isIsUsed());
			}
			else if(prp.getName().toUpperCase().endsWith("ID") && obj.getId().isValueNullOrEmpty()) {
				obj.getId().setValue(prp.getValue());
				obj.getId().setIsUsed(prp.isIsUsed());
			}
			else if (prp.getName().equalsIgnoreCase("Class")) {
				obj.getClassName().setValue(prp.getValue());
				obj.getClassName().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("mode")) {
				obj.getMode().setValue(prp.getValue());
				obj.getMode().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("Image")) {
				obj.getImage().setValue(prp.getValue());
				obj.getImage().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("Type")) {
				obj.getType().setValue(prp.getValue());
				obj.getType().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("Tag")) {
				obj.getTagName().setValue(prp.getValue());
				obj.getTagName().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("tagName")) {
				obj.getTagName().setValue(prp.getValue());
				obj.getTagName().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("Name")) {
				obj.getName().setValue(prp.getValue());
				obj.getName().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("src")) {
				obj.getSrc().setValue(prp.getValue());
				obj.getSrc().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("url")) {
				obj.getUrl().setValue(prp.getValue());
				obj.getUrl().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("height")) {
				obj.getScrHeight().setValue(prp.getValue());
				obj.getScrHeight().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("width")) {
				obj.getScrWidth().setValue(prp.getValue());
				obj.getScrWidth().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("Content Description")&&obj.getName().isValueNullOrEmpty()) {
				System.out.println("Filled content decription in name property ");
				obj.getName().setValue(prp.getValue());
				obj.getName().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("pageindex")) {
				obj.getClassIndex().setValue(prp.getValue());
				obj.getClassIndex().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().equalsIgnoreCase("innertext")) {
				obj.getInnerText().setValue(prp.getValue());
				obj.getInnerText().setIsUsed(prp.isIsUsed());
			} else if (prp.getName().toLowerCase().contains("xpath")) {
				obj.getXPaths().add(new MobilityObjectProperty(prp));
			} else if (prp.getName().toLowerCase().contains("css")) {
				obj.getCssSelectors().add(new MobilityObjectProperty(prp));
			} else if (prp.getName().toLowerCase().contains("value")) {
				obj.getValue().setValue(prp.getValue());
				obj.getValue().setIsUsed(prp.isIsUsed());
			}  else if (prp.getName().equalsIgnoreCase("index") && prp.getValue() != null
					&& prp.getValue().trim().length() > 0) {
				obj.index = Integer.valueOf(prp.getValue().trim());
			} else if (prp.getName().toLowerCase().contains("window")) {
				obj.setWindowHandle(prp.getValue());
			} else if (prp.getName().toLowerCase().contains("parent") 
					&& prp.getValue() != null
					&& prp.getValue().toLowerCase().contains("xml")) {
				// parent properties holding xml are skipped
			}else if(prp.getName().equalsIgnoreCase("IsLeftOf")) {
				obj.getIsLeftOf().setValue(prp.getValue());
				obj.getIsLeftOf().setIsUsed(prp.isIsUsed());
			}else if(prp.getName().equalsIgnoreCase("IsRightOf")) {
				obj.getIsRightOf().setValue(prp.getValue());
				obj.getIsRightOf().setIsUsed(prp.isIsUsed());
			}else if(prp.getName().equalsIgnoreCase("IsBelowOf")) {
				obj.getIsBelowOf().setValue(prp.getValue());
				obj.getIsBelowOf().setIsUsed(prp.isIsUsed());
			}else if(prp.getName().equalsIgnoreCase("IsTopOf")) {
				obj.getIsTopOf().setValue(prp.getValue());
				obj.getIsTopOf().setIsUsed(prp.isIsUsed());
			}
		}
		if (alsoValidateProperties)
			obj.ValidateProperties();
		return obj;
	}
}
