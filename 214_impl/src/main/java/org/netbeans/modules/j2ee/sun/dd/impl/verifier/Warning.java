package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.util.Vector;

/**
 * Bean for the 'warning' element: a list of Test beans that may be empty.
 */
public class Warning extends org.netbeans.modules.schema2beans.BaseBean {

	static Vector comparators = new Vector();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);
	// This attribute is an array, possibly empty
	public static final String TEST = "Test";	// NOI18N

	public Warning() {
		this(1);
	}

	public Warning(int options)
	{
		super(comparators, runtimeVersion);
		// Properties
		this.initPropertyTables(1);
		// The only property is an array, matching the 1 given to initPropertyTables.
		this.createProperty("test", 	// NOI18N
			TEST, 
			66096, 
			Test.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setTest(int index, Test value) {
		this.setValue(TEST, index, value);
	}

	public Test getTest(int index) {
		return (Test)this.getValue(TEST, index);
	}

	// Return the number of 'test' elements
	public int sizeTest() {
		return this.size(TEST);
	}

	// This attribute is an array, possibly empty
	public void setTest(Test[] value) {
		this.setValue(TEST, value);
	}

	public Test[] getTest() {
		return (Test[])this.getValues(TEST);
	}

	// Add a new element returning its index in the list
	public int addTest(Test value) {
		int positionOfNewItem = this.addValue(TEST, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeTest(Test value) {
		return this.removeValue(TEST, value);
	}

	// Create an empty 'test' element
	public Test newTest() {
		return new Test();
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
		// The header shows the count, e.g. "Test[3]", and each entry follows numbered from "#0:"
		// one tab deeper.
		str.append(TEST+"["+this.sizeTest()+"]");
		for(int i=0; i<this.sizeTest(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean)this.getTest(i);
			if (n != null)
				(n).dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// Each entry's attributes use its own index i rather than 0.
			this.dumpAttributes(TEST, i, str, indent);
		}

	}
	/**
	 * The leading newline in the indent puts every property on its own line, and each nesting
	 * level adds one tab.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Warning\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
