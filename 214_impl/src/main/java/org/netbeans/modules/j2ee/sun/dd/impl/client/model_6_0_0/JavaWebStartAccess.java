/*
 * Schema bean for a Java Web Start access element: string children for the context root,
 * eligibility and vendor, plus a boolean jnlp-doc child that carries an href attribute. The
 * constructor registers each child with the base bean's property table. Every accessor reads or
 * writes the base bean's value store under the matching property-name constant, and dump and
 * dumpBeanNode render the values as indented text.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class JavaWebStartAccess extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean 
        implements org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess
{
    /**
     * One shared list for the class: every new instance hands it to the base constructor, and
     * addComparator and removeComparator change it.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, (int) 0);
    public static final String CONTEXT_ROOT = "ContextRoot";	// NOI18N
    public static final String ELIGIBLE = "Eligible";	// NOI18N
    public static final String VENDOR = "Vendor";	// NOI18N
    public static final String JNLP_DOC = "JnlpDoc";	// NOI18N
    public static final String JNLPDOCHREF = "JnlpDocHref";	// NOI18N
    
    public JavaWebStartAccess() {
        this(1);
    }

    /**
     * initPropertyTables is called first and sized 4 for the four createProperty calls that
     * follow; the href attribute can only be attached after jnlp-doc is registered, and initialize
     * runs last.
     */
    public JavaWebStartAccess(int options)
    {
        super(comparators, runtimeVersion);
        initPropertyTables(4);
        this.createProperty("context-root", 
            CONTEXT_ROOT, 
            65808, 
            String.class);
        this.createProperty("eligible", 
            ELIGIBLE, 
            65808, 
            String.class);
        this.createProperty("vendor", 
            VENDOR, 
            65808, 
            String.class);
        this.createProperty("jnlp-doc", 
            JNLP_DOC, 
            66320, 
            Boolean.class);
        this.createAttribute(JNLP_DOC, "href", 
			"Href",  
			257, 
			null, null);
        this.initialize(options);
    }

    void initialize(int options)
    {
    }
    
    @Override
    public void setContextRoot(String value) {
        this.setValue(CONTEXT_ROOT, value);
    }

    @Override
    public String getContextRoot() {
        return (String)this.getValue(CONTEXT_ROOT);
    }

    @Override
    public void setEligible(String value) {
        this.setValue(ELIGIBLE, value);
    }

    @Override
    public String getEligible() {
        return (String)this.getValue(ELIGIBLE);
    }

    @Override
    public void setVendor(String value) {
        this.setValue(VENDOR, value);
    }

    @Override
    public String getVendor() {
        return (String)this.getValue(VENDOR);
    }
    
    /**
     * jnlp-doc is registered with Boolean.class, so the primitive is stored as Boolean.TRUE or
     * Boolean.FALSE.
     */
    @Override
    public void setJnlpDoc(boolean value) {
        this.setValue(JNLP_DOC, value ? Boolean.TRUE : Boolean.FALSE);
    }

    @Override
    public boolean isJnlpDoc() {
        // A jnlp-doc that was never set reads as null, and Common.defaultScalarValue supplies the
        // value to use, so the unboxing below does not fail.
        Boolean ret = (Boolean)this.getValue(JNLP_DOC);
        if (ret == null)
            ret = (Boolean)Common.defaultScalarValue(768);
        return ret.booleanValue();
    }

    @Override
    public void setJnlpDocHref(String value) {
        // The href lives on the jnlp-doc element, so when no such element exists one is created
        // with TRUE before the attribute is set.
        if (size(JNLP_DOC) == 0)
            setValue(JNLP_DOC, Boolean.TRUE);
        this.setAttributeValue(JNLP_DOC, "Href", value);
    }
    
    @Override
    public String getJnlpDocHref() {
        // Without a jnlp-doc element there is nowhere for an href to live, so null is returned
        // rather than reading the attribute.
        if (size(JNLP_DOC) == 0)
            return null;
        return this.getAttributeValue(JNLP_DOC, "Href");
    }
    
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public void validate() throws ValidateException
    {
    }

    // Dump the content of this bean into the given buffer
    @Override
    public void dump(StringBuffer str, String indent){
        // Each string child is written as its name, then its trimmed value in angle brackets on
        // the next indented line, or "null" when unset. For example, a context root of " /app "
        // prints as "</app>".
        Object o;
        str.append(indent);
        str.append("ContextRoot");	// NOI18N
        str.append(indent + "\t");
        str.append("<");	// NOI18N
        o = this.getContextRoot();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);
        
        str.append(indent);
        str.append("Eligible");	// NOI18N
        str.append(indent + "\t");
        str.append("<");	// NOI18N
        o = this.getEligible();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes(ELIGIBLE, 0, str, indent);
       
        str.append(indent);
        str.append("Vendor");	// NOI18N
        str.append(indent + "\t");
        str.append("<");	// NOI18N
        o = this.getVendor();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes(VENDOR, 0, str, indent);
        
        str.append(indent);
        str.append("JnlpDoc");	// NOI18N
        str.append(indent + "\t");
        str.append((this.isJnlpDoc()?"true":"false"));	// NOI18N
        this.dumpAttributes(JNLP_DOC, 0, str, indent);
    }

    /**
     * The "\n  " indent puts every dumped field on its own line, two spaces in, below the
     * "JavaWebStartAccess" header.
     */
    @Override
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("JavaWebStartAccess\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
