package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

//
// This generated bean class SasContext matches the schema element 'sas-context'.
//
public class SasContext extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext {
	/**
	 * Comparator list shared by every SasContext instance; addComparator and removeComparator
	 * change it for all of them.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String CALLER_PROPAGATION = "CallerPropagation";	// NOI18N

	public SasContext() {
		// The no-argument form passes option 1 to the full constructor.
		this(1);
	}

	public SasContext(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the single property registered below; keep this count equal to the number of
		// createProperty calls that follow.
		initPropertyTables(1);
		// "caller-propagation" is the XML element name, while CALLER_PROPAGATION is the key the
		// accessors and dump use.
		this.createProperty("caller-propagation", 	// NOI18N
			CALLER_PROPAGATION, 
			65824,
			String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is optional
	/**
	 * Setter for callerPropagation property.
	 * @param value property value
	 */
	public void setCallerPropagation(java.lang.String value) {
		setValue(CALLER_PROPAGATION, value);
	}

	/**
	 * Getter for callerPropagation property.
	 * @return property value
	 */
	public java.lang.String getCallerPropagation() {
		// Returns null when the element is unset; dump prints that case as "null".
		return (java.lang.String)getValue(CALLER_PROPAGATION);
	}

	/**
	 * Add specific property comparator, which override general definitions.
	 * Bean comparator add handles bean comparison in very specific context.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator comp) {
		comparators.add(comp);
	}

	/**
	 * Remove registered specific property comparator.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext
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
	    Object o;

		str.append(indent);
		str.append(CALLER_PROPAGATION);
		str.append(indent+"\t");
		str.append("<");
		o = this.getCallerPropagation();
		// The text is trimmed, so surrounding whitespace in the value does not show in the dump.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(CALLER_PROPAGATION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SasContext\n");
		// The indent starts with a newline, which puts every entry on its own line.
		this.dump(str, "\n  ");
		return str.toString();
	}

	
}
