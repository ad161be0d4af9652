/*
 * Holds one child bean of each of four kinds, Failed, Passed, Warning and NotApplicable, in
 * BaseBean property storage keyed by the FAILED, PASSED, WARNING and NOT_APPLICABLE constants. The
 * constructor registers the four properties, and only then can the getters and setters use those
 * keys; each accessor just stores a value under its key or casts what is stored there. dump and
 * dumpBeanNode walk the four children in that fixed order and recurse into each child's own dump.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.util.Vector;

public class Other extends org.netbeans.modules.schema2beans.BaseBean {

	/**
	 * Every constructor passes this same Vector object to BaseBean, so addComparator and
	 * removeComparator change it for every Other.
	 */
	static Vector comparators = new Vector();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);
	// This attribute is mandatory
	public static final String FAILED = "Failed";	// NOI18N

	// This attribute is mandatory
	public static final String PASSED = "Passed";	// NOI18N

	// This attribute is mandatory
	public static final String WARNING = "Warning";	// NOI18N

	public static final String NOT_APPLICABLE = "NotApplicable";	// NOI18N

	public Other() {
		// Delegates with options 1, but initialize is empty, so options currently changes nothing.
		this(1);
	}

	public Other(int options)
	{
		super(comparators, runtimeVersion);
		// Properties
		this.initPropertyTables(4);
		// Each call pairs an XML element name with the constant used as its key, and all four use
		// the same code, 66064. The count given to initPropertyTables just above matches these
		// four calls, so adding a property means raising that count too.
		this.createProperty("failed", 	// NOI18N
			FAILED, 
			66064, 
			Failed.class);
		this.createProperty("passed", 	// NOI18N
			PASSED, 
			66064, 
			Passed.class);
		this.createProperty("warning", 	// NOI18N
			WARNING, 
			66064, 
			Warning.class);
		this.createProperty("not-applicable", 	// NOI18N
			NOT_APPLICABLE, 
			66064, 
			NotApplicable.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setFailed(Failed value) {
		this.setValue(FAILED, value);
	}

	public Failed getFailed() {
		return (Failed)this.getValue(FAILED);
	}

	// This attribute is mandatory
	public void setPassed(Passed value) {
		this.setValue(PASSED, value);
	}

	public Passed getPassed() {
		return (Passed)this.getValue(PASSED);
	}

	// This attribute is mandatory
	public void setWarning(Warning value) {
		this.setValue(WARNING, value);
	}

	public Warning getWarning() {
		return (Warning)this.getValue(WARNING);
	}

	public void setNotApplicable(NotApplicable value) {
		this.setValue(NOT_APPLICABLE, value);
	}

	public NotApplicable getNotApplicable() {
		return (NotApplicable)this.getValue(NOT_APPLICABLE);
	}

	// Create an empty 'failed' element
	public Failed newFailed() {
		return new Failed();
	}

	// Create an empty 'passed' element
	public Passed newPassed() {
		return new Passed();
	}

	// Create an empty 'warning' element
	public Warning newWarning() {
		return new Warning();
	}

	// Create an empty 'not-applicable' element
	public NotApplicable newNotApplicable() {
		return new NotApplicable();
	}

	// Register a comparator
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}



	public void validate() throws org.netbeans.modules.schema2beans.ValidateException {

	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append(FAILED);
		// Each child is dumped one tab deeper than its name, and an unset child prints null in its
		// place: with indent "\n  " and no Failed, the text is "\n  Failed\n  \tnull".
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getFailed();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(FAILED, 0, str, indent);

		str.append(indent);
		str.append(PASSED);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getPassed();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(PASSED, 0, str, indent);

		str.append(indent);
		str.append(WARNING);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getWarning();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(WARNING, 0, str, indent);

		str.append(indent);
		str.append(NOT_APPLICABLE);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getNotApplicable();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(NOT_APPLICABLE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Other\n");
		// Starting from "\n  " puts each property name on its own line, two spaces in from the
		// "Other" header.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
