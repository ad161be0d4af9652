/*
 * Stores two mandatory string values, a name and a description, as schema2beans properties that
 * the constructor registers. The typed accessors cast around BaseBean's generic getValue and
 * setValue. dump prints each value trimmed and inside angle brackets, and dumpBeanNode adds a
 * header line.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Within this package the simple name Error refers to this class, so java.lang.Error must be
 * written with its full name here.
 */
public class Error extends BaseBean {

    /**
     * This static list is shared by every instance of the class and passed to BaseBean at
     * construction.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);

    public static final String ERROR_NAME = "ErrorName";
    public static final String ERROR_DESCRIPTION = "ErrorDescription";

    public Error() {
        this(1);
    }

    /**
     * Registers two String properties, matching initPropertyTables(2). Both accessors depend on
     * these names.
     */
    public Error(int options) {
        super(comparators, runtimeVersion);
        // Properties
        initPropertyTables(2);
        this.createProperty("error-name", ERROR_NAME, 65824, String.class);
        this.createProperty("error-description", ERROR_DESCRIPTION, 65824, String.class);
        this.initialize(options);
    }

    void initialize(int options) {

    }

    // Properties

    // This attribute is mandatory
    public void setErrorName(String value) {
        this.setValue(ERROR_NAME, value);
    }

    /**
     * Returns null until a name is set, and dump prints that case as the word null.
     */
    public String getErrorName() {
        return (String) this.getValue(ERROR_NAME);
    }

    // This attribute is mandatory
    public void setErrorDescription(String value) {
        this.setValue(ERROR_DESCRIPTION, value);
    }

    public String getErrorDescription() {
        return (String) this.getValue(ERROR_DESCRIPTION);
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
        // For each value this appends the indent and the property name, then on a tab-indented
        // line the trimmed value between angle brackets. Example: a name with surrounding spaces
        // around X dumps as <X> followed by a newline. Unlike the child-bean dumps elsewhere in
        // this package, each value line here ends with its own newline.
        Object o;
        str.append(indent);
        str.append(ERROR_NAME);
        str.append(indent + "\t");
        str.append("<");
        o = this.getErrorName();

        str.append((o == null) ? "null" : o.toString().trim());

        str.append(">\n");
        dumpAttributes(ERROR_NAME, 0, str, indent);
        str.append(indent);
        str.append(ERROR_DESCRIPTION);
        str.append(indent + "\t");
        str.append("<");
        o = this.getErrorDescription();

        str.append((o == null) ? "null" : o.toString().trim());

        str.append(">\n");
        dumpAttributes(ERROR_DESCRIPTION, 0, str, indent);

    }

    public String dumpBeanNode() {
        // The indent begins with a newline, so each value name starts on a fresh line below the
        // header.
        StringBuffer str = new StringBuffer();
        str.append("Error\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}
