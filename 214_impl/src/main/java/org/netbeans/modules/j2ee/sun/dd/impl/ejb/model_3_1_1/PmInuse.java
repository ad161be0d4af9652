package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the pm-identifier and pm-version elements. Both are plain strings, read and written
 * only through the base class property tables.
 */
public class PmInuse extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse {
	/**
	 * This list is shared by every PmInuse instance, so a comparator added here applies to all of
	 * them. Duplicates are allowed, and remove drops only the first match.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String PM_IDENTIFIER = "PmIdentifier";	// NOI18N
	public static final String PM_VERSION = "PmVersion";	// NOI18N

	public PmInuse() {
		this(1);
	}

	public PmInuse(int options)
	{
		super(comparators, runtimeVersion);
		// The count must equal the number of createProperty calls below. Keep the two in step when
		// adding a property.
		this.initPropertyTables(2);
		this.createProperty("pm-identifier", 	// NOI18N
			PM_IDENTIFIER, 
			65824, 
			java.lang.String.class);
		this.createProperty("pm-version", 	// NOI18N
			PM_VERSION, 
			65824, 
			java.lang.String.class);
		// Runs only after all properties exist. It does nothing here, so options has no further
		// effect.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	/**
	 * Setter for PmIdentifier property
	 * @param value property value
	 */
	public void setPmIdentifier(String value)
	{
		this.setValue(PM_IDENTIFIER, value);
	}

	/**
	 * Getter for PmIdentifier property.
	 * @return property value
	 */
	public String getPmIdentifier()
	{
		return (String)this.getValue(PM_IDENTIFIER);
	}

	/**
	 * Setter for PmVersion property
	 * @param value property value
	 */
	public void setPmVersion(String value)
	{
		this.setValue(PM_VERSION, value);
	}

	/**
	 * Getter for PmVersion property.
	 * @return property value
	 */
	public String getPmVersion()
	{
		return (String)this.getValue(PM_VERSION);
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
		// A missing value prints as <null>. Other values are trimmed, so leading and trailing
		// whitespace never shows.
		Object o;
		str.append(indent);
		str.append("PmIdentifier");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getPmIdentifier();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PM_IDENTIFIER, 0, str, indent);

		str.append(indent);
		str.append("PmVersion");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getPmVersion();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PM_VERSION, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PmInuse\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
