package com.sun.forte4j.j2ee.lib.data;

import java.util.Iterator;

/** The DataValueList interface manipulate list of DataValues.
 */
public interface DataValueList extends DataValue {
  
  /** Add a DataValue to this list.
   * @param dv The DataValue to add.
   * @param index the index of the added dataValue.
   * @return index
   */
  int addDataValue(DataValue dv, int index);
  
  /** Add a DataValue to this list at the end.
   * @param dv The DataValue to add.
   * @return index
   */
  int addDataValue(DataValue dv);
  
  /** Add and Instanciate a new DataValue.
   * @return The DataValue
   */
  DataValue addDataValue();
  
  /** Add and Instanciate a new DataValue.
   * @param index the index of the added dataValue.
   * @return The DataValue
   */
  DataValue addDataValue(int index);
  
  /**
   * Remove a DataValue from this list from the source.
   * @param dv the DataValue to remove.
   */
  void removeDataValue(DataValue dv);

  /**
   * Remove a DataValue from this list given the index of the element in the list.
   * @param index the index of the datavalue to remove.
   */
  void removeDataValue(int index);


  /** Gets the DataValue from this list at index.
    * @param index index of the DataValue in this list.
    * @return The DataValue if found.
    */
  DataValue getDataValue(int index);

  /** Returns an iterator over the elements in this list.
    * @return an iterator over the elements in this list.
    * @see java.util.Iterator
    */
  Iterator iterator();

  /** Returns the number of elements in this list.
    * @return the number of elements in this list.
    */
  int size();

// -------- METHODS for DataValueStructure with single value --------

  /** Gets value of name at index from this dataValue.
    * @param index index of the DataValue in this list
    * @param name string identifying the value to get
    * @return value of name at index from this dataValue
    */
  public String getString(int index, String name);

  /** Gets value of name at index from this dataValue in UI (TODO i18n)
    * @param index index of the DataValue in this list
    * @param name string identifying the value to get
    * @return value of name at index from this dataValue in UI
    */
  public String getUIString(int index, String name);

  /** Gets internal value of name at index from this dataValue.
    * for a string it is the same value as getString, for a boolean it is internal value TRUE or FALSE 
    * @param index index of the DataValue in this list
    * @param name string identifying the value to get
    * @return internal value of name at index from this dataValue
    */
  public String getAsString(int index, String name);
  
  /** Gets internal value of name at index from this dataValue in UI (TODO i18n)
    * for a string it is the same value as getString, for a boolean it is internal value TRUE or FALSE 
    * @param index index of the DataValue in this list
    * @param name string identifying the value to get
    * @return internal value of name at index from this dataValue in UI
    */
  public String getAsUIString(int index, String name);
  
  /**
   * Gets value of name at index from this dataValue, converted to an int.
   */
  public int getInt(int index, String name);
  
  /** Gets value of name at index from this dataValue.
    * @param index index of the DataValue in this list
    * @param name string identifying the value to get
    * @return of name at index from this dataValue
    */
  public boolean getBoolean(int index, String name);


// -------- METHODS for DataValueElement --------

  /** Gets the value from this DataValue.
   * @param index index of the dataValue in this list
   * @return the value
   */
  String getString(int index);
  
  /** Gets the value of this DataValue using the UI dictionary.
   * @param index index of the dataValue in this list
   * @return the value
   */
  String getUIString(int index);
  
  /** Gets the internal value of this DataValue using the UI dictionary.
   * @param index index of the dataValue in this list
   * @return the internal value
   */
  String getAsString(int index);
  
  /** Gets the internal value of this DataValue using the UI dictionary.
   * @param index index of the dataValue in this list
   * @return the internal value
   */  
  String getAsUIString(int index);
  
  /** Gets the value of this int DataValue.
   * @param index index of the dataValue in this list
   * @return the converted int value.
   */  
  int getInt(int index);
  
  /**
   * Gets the value of this boolean DataValue.
   * @param index index of the dataValue in this list
   * @return the converted boolean value.
   */  
  boolean getBoolean(int index);
  
// -------- METHODS for DataValueSetter --------

  /** Sets value of name at index from this dataValue.
    * @param index index of the DataValue in this list
    * @param name string identifying the value to get
    * @param value of name at index from this dataValue
    */
  public void setString(int index, String name, String value);

  /** Sets value from a sentence value of name at index from this dataValue.
    * @param index index of the DataValue in this list
    * @param name string identifying the value to get
    * @param value of name at index from this dataValue
    */
  public void setUIString(int index, String name, String value);

  /**
   * Sets the int value of name at index in this dataValue.
   */
  public void setInt(int index, String name, int value);
  
  /**
   * Sets the boolean value of name at index in this dataValue.
   */
  public void setBoolean(int index, String name, boolean value);
  
  // -------- METHODS for DataValueElement on list elements -------- 
  
  /** Sets the value to this DataValue.
   * @param index index of the dataValue in this list
   */
  void setString(int index, String s);
  
  /** Sets the value from a sentence value to this DataValue.
   * @param index index of the dataValue in this list
   */
  void setUIString(int index, String s);
  
  /** Sets the value to this int DataValue.
   * @param index index of the dataValue in this list
   */
  void setInt(int index, int value);
  
  /** Sets the value to this boolean DataValue.
   * @param index index of the dataValue in this list
   */
  void setBoolean(int index, boolean value);

}
