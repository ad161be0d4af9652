package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated type - Principal
 * 
 */
public class Principal extends SunBaseBean
										implements org.netbeans.modules.j2ee.sun.dd.api.ejb.Principal {
	
	/**
	 * Class-wide list; comparators added here apply to every Principal instance.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	/** normal constructor */
	public Principal() {
		this(1);
	}
	
	public Principal(int options) {
		super(comparators, runtimeVersion);
		// A single String-valued property, the name element.
		initPropertyTables(1);
		this.createProperty("name", // NOI18N
			NAME,
			65824, java.lang.String.class);
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// This attribute is mandatory
	public static final String NAME = "Name";	// NOI18N
	@Override
	public void setName(String value) {
		this.setValue(NAME, value);
	}
	
	@Override
	public String getName() {
		return (java.lang.String)this.getValue(NAME);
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
		str.append("Name");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		o = this.getName();
		// A null name prints as null; any other name is trimmed first.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		dumpAttributes(NAME, 0, str, indent);
	}
	
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Principal\n");		// NOI18N
		// The indent's leading newline places the Name entry on a new line under the header.
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}
	
}
