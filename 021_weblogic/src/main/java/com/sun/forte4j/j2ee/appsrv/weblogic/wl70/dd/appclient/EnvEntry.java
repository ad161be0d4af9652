/*
 * Holds one environment entry as a BaseBean with a name string and a value string, each carrying
 * an optional "Id" attribute. The constructor registers both properties with the base class before
 * initialize runs. From then on the setters and getters read and write through setValue and
 * getValue, keyed by the public name constants. dump prints the properties in the order they were
 * registered, and dumpBeanNode puts a class-name header in front of that output.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EnvEntry extends BaseBean
{
    /**
     * One list per class, handed to the superclass constructor of every new instance;
     * addComparator and removeComparator edit this same static list, not a per-instance copy.
     */
    static Vector comparators = new Vector();
    public static final String ENV_ENTRY_NAME = "EnvEntryName";	// NOI18N
    public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N

    // Lazily resolved property type, cached after the first lookup
    static Class stringClass;
    /**
     * Looks a class up by name and turns the checked ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so the inline type expressions in the constructor need no try block.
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

    public EnvEntry() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public EnvEntry(int options) {
        super(comparators, new Version(1, 2, 1));
	// The first instance built stores the String class in stringClass, and every later property
	// registration reuses the cached value.
	createProperty("env-entry-name", ENV_ENTRY_NAME, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createAttribute(ENV_ENTRY_NAME, "id", "Id", 516, null, null);	// NOI18N
	createProperty("env-entry-value", ENV_ENTRY_VALUE, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createAttribute(ENV_ENTRY_VALUE, "id", "Id", 516, null, null);	// NOI18N
        this.initialize(options);
     }

    void initialize(int options) {
    }

    public void setEnvEntryName(String value) {
        this.setValue(ENV_ENTRY_NAME, value);
    }

    public String getEnvEntryName() {
        return (String)this.getValue(ENV_ENTRY_NAME);
    }

    public void setEnvEntryValue(String value) {
        this.setValue(ENV_ENTRY_VALUE, value);
    }

    public String getEnvEntryValue() {
        return (String)this.getValue(ENV_ENTRY_VALUE);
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
       str.append("EnvEntryName");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       // A property never set reads back as null and prints as the word null; a set value is
       // trimmed only in this output, because trim returns a new string and leaves the stored
       // value as it was.
       s = getEnvEntryName();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(ENV_ENTRY_NAME, 0, str, indent);

       str.append(indent);
       str.append("EnvEntryValue");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getEnvEntryValue();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(ENV_ENTRY_VALUE, 0, str, indent);

    }
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
       str.append("EnvEntry\n");	// NOI18N
       this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
}
