/*
 * Maps a foreign key column to a key column by holding both names as required-style string
 * properties on a BaseBean, without attributes. The constructor registers the two properties
 * before initialize runs, and the accessors store and read values under the matching constants.
 * dump prints both names in registration order, and dumpBeanNode prefixes them with a header.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ColumnMap extends BaseBean
{
    /**
     * One static list used by every ColumnMap; the superclass constructor receives it each time an
     * instance is built.
     */
    static Vector comparators = new Vector();
    public static final String FOREIGN_KEY_COLUMN = "ForeignKeyColumn";	// NOI18N
    public static final String KEY_COLUMN = "KeyColumn";	// NOI18N

    // Lazily resolved property type, cached after the first lookup
    static Class stringClass;
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so its callers
     * declare nothing.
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

    public ColumnMap() {
        this(Common.USE_DEFAULT_VALUES);
    }

    /**
     * Registers the properties before calling initialize, so both column names can be read, as
     * null, as soon as construction ends.
     */
    public ColumnMap(int options) {
        super(comparators, new Version(1, 2, 1));
	createProperty("foreign-key-column", FOREIGN_KEY_COLUMN, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
	createProperty("key-column", KEY_COLUMN, 65824, (stringClass == null?(stringClass = class$("java.lang.String")):stringClass));	// NOI18N
        this.initialize(options);
     }

    void initialize(int options) {
    }

    public void setForeignKeyColumn(String value) {
        this.setValue(FOREIGN_KEY_COLUMN, value);
    }

    /**
     * Returns the stored column name; the cast holds because the setter accepts only String or
     * null.
     */
    public String getForeignKeyColumn() {
        return (String)this.getValue(FOREIGN_KEY_COLUMN);
    }

    public void setKeyColumn(String value) {
        this.setValue(KEY_COLUMN, value);
    }

    public String getKeyColumn() {
        return (String)this.getValue(KEY_COLUMN);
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
     * Example: with indent "\n  ", a foreign key column "A" and a key column "B", this appends "\n
     * ForeignKeyColumn\n  \t<A>\n\n  KeyColumn\n  \t<B>\n", plus any attributes.
     */
    public void dump(StringBuffer str, String indent){
       String s;

       str.append(indent);
       str.append("ForeignKeyColumn");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getForeignKeyColumn();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(FOREIGN_KEY_COLUMN, 0, str, indent);

       str.append(indent);
       str.append("KeyColumn");	// NOI18N
       str.append(indent+"\t");	// NOI18N
       str.append("<");	// NOI18N
       s = getKeyColumn();
       str.append((s == null) ? "null" : s.trim());	// NOI18N
       str.append(">\n");	// NOI18N
       this.dumpAttributes(KEY_COLUMN, 0, str, indent);

    }
    /**
     * A new buffer is used on each call, so repeated calls return independent strings that start
     * with "ColumnMap".
     */
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
       str.append("ColumnMap\n");	// NOI18N
       this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
}
