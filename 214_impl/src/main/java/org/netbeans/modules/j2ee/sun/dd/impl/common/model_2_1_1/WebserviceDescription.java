/*
 * Describes one web service as a schema2beans bean with two string properties: a required name and
 * an optional publish location. Both are registered in the constructor and read or written through
 * the inherited setValue and getValue, keyed by the two constants. validate checks only the name,
 * and dump prints both in registration order.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Version;

public class WebserviceDescription extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription {
    /**
     * Shared by every WebserviceDescription and handed to the superclass on each construction.
     */
    static Vector comparators = new Vector();
    
    private static final Version runtimeVersion = new Version(5, 0, 0);
    public static final String WEBSERVICE_DESCRIPTION_NAME = "WebserviceDescriptionName";	// NOI18N
    public static final String WSDL_PUBLISH_LOCATION = "WsdlPublishLocation";	// NOI18N
    
    public WebserviceDescription() {
        // Options 1 has no effect, because initialize is empty.
        this(1);
    }

    public WebserviceDescription(int options)
    {
        super(comparators, runtimeVersion);
        // Sized to match the two createProperty calls below.
        initPropertyTables(2);
        this.createProperty("webservice-description-name", 
            WEBSERVICE_DESCRIPTION_NAME, 
            65824, 
            String.class);
        this.createProperty("wsdl-publish-location", 
            WSDL_PUBLISH_LOCATION, 
            65808, 
            String.class);
        // Called only after both properties are registered.
        this.initialize(options);
    }

    // This attribute is mandatory
    public void setWebserviceDescriptionName(java.lang.String value) {
        setValue(WEBSERVICE_DESCRIPTION_NAME, value);
    }

    // This attribute is mandatory
    public java.lang.String getWebserviceDescriptionName() {
        return (java.lang.String)getValue(WEBSERVICE_DESCRIPTION_NAME);
    }

    // This attribute is optional
    public void setWsdlPublishLocation(java.lang.String value) {
        setValue(WSDL_PUBLISH_LOCATION, value);
    }

    // This attribute is optional
    public java.lang.String getWsdlPublishLocation() {
        return (java.lang.String)getValue(WSDL_PUBLISH_LOCATION);
    }

    /**
     * Static, so an added comparator applies to every instance built afterwards.
     */
    public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
        comparators.add(c);
    }

    public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
        comparators.remove(c);
    }

    // Check all required properties
    public void validate() throws org.netbeans.modules.schema2beans.ValidateException {
        boolean restrictionFailure = false;
        boolean restrictionPassed = false;
        // Validating property webserviceDescriptionName
        if (getWebserviceDescriptionName() == null) {
            throw new org.netbeans.modules.schema2beans.ValidateException("getWebserviceDescriptionName() == null", org.netbeans.modules.schema2beans.ValidateException.FailureType.NULL_VALUE, "webserviceDescriptionName", this);	// NOI18N
        }
    }

	/**
	 * Each property prints its key, then indent plus a tab, then its trimmed value in angle
	 * brackets; an unset location prints as null.
	 */
	public void dump(StringBuffer str, String indent){
        Object o;
        str.append(indent);
        str.append(	WEBSERVICE_DESCRIPTION_NAME );
        str.append(indent + "\t");

        str.append("<");
        o = this.getWebserviceDescriptionName();
        str.append((o==null?"null":o.toString().trim()));
	    str.append(">\n");
		this.dumpAttributes(WEBSERVICE_DESCRIPTION_NAME, 0, str, indent);

        str.append(indent);
        str.append(	WSDL_PUBLISH_LOCATION );
        str.append(indent + "\t");

        str.append("<");
        o = this.getWsdlPublishLocation();
        str.append((o==null?"null":o.toString().trim()));
	    str.append(">\n");
		this.dumpAttributes(WSDL_PUBLISH_LOCATION, 0, str, indent);

	}

	/**
	 * Builds a fresh buffer starting with the class name, then dumps with a newline-led indent so
	 * each property gets its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WebserviceDescription\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Empty hook called last by the constructor; the options value is unused.
	 */
	void initialize(int options) {
    }

}
