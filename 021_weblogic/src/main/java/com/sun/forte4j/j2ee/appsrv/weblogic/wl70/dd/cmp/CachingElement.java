/*
 * Builds a tree of caching settings. Each node holds a relationship field name, an optional group
 * name and an optional nested node of the same class. Construction registers the two strings and
 * the self-typed child with the base class, so elements can nest to any depth. dump recurses into
 * the child with one more tab of indent, which yields an indented text tree of the whole chain.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class CachingElement extends BaseBean
{
    /**
     * Static and shared: the same list reaches the superclass constructor of every node, nested
     * children included.
     */
    static Vector comparators = new Vector();
    public static final String CMR_FIELD = "CmrField";	// NOI18N
    public static final String GROUP_NAME = "GroupName";	// NOI18N
    public static final String CACHING_ELEMENT = "CachingElement";	// NOI18N

    // Lazily resolved property types, cached after the first lookup
    static Class stringClass;
    /**
     * Used for both cached types below; a missing class surfaces as NoClassDefFoundError rather
     * than as a checked exception.
     */
    static Class class$(String name) {
        Class c = null;
        try {
            c = Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return c;
    }
    /**
     * Cached like stringClass, but it names this class itself so that the nested property can hold
     * another CachingElement.
     */
    static Class cachingElementClass;

    public CachingElement() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public CachingElement(int options) {
        super(comparators, new Version(1, 2, 1));
	createProperty("cmr-field", CMR_FIELD, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createProperty("group-name", GROUP_NAME, 65808, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	// The child property's type is this class, which is what allows one element to contain
	// another.
	createProperty("caching-element", CACHING_ELEMENT, 66064, (cachingElementClass == null?(cachingElementClass = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.CachingElement")):cachingElementClass));	// NOI18N
        this.initialize(options);
     }

    void initialize(int options) {
    }

    public void setCmrField(String value) {
        this.setValue(CMR_FIELD, value);
    }

    public String getCmrField() {
        return (String)this.getValue(CMR_FIELD);
    }

    public void setGroupName(String value) {
        this.setValue(GROUP_NAME, value);
    }

    public String getGroupName() {
        return (String)this.getValue(GROUP_NAME);
    }

    /**
     * The child is stored under CACHING_ELEMENT; dump prints a null child as the word null.
     */
    public void setCachingElement(CachingElement value) {
        this.setValue(CACHING_ELEMENT, value);
    }

    public CachingElement getCachingElement() {
        return (CachingElement)this.getValue(CACHING_ELEMENT);
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public void validate() throws ValidateException {
    }

    /**
     * Prints the two string properties, then the child subtree; n is typed as BaseBean because
     * only dump is needed from it.
     */
    public void dump(StringBuffer str, String indent){
       String s;
       BaseBean n;

       str.append(indent);
       str.append("CmrField");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getCmrField();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(CMR_FIELD, 0, str, indent);

       str.append(indent);
       str.append("GroupName");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getGroupName();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(GROUP_NAME, 0, str, indent);

       str.append(indent);
       str.append("CachingElement");	// NOI18N
       // The child is dumped with indent plus a tab, so each level sits one tab deeper: under top
       // indent "\n  ", a grandchild's lines begin with "\n  \t\t".
       n = (BaseBean)getCachingElement();
       if (n != null)
       {
       n.dump(str, indent + "\t");	// NOI18N
       }
       else
       {
       // With no child only "\tnull" is written, with no closing newline, so the attribute output
       // follows directly after it.
       str.append(indent + "\tnull");	// NOI18N
       }
       this.dumpAttributes(CACHING_ELEMENT, 0, str, indent);

    }
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
       str.append("CachingElement\n");	// NOI18N
       this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
}
