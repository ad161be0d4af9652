/*
 * Represents a resource reference as a BaseBean with two string properties, the reference name and
 * the JNDI name, and declares an "Id" attribute on each. The constructor registers the properties
 * with the base class, and the accessors then store and fetch values by the constant names. dump
 * turns the bean into indented text, and dumpBeanNode wraps it with a header.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceRef extends BaseBean
{
    /**
     * Static, so comparators added through addComparator reach every ResourceRef built afterwards
     * through the superclass constructor.
     */
    static Vector comparators = new Vector();
    public static final String RES_REF_NAME = "ResRefName";	// NOI18N
    public static final String JNDI_NAME = "JndiName";	// NOI18N

    // Lazily resolved property type, cached after the first lookup
    static Class stringClass;
    /**
     * Resolves a class by name and rethrows a lookup failure as NoClassDefFoundError, an Error
     * that the caller does not have to declare.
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

    public ResourceRef() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public ResourceRef(int options) {
        super(comparators, new Version(1, 2, 1));
	// Properties are registered in this order, which is also the order in which dump prints them.
	createProperty("res-ref-name", RES_REF_NAME, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createAttribute(RES_REF_NAME, "id", "Id", 516, null, null);	// NOI18N
	createProperty("jndi-name", JNDI_NAME, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createAttribute(JNDI_NAME, "id", "Id", 516, null, null);	// NOI18N
        this.initialize(options);
     }

    void initialize(int options) {
    }

    public void setResRefName(String value) {
        this.setValue(RES_REF_NAME, value);
    }

    public String getResRefName() {
        return (String)this.getValue(RES_REF_NAME);
    }

    public void setJndiName(String value) {
        this.setValue(JNDI_NAME, value);
    }

    public String getJndiName() {
        return (String)this.getValue(JNDI_NAME);
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public void validate() throws ValidateException {
    }

    public void dump(StringBuffer str, String indent){
       String s;

       str.append(indent);
       str.append("ResRefName");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getResRefName();
       // An unset value prints as null; otherwise leading and trailing whitespace is dropped from
       // the printed copy only.
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(RES_REF_NAME, 0, str, indent);

       str.append(indent);
       str.append("JndiName");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getJndiName();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(JNDI_NAME, 0, str, indent);

    }
    /**
     * Builds a new string on each call: the "ResourceRef" header line followed by dump output at
     * indent "\n  ", so each field name starts a new line indented by two spaces.
     */
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
       str.append("ResourceRef\n");	// NOI18N
       this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
}
