/*
 * Holds one activation-config element as a schema2beans bean: an optional description string and
 * an ordered, possibly empty list of ActivationConfigProperty children. The constructor registers
 * both properties in the base bean's tables. Every accessor then goes through setValue, getValue,
 * addValue or removeValue, keyed by the DESCRIPTION and ACTIVATION_CONFIG_PROPERTY constants.
 * Accessors take and return the API interface types but cast to this package's classes. dump and
 * dumpBeanNode render the state as indented text and recurse into each child.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_0_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ActivationConfig extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfig{
	/**
	 * One comparator list per class, shared by every ActivationConfig because the same Vector goes
	 * to each base constructor; addComparator and removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String DESCRIPTION = "Description";
	public static final String ACTIVATION_CONFIG_PROPERTY = "ActivationConfigProperty";
	
        /** Creates a new instance of ActivationConfig */
        public ActivationConfig() {
            this(1);
        }
            
        /** Creates a new instance of ActivationConfig */
        public ActivationConfig(int options) {
            super(comparators, runtimeVersion);
            // The count 2 matches the two createProperty calls below.
            initPropertyTables(2);
            this.createProperty("description", DESCRIPTION, 65808, String.class);
            this.createProperty("activation-config-property", ACTIVATION_CONFIG_PROPERTY, 66112, ActivationConfigProperty.class);
            initialize(options);
        }

	// This attribute is an array, possibly empty
	@Override
	public void setActivationConfigProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface) {
                // Only this package's ActivationConfigProperty is accepted: any other
                // implementation of the API interface makes the cast throw ClassCastException,
                // while null passes the cast.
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

	// This attribute is an array, possibly empty
	@Override
	public void setActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty[] value) {
		this.setValue(ACTIVATION_CONFIG_PROPERTY, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty[] getActivationConfigProperty() {
		// The cast succeeds only if getValues yields an array whose runtime component type is this
		// package's ActivationConfigProperty or a subtype; otherwise it throws ClassCastException.
		return (ActivationConfigProperty[]) this.getValues(ACTIVATION_CONFIG_PROPERTY);
	}

	// Add a new element returning its index in the list
	@Override
	public int addActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface) {
                ActivationConfigProperty value = (ActivationConfigProperty)valueInterface;
		// The index comes straight from addValue, so callers can pass it to the indexed getter and
		// setter.
		int positionOfNewItem = this.addValue(ACTIVATION_CONFIG_PROPERTY, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	@Override
	public int removeActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface) {
                ActivationConfigProperty value = (ActivationConfigProperty)valueInterface;
		return this.removeValue(ACTIVATION_CONFIG_PROPERTY, value);
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty newActivationConfigProperty() {
		// The new element is not attached to this bean; it joins the list only once passed to
		// addActivationConfigProperty or a setter.
		return new ActivationConfigProperty();
	}

	public void validate() throws ValidateException {
	}
	
        public static void addComparator(BeanComparator c) {
            comparators.add(c);
        }

        public static void removeComparator(BeanComparator c) {
            comparators.remove(c);
        }

	// This method returns a string containing the values of all scalar properties
	// of this class and all of its object properties.
	// Their values are indented and numbered
	@Override
	public void dump(StringBuffer str, String indent){
            
            Object o;
            BaseBean n;
            // For a description of "  hi " and indent "\n  ", this block appends "\n
            // Description\n  \t<hi>\n"; a null description prints as <null>.
            str.append(indent);
            str.append("Description");
            str.append(indent+"\t");
            str.append("<");
            o = this.getDescription();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            // Index 0 is passed because the description holds a single value.
            this.dumpAttributes(DESCRIPTION, 0, str, indent);

            str.append(indent);
            // The header shows the current child count, such as ActivationConfigProperty[2],
            // before the children are listed as #0:, #1: and so on.
            str.append("ActivationConfigProperty["+this.sizeActivationConfigProperty()+"]");
            for(int i=0; i<this.sizeActivationConfigProperty(); i++)
                {
                str.append(indent+"\t");
                str.append("#"+i+":");
                n = (BaseBean) this.getActivationConfigProperty(i);
                // Each child dumps itself one tab deeper; a null slot prints the word null
                // instead.
                if (n!= null)
                    n.dump(str, indent + "\t");
                else
                    str.append(indent+"\tnull");
                this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY, i, str, indent);
                }

	}
	@Override
	public String dumpBeanNode(){
            StringBuffer str = new StringBuffer();
            str.append("ActivationConfig\n");
                // The newline at the start of the indent puts each property on its own line below
                // the ActivationConfig header.
                this.dump(str, "\n  ");
                return str.toString();
	}
	
	void initialize(int options) {
	}
	@Override
	public void setDescription(java.lang.String value) {
            setValue(DESCRIPTION, value);
	}
	@Override
	public java.lang.String getDescription() {
            return (java.lang.String)getValue(DESCRIPTION);
	}

}
