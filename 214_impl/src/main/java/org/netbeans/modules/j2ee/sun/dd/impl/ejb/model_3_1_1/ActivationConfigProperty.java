/*
 * Models one name/value pair of an activation configuration as a schema2beans bean with two string
 * properties, both registered as required. ActivationConfig's dump calls this bean's dump for each
 * list entry, and dumpBeanNode uses it standalone.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the activation-config-property element
*/
public class ActivationConfigProperty extends SunBaseBean  implements org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty {

	/**
	 * One Vector is shared by all instances of this class. The static add and remove methods
	 * change it class-wide.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	

	/**
	 * Both getters and setters, and dumpAttributes, key on these names, so they must match the
	 * createProperty registrations.
	 */
	public static final String ACTIVATION_CONFIG_PROPERTY_NAME = "ActivationConfigPropertyName";	// NOI18N
	
	public static final String ACTIVATION_CONFIG_PROPERTY_VALUE = "ActivationConfigPropertyValue";	// NOI18N

	public ActivationConfigProperty() {
		this(1);
	}

	public ActivationConfigProperty(int options)
	{
		super(comparators, runtimeVersion);
		// Two tables for the two properties below. Both are registered with the flag value 65824,
		// while the optional strings in BeanCache and BeanPool use 65808.
		initPropertyTables(2);
		// required single string
		this.createProperty("activation-config-property-name", 
			ACTIVATION_CONFIG_PROPERTY_NAME, 
			65824, 
			String.class);
		// required single string
		this.createProperty("activation-config-property-value", 
			ACTIVATION_CONFIG_PROPERTY_VALUE, 
			65824, 
			String.class);

		this.initialize(options);
	}

	void initialize(int options)	{
		
	}

	// This attribute is mandatory
	@Override
    public void setActivationConfigPropertyName(String value) {
		// The value is passed straight to the store with no check for null or empty text.
		this.setValue(ACTIVATION_CONFIG_PROPERTY_NAME, value);
	}

	@Override
    public String getActivationConfigPropertyName() {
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
        // When this runs under ActivationConfig.dump, indent already carries an extra tab. The
        // name and value lines therefore sit one level deeper than the parent's #i: marker.
        str.append(indent);
            str.append("ActivationConfigPropertyName");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getActivationConfigPropertyName();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            // Index 0 is used because each property holds a single value.
            this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY_NAME, 0, str, indent);

        str.append(indent);
            str.append("ActivationConfigPropertyValue");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getActivationConfigPropertyValue();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY_VALUE, 0, str, indent);
        }

    @Override
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("ActivationConfigProperty\n");	// NOI18N
        // Produces a standalone dump headed by the class name, with each field on a new line
        // indented two spaces.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
        }
}
