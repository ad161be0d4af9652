/*
 * Describes automatic key generation as a BaseBean with three string properties: the generator
 * type, the generator name and the key cache size. None of them declares an attribute. The
 * constructor registers all three properties before initialize runs, and each pair of accessors
 * then maps to setValue and getValue under its constant. dump prints the three properties in
 * registration order, and dumpBeanNode adds a header line in front.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class AutomaticKeyGeneration extends BaseBean
{
    /**
     * A single static list for the whole class, given to every instance's superclass constructor
     * and edited by addComparator and removeComparator.
     */
    static Vector comparators = new Vector();
    public static final String GENERATOR_TYPE = "GeneratorType";	// NOI18N
    public static final String GENERATOR_NAME = "GeneratorName";	// NOI18N
    public static final String KEY_CACHE_SIZE = "KeyCacheSize";	// NOI18N

    // Lazily resolved property type, cached after the first lookup
    static Class stringClass;
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError so that the type lookups in the
     * constructor can stay inline expressions.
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

    public AutomaticKeyGeneration() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public AutomaticKeyGeneration(int options) {
        super(comparators, new Version(1, 2, 1));
	// All three properties share the cached String class; whichever registration runs first while
	// stringClass is null performs the lookup.
	createProperty("generator-type", GENERATOR_TYPE, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createProperty("generator-name", GENERATOR_NAME, 65808, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createProperty("key-cache-size", KEY_CACHE_SIZE, 65808, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
        this.initialize(options);
     }

    void initialize(int options) {
    }

    public void setGeneratorType(String value) {
        this.setValue(GENERATOR_TYPE, value);
    }

    public String getGeneratorType() {
        return (String)this.getValue(GENERATOR_TYPE);
    }

    public void setGeneratorName(String value) {
        this.setValue(GENERATOR_NAME, value);
    }

    public String getGeneratorName() {
        return (String)this.getValue(GENERATOR_NAME);
    }

    /**
     * The cache size is kept as text, and neither this setter nor validate parses it or checks its
     * range, so a non-numeric string is stored exactly as given.
     */
    public void setKeyCacheSize(String value) {
        this.setValue(KEY_CACHE_SIZE, value);
    }

    public String getKeyCacheSize() {
        return (String)this.getValue(KEY_CACHE_SIZE);
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    /**
     * An empty body, so validation never fails, however the three properties are set.
     */
    public void validate() throws ValidateException {
    }

    /**
     * Example: with indent "\n  " and a type of "ORACLE", the first block is "\n  GeneratorType\n
     * \t<ORACLE>\n"; an unset name would appear as "<null>".
     */
    public void dump(StringBuffer str, String indent){
       String s;

       str.append(indent);
       str.append("GeneratorType");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getGeneratorType();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(GENERATOR_TYPE, 0, str, indent);

       str.append(indent);
       str.append("GeneratorName");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getGeneratorName();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(GENERATOR_NAME, 0, str, indent);

       str.append(indent);
       str.append("KeyCacheSize");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getKeyCacheSize();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(KEY_CACHE_SIZE, 0, str, indent);

    }
    /**
     * Returns the "AutomaticKeyGeneration" header followed by dump output at indent "\n  ".
     */
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
       str.append("AutomaticKeyGeneration\n");	// NOI18N
       this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
}
