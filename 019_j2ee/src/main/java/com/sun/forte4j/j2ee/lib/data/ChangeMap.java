/*
 * Records differences between data values, each as a parent value with its current and new
 * objects, kept in insertion order. add appends a record, and hasDifference and countDifference
 * report on the list. iterator walks a snapshot of the records through a read-only iterator, and
 * dump renders one line per record.
 */
package com.sun.forte4j.j2ee.lib.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** map of differences between two values */
public class ChangeMap {
  
  static class DiffImpl implements Diff {
    
    DataValue dv;
    
    Object curValue;
    
    Object newValue;
    
    DiffImpl(DataValue dv, Object c, Object n) {
      this.dv = dv;
      this.curValue = c;
      this.newValue = n;
    }
    
    public DataValue getCurrentParent() {
      return dv;
    }
    
    /**
     * Casts the stored object, so this throws ClassCastException unless add received a DataValue
     * or null as the current value; getChanged does the same for the new value.
     */
    public DataValue getCurrent() {
      return(DataValue)curValue;
    }
    
    public DataValue getChanged() {
      return(DataValue)newValue;
    }
    
    /**
     * Gives the parent's name, then the current value, an arrow and the new value; dump prints one
     * such line per recorded change.
     */
    public String toString() {
      return dv.getName() + " " + curValue + " -> " + newValue;
    }
  }
  
  
  /** generic implementation of iter for this collection */
  static class GenericIterator implements Iterator {
    
    private Object[] array = null;
    
    private int index = 0;
    
    /** constructs the iterator */
    public GenericIterator(Object[] arr) {
      this.array = arr;
    }
    
    /** @return true if there is a next element */
    public boolean hasNext() {
      if (array == null) {
        return false;
      }
      
      return index < array.length;
    }
    
    /** @return the next element */
    public Object next() {
      if (hasNext()) {
        // Post-increment returns the current slot before advancing, so an array of length 2 yields
        // indices 0 and 1 before hasNext turns false.
        return array[index++];
      }
      throw new NoSuchElementException();
    }
    
    /** not supported, always throws */
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }
  
  public interface Diff
  {
    public DataValue getCurrentParent();
    public DataValue getCurrent();
    public DataValue getChanged();
  }
  
  private ArrayList diffs = new ArrayList();
  
  public ChangeMap() {
  }
  
  public void add(DataValue dv, Object curValue, Object newValue) {
    diffs.add(new DiffImpl(dv, curValue, newValue));
  }
  
  /** @return true if contains any differences */
  public boolean hasDifference() {
    return diffs.size() > 0;
  }
  
  
  /** @return number of different datavalues */
  public int countDifference() {
    return diffs.size();
  }
  
  
  public Iterator iterator() {
    // Copies the list into a new array, so changes added after this call do not appear in an
    // iterator already handed out.
    return new GenericIterator(diffs.toArray());
  }
  
  
  public String dump() {
    StringBuffer str = new StringBuffer("DataValue - ChangeMap:\n");
    for (int i =0; i < diffs.size(); i++) {
      str.append(diffs.get(i).toString() + "\n");
    }
    return str.toString();
  }
}
