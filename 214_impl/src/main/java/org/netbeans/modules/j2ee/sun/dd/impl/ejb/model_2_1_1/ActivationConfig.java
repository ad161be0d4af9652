/*
 * Holds an activation-config element in SunBaseBean under the name constants: one description
 * string and an ordered list of ActivationConfigProperty child beans. The typed accessors take and
 * return the api interface but cast to this package's ActivationConfigProperty before storing. So
 * only instances of that class, such as those from newActivationConfigProperty, can be stored.
 * dump prints the description, then a count header, then recurses into each child's own dump with
 * one more tab of indent.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the activation-config element.
 */
public class ActivationConfig extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfig {
	/**
	 * Shared by every instance and passed to SunBaseBean in each constructor.
	 */
	static Vector comparators = new Vector();
	private  static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ACTIVATION_CONFIG_PROPERTY = "ActivationConfigProperty";	// NOI18N

	public ActivationConfig() {
		this(1);
	}

	public ActivationConfig(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the two createProperty calls below.
		initPropertyTables(2);
		this.createProperty("description", DESCRIPTION, 
			65808,
			String.class);
		// Registered with the bean class ActivationConfigProperty, which the casts in the list
		// getters rely on.
		this.createProperty("activation-config-property", ACTIVATION_CONFIG_PROPERTY, 
			66112,
			ActivationConfigProperty.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is optional
	@Override
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	@Override
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an array containing at least one element
	@Override
	public void setActivationConfigProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface) {
		// Passing a different implementation of the interface makes this cast throw
		// ClassCastException before anything is stored.
		ActivationConfigProperty value = (ActivationConfigProperty)valueInterface;
		this.setValue(ACTIVATION_CONFIG_PROPERTY, index, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty getActivationConfigProperty(int index) {
		return (ActivationConfigProperty)this.getValue(ACTIVATION_CONFIG_PROPERTY, index);
	}

	// Return the number of properties
	@Override
	public int sizeActivationConfigProperty() {
		return this.size(ACTIVATION_CONFIG_PROPERTY);
	}

	// This attribute is an array containing at least one element
	@Override
	public void setActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty[] value) {
		this.setValue(ACTIVATION_CONFIG_PROPERTY, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty[] getActivationConfigProperty() {
		return (ActivationConfigProperty[])this.getValues(ACTIVATION_CONFIG_PROPERTY);
	}

	// Add a element, return its index in the list
	@Override
	public int addActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface) {
		ActivationConfigProperty value = (ActivationConfigProperty)valueInterface;
		int positionOfNewItem = this.addValue(ACTIVATION_CONFIG_PROPERTY, value);
		return positionOfNewItem;
	}

	@Override
	public int removeActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface) {
		// Same cast as in the setters, so removal also rejects other implementations with
		// ClassCastException.
		ActivationConfigProperty value = (ActivationConfigProperty)valueInterface;
		return this.removeValue(ACTIVATION_CONFIG_PROPERTY, value);
	}

	// Create a new, empty element
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty newActivationConfigProperty() {
		// Returns a new bean that is not yet in the list; it joins only when passed to
		// addActivationConfigProperty or a setter.
		return new ActivationConfigProperty();
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		o = this.getDescription();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		// The header shows the count, e.g. ActivationConfigProperty[2], followed by entries #0:
		// and #1:. Each child is dumped at indent plus one tab, and an empty slot prints null
		// instead.
		str.append(ACTIVATION_CONFIG_PROPERTY+"["+this.sizeActivationConfigProperty()+"]");
		// The size is re-read on each pass rather than cached.
		for(int i=0; i<this.sizeActivationConfigProperty(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty n = (org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty)this.getActivationConfigProperty(i);
			if (n != null)
				((BaseBean)n).dump(str, indent+"\t");
			else
				str.append(indent+"\tnull");
			// Passes the list index i, where the single-valued description used 0.
			this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY, i, str, indent);
		}
	}

	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ActivationConfig\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
