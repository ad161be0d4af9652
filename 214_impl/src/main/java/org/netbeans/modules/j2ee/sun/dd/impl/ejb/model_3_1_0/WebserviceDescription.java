package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

//
// This generated bean class WebserviceDescription matches the schema element 'webservice-description'.
//
public class WebserviceDescription extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription {
	/**
	 * Comparator list shared by every WebserviceDescription instance; add and remove change it for
	 * all of them.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String WEBSERVICE_DESCRIPTION_NAME = "WebserviceDescriptionName";	// NOI18N
	public static final String WSDL_PUBLISH_LOCATION = "WsdlPublishLocation";	// NOI18N

	public WebserviceDescription() {
		this(1);
	}

	public WebserviceDescription(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the two properties registered below.
		initPropertyTables(2);
		this.createProperty("webservice-description-name", 	// NOI18N
			WEBSERVICE_DESCRIPTION_NAME, 
			65824,
			String.class);
		// Registered with a different flag value from the name property, so copying one
		// registration for the other changes how the bean handles it.
		this.createProperty("wsdl-publish-location", 	// NOI18N
			WSDL_PUBLISH_LOCATION, 
			65808,
			String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is optional
	/**
	 * Setter for webserviceDescriptionName property.
	 * @param value property value
	 */
	public void setWebserviceDescriptionName(java.lang.String value) {
		setValue(WEBSERVICE_DESCRIPTION_NAME, value);
	}

	/**
	 * Getter for webserviceDescriptionName property.
	 * @return property value
	 */
	public java.lang.String getWebserviceDescriptionName() {
		// Returns null when the element is unset; dump prints that case as "null".
		return (java.lang.String)getValue(WEBSERVICE_DESCRIPTION_NAME);
	}

	// This attribute is optional
	/**
	 * Setter for wsdlPublishLocation property.
	 * @param value property value
	 */
	public void setWsdlPublishLocation(java.lang.String value) {
		setValue(WSDL_PUBLISH_LOCATION, value);
	}

	/**
	 * Getter for wsdlPublishLocation property.
	 * @return property value
	 */
	public java.lang.String getWsdlPublishLocation() {
		return (java.lang.String)getValue(WSDL_PUBLISH_LOCATION);
	}

	/**
	 * Add specific property comparator, which override general definitions.
	 * Bean comparator add handles bean comparison in very specific context.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator comp) {
		comparators.add(comp);
	}

	/**
	 * Remove registered specific property comparator.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription
	 */
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator comp) {
		comparators.remove(comp);
	}

	/**
	 * Check all constraints on the bean.
	 * Check all properties according their constraints.
	 */
	public void validate() throws ValidateException {
	}

	/**
	 * Dump the content of this bean into the given buffer.
	 */
	public void dump(StringBuffer str, String indent){
	    Object o;

		str.append(indent);
		str.append(WEBSERVICE_DESCRIPTION_NAME);
		str.append(indent+"\t");
		str.append("<");
		o = this.getWebserviceDescriptionName();
		// The text is trimmed, so surrounding whitespace in the value does not show in the dump.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(WEBSERVICE_DESCRIPTION_NAME, 0, str, indent);
		str.append(indent);
		str.append(WSDL_PUBLISH_LOCATION);
		str.append(indent+"\t");
		str.append("<");
		o = this.getWsdlPublishLocation();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(WSDL_PUBLISH_LOCATION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WebserviceDescription\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	
}
