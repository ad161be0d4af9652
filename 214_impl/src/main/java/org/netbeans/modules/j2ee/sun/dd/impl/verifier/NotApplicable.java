/*
 * Holds a possibly empty list of Test child beans as one indexed schema2beans property. The
 * indexed and whole-array accessors, addTest and removeTest all read or change the same list under
 * the TEST name, and sizeTest bounds the indices. dump writes the count and then each entry by
 * position, and dumpBeanNode adds a header.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class NotApplicable extends BaseBean {

    /**
     * This list is static, shared by every instance and given to BaseBean in the constructor.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);

    public static final String TEST = "Test";

    public NotApplicable() {
        this(1);
    }

    public NotApplicable(int options) {
        super(comparators, runtimeVersion);
        // Properties
        initPropertyTables(1);
        this.createProperty("test", TEST, 66096, Test.class);
        this.initialize(options);
    }

    void initialize(int options) {

    }

    // Properties

    // This attribute is an array, possibly empty
    public void setTest(int index, Test value) {
        this.setValue(TEST, index, value);
    }

    /**
     * Indices from 0 to sizeTest() minus 1 are the ones dump visits.
     */
    public Test getTest(int index) {
        return (Test) this.getValue(TEST, index);
    }

    // Return the number of Test elements
    public int sizeTest() {
        return this.size(TEST);
    }

    // This attribute is an array, possibly empty
    public void setTest(Test[] value) {

        // Replaces the list as a whole, rather than one indexed position.
        this.setValue(TEST, value);
    }

    public Test[] getTest() {
        // The cast relies on getValues returning an array whose component type is Test.
        return (Test[]) this.getValues(TEST);
    }

    // Add a new element returning its index in the list
    public int addTest(Test value) {
        int positionOfNewItem = this.addValue(TEST, value);
        return positionOfNewItem;
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeTest(Test value) {
        return this.removeValue(TEST, value);
    }

    /**
     * The new Test does not belong to this list until it is passed to addTest or setTest.
     */
    public Test newTest() {
        return new Test();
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
    public void dump(StringBuffer str, String indent) {
        BaseBean n;
        // The size is read once, so the header count and the number of entries printed agree.
        // Example with one test: the header reads Test[1], then a line #0: comes, followed by that
        // test's own dump one tab deeper and its attributes.
        int sTest = sizeTest();
        str.append(indent);
        str.append(TEST + "[" + sTest + "]");
        for (int i = 0; i < sTest; i++) {
            n = getTest(i);
            str.append(indent + "\t");
            str.append("#" + i + ":");
            if (n != null) {
                ((BaseBean) n).dump(str, indent + "\t");
            } else
                str.append(indent + "\tnull");
            dumpAttributes(TEST, i, str, indent);
        }

    }

    public String dumpBeanNode() {
        // The header's newline plus the newline at the start of the indent leave a blank line
        // before the Test count.
        StringBuffer str = new StringBuffer();
        str.append("NotApplicable\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}
