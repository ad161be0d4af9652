/*
 * Models an activation configuration as a schema2beans bean with an optional description string
 * and an ordered, possibly empty list of ActivationConfigProperty child beans. The constructor
 * registers both properties with the store inherited from SunBaseBean, and the accessors then read
 * and write that store through the same name constants. The dump methods walk the two properties
 * to build an indented text tree, and they recurse into each child bean.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the activation-config element
*/
public class ActivationConfig extends SunBaseBean  implements org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfig {

	/**
	 * Static, so every ActivationConfig shares this one Vector and passes it to its base
	 * constructor. addComparator and removeComparator change it for the whole class, not for a
	 * single bean.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	

	/**
	 * These are bean property names, not the XML element names. The accessors and dumpAttributes
	 * look values up by these names, so each one must equal the second argument of its
	 * createProperty call.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	
	public static final String ACTIVATION_CONFIG_PROPERTY = "ActivationConfigProperty";	// NOI18N

	/**
	 * Delegates with 1 as the default options value.
	 */
	public ActivationConfig() {
		this(1);
	}

	public ActivationConfig(int options)
	{
		super(comparators, runtimeVersion);
		// Sizes the tables for the two createProperty calls below, so it has to run before them.
		// Raise the count if a property is added.
		initPropertyTables(2);
		// optional single string
		this.createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);
		// optional array of beans
		this.createProperty("activation-config-property", 
			ACTIVATION_CONFIG_PROPERTY, 
			66112, 
			ActivationConfigProperty.class);

		this.initialize(options);
	}

	void initialize(int options)	{
		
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

	// This attribute is an array, possibly empty
	@Override
    public void setActivationConfigProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface) {
                // The cast binds the API interface to this package's bean class. A null argument
                // passes the cast, but any other implementation of the interface throws
                // ClassCastException before the store is touched.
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
		// The cast works only if the base class returns an array whose runtime type is
		// ActivationConfigProperty[]; a plain Object[] would throw ClassCastException.
		return (ActivationConfigProperty[])this.getValues(ACTIVATION_CONFIG_PROPERTY);
	}

	// Add a new element returning its index in the list
	@Override
    public int addActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface) {
                ActivationConfigProperty value = (ActivationConfigProperty)valueInterface;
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
                // Returns a new bean built with default options. It stays detached until the
                // caller hands it to addActivationConfigProperty or a setter.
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
        BaseBean n;
        // Each scalar entry is written as indent, name, indent plus tab, and then the trimmed
        // value in angle brackets. With indent "\n  " and description " x ", the output is "\n
        // Description\n  \t<x>\n", and an unset value prints as <null>.
        str.append(indent);
            str.append("Description");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getDescription();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(DESCRIPTION, 0, str, indent);

        str.append(indent);
        // The header carries the current count, for example ActivationConfigProperty[2]. Each
        // element then gets a #i: entry, and its nested dump is indented one more tab.
        str.append("ActivationConfigProperty["+this.sizeActivationConfigProperty()+"]");	// NOI18N
        for(int i=0; i<this.sizeActivationConfigProperty(); i++)
            {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getActivationConfigProperty(i);
            // A null slot prints null instead of recursing.
            if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(ACTIVATION_CONFIG_PROPERTY, i, str, indent);
            }
        }

    @Override
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("ActivationConfig\n");	// NOI18N
        // The indent begins with a newline, so each property starts on its own line, two spaces
        // in, under the heading.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
        }
}
