/*
 * Holds a name and value pair as a schema2beans bean with two string properties. Both are
 * registered in the constructor and read or written through the inherited setValue and getValue,
 * keyed by NAME and VALUE. validate rejects a missing name or value, and dump prints both in
 * registration order.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Version;

public class StubProperty extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty {
    /**
     * Shared by every StubProperty and passed to the superclass by each constructor call.
     */
    static Vector comparators = new Vector();
    
    private static final Version runtimeVersion = new Version(5, 0, 0);
    public static final String NAME = "Name";	// NOI18N
    public static final String VALUE = "Value";	// NOI18N
    
    public StubProperty() {
        // Options 1 makes no difference, because initialize ignores its argument.
        this(1);
    }

    public StubProperty(int options)
    {
        super(comparators, runtimeVersion);
        // Sized to match the two createProperty calls below.
        initPropertyTables(2);
        this.createProperty("name", 
            NAME, 
            65824, 
            String.class);
        this.createProperty("value", 
            VALUE, 
            65824, 
            String.class);
        this.initialize(options);
    }

    // This attribute is mandatory
    public void setName(java.lang.String value) {
        setValue(NAME, value);
    }

    // This attribute is mandatory
    public java.lang.String getName() {
        return (java.lang.String)getValue(NAME);
    }

    // This attribute is mandatory
    public void setValue(java.lang.String value) {
        setValue(VALUE, value);
    }

    // This attribute is mandatory
    public java.lang.String getValue() {
        return (java.lang.String)getValue(VALUE);
    }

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
        // Validating property name
        if (getName() == null) {
            throw new org.netbeans.modules.schema2beans.ValidateException("getName() == null", org.netbeans.modules.schema2beans.ValidateException.FailureType.NULL_VALUE, "name", this);	// NOI18N
        }
        // Validating property value
        if (getValue() == null) {
            throw new org.netbeans.modules.schema2beans.ValidateException("getValue() == null", org.netbeans.modules.schema2beans.ValidateException.FailureType.NULL_VALUE, "value", this);	// NOI18N
        }
    }

	/**
	 * Prints each key, then indent plus a tab, then its trimmed value in angle brackets, or null
	 * when unset.
	 */
	public void dump(StringBuffer str, String indent){
        Object o;
        str.append(indent);
        str.append(	NAME );
        str.append(indent + "\t");

        str.append("<");
        o = this.getName();
        str.append((o==null?"null":o.toString().trim()));
	    str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);

        str.append(indent);
        str.append(	VALUE );
        str.append(indent + "\t");

        str.append("<");
        o = this.getValue();
        str.append((o==null?"null":o.toString().trim()));
	    str.append(">\n");
		this.dumpAttributes(VALUE, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StubProperty\n");
		// The leading newline in the indent puts each property on its own line under the class
		// name.
		this.dump(str, "\n  ");
		return str.toString();
	}

	void initialize(int options) {
    }

}
