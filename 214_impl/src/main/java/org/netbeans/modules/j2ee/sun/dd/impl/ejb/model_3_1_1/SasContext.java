/*
 * Holds the single string property "caller-propagation" through getter and setter methods, and
 * renders it as indented text for debugging.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SasContext extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String CALLER_PROPAGATION = "CallerPropagation";	// NOI18N

	public SasContext() {
		this(1);
	}

	public SasContext(int options)
	{
		super(comparators, runtimeVersion);
		this.initPropertyTables(1);
		// Stored under the key CALLER_PROPAGATION; that key, not the hyphenated element name, is
		// what the accessors and dumpAttributes use.
		this.createProperty("caller-propagation", 	// NOI18N
			CALLER_PROPAGATION, 
			65824, 
			java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	public void setCallerPropagation(String value)
	{
		this.setValue(CALLER_PROPAGATION, value);
	}

	public String getCallerPropagation()
	{
		// Returns null until a value is set; no default is filled in because initialize does
		// nothing.
		return (String)this.getValue(CALLER_PROPAGATION);
	}


	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {

	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("CallerPropagation");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getCallerPropagation();
		// A value of " Required " would print as "<Required>"; trimming affects the output only,
		// not the stored string.
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CALLER_PROPAGATION, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SasContext\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
