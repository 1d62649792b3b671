/*
 * Holds the locator properties for one target element, each wrapped as a MobilityObjectProperty,
 * together with an optional chain of parent objects. The constructor fills every property with a
 * placeholder that has no value and is not marked as used, so the property getters return objects
 * rather than null. Parents are linked either directly or through the deprecated XML overload,
 * which appends each parsed entry above the previous one. getWindowHandle and toString walk the
 * chain up to the root. ValidateProperties rewrites properties into CSS selectors and XPaths,
 * trims values and rejects objects that have no usable locator.
 */
package com.plugin.mobility.object;

import com.plugin.mobility.exceptionhandlers.ObjectPropertiesNotSufficientException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * This is the Mobility Object. all Object Properties and Parent Relations are
 * made here
 *
 */
public class MobilityObject {
    
    /**
     * Used only for the trimming warnings in ValidateProperties; the compound class-name notice
     * goes to System.err instead.
     */
    Logger logger = Logger.getLogger(MobilityObject.class.getName());
    
    private Boolean useSmartIdentification = false;
    /**
     * Null marks the root, where the getWindowHandle and toString walks stop.
     */
    private MobilityObject parentObject = null;

    private MobilityObjectProperty name;
    private MobilityObjectProperty type;
    private MobilityObjectProperty id;
    private MobilityObjectProperty accessibilityId;
    private MobilityObjectProperty tagName;
    private MobilityObjectProperty className;
    private MobilityObjectProperty innerText;
    private MobilityObjectProperty value;
    private MobilityObjectProperty url;
    private MobilityObjectProperty src;
    private MobilityObjectProperty title;
    private MobilityObjectProperty scrHeight;
    private MobilityObjectProperty scrWidth;
    private MobilityObjectProperty image;
    private MobilityObjectProperty mode;
    private MobilityObjectProperty pageindex;

    /**
     * Relative-position properties, reachable only through their getters.
     */
    private MobilityObjectProperty isLeftOf;
    private MobilityObjectProperty isRightOf;
    private MobilityObjectProperty isBelowOf;
    private MobilityObjectProperty isTopOf;

    public MobilityObject getParentObject() {
        return parentObject;
    }

    public void setParentObject(MobilityObject parentObject) {
        this.parentObject = parentObject;
    }

    /**
     * Parses an ArrayOfParentProperties document and links its entries upward: entries [A, B] give
     * this → A → B. An empty list leaves the current parent unchanged. Parse failures surface as
     * JAXBException.
     */
    @Deprecated
    public void setParentObject(String parentHierarchyXml) throws JAXBException {
        JAXBContext parentXmlContext = JAXBContext.newInstance(ArrayOfParentProperties.class);
        Unmarshaller unmarshaller = parentXmlContext.createUnmarshaller();
        ArrayOfParentProperties parentHierarchy = (ArrayOfParentProperties) unmarshaller
                .unmarshal(new StringReader(parentHierarchyXml));

        MobilityObject currentObj = this;
        for (ArrayOfParentProperties.ParentProperties pProp : parentHierarchy.getParentProperties()) {
            // Each parent built here is created with smart identification switched on.
            MobilityObject immediateParent = new MobilityObject(true);
            // Each used flag is true exactly when the XML supplied that value; accessibilityId
            // keeps its constructor placeholder.
            immediateParent.name = new MobilityObjectProperty("name", pProp.name, pProp.name != null);
            immediateParent.type = new MobilityObjectProperty("type", pProp.type, pProp.type != null);
            immediateParent.id = new MobilityObjectProperty("id", pProp.id, pProp.id != null);
            immediateParent.url = new MobilityObjectProperty("url", pProp.url, pProp.url != null);
            immediateParent.src = new MobilityObjectProperty("src", pProp.src, pProp.src != null);
            immediateParent.title = new MobilityObjectProperty("title", pProp.title, pProp.title != null);
            immediateParent.scrHeight = new MobilityObjectProperty("height", pProp.height, pProp.height != null);
            immediateParent.scrWidth = new MobilityObjectProperty("width", pProp.width, pProp.width != null);
            // Index is a primitive int in ParentProperties, so an entry without an Index element
            // yields 0, not null.
            immediateParent.index = pProp.index;
            // When Tag is absent, Type is used as the tag name; for example, Tag missing and Type
            // "button" gives tagName "button", marked as used.
            if (pProp.tag != null) {
                immediateParent.tagName = new MobilityObjectProperty("tagName", pProp.tag, pProp.tag != null);
            } else {
                immediateParent.tagName = new MobilityObjectProperty("tagName", pProp.type, pProp.type != null);
            }
            // The entry is linked first and the cursor moves after, so the next entry attaches
            // above this one.
            currentObj.setParentObject(immediateParent);
            currentObj = immediateParent;
        }
    }

