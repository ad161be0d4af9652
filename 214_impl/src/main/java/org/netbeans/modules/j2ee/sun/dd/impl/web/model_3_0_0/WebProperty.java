/*
 * Schema bean for a named property: name and value are attributes of the element itself, and
 * description is a string child registered in the constructor. dump renders the description child
 * and its attributes.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WebProperty extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty {



static Vector comparators = new Vector();
private static final Version runtimeVersion = new Version(5, 0, 0);
  
	public WebProperty() {
		this(1);
	}

	public WebProperty(int options)
	{
		super(comparators, runtimeVersion);
		// Sized 1 for the single description property created next.
		initPropertyTables(1);
		this.createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);

		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public static final String NAME = "Name";
	@Override
	public void setName(String value) {
		this.setAttributeValue("Name", value);
	}
	@Override
	public String getName() {
		return this.getAttributeValue("Name");
	}

	public static final String VALUE = "Value";
	/**
	 * This one-argument setValue sets the Value attribute. The two-argument setValue used by
	 * setDescription is the base bean's property setter, and the calls differ only in the number
	 * of arguments.
	 */
	@Override
	public void setValue(String value) {
		this.setAttributeValue("Value", value);
	}
	@Override
	public String getValue() {
		return this.getAttributeValue("Value");
	}

	public static final String DESCRIPTION = "Description";
	@Override
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}
	@Override
	public String getDescription() {
		// The argument makes this the base bean's getValue(String) for the description child, not
		// the no-argument getter above that returns the Value attribute.
		return (String) this.getValue(DESCRIPTION);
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
	
	/**
	 * Appends a dump of this bean's contents to str.
	 */
	@Override
	public void dump(StringBuffer str, String indent){
		// Writes the description as its name, then its trimmed text in angle brackets, or "null"
		// when it is unset.
		Object o;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
			str.append("<");	// NOI18N
			o = this.getDescription();
			str.append((o==null?"null":o.toString().trim()));	// NOI18N
			str.append(">\n");	// NOI18N
		// this attribute is optional
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
}

	/**
	 * Returns a textual dump of this bean.
	 */
	@Override
	public String dumpBeanNode(){
		// The "\n  " indent places the description section on its own line below the "WebProperty"
		// header.
		StringBuffer str = new StringBuffer();
		str.append("WebProperty\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}	
}
