/*
 * Models one cache-helper element: two string attributes, Name and ClassName, plus a possibly
 * empty list of WebProperty children. The constructor registers the list property and the name and
 * value attributes of each entry, then calls initialize. initialize does nothing, so the options
 * argument has no effect and no attribute defaults are applied. Accessors delegate to BaseBean by
 * bean name and cast API interfaces to the concrete model_2_4_1 WebProperty; dump renders the list
 * for dumpBeanNode.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_3_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1.WebProperty;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Wrapper class for node in the DD tree.  Generated.
 * <p>
 *
 */
public class CacheHelper extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper
{
    /**
     * Static, so every CacheHelper shares this comparator list, and adding or removing one changes
     * it for all.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);
    
    /**
     * NAME and CLASSNAME are the same bean names Cache registers as attributes of its cache-helper
     * children.
     */
    public static final String NAME = "Name";	// NOI18N
    public static final String CLASSNAME = "ClassName";	// NOI18N
    public static final String PROPERTY = "WebProperty";	// NOI18N
    
    public CacheHelper()
    {
        this(1);
    }

    public CacheHelper(int options)
    {
        super(comparators, runtimeVersion);
        // One table, for the single property list created next.
        initPropertyTables(1);
        this.createProperty("property", 
            PROPERTY, 
            66096, 
            WebProperty.class);
		this.createAttribute(PROPERTY, "name", "Name",	// NOI18N
						257,
						null, null);
		this.createAttribute(PROPERTY, "value", "Value",	// NOI18N
						257,
						null, null);
        this.initialize(options);
    }

    /**
     * Empty, unlike Cache.initialize, so neither the default constructor nor any options value
     * sets attributes.
     */
    void initialize(int options)
    {
    
    }

    /**
     * The value is handed to setAttributeValue without any check here.
     */
    public void setName(String value) {
    setAttributeValue(NAME, value);
    }

    public String getName() {
    return getAttributeValue(NAME);
    }

    public void setClassName(String value) {
    setAttributeValue(CLASSNAME, value);
    }

    public String getClassName() {
    return getAttributeValue(CLASSNAME);
    }

	// This attribute is an array, possibly empty
    public void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
        // The argument must be the model_2_4_1 WebProperty class or null; another implementation
        // of the API interface fails the cast with ClassCastException.
        WebProperty value = (WebProperty)valueInterface;
        this.setValue(PROPERTY, index, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index) {
    return (WebProperty)this.getValue(PROPERTY, index);
    }

	// Return the number of properties
	public int sizeWebProperty() {
        return this.size(PROPERTY);
    }

	public void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value) {
        this.setValue(PROPERTY, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty() {
        return (WebProperty[])this.getValues(PROPERTY);
    }

	// Add a new element returning its index in the list
	public int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
        WebProperty value = (WebProperty)valueInterface;
        int positionOfNewItem = this.addValue(PROPERTY, value);
        return positionOfNewItem;
    }

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
        WebProperty value = (WebProperty)valueInterface;
        return this.removeValue(PROPERTY, value);
    }

    /**
     * Returns the same concrete class the setters cast to, so the result can be passed straight to
     * addWebProperty.
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
        return new WebProperty();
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
        // Writes a WebProperty[n] header, then for each index a tab, #i:, the entry's dump one tab
        // deeper or null, and its attributes. With no entries, only the header WebProperty[0]
        // appears.
        str.append(indent);
        str.append("WebProperty[" + this.sizeWebProperty()+"]");	// NOI18N
        for(int i = 0; i <this.sizeWebProperty(); i++)
        {
            str.append(indent+"\t");	// NOI18N
            str.append("#"+i+":");	// NOI18N
            BaseBean n = (BaseBean) this.getWebProperty(i);
            if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(PROPERTY, i, str, indent);
        }
    }
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
        str.append("CacheHelper\n");	// NOI18N
        // CacheHelper heads the first line, and the newline in the indent starts each later line.
        this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
    
}
