package com.sun.forte4j.j2ee.lib.data;

import java.util.Iterator;

/**
 * A DataValueSet contains named DataValue objects. Each DataValue
 * object can be of any DataValue type, including
 * DataValueSet objects.<p>
 *
 * Each DataValue object in the DataValueSet can be retrieved
 * by its name.<p>
 *
 * The DataValueSet class provides generic and strongly typed methods for
 * getting and setting values of the contained DataValue objects.
 * The generic methods have the following format:
 *
 * <dd><code>public <i>k</i> get<i>k</i>(String name)
 * <br>public void set<i>k</i>(String name, <i>k</i> value)</code>
 *
 * where <code><i>k</i></code> is String, int or boolean, and the
 * <code>name</code> is the name of a data value in the set. If the
 * underlying DataValue object is not of type DataValueElement an
 * IllegalArgumentException is thrown.
 *
 *
 * @see DataValueDefinition
 * @see DataValueElement
 * @see DataValue
 */
public interface DataValueSet extends DataValue {

    /**
     * Returns the leaf node found by name.  If the node is not of
     * type DataValueElement, an IllegalArgumentException is thrown.
     */
    DataValueElement getDataValueElement(String name);

    /**
     * Returns an Iterator to the set of names.
     */
    Iterator names();
    /**
     * Typed getters for the element with the given name. A value that is not a DataValueElement
     * gives IllegalArgumentException, as described above.
     */
    String getAsString(String name);
    String getString(String name);
    String getAsUIString(String name);
    String getUIString(String name);
    int    getInt(String name);
    boolean getBoolean(String name);
    /**
     * Typed setters that use the same name lookup and failure rule as the getters.
     */
    void setString(String name, String value);
    void setUIString(String name, String value);
    void setInt(String name, int value);
    void setBoolean(String name, boolean value);
}
