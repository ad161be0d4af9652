/*
 * Models a resource environment reference as a BaseBean with two strings, its reference name and
 * its JNDI name, and gives each of them an "Id" attribute. Construction registers both properties,
 * in that order, before initialize(options) runs. After that the accessors go through setValue and
 * getValue by the constant names. dump prints each property followed by its attributes, and
 * dumpBeanNode puts a class-name line in front of that output.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ResourceEnvRef extends BaseBean
{
    static Vector comparators = new Vector();
    public static final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";	// NOI18N
    public static final String JNDI_NAME = "JndiName";	// NOI18N

    // Lazily resolved property type, cached after the first lookup
    static Class stringClass;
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
     * Passes Common.USE_DEFAULT_VALUES on; initialize ignores its options in this class, so both
     * constructors build the same empty bean.
     */
    public ResourceEnvRef() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public ResourceEnvRef(int options) {
        super(comparators, new Version(1, 2, 1));
	createProperty("resource-env-ref-name", RESOURCE_ENV_REF_NAME, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createAttribute(RESOURCE_ENV_REF_NAME, "id", "Id", 516, null, null);	// NOI18N
	createProperty("jndi-name", JNDI_NAME, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createAttribute(JNDI_NAME, "id", "Id", 516, null, null);	// NOI18N
        // Runs last, after every property and attribute exists, so any code placed in initialize
        // can already use the accessors.
        this.initialize(options);
     }

    void initialize(int options) {
    }

    public void setResourceEnvRefName(String value) {
        this.setValue(RESOURCE_ENV_REF_NAME, value);
    }

    public String getResourceEnvRefName() {
        return (String)this.getValue(RESOURCE_ENV_REF_NAME);
    }

    public void setJndiName(String value) {
        this.setValue(JNDI_NAME, value);
    }

    /**
     * The cast succeeds for a String or for null, and dump prints a null result as the word null.
     */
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

    /**
     * Example: with indent "\n  " and a name of "jms/Q", the first block appends "\n
     * ResourceEnvRefName\n  \t<jms/Q>\n", followed by that property's attributes.
     */
    public void dump(StringBuffer str, String indent){
       String s;

       str.append(indent);
       str.append("ResourceEnvRefName");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getResourceEnvRefName();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(RESOURCE_ENV_REF_NAME, 0, str, indent);

       str.append(indent);
       str.append("JndiName");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getJndiName();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(JNDI_NAME, 0, str, indent);

    }
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
       str.append("ResourceEnvRef\n");	// NOI18N
       this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
}
