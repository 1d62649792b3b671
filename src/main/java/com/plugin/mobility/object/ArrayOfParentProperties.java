package com.plugin.mobility.object;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}ParentProperties" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parentProperties" })
@XmlRootElement(name = "ArrayOfParentProperties")
public class ArrayOfParentProperties {

	// With field access, JAXB binds this field directly. Its name must match the entry in
	// propOrder, or creating the JAXBContext fails.
	@XmlElement(name = "ParentProperties")
	protected List<ArrayOfParentProperties.ParentProperties> parentProperties;

	/**
	 * Gets the value of the parentProperties property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the parentProperties property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParentProperties().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ArrayOfParentProperties.ParentProperties }
	 * 
	 * 
	 */
	public List<ArrayOfParentProperties.ParentProperties> getParentProperties() {
		// The list is created lazily, so callers never get null. When no ParentProperties element
		// is present, the list is empty, which matches minOccurs 0.
		if (parentProperties == null) {
			parentProperties = new ArrayList<ArrayOfParentProperties.ParentProperties>();
		}
		return this.parentProperties;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{}Type"/>
	 *         &lt;element ref="{}URL"/>
	 *         &lt;element ref="{}Src"/>
	 *         &lt;element ref="{}ParentURL"/>
	 *         &lt;element ref="{}Tag"/>
	 *         &lt;element ref="{}Index"/>
	 *         &lt;element ref="{}Name"/>
	 *         &lt;element ref="{}Title"/>
	 *         &lt;element ref="{}height"/>
	 *         &lt;element ref="{}width"/>
	 *         &lt;element ref="{}Id"/>
	 *         &lt;element ref="{}accessibilityId"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "type", "url", "src", "parentURL",
			"tag", "index", "name", "title", "height", "width", "id",
			"accessibilityId" })
	public static class ParentProperties {

		// The field names below must stay in step with propOrder. Renaming one without the other
		// breaks JAXB context creation.
		@XmlElement(name = "Type", required = true)
		protected String type;
		@XmlElement(name = "URL", required = true)
		protected String url;
		@XmlElement(name = "Src", required = true)
		protected String src;
		@XmlElement(name = "ParentURL", required = true)
		protected String parentURL;
		@XmlElement(name = "Tag", required = true)
		protected String tag;
		// Index is a primitive int, so a document without Index reads as 0 rather than null.
		@XmlElement(name = "Index")
		protected int index;
		@XmlElement(name = "Name", required = true)
		protected String name;
		@XmlElement(name = "Title", required = true)
		protected String title;
		// Height and width are kept as text exactly as they appear in the XML. Nothing here parses
		// them as numbers.
		@XmlElement(name = "height", required = true)
		protected String height;
		@XmlElement(name = "width", required = true)
		protected String width;
		@XmlElement(name = "Id", required = true)
		protected String id;
		@XmlElement(name = "accessibilityId", required = true)
		protected String accessibilityId;

		/**
		 * Gets the value of the type property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getType() {
			return type;
		}

		/**
		 * Sets the value of the type property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setType(String value) {
			this.type = value;
		}

		/**
		 * Gets the value of the url property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getURL() {
			return url;
		}

		/**
		 * Sets the value of the url property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setURL(String value) {
			this.url = value;
		}

		/**
		 * Gets the value of the src property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getSrc() {
			return src;
		}

		/**
		 * Sets the value of the src property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setSrc(String value) {
			this.src = value;
		}

		/**
		 * Gets the value of the parentURL property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getParentURL() {
			return parentURL;
		}

		/**
		 * Sets the value of the parentURL property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setParentURL(String value) {
			this.parentURL = value;
		}

		/**
		 * Gets the value of the tag property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getTag() {
			return tag;
		}

		/**
		 * Sets the value of the tag property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setTag(String value) {
			this.tag = value;
		}

		/**
		 * Gets the value of the index property.
		 * 
		 */
		public int getIndex() {
			return index;
		}

		/**
		 * Sets the value of the index property.
		 * 
		 */
		public void setIndex(int value) {
			this.index = value;
		}

		/**
		 * Gets the value of the name property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the title property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * Sets the value of the title property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setTitle(String value) {
			this.title = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getId() {
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setId(String value) {
			this.id = value;
		}

		// These accessors use a different name from the field: content description reads and
		// writes the accessibilityId element.
		public String getContentDescription() {
			return this.accessibilityId;
		}

		public void setContentDescription(final String contentDescription) {
			this.accessibilityId = contentDescription;
		}

		public String getHeight() {
			return this.height;
		}

		public void setHeight(final String height) {
			this.height = height;
		}

		public String getWidth() {
			return this.width;
		}

		public void setWidth(final String width) {
			this.width = width;
		}
	}

}
