/*
 * Wraps a single string property for command arguments in a BaseBean and, unlike its sibling
 * beans, declares no "Id" attribute. The constructor registers the property, the getter and setter
 * go through getValue and setValue by name, and dump renders it as indented lines.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StudioData extends BaseBean
{
    /**
     * Shared static list passed to the superclass constructor; add and remove change it for all
     * instances at once.
     */
    static Vector comparators = new Vector();
    public static final String COMMAND_ARGUMENTS = "CommandArguments";	// NOI18N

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

    public StudioData() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public StudioData(int options) {
        super(comparators, new Version(1, 2, 1));
	// This is the only property of the bean, and no createAttribute call follows it, so no
	// attribute is declared for it here.
	createProperty("command-arguments", COMMAND_ARGUMENTS, 65808, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
        this.initialize(options);
     }

    void initialize(int options) {
    }

    public void setCommandArguments(String value) {
        this.setValue(COMMAND_ARGUMENTS, value);
    }

    public String getCommandArguments() {
        return (String)this.getValue(COMMAND_ARGUMENTS);
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    /**
     * Performs no checks and never throws, so any stored string, including null, passes.
     */
    public void validate() throws ValidateException {
    }

    public void dump(StringBuffer str, String indent){
       String s;

       str.append(indent);
       str.append("CommandArguments");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getCommandArguments();
       // A null value is written as null; any other value is trimmed for display without being
       // changed in the bean.
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(COMMAND_ARGUMENTS, 0, str, indent);

    }
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
       str.append("StudioData\n");	// NOI18N
       this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
}
