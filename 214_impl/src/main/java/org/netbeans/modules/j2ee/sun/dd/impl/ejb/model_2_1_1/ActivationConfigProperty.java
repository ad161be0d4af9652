/*
 * Holds a name and value pair of strings for an activation-config-property element in SunBaseBean,
 * under two name constants reached through typed getters and setters. ActivationConfig keeps
 * instances of this class in its list and calls dump on each with a deeper indent. So the output
 * here nests under that parent's #i: entries. Comparators live in a static list shared by every
 * instance.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the activation-config-property element.
 */
public class ActivationConfigProperty extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty {
	static Vector comparators = new Vector();
	private  static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String ACTIVATION_CONFIG_PROPERTY_NAME = "ActivationConfigPropertyName";	// NOI18N
	public static final String ACTIVATION_CONFIG_PROPERTY_VALUE = "ActivationConfigPropertyValue";	// NOI18N

	public ActivationConfigProperty() {
		this(1);
	}

	public ActivationConfigProperty(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the two createProperty calls that follow.
		initPropertyTables(2);
		this.createProperty("activation-config-property-name", ACTIVATION_CONFIG_PROPERTY_NAME, 
			65824,
			String.class);
		this.createProperty("activation-config-property-value", ACTIVATION_CONFIG_PROPERTY_VALUE, 
			65824,
			String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	@Override
	public void setActivationConfigPropertyName(String value) {
		this.setValue(ACTIVATION_CONFIG_PROPERTY_NAME, value);
	}

	@Override
	public String getActivationConfigPropertyName() {
		// The cast relies on the String.class registration in the constructor.
		return (String)this.getValue(ACTIVATION_CONFIG_PROPERTY_NAME);
	}

	// This attribute is mandatory
	@Override
	public void setActivationConfigPropertyValue(String value) {
		this.setValue(ACTIVATION_CONFIG_PROPERTY_VALUE, value);
	}

	@Override
	public String getActivationConfigPropertyValue() {
		return (String)this.getValue(ACTIVATION_CONFIG_PROPERTY_VALUE);
	}

	public static void addComparator(BeanComparator c) {
		// Vector.add keeps duplicates; removeComparator drops only the first equal entry.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	@Override
	public void dump(StringBuffer str, String indent){
		// With indent "\n  \t" from the parent, the first block reads "\n
		// \tActivationConfigPropertyName\n  \t\t<value>\n", the value trimmed of surrounding
		// spaces.
		Object o;
		str.append(indent);
		str.append(ACTIVATION_CONFIG_PROPERTY_NAME);
		str.append(indent+"\t");
		str.append("<");
		o = this.getActivationConfigPropertyName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY_NAME, 0, str, indent);

		str.append(indent);
		str.append(ACTIVATION_CONFIG_PROPERTY_VALUE);
		str.append(indent+"\t");
		str.append("<");
		o = this.getActivationConfigPropertyValue();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY_VALUE, 0, str, indent);

	}

	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ActivationConfigProperty\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
