package com.sun.forte4j.j2ee.lib.data;

/**
 * Representation of a structured in-memory value object.
 */
public interface DataValue extends Constants {        
    
    /** @return index of this datavalue within an array */
    int getArrayIndex();
    
    /** @return parent datavalue or null if none. */
    DataValue getParent();
    
    /** @return root datavalue or this if it is the root itself */
    DataValue getRoot();
    
    /** @return type @see Constants */
    int getType();
    
    /** @return type as string @see Common */
    String getStringType();
    
    /** @return name */
    String getName();
    
    /** @return key of this datavalue */
    int getKey();
    
    /** @return the datavalue with parameter name, or null if none */
    DataValue getDataValue(String name);
    
    /** @return string description of this datavalue */
    String dump();
    
    /** @return concrete value */
    String value();
    
    /** @return recursively cloned datavalue */
    Object clone();
    
    /** @return datavalues matching or containing the given parameter
     * @param path may be relative to this datavalue
     */
    DataValue[] list(String path);

    /** @return array of datavalues matching the give criteria
     * @param path may be relative to this datavalue
     * @param expression the regexp of the search criteria or null
     */
    DataValue[] find(String path, String expression);

    /** @return array of datavalues under the given path matching the given datavalue */
    DataValue[] find(String path, DataValue value);

    /** compares this datavalue with another
     * @return map of differences
     */
    ChangeMap compare(DataValue other);

    /** @return the datavalue initializer to use if this datavalue isopenable but empty */
    DataValueInitializer getInitializer();

    /** @return true if this datavalue has all parameter properties */
    public boolean hasProperty(int property);

    /** sets this datavalue dirty */
    public void setDirty();

    /** @return true if this datavalue or one of the members is dirty */
    public boolean isDirty();
}
