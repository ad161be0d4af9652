package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Holds a list of property elements, which may be empty.
 */
public class SchemaGeneratorProperties extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SchemaGeneratorProperties {

	static Vector comparators = new Vector();
	
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	/**
	 * The property name is PropertyElement while the XML element is property; createProperty below
	 * ties the two together.
	 */
	public static final String PROPERTY = "PropertyElement";	// NOI18N

	public SchemaGeneratorProperties() {
		this(1);
	}

	public SchemaGeneratorProperties(int options)
	{
		super(comparators, runtimeVersion);
		initPropertyTables(1);
		this.createProperty("property", 
			PROPERTY, 
			66096, 
			PropertyElement.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	@Override
	public void setPropertyElement(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value) {
		// The cast means only this package's PropertyElement is accepted; any other implementation
		// of the interface throws ClassCastException.
		this.setValue(PROPERTY, index, (PropertyElement)value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement getPropertyElement(int index) {
		return (PropertyElement)this.getValue(PROPERTY, index);
	}

	// Return the number of properties
	@Override
	public int sizePropertyElement() {
		return this.size(PROPERTY);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setPropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement[] value) {
		this.setValue(PROPERTY, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement[] getPropertyElement() {
		return (PropertyElement[])this.getValues(PROPERTY);
	}

	// Add a new element returning its index in the list
	@Override
	public int addPropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value) {
		int positionOfNewItem = this.addValue(PROPERTY, (PropertyElement)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	@Override
	public int removePropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value) {
		return this.removeValue(PROPERTY, (PropertyElement)value);
	}

	// Create a new bean using it's default constructor
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement newPropertyElement() {
		// The new bean is not attached; it joins the list only through addPropertyElement or a
		// setter.
		return new PropertyElement();
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException
	{
	}
	
	// Dump the content of this bean into the given buffer
	@Override
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// The count is printed first, so an empty list shows as PropertyElement[0] with no
		// entries.
		str.append("PropertyElement["+this.sizePropertyElement()+"]");	// NOI18N
		// Each entry is labelled with its index; a null slot prints as null instead of being
		// dumped.
		for(int i=0; i<this.sizePropertyElement(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getPropertyElement(i);
			if (n != null) 
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(PROPERTY, i, str, indent);
		}

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer	str;
		str = new StringBuffer();
		str.append("SchemaGeneratorProperties\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
