/*
 * Models a schema2beans node with four optional single-valued children: Failed, Passed, Warning
 * and NotApplicable. The constructor registers each child under a constant name, and the typed
 * accessors only cast around BaseBean's generic setValue and getValue for that name. dump visits
 * the children in a fixed order and lets each child write its own dump one tab deeper.
 * dumpBeanNode adds a header line in front.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Application extends BaseBean {

    /**
     * This list is static, so every instance of the class shares it. It is passed to the BaseBean
     * constructor and is changed only through addComparator and removeComparator.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);

    /**
     * These are the keys for all getValue, setValue and dumpAttributes calls in this class. Each
     * is paired with a hyphenated name in createProperty.
     */
    public static final String FAILED = "Failed";
    public static final String PASSED = "Passed";
    public static final String WARNING = "Warning";
    public static final String NOT_APPLICABLE = "NotApplicable";

    public Application() {
        // Option value 1 is forwarded unchanged to initialize.
        this(1);
    }

    /**
     * The four createProperty calls, matching the table size of four, register the names the
     * accessors rely on. They complete before initialize is called.
     */
    public Application(int options) {
        super(comparators, runtimeVersion);
        // Properties
        initPropertyTables(4);
        this.createProperty("failed", FAILED, 66064, Failed.class);
        this.createProperty("passed", PASSED, 66064, Passed.class);
        this.createProperty("warning", WARNING, 66064, Warning.class);
        this.createProperty("not-applicable", NOT_APPLICABLE, 66064, NotApplicable.class);
        this.initialize(options);
    }

    void initialize(int options) {

    }

    // Properties

    // This attribute is optional
    public void setFailed(Failed value) {
        this.setValue(FAILED, value);
    }

    /**
     * Gives null while the Failed child is unset, which dump prints as null.
     */
    public Failed getFailed() {
        return (Failed) this.getValue(FAILED);
    }

    // This attribute is optional
    public void setPassed(Passed value) {
        this.setValue(PASSED, value);
    }

    public Passed getPassed() {
        return (Passed) this.getValue(PASSED);
    }

    // This attribute is optional
    public void setWarning(Warning value) {
        this.setValue(WARNING, value);
    }

    public Warning getWarning() {
        return (Warning) this.getValue(WARNING);
    }

    // This attribute is optional
    public void setNotApplicable(NotApplicable value) {
        this.setValue(NOT_APPLICABLE, value);
    }

    public NotApplicable getNotApplicable() {
        return (NotApplicable) this.getValue(NOT_APPLICABLE);
    }

    /**
     * The returned bean stays separate from this one until it is handed to setFailed.
     */
    public Failed newFailed() {
        return new Failed();
    }

    public Passed newPassed() {
        return new Passed();
    }

    public Warning newWarning() {
        return new Warning();
    }

    public NotApplicable newNotApplicable() {
        return new NotApplicable();
    }

    /**
     * This affects the class-wide static list, not just one object.
     */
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
        // Each child, in the order Failed, Passed, Warning, NotApplicable, gets the indent and its
        // property name. Next comes either the child's own dump with an extra tab or a
        // tab-indented null, followed by that property's attributes. Example with no children set:
        // after the header the text is a newline, two spaces and Failed, then a newline, two
        // spaces, a tab and null.
        BaseBean n;
        str.append(indent);
        str.append(FAILED);
        n = (BaseBean) this.getFailed();
        if (n != null) {
            ((BaseBean) n).dump(str, indent + "\t");
        } else
            str.append(indent + "\tnull");
        dumpAttributes(FAILED, 0, str, indent);
        str.append(indent);
        str.append(PASSED);
        n = (BaseBean) this.getPassed();
        if (n != null) {
            ((BaseBean) n).dump(str, indent + "\t");
        } else
            str.append(indent + "\tnull");
        dumpAttributes(PASSED, 0, str, indent);
        str.append(indent);
        str.append(WARNING);
        n = (BaseBean) this.getWarning();
        if (n != null) {
            ((BaseBean) n).dump(str, indent + "\t");
        } else
            str.append(indent + "\tnull");
        dumpAttributes(WARNING, 0, str, indent);
        str.append(indent);
        str.append(NOT_APPLICABLE);
        n = (BaseBean) this.getNotApplicable();
        if (n != null) {
            ((BaseBean) n).dump(str, indent + "\t");
        } else
            str.append(indent + "\tnull");
        dumpAttributes(NOT_APPLICABLE, 0, str, indent);

    }

    public String dumpBeanNode() {
        // The leading newline in the indent starts every dumped line afresh. Because the header
        // ends in a newline too, the result shows a blank line after Application.
        StringBuffer str = new StringBuffer();
        str.append("Application\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}
