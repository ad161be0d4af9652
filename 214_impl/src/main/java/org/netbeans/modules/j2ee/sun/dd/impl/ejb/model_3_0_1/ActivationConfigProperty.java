/*
 * Holds one name/value pair of an activation config as a schema2beans bean, with both parts stored
 * as strings. The constructor registers the two properties. The getters and setters read and write
 * them through getValue and setValue, keyed by the two constants, and dump renders both as
 * indented text. An instance can be built on its own or through
 * ActivationConfig.newActivationConfigProperty and then added to an ActivationConfig's list.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_0_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ActivationConfigProperty extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty{
	/**
	 * This list belongs to ActivationConfigProperty alone; it is a separate Vector from
	 * ActivationConfig's comparators, and every instance of this class shares it.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String ACTIVATION_CONFIG_PROPERTY_NAME = "ActivationConfigPropertyName";
	public static final String ACTIVATION_CONFIG_PROPERTY_VALUE = "ActivationConfigPropertyValue";
	
        /** Creates a new instance of ActivationConfigProperty */
        public ActivationConfigProperty() {
            this(1);
        }
        
        /** Creates a new instance of ActivationConfigProperty */
        public ActivationConfigProperty(int options) {
            super(comparators, runtimeVersion);
            // The count 2 matches the two createProperty calls that follow.
            initPropertyTables(2);
            this.createProperty("activation-config-property-name", ACTIVATION_CONFIG_PROPERTY_NAME, 65824, String.class);
            this.createProperty("activation-config-property-value", ACTIVATION_CONFIG_PROPERTY_VALUE, 65824, String.class);
            initialize(options);
        }

	public void validate() throws ValidateException {
	}
	
        /**
         * This changes the list for every ActivationConfigProperty instance, because the static
         * Vector is shared; ActivationConfig's list is not touched.
         */
        public static void addComparator(BeanComparator c) {
            comparators.add(c);
        }

        public static void removeComparator(BeanComparator c) {
            comparators.remove(c);
        }

	// This method returns a string containing the values of all scalar properties
	@Override
	public void dump(StringBuffer str, String indent){
            Object o;
            // Each block appends the indent, the property name, the indent plus a tab, then the
            // trimmed value in angle brackets; a name of " jms " under indent "\n  " gives "\n
            // ActivationConfigPropertyName\n  \t<jms>\n".
            str.append(indent);
            str.append("ActivationConfigPropertyName");
            str.append(indent+"\t");
            str.append("<");
            o = this.getActivationConfigPropertyName();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY_NAME, 0, str, indent);

            str.append(indent);
            str.append("ActivationConfigPropertyValue");
            str.append(indent+"\t");
            str.append("<");
            // o is reused for the second property, and a null value prints as <null>.
            o = this.getActivationConfigPropertyValue();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY_VALUE, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
            StringBuffer str = new StringBuffer();
            str.append("ActivationConfigProperty\n");
                // The "\n  " indent starts each of the two properties on a new line under the
                // ActivationConfigProperty header.
                this.dump(str, "\n  ");
                return str.toString();
	}
	
	void initialize(int options) {
	}
	@Override
	public void setActivationConfigPropertyName(java.lang.String value) {
            setValue(ACTIVATION_CONFIG_PROPERTY_NAME, value);
	}
	@Override
	public java.lang.String getActivationConfigPropertyName() {
            // The cast to String holds for values stored through the setters here, since they
            // accept only String.
            return (java.lang.String)getValue(ACTIVATION_CONFIG_PROPERTY_NAME);
	}
	@Override
	public void setActivationConfigPropertyValue(java.lang.String value) {
            setValue(ACTIVATION_CONFIG_PROPERTY_VALUE, value);
	}
	@Override
	public java.lang.String getActivationConfigPropertyValue() {
            return (java.lang.String)getValue(ACTIVATION_CONFIG_PROPERTY_VALUE);
	}

}
