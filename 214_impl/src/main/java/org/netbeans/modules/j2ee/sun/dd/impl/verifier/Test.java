/*
 * Holds the three text fields of one test, its name, assertion and description, as String
 * properties in BaseBean storage keyed by TEST_NAME, TEST_ASSERTION and TEST_DESCRIPTION. The
 * constructor registers the properties, and each getter and setter then reads or writes the string
 * under its key. dump prints the three values in that order, and every Test instance shares the
 * static comparator Vector.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.util.Vector;

public class Test extends org.netbeans.modules.schema2beans.BaseBean {

	/**
	 * The same Vector object reaches the BaseBean constructor of every instance, so addComparator
	 * or removeComparator changes it for all Test beans.
	 */
	static Vector comparators = new Vector();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);
	// This attribute is mandatory
	public static final String TEST_NAME = "TestName";	// NOI18N

	// This attribute is mandatory
	public static final String TEST_ASSERTION = "TestAssertion";	// NOI18N

	// This attribute is mandatory
	public static final String TEST_DESCRIPTION = "TestDescription";	// NOI18N

	public Test() {
		this(1);
	}

	public Test(int options)
	{
		super(comparators, runtimeVersion);
		// Properties
		this.initPropertyTables(3);
		// All three are plain String values with the same code, 65824, unlike the bean-typed
		// children in Other. The count 3 given to initPropertyTables just above matches these
		// calls.
		this.createProperty("test-name", 	// NOI18N
			TEST_NAME, 
			65824, 
			java.lang.String.class);
		this.createProperty("test-assertion", 	// NOI18N
			TEST_ASSERTION, 
			65824, 
			java.lang.String.class);
		this.createProperty("test-description", 	// NOI18N
			TEST_DESCRIPTION, 
			65824, 
			java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setTestName(String value) {
		this.setValue(TEST_NAME, value);
	}

	public String getTestName() {
		return (String)this.getValue(TEST_NAME);
	}

	// This attribute is mandatory
	public void setTestAssertion(String value) {
		this.setValue(TEST_ASSERTION, value);
	}

	public String getTestAssertion() {
		return (String)this.getValue(TEST_ASSERTION);
	}

	// This attribute is mandatory
	public void setTestDescription(String value) {
		this.setValue(TEST_DESCRIPTION, value);
	}

	public String getTestDescription() {
		return (String)this.getValue(TEST_DESCRIPTION);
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
		Object o;
		str.append(indent);
		str.append(TEST_NAME);
		str.append(indent+"\t");
		str.append("<");
		o = this.getTestName();
		// The value is trimmed only in this text, and the stored string keeps its spaces: "  abc "
		// prints as <abc>, and an unset value prints as <null>.
		str.append((o==null)?"null":o.toString().trim());
		str.append(">\n");
		this.dumpAttributes(TEST_NAME, 0, str, indent);

		str.append(indent);
		str.append(TEST_ASSERTION);
		str.append(indent+"\t");
		str.append("<");
		o = this.getTestAssertion();
		str.append((o==null)?"null":o.toString().trim());
		str.append(">\n");
		this.dumpAttributes(TEST_ASSERTION, 0, str, indent);

		str.append(indent);
		str.append(TEST_DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		o = this.getTestDescription();
		str.append((o==null)?"null":o.toString().trim());
		str.append(">\n");
		this.dumpAttributes(TEST_DESCRIPTION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Test\n");
		// With no values set, the result begins "Test\n\n  TestName\n  \t<null>\n", with one such
		// block for each of the three fields.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
