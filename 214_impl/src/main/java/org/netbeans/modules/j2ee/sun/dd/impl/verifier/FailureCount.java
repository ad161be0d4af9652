/*
 * Stores three mandatory counts, for failures, warnings and errors, as string-valued schema2beans
 * properties registered in the constructor. Each setter and getter forwards to BaseBean's setValue
 * or getValue under a constant name. dump prints each value trimmed and in angle brackets, and
 * dumpBeanNode puts a header in front.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class FailureCount extends BaseBean {

    /**
     * This static list is shared by all instances and passed to the BaseBean constructor.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);

    /**
     * The counts are held as strings: nothing in this class parses or range-checks them, so
     * callers convert any number to text themselves.
     */
    public static final String FAILURE_NUMBER = "FailureNumber";
    public static final String WARNING_NUMBER = "WarningNumber";
    public static final String ERROR_NUMBER = "ErrorNumber";

    public FailureCount() {
        this(1);
    }

    /**
     * Registers three String properties to fill the table sized by initPropertyTables(3). The
     * accessors find their values by these names.
     */
    public FailureCount(int options) {
        super(comparators, runtimeVersion);
        // Properties
        initPropertyTables(3);
        this.createProperty("failure-number", FAILURE_NUMBER, 65824, String.class);
        this.createProperty("warning-number", WARNING_NUMBER, 65824, String.class);
        this.createProperty("error-number", ERROR_NUMBER, 65824, String.class);
        this.initialize(options);
    }

    void initialize(int options) {

    }

    // Properties

    // This attribute is mandatory
    public void setFailureNumber(String value) {
        // Takes the value as text, and setting it does not touch the warning or error counts.
        this.setValue(FAILURE_NUMBER, value);
    }

    public String getFailureNumber() {
        // Returns null while unset, and dump shows that case as null.
        return (String) this.getValue(FAILURE_NUMBER);
    }

    // This attribute is mandatory
    public void setWarningNumber(String value) {
        this.setValue(WARNING_NUMBER, value);
    }

    public String getWarningNumber() {
        return (String) this.getValue(WARNING_NUMBER);
    }

    // This attribute is mandatory
    public void setErrorNumber(String value) {
        this.setValue(ERROR_NUMBER, value);
    }

    public String getErrorNumber() {
        return (String) this.getValue(ERROR_NUMBER);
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
        // Writes the three values in the order failure, warning, error. For each one it appends
        // the indent and property name, then a tab-indented line with the trimmed value in angle
        // brackets, ending in a newline. Example: a failure count of 3 with a trailing space dumps
        // as <3>.
        Object o;
        str.append(indent);
        str.append(FAILURE_NUMBER);
        str.append(indent + "\t");
        str.append("<");
        o = this.getFailureNumber();

        str.append((o == null) ? "null" : o.toString().trim());

        str.append(">\n");
        dumpAttributes(FAILURE_NUMBER, 0, str, indent);
        str.append(indent);
        str.append(WARNING_NUMBER);
        str.append(indent + "\t");
        str.append("<");
        o = this.getWarningNumber();

        str.append((o == null) ? "null" : o.toString().trim());

        str.append(">\n");
        dumpAttributes(WARNING_NUMBER, 0, str, indent);
        str.append(indent);
        str.append(ERROR_NUMBER);
        str.append(indent + "\t");
        str.append("<");
        o = this.getErrorNumber();

        str.append((o == null) ? "null" : o.toString().trim());

        str.append(">\n");
        dumpAttributes(ERROR_NUMBER, 0, str, indent);

    }

    public String dumpBeanNode() {
        // The newline-led indent puts each property name on its own line below the header.
        StringBuffer str = new StringBuffer();
        str.append("FailureCount\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}
