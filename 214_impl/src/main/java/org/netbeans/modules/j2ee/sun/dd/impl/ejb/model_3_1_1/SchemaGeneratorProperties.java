/*
 * Keeps a list of PropertyElement name/value beans under one indexed property, with index, array,
 * add and remove accessors that take api-level interfaces and cast them to this package's
 * PropertyElement. The property's XML name is "property", but the code addresses it by the key
 * PROPERTY, whose text is "PropertyElement". dump prints a count header and then each entry in
 * numbered order, recursing into non-null entries.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SchemaGeneratorProperties extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SchemaGeneratorProperties {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	/**
	 * The constant's text differs from the XML element name registered below; code outside this
	 * class should use the constant, not either literal.
	 */
	public static final String PROPERTY = "PropertyElement";	// NOI18N

	public SchemaGeneratorProperties() {
		this(1);
	}

	public SchemaGeneratorProperties(int options)
	{
		super(comparators, runtimeVersion);
		this.initPropertyTables(1);
		// The element name "property" is mapped to the key PROPERTY; the stored type is this
		// package's PropertyElement class.
		this.createProperty("property", 	// NOI18N
			PROPERTY, 
			66096, 
			org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is an array
	public void setPropertyElement(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement valueInterface) {
		// A non-null argument of another PropertyElement implementation fails this cast before
		// setValue is called.
		org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement value = (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement) valueInterface;
		this.setValue(PROPERTY, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement getPropertyElement(int index) {
		return (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement)this.getValue(PROPERTY, index);
	}

	// Return the number of elements
	public int sizePropertyElement() {
		return this.size(PROPERTY);
	}

	// This attribute is an array
	public void setPropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement[] value) {
		this.setValue(PROPERTY, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement[] getPropertyElement() {
		// The array cast requires getValues to yield this package's PropertyElement type, which
		// every setter here guarantees by casting first.
		return (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement[]) this.getValues(PROPERTY);
	}

	// Add a new element returning its index in the list
	public int addPropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement valueInterface) {
		org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement value = (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement) valueInterface;
		// The returned position is whatever addValue reports, passed back unchanged.
		int positionOfNewItem = this.addValue(PROPERTY, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removePropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement valueInterface) {
		org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement value = (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement) valueInterface;
		// Returns the index the element held, as removeValue reports it.
		return this.removeValue(PROPERTY, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement newPropertyElement()
	{
		// Not added to the list by this call; pass it to addPropertyElement to include it.
		return new org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement();
	}


	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {

	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// For three entries the header reads "PropertyElement[3]", followed by blocks "#0:"
		// through "#2:".
		str.append("PropertyElement" + "[" + this.sizePropertyElement() + "]");	// NOI18N
		for(int i=0; i<this.sizePropertyElement(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean) this.getPropertyElement(i);
			// Null entries produce a "null" line instead of a recursive dump.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
	
			// The index i selects the attributes belonging to the entry just printed.
			this.dumpAttributes(PROPERTY, i, str, indent);
		}

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SchemaGeneratorProperties\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
