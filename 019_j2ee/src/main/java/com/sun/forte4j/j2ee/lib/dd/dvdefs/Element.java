/*
 * Describes one element in a schema2beans bean tree: a name and a data type string, an optional
 * default value string, and optional nested DataProperty and DataValueProperty beans. The
 * constructor registers each property with BaseBean under a public key constant, and every getter
 * and setter then reads or writes the value through that key. Comparators sit in one static vector
 * for the whole class, and dump walks the properties in registration order to build a text tree.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Element extends org.netbeans.modules.schema2beans.BaseBean {
    /**
     * Shared by every Element; the same vector goes to each new instance's superclass constructor,
     * and addComparator and removeComparator change it for the whole class.
     */
    static Vector comparators = new Vector();

    /**
     * Each key must match the second argument of its createProperty call, because getValue,
     * setValue and dumpAttributes find the property by it.
     */
    public static final String NAME = "Name";	// NOI18N
    public static final String DATA_TYPE = "DataType";	// NOI18N
    public static final String DEFAULT_VALUE = "DefaultValue";	// NOI18N
    public static final String DATA_PROPERTY = "DataProperty";	// NOI18N
    public static final String DATA_VALUE_PROPERTY = "DataValueProperty";	// NOI18N

    public Element() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Element(int options) {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Registration order matches the order dump prints; each call ties the XML element name to its
	// key and to the Java type that the getters cast to.
	createProperty("name", 
		NAME, 
		65824,
		String.class);
	createProperty("data-type", 
		DATA_TYPE, 
		65824,
		String.class);
	createProperty("default-value", 
		DEFAULT_VALUE, 
		65808,
		String.class);
	createProperty("data-property", 
		DATA_PROPERTY, 
		66064,
		DataProperty.class);
	createProperty("data-value-property", 
		DATA_VALUE_PROPERTY, 
		66064,
		DataValueProperty.class);
	this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is mandatory
    public void setName(String value) {
	setValue(NAME, value);
    }

    public String getName() {
	return (String)getValue(NAME);
    }

    // This attribute is mandatory
    public void setDataType(String value) {
	setValue(DATA_TYPE, value);
    }

    public String getDataType() {
	return (String)getValue(DATA_TYPE);
    }

    // This attribute is optional
    public void setDefaultValue(String value) {
	setValue(DEFAULT_VALUE, value);
    }

    public String getDefaultValue() {
	return (String)getValue(DEFAULT_VALUE);
    }

    // This attribute is optional
    public void setDataProperty(DataProperty value) {
	setValue(DATA_PROPERTY, value);
    }

    public DataProperty getDataProperty() {
	return (DataProperty)getValue(DATA_PROPERTY);
    }

    // This attribute is optional
    public void setDataValueProperty(DataValueProperty value) {
	setValue(DATA_VALUE_PROPERTY, value);
    }

    public DataValueProperty getDataValueProperty() {
	return (DataValueProperty)getValue(DATA_VALUE_PROPERTY);
    }

    public boolean verify() {
	// No verification performed.
	return true;
    }

    static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc) {
	comparators.add(bc);
    }

    static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc) {
	comparators.remove(bc);
    }

    /**
     * For a string property this appends the indent, the label, the indent plus a tab, then the
     * trimmed value in angle brackets and a newline: with indent "\n  " and name " a " that gives
     * "\n  Name\n  \t<a>\n". A null value prints as null. A nested bean dumps itself one tab
     * deeper, or the indent, a tab and null when absent. Index 0 is passed to dumpAttributes since
     * each property holds one value.
     */
    public void dump(StringBuffer str, String indent){
	String s;
	org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	str.append("Name");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getName();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");	// NOI18N
	this.dumpAttributes(NAME, 0, str, indent);

	str.append(indent);
	str.append("DataType");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDataType();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DATA_TYPE, 0, str, indent);

	str.append(indent);
	str.append("DefaultValue");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDefaultValue();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DEFAULT_VALUE, 0, str, indent);

	str.append(indent);
	str.append("DataProperty");	// NOI18N
	n = this.getDataProperty();
	if (n != null) {
	    n.dump(str, indent + '\t');
	}
	else {
	    str.append(indent);	
	    str.append("\tnull");	// NOI18N
	}
	this.dumpAttributes(DATA_PROPERTY, 0, str, indent);

	str.append(indent);
	str.append("DataValueProperty");	// NOI18N
	n = this.getDataValueProperty();
	if (n != null) {
	    n.dump(str, indent + '\t');
	}
	else {
	    str.append(indent);	
	    str.append("\tnull");	// NOI18N
	}
	this.dumpAttributes(DATA_VALUE_PROPERTY, 0, str, indent);

    }
    /**
     * The "\n  " indent starts every entry on its own line, two spaces in, under an Element
     * header.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Element\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }




}
