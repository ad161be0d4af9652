/*
 * Holds one verifier result node with four optional children: Failed, Passed, Warning and
 * NotApplicable. The constructor registers them with the schema2beans BaseBean machinery, and they
 * are then read and written by bean name through getValue and setValue. The typed getters and
 * setters are thin casts over those calls, so the name strings they pass must equal the second
 * argument of each createProperty call. dump and dumpBeanNode walk the four children in a fixed
 * order to build a readable text tree.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Wrapper class for node in the DD tree.  Generated.
 * <p>
 *
 */
public class Web extends BaseBean
{
    /**
     * Static and handed to each BaseBean constructor, so every Web instance shares this list;
     * addComparator and removeComparator change it for all of them.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);
    
    public Web()
    {
        // Option 1 is forwarded, but initialize below is empty, so the value has no effect on a
        // Web.
        this(1);
    }

    public Web(int options)
    {
        super(comparators, runtimeVersion);
        // Sized for the four createProperty calls that follow.
        initPropertyTables(4);
        this.createProperty("failed", 
            "Failed", 
            66064, 
            Failed.class);
        this.createProperty("passed", 
            "Passed", 
            66064, 
            Passed.class);
        this.createProperty("warning", 
            "Warning", 
            66064, 
            Warning.class);
        this.createProperty("not-applicable", 
            "NotApplicable", 
            66064, 
            NotApplicable.class);
        this.initialize(options);
    }

    public void setFailed(Failed value) {
        this.setValue("Failed", value);
    }

    public Failed getFailed() {
        return (Failed)this.getValue("Failed");
    }

    public void setPassed(Passed value) {
        this.setValue("Passed", value);
    }

    public Passed getPassed() {
        return (Passed)this.getValue("Passed");
    }

    public void setWarning(Warning value) {
        this.setValue("Warning", value);
    }

    public Warning getWarning() {
        return (Warning)this.getValue("Warning");
    }

    public void setNotApplicable(NotApplicable value) {
        this.setValue("NotApplicable", value);
    }

    public NotApplicable getNotApplicable() {
        return (NotApplicable)this.getValue("NotApplicable");
    }

    public Failed newFailed()
    {
        return new Failed();
    }

    public Passed newPassed()
    {
        return new Passed();
    }

    public Warning newWarning()
    {
        return new Warning();
    }

    public NotApplicable newNotApplicable()
    {
        return new NotApplicable();
    }

    public static void addComparator(BeanComparator c)
    {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c)
    {
        comparators.remove(c);
    }

    //
    // Validation methods
    //

    /**
     * Validate that this bean is correct in itself
     */
    public void validate() throws ValidateException
    {
    }

    // Dump the content of this bean into the given buffer
    public void dump(StringBuffer str, String indent){
        // Each child is written as the indent, its name, then either its own dump one tab deeper
        // or a tab and null, followed by its attributes. For example, with indent "\n  " and no
        // Failed child the output starts "\n  Failed\n  \tnull".
        Object node;
        str.append(indent);
        str.append("Failed");
        node = this.getFailed();
        if (node != null)
            ((BaseBean) node).dump(str, indent + "\t");
        else
            str.append(indent + "\tnull");
        dumpAttributes("Failed", 0, str, indent);
        str.append(indent);
        str.append("Passed");
        node = this.getPassed();
        if (node != null)
            ((BaseBean) node).dump(str, indent + "\t");
        else
            str.append(indent + "\tnull");
        dumpAttributes("Passed", 0, str, indent);
        str.append(indent);
        str.append("Warning");
        node = this.getWarning();
        if (node != null)
            ((BaseBean) node).dump(str, indent + "\t");
        else
            str.append(indent + "\tnull");
        dumpAttributes("Warning", 0, str, indent);
        str.append(indent);
        str.append("NotApplicable");
        node = this.getNotApplicable();
        if (node != null)
            ((BaseBean) node).dump(str, indent + "\t");
        else
            str.append(indent + "\tnull");
        dumpAttributes("NotApplicable", 0, str, indent);
    }
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
        str.append("Web\n");
        // The indent begins with a newline, so each child name written by dump lands on its own
        // line beneath the Web header.
        this.dump(str, "\n  ");
       return str.toString();
    }
    void initialize(int options)
    {
    }

	/**
	 * These are the same strings the accessors above pass as literals, so callers can use them
	 * instead of spelling the names.
	 */
	public static final String FAILED = "Failed";	// NOI18N

	public static final String PASSED = "Passed";	// NOI18N

	public static final String WARNING = "Warning";	// NOI18N

	public static final String NOT_APPLICABLE = "NotApplicable";	// NOI18N

}
