package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated type - PmInuse
 * 
 */
public class PmInuse extends SunBaseBean
										implements org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse {
	
	/**
	 * One list for the whole class; registering a comparator affects every PmInuse.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	/** normal constructor */
	public PmInuse() {
		this(1);
	}
	
	public PmInuse(int options) {
		super(comparators, runtimeVersion);
		// Two String-valued properties, pm-identifier and pm-version, registered below.
		initPropertyTables(2);
		this.createProperty("pm-identifier", // NOI18N
			PM_IDENTIFIER,
			65824, java.lang.String.class);
		this.createProperty("pm-version", // NOI18N
			PM_VERSION,
			65824, java.lang.String.class);
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// This attribute is mandatory
	public static final String PM_IDENTIFIER = "PmIdentifier";	// NOI18N
	@Override
	public void setPmIdentifier(String value) {
		this.setValue(PM_IDENTIFIER, value);
	}
	
	@Override
	public String getPmIdentifier() {
		return (java.lang.String)this.getValue(PM_IDENTIFIER);
	}
	
	// This attribute is mandatory
	public static final String PM_VERSION = "PmVersion";	// NOI18N
	@Override
	public void setPmVersion(String value) {
		this.setValue(PM_VERSION, value);
	}
	
	@Override
	public String getPmVersion() {
		return (java.lang.String)this.getValue(PM_VERSION);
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
		str.append("PmIdentifier");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		o = this.getPmIdentifier();
		// A missing value prints as the text null; other values are trimmed, so surrounding
		// whitespace in the element text is not shown.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		// Both fields occur once, so attributes are read at index 0.
		dumpAttributes(PM_IDENTIFIER, 0, str, indent);
		
		str.append(indent);
		str.append("PmVersion");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		o = this.getPmVersion();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		dumpAttributes(PM_VERSION, 0, str, indent);
	}
	
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PmInuse\n");		// NOI18N
		// The leading newline in the indent puts each field on its own line.
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}
	
}