    public Boolean useSmartIdentification() {
        return useSmartIdentification;
    }

    /**
     * Only the root's value matters, because getWindowHandle always reads it from the top of the
     * chain.
     */
    private String windowHandle;
    private List<MobilityObjectProperty> cssSelectors;
    private List<MobilityObjectProperty> xPaths;

    /**
     * Null unless set by a caller or by the XML overload.
     */
    public Integer index = null;

    public MobilityObjectProperty getMode() {
        return mode;
    }

    public MobilityObjectProperty getImage() {
        return image;
    }

    public MobilityObjectProperty getId() {
        return id;
    }

    public MobilityObjectProperty getTagName() {
        return tagName;
    }

    public MobilityObjectProperty getClassName() {
        return className;
    }

    public MobilityObjectProperty getPageIndex() {
        return pageindex;
    }

    public MobilityObjectProperty getName() {
        return name;
    }

    public MobilityObjectProperty getType() {
        return type;
    }

    public MobilityObjectProperty getInnerText() {
        return innerText;
    }

    public MobilityObjectProperty getValue() {
        return value;
    }

    public List<MobilityObjectProperty> getCssSelectors() {
        return cssSelectors;
    }

    public List<MobilityObjectProperty> getXPaths() {
        return xPaths;
    }

    public MobilityObjectProperty getTitle() {
        return title;
    }

    public MobilityObjectProperty getScrWidth() {
        return scrWidth;
    }

    public MobilityObjectProperty getScrHeight() {
        return scrHeight;
    }

    /**
     * For an object with no parent, this returns its own handle, which is "" after construction.
     */
    public String getWindowHandle() {
        MobilityObject currentObject = this;
        while (currentObject.getParentObject() != null) {
            currentObject = currentObject.getParentObject();
        }
        return currentObject.windowHandle;
    }

    public MobilityObjectProperty getSrc() {
        return src;
    }

    public MobilityObjectProperty getUrl() {
        return url;
    }

    public MobilityObjectProperty getIsLeftOf() {
        return isLeftOf;
    }

    public MobilityObjectProperty getIsRightOf() {
        return isRightOf;
    }

    public MobilityObjectProperty getIsBelowOf() {
        return isBelowOf;
    }

    public MobilityObjectProperty getIsTopOf() {
        return isTopOf;
    }

    void setWindowHandle(String windowHandle) {
        this.windowHandle = windowHandle;
    }

    /**
     * tagName starts as "" rather than null, unlike the other properties, so null checks on its
     * value do not skip it.
     */
    public MobilityObject(Boolean useSmartIdentification) {
        this.useSmartIdentification = useSmartIdentification;
        this.name = new MobilityObjectProperty("name", null, false);
        this.type = new MobilityObjectProperty("type", null, false);
        this.windowHandle = "";
        this.id = new MobilityObjectProperty("id", null, false);
        this.accessibilityId = new MobilityObjectProperty("accessibilityId", null, false);
        this.tagName = new MobilityObjectProperty("tagName", "", false);
        this.className = new MobilityObjectProperty("className", null, false);
        this.innerText = new MobilityObjectProperty("innerText", null, false);
        this.value = new MobilityObjectProperty("value", null, false);
        this.url = new MobilityObjectProperty("url", null, false);
        this.src = new MobilityObjectProperty("url", null, false);
        this.title = new MobilityObjectProperty("title", null, false);
        this.scrHeight = new MobilityObjectProperty("height", null, false);
        this.scrWidth = new MobilityObjectProperty("width", null, false);
        this.mode = new MobilityObjectProperty("mode", null, false);
        this.cssSelectors = new ArrayList<MobilityObjectProperty>();
        this.xPaths = new ArrayList<MobilityObjectProperty>();
        this.image = new MobilityObjectProperty("Image", null, false);
        this.pageindex = new MobilityObjectProperty("pageindex", null, false);

        this.isLeftOf = new MobilityObjectProperty("isLeftOf", null, false);
        this.isRightOf = new MobilityObjectProperty("isRightOf", null, false);
        this.isTopOf = new MobilityObjectProperty("isTopOf", null, false);
        this.isBelowOf = new MobilityObjectProperty("isBelowOf", null, false);
    }

