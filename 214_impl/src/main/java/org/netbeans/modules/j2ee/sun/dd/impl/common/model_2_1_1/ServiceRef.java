/*
 * Holds one service reference as a schema2beans bean. The constructor registers six named
 * properties, and every accessor reads or writes them through the inherited setValue, getValue,
 * addValue and removeValue calls, keyed by the string constants. PortInfo and CallProperty are
 * indexed lists of child beans, ServiceQname is a single child bean, and the other three are
 * strings. validate checks the required name and then each non-null child. dump and dumpBeanNode
 * render the same properties as indented text in registration order. Comparators live in one
 * static list that every instance hands to the base class when it is built.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Version;

public class ServiceRef extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef {
    /**
     * One Vector shared by every ServiceRef, so addComparator and removeComparator change the list
     * that all later instances pass to the superclass.
     */
    static Vector comparators = new Vector();
    
    /**
     * Runtime version 5.0.0, passed to the base constructor together with the shared comparators.
     */
    private static final Version runtimeVersion = new Version(5, 0, 0);
    /**
     * These keys are used by every accessor, by validate and by dump; each must equal the name
     * given to the matching createProperty call in the constructor.
     */
    public static final String SERVICE_REF_NAME = "ServiceRefName";	// NOI18N
    public static final String PORT_INFO = "PortInfo";	// NOI18N
    public static final String CALL_PROPERTY = "CallProperty";	// NOI18N
    public static final String WSDL_OVERRIDE = "WsdlOverride";	// NOI18N
    public static final String SERVICE_IMPL_CLASS = "ServiceImplClass";	// NOI18N
    public static final String SERVICE_QNAME = "ServiceQname";	// NOI18N
    
    public ServiceRef() {
        // Delegates with options 1; initialize ignores its argument, so both constructors build
        // the same bean.
        this(1);
    }

    public ServiceRef(int options)
    {
        super(comparators, runtimeVersion);
        // Sized to match the six createProperty calls that follow.
        initPropertyTables(6);
        // Each call ties an XML element name to its property key, a flag word and the Java type
        // stored; dump prints the properties in this same order.
        this.createProperty("service-ref-name", 
            SERVICE_REF_NAME, 
            65824, 
            String.class);
        this.createProperty("port-info", 
            PORT_INFO, 
            66096, 
            PortInfo.class);
        this.createProperty("call-property", 
            CALL_PROPERTY, 
            66096, 
            CallProperty.class);
        this.createProperty("wsdl-override", 
            WSDL_OVERRIDE, 
            65808, 
            String.class);
        this.createProperty("service-impl-class", 
            SERVICE_IMPL_CLASS, 
            65808, 
            String.class);
        this.createProperty("service-qname", 
            SERVICE_QNAME, 
            66064, 
            ServiceQname.class);
        // Runs only after all six properties are registered; here it does nothing.
        this.initialize(options);
    }

    // This attribute is mandatory
    public void setServiceRefName(java.lang.String value) {
        setValue(SERVICE_REF_NAME, value);
    }

    // This attribute is mandatory
    public java.lang.String getServiceRefName() {
        return (java.lang.String)getValue(SERVICE_REF_NAME);
    }

    // This attribute is an array, possibly empty
    public void setPortInfo(int index, org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo valueInterface) {
        // The cast means only this package's PortInfo class is accepted; any other implementation
        // of the interface fails with ClassCastException before anything is stored, while null
        // passes the cast unchanged.
        PortInfo value = (PortInfo)valueInterface;
        // Replaces the entry at index in the PortInfo list held by the base class.
        setValue(PORT_INFO, index, value);
    }

    // This attribute is an array, possibly empty
    public org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo getPortInfo(int index) {
        return (PortInfo)getValue(PORT_INFO, index);
    }

    // Return the number of properties
    public int sizePortInfo() {
        return size(PORT_INFO);
    }

    // This attribute is an array, possibly empty
    public void setPortInfo(org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo[] value) {
        setValue(PORT_INFO, value);
    }

    // This attribute is an array, possibly empty
    public org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo[] getPortInfo() {
        // The base class result is cast to the concrete PortInfo[] and returned under the
        // interface array type.
        return (PortInfo[])getValues(PORT_INFO);
    }

    // Add a new element returning its index in the list
    public int addPortInfo(org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo valueInterface) {
        PortInfo value = (PortInfo)valueInterface;
        // Returns the index the base class reports for the new entry; on an empty list the first
        // add can only land at 0.
        int positionOfNewItem = addValue(PORT_INFO, value);
        return positionOfNewItem;
	}

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removePortInfo(org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo valueInterface) {
        // The same cast check as the setters runs before the base class searches the list.
        PortInfo value = (PortInfo)valueInterface;
        return removeValue(PORT_INFO, value);
    }

    // This attribute is an array, possibly empty
    public void setCallProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface) {
        // Same cast rule as PortInfo: only this package's CallProperty class gets past this line.
        CallProperty value = (CallProperty)valueInterface;
        setValue(CALL_PROPERTY, index, value);
    }

    // This attribute is an array, possibly empty
    public org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty getCallProperty(int index) {
        return (CallProperty)getValue(CALL_PROPERTY, index);
    }

    // Return the number of properties
    public int sizeCallProperty() {
        return size(CALL_PROPERTY);
    }

    // This attribute is an array, possibly empty
    public void setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[] value) {
        setValue(CALL_PROPERTY, value);
    }

    // This attribute is an array, possibly empty
    public org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[] getCallProperty() {
        return (CallProperty[])getValues(CALL_PROPERTY);
    }

    // Add a new element returning its index in the list
    public int addCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface) {
        CallProperty value = (CallProperty)valueInterface;
        // Returns the index the base class reports for the new entry, as with addPortInfo.
        int positionOfNewItem = addValue(CALL_PROPERTY, value);
        return positionOfNewItem;
	}

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface) {
        CallProperty value = (CallProperty)valueInterface;
        return removeValue(CALL_PROPERTY, value);
    }

    // This attribute is optional
    public void setWsdlOverride(java.lang.String value) {
        setValue(WSDL_OVERRIDE, value);
    }

    // This attribute is optional
    public java.lang.String getWsdlOverride() {
        return (java.lang.String)getValue(WSDL_OVERRIDE);
    }

    // This attribute is optional
    public void setServiceImplClass(java.lang.String value) {
        setValue(SERVICE_IMPL_CLASS, value);
    }

    // This attribute is optional
    public java.lang.String getServiceImplClass() {
        return (java.lang.String)getValue(SERVICE_IMPL_CLASS);
    }

    // This attribute is optional
    public void setServiceQname(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceQname valueInterface) {
        // A null argument passes the cast unchanged; validate skips the ServiceQname check when
        // the getter returns null.
        ServiceQname value = (ServiceQname)valueInterface;
        setValue(SERVICE_QNAME, value);
    }

    // This attribute is optional
    public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceQname getServiceQname() {
        return (ServiceQname)getValue(SERVICE_QNAME);
    }

    /**
     * Returns a fresh child of this package's type, the only type the setters' casts accept;
     * callers fill it in and then pass it to addPortInfo or setPortInfo.
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.PortInfo newPortInfo() {
        return new PortInfo();
    }

    public org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty newCallProperty() {
        return new CallProperty();
    }

    public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceQname newServiceQname() {
        return new ServiceQname();
    }

    /**
     * Static, so the change affects every ServiceRef built afterwards, not just one bean.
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
        // Validating property serviceRefName
        if (getServiceRefName() == null) {
            // A missing name fails before any child is looked at; the exception names the property
            // serviceRefName and carries this bean.
            throw new org.netbeans.modules.schema2beans.ValidateException("getServiceRefName() == null", org.netbeans.modules.schema2beans.ValidateException.FailureType.NULL_VALUE, "serviceRefName", this);	// NOI18N
        }
        // Validating property portInfo
        for (int _index = 0; _index < sizePortInfo(); ++_index) {
            PortInfo element = (PortInfo)getPortInfo(_index);
            if (element != null) {
                element.validate();
            }
        }
        // Validating property callProperty
        for (int _index = 0; _index < sizeCallProperty(); ++_index) {
            CallProperty element = (CallProperty)getCallProperty(_index);
            if (element != null) {
                element.validate();
            }
        }
        // Validating property serviceQname
        if (getServiceQname() != null) {
            ((ServiceQname)getServiceQname()).validate();
        }
    }

	/**
	 * Appends text to str. A scalar prints its key, then indent plus a tab, then its trimmed value
	 * in angle brackets, or null if unset. A list prints key[size], then each entry as #i:
	 * followed by the child's own dump one tab deeper.
	 */
	public void dump(StringBuffer str, String indent){
        Object o;
        org.netbeans.modules.schema2beans.BaseBean n;
        str.append(indent);
        str.append(	SERVICE_REF_NAME );
        str.append(indent + "\t");

        str.append("<");
        o = this.getServiceRefName();
        // Trimming affects only the printed text; the stored string is left as it was.
        str.append((o==null?"null":o.toString().trim()));
	    str.append(">\n");
		this.dumpAttributes(SERVICE_REF_NAME, 0, str, indent);

        str.append(indent);
	    // For example, two port infos print PortInfo[2] followed by #0: and #1: entries.
	    str.append(PORT_INFO
            + "[" + this.sizePortInfo()+ "]");
        for(int i = 0; i<this.sizePortInfo(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean)this.getPortInfo(i);
            // A null slot prints the word null in place of a nested dump, so the numbering stays
            // aligned with the list.
            if (n != null)
                n.dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");

		    // Attributes are dumped per index, so each list entry shows its own.
		    this.dumpAttributes(PORT_INFO, i, str, indent);
        }

        str.append(indent);
	    str.append(CALL_PROPERTY
            + "[" + this.sizeCallProperty()+ "]");
        for(int i = 0; i<this.sizeCallProperty(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean)this.getCallProperty(i);
            if (n != null)
                n.dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");

		    this.dumpAttributes(CALL_PROPERTY, i, str, indent);
        }
        str.append(indent);
        str.append(	WSDL_OVERRIDE );
        str.append(indent + "\t");

        str.append("<");
        o = this.getWsdlOverride();
        str.append((o==null?"null":o.toString().trim()));
	    str.append(">\n");
		this.dumpAttributes(WSDL_OVERRIDE, 0, str, indent);

        str.append(indent);
        str.append(	SERVICE_IMPL_CLASS );
        str.append(indent + "\t");

        str.append("<");
        o = this.getServiceImplClass();
        str.append((o==null?"null":o.toString().trim()));
	    str.append(">\n");
		this.dumpAttributes(SERVICE_IMPL_CLASS, 0, str, indent);

        str.append(indent);
        str.append(	SERVICE_QNAME );
        // ServiceQname is a child bean, so it gets no angle-bracket line; its own dump is nested
        // one tab deeper instead.
        n = (org.netbeans.modules.schema2beans.BaseBean)this.getServiceQname();
        if (n != null)
            n.dump(str, indent + "\t");
        else
            str.append(indent+"\tnull");

		this.dumpAttributes(SERVICE_QNAME, 0, str, indent);

	}

	/**
	 * Builds a fresh buffer headed by the class name and dumps with a newline-led indent, so each
	 * property starts on its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ServiceRef\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Empty hook called last by the constructor; the options value has no effect.
	 */
	void initialize(int options) {
    }

}
