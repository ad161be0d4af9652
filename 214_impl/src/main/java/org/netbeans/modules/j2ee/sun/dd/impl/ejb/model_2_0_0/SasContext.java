package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated type - SasContext
 * 
 */
public class SasContext extends SunBaseBean
										implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext {
	
	/**
	 * Shared by all SasContext instances; addComparator and removeComparator change it for every
	 * one of them.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	/** normal constructor */
	public SasContext() {
		this(1);
	}
	
	public SasContext(int options) {
		super(comparators, runtimeVersion);
		// One String-valued property, the caller-propagation element.
		initPropertyTables(1);
		this.createProperty("caller-propagation", // NOI18N
			CALLER_PROPAGATION,
			65824, java.lang.String.class);
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// This attribute is mandatory
	public static final String CALLER_PROPAGATION = "CallerPropagation";	// NOI18N
	@Override
	public void setCallerPropagation(String value) {
		this.setValue(CALLER_PROPAGATION, value);
	}
	
	@Override
	public String getCallerPropagation() {
		return (java.lang.String)this.getValue(CALLER_PROPAGATION);
	}
	
	/**
	 * This method is used to register a BeanComparator against this Bean.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	/**
	 * This method is used to unregister a BeanComparator against this Bean.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}
	
	// Dump the content of this bean returning it as a String
	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("CallerPropagation");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		o = this.getCallerPropagation();
		// A null value prints as null; other values are trimmed, so padding in the element text is
		// dropped.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		// Single-valued element, so attributes are read at index 0.
		dumpAttributes(CALLER_PROPAGATION, 0, str, indent);
	}
	
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SasContext\n");		// NOI18N
		// The indent begins with a newline so the field starts below the header.
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}
	
}
