package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.PropertyElement;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

//
// This generated bean class SchemaGeneratorProperties matches the schema element 'schema-generator-properties'.
//
//<p>
//<b>schema-generator-properties</b><br/>
//Defines optional schema generator properties.<br/>
//<font color='blue'>Used in:</font>--Includes:<ul><li>property(0-*)</li></ul><br/>
public class SchemaGeneratorProperties extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SchemaGeneratorProperties {
	/**
	 * Comparator list shared by every SchemaGeneratorProperties instance, so registering one
	 * affects them all.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String PROPERTY = "PropertyElement";	// NOI18N

	public SchemaGeneratorProperties() {
		this(1);
	}

	public SchemaGeneratorProperties(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the single list property registered below.
		initPropertyTables(1);
		// Registered as a list of PropertyElement beans under the XML element "property", keyed by
		// "PropertyElement".
		this.createProperty("property", 	// NOI18N
			PROPERTY, 
			66096,
			PropertyElement.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setPropertyElement(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value) {
		// The value is cast to this package's PropertyElement, so any other implementation of the
		// API interface fails with ClassCastException; the same holds for add and remove.
		this.setValue(PROPERTY, index, (PropertyElement)value);
	}

	//
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement getPropertyElement(int index) {
		return (PropertyElement)this.getValue(PROPERTY, index);
	}

	// Return the number of properties
	public int sizePropertyElement() {
		return this.size(PROPERTY);
	}

	// This attribute is an array, possibly empty
	public void setPropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement[] value) {
		this.setValue(PROPERTY, value);
	}

	//
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement[] getPropertyElement() {
		return (PropertyElement[])this.getValues(PROPERTY);
	}

	// Add a new element returning its index in the list
	public int addPropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value) {
		// Returns the index the new item got, which is the next free position in the list.
		int positionOfNewItem = this.addValue(PROPERTY, (PropertyElement)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removePropertyElement(org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement value) {
		return this.removeValue(PROPERTY, (PropertyElement)value);
	}

	/**
	 * Create a PropertyElement object to be used to add in this object.
	 */
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement newPropertyElement() {
		// Returns this package's implementation, the only type the add and set methods accept
		// after their cast.
		return new PropertyElement();
	}

	/**
	 * Add specific property comparator, which override general definitions.
	 * Bean comparator add handles bean comparison in very specific context.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.ejb.SchemaGeneratorProperties
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator comp) {
		comparators.add(comp);
	}

	/**
	 * Remove registered specific property comparator.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.ejb.SchemaGeneratorProperties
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
	    org.netbeans.modules.schema2beans.BaseBean n;

		str.append(indent);
		// The header shows the count, for example "PropertyElement[2]", followed by one "#i:"
		// entry per element; a null slot prints "null" instead of failing.
		str.append(PROPERTY+"["+this.sizePropertyElement()+"]");	// NOI18N
		for(int i=0; i<this.sizePropertyElement(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
		 	n = (org.netbeans.modules.schema2beans.BaseBean)this.getPropertyElement(i);
			if (n != null)
				n.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes are dumped per index, so each entry gets the attributes of its own
			// element.
			this.dumpAttributes(PROPERTY, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SchemaGeneratorProperties\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	
}