    /**
     * The steps run in order: compound class names become CSS selectors, innerText or value become
     * XPaths, then the sufficiency check runs, followed by prefix stripping and trimming. Moving
     * the check earlier would reject objects that are identified only by derived locators.
     */
    void ValidateProperties() throws ObjectPropertiesNotSufficientException {
        // For example, "btn primary" becomes the CSS selector ".btn.primary", which keeps
        // className's used flag. className's value is then cleared, so later steps see it as
        // empty.
        if (this.className.getValue() != null && this.className.getValue().contains(" ")) {
            System.err.println(
                    "Compound Class names are not supported in webdriver." + "Transforming compound class name into css-selector");
            this.cssSelectors.add(
                    new MobilityObjectProperty("cssSelector", "." + this.className.getValue().replace(" ", "."), this.className.isUsed()));
            this.className.setValue(null);
        }
        // With tagName "button" and innerText "OK", this adds //button[contains(text(), "OK")],
        // marked as used.
        if (!this.innerText.isValueNullOrEmpty() && !this.tagName.isValueNullOrEmpty()) {
            String intermediateXpath = "//" + this.tagName.getValue() + "[contains(text(), \"" + this.innerText.getValue() + "\")]";
            this.xPaths.add(new MobilityObjectProperty("xPath", intermediateXpath, true));
        }
        // With tagName "input" and value "x", this adds //input[@value = "x"].
        if (!this.tagName.isValueNullOrEmpty() && !this.value.isValueNullOrEmpty()) {
            String intermediateXpath = "//" + this.tagName.getValue() + "[@value = \"" + this.value.getValue() + "\"]";
            this.xPaths.add(new MobilityObjectProperty("xPath", intermediateXpath, true));
        }

        // Only id, name, className, CSS selectors, XPaths and image count as sufficient; type,
        // accessibilityId, url and the other properties alone do not.
        if (this.id.isValueNullOrEmpty() && this.name.isValueNullOrEmpty() && this.className.isValueNullOrEmpty()
                && this.cssSelectors.size() == 0 && this.xPaths.size() == 0 && this.image.isValueNullOrEmpty())
            throw new ObjectPropertiesNotSufficientException();
        for (MobilityObjectProperty xpath : xPaths) {
            // Strips the 6-character "xpath=" prefix, so "xpath=//a" becomes "//a".
            if (xpath.getValue().startsWith("xpath=")) {
                xpath.setValue(xpath.getValue().substring(6));
            }
        }

        // A value longer than its trimmed form has leading or trailing whitespace; for example,
        // length 4 against a trimmed length of 3.
        if (this.className.getValue() != null && this.className.getValue().length() > this.className.getValue().trim().length()) {
            logger.warning("BlankSpace found in ClassName. Trimming it...");
            this.className.setValue(this.className.getValue().trim());
        }

        // mode is trimmed the same way, but without logging a warning.
        if (this.mode.getValue() != null && this.mode.getValue().length() > this.mode.getValue().trim().length()) {
            this.mode.setValue(this.mode.getValue().trim());
        }

        if (this.id.getValue() != null && this.id.getValue().length() > this.id.getValue().trim().length()) {
            logger.warning("BlankSpace found in Id. Trimming it...");
            this.id.setValue(this.id.getValue().trim());
        }

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Because tagName starts as "", it is printed even when no tag was given.
        if (this.tagName.getValue() != null) {
            sb.append(this.tagName + " ");
        }

        if (this.id.getValue() != null) {
            sb.append(this.id + " ");
        }
        if (this.name.getValue() != null) {
            sb.append(this.name + " ");
        }
        if (this.className.getValue() != null) {
            sb.append(this.className + " ");
        }
        if (this.innerText.getValue() != null) {
            sb.append(this.innerText + " ");
        }

        if (this.mode.getValue() != null) {
            sb.append(this.mode + " ");
        }

        for (MobilityObjectProperty css : this.cssSelectors) {
            sb.append(css + " ");
        }

        for (MobilityObjectProperty xPath : this.xPaths) {
            sb.append(xPath + " ");
        }

        MobilityObject currentObject = this;
        sb.append(" **ParentHierarchy: {");
        // Each parent contributes its name if that is not blank, otherwise its id; a parent with
        // neither is skipped. For example, parents named "list" and then id "root" give "
        // **ParentHierarchy: { --> list --> root}".
        while (currentObject.getParentObject() != null) {
            currentObject = currentObject.getParentObject();
            if (currentObject.name.getValue() != null && currentObject.name.getValue().trim().length() > 0) {
                sb.append(" --> " + currentObject.name.getValue());
            } else if (currentObject.id.getValue() != null) {
                sb.append(" --> " + currentObject.id.getValue());
            }
        }
        sb.append("}");
        return sb.toString();
    }

    public MobilityObjectProperty getAccessibilityId() {
        return this.accessibilityId;
    }
}
