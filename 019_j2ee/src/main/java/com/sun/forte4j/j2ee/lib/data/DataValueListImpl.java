package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.openide.util.NbBundle;

/**
 * A list of child DataValue objects. The backing list keeps them in the order they were added,
 * which is their physical position. Each child also carries its own logical array index, and the
 * two orders may differ, so lookups by index scan for the matching getArrayIndex().
 */
public class DataValueListImpl extends DataValueImpl implements
    DataValueList {
  
    /**
     * Mutation and index lookup synchronize on this list, not on this object.
     */
    private ArrayList list = new ArrayList();

    public DataValueListImpl(String name) {
	super(name, DVTYPE_LIST);
	if (LogFlags.debug)
	  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.NEWLIST, name);
    }

    /**
     * Inserts dv at logical index pos and returns pos. Existing children at pos or above move up
     * by one, and dv is appended physically at the end. pos is not range-checked here.
     */
    public int addDataValue(DataValue dv, int pos) {
	synchronized (list) {
	    // Shift before dv joins the list so that dv itself is not shifted. Example: indexes 0,1,2
	    // with pos 1 become 0,2,3, and then dv takes 1.
	    adjustIndexes(pos, +1);
	    list.add(dv);
	    ((DataValueImpl)dv).setArrayIndex(pos);
	}
	if (LogFlags.debug)
	  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 5, LogFlags.LISTADD,
			   this.getName() + " " + dv.getName()
			   + " of type " + dv.getStringType());
	return pos;
    }

    public int addDataValue(DataValue dv) {
	return addDataValue(dv, list.size());
    }
    
    /**
     * Creates a new child from the children structure of this list's definition, links it to this
     * list and its root, and inserts it at logical index pos.
     */
    public DataValue addDataValue(int pos) {
	if (LogFlags.debug)
	  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 5, LogFlags.LISTADDNEW, this.getName());
	DataValueDefinition.DataValueStructure dvs =
	    getDataValueStructure().getChildren();
	DataValue dv = dvs.newInstance();
	((DataValueImpl)dv).setHierarchy(getRoot(), this);
	addDataValue(dv, pos);
	return dv;
    }

    public DataValue addDataValue() {
        return addDataValue(list.size());
    }

    /**
     * Adds delta to the logical index of every child whose index is at least index.
     */
    private void adjustIndexes(int index, int delta) {
	for(int i = 0; i < list.size(); i++) {
	    DataValue dv = (DataValue)list.get(i);
	    int j = dv.getArrayIndex();
	    if (j >= index)
	        ((DataValueImpl)dv).setArrayIndex(j + delta);
	}
    }

    /**
     * Returns the position of the DataValue object with the given index
     * in the list of DataValue objects that constitute this
     * DataValueList object.
     */
    private int getPosition(int index) {
        int size = list.size();
	for (int i = 0; i < size; i++) {
	    DataValue dv = (DataValue)list.get(i);
	    if (dv.getArrayIndex() == index)
	        return i;
	}
	// No child carries this logical index.
	throw new IndexOutOfBoundsException
	    (NbBundle.getMessage(DataValueListImpl.class,"IndexOutOfRange_msg", 
				 new Integer(index),
				 this.getName(),
				 new Integer(size)));
    }

    /**
     * Removes the child at physical position p and closes the gap in the logical indexes. Example:
     * indexes 0,1,2 with index 1 removed leave 0,2, which become 0,1. Callers hold the lock across
     * their own lookup, so p is still valid here.
     */
    private void removeByPosition(int p) {
	synchronized (list) {
	    DataValue dv = (DataValue)list.get(p);
	    if (dv != null) {
		int index = dv.getArrayIndex();
		list.remove(p);
		adjustIndexes(index, -1);
	    }
	}
    }

    /**
     * Matches by equals through indexOf. A value that is not in the list is ignored without error.
     */
    public void removeDataValue(DataValue dv) {
	synchronized (list) {
	    int p = list.indexOf(dv);
	    if (p != -1) {
		if (LogFlags.debug)
		  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.LISTRMDV,
				   this.getName() + " " + dv.getName()
				   + " userIdx=" + dv.getArrayIndex()
				   + " - phyIdx=" + p);
		removeByPosition(p);
	    }
	}
    }

    /**
     * index is the logical overall index into the array of DataValue 
     * objects in this DataValueList object. The actual location in the 
     * list of DataValue objects that constitute this DataValueList 
     * object is the physical position.
     */
    public void removeDataValue(int index) {
	synchronized (list) {
	    int p = getPosition(index);
	    if (LogFlags.debug)
	      LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.LISTRMIDX,
			       this.getName() + " userIdx=" + index
			       + " - phyIdx " + p);
	    removeByPosition(p);
	}
    }

    /**
     * index is the logical overall index into the array of DataValue 
     * objects in this DataValueList object. The actual location in the 
     * list of DataValue objects that constitute this DataValueList 
     * object is the physical position.
     */
    public DataValue getDataValue(int index) {
	synchronized (list) {
	    int p = getPosition(index);
	    DataValue dv = (DataValue)list.get(p);
	    if (LogFlags.debug)
	      LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.LISTGETDV,
			       this.getName() + dv.getName()
			       + " - userIdx=" + index
			       + " - phyIdx " + p);
	    return lazyInitialize(dv);
	}
    }

    /**
     * Iterates a snapshot in logical index order, not physical order. Later changes to the list
     * are not seen.
     */
    public Iterator iterator() {
	return new DVListIterator(getDataValues(true));
    }

    /**
     * The returned array is in physical order.
     */
    DataValue []getDataValues(boolean lazy) {
        DataValue[] ret = (DataValue[]) list.toArray(new DataValue[list.size()]);
	for (int i = 0; lazy && i < ret.length; i++)
	    ret[i] = lazyInitialize(ret[i]);
	return ret;
    }

    public int size() {
	// Cannot assume that list.length = 1+ the last index in use!!
	// User could do something like:
	//
	// dvl.addDataValue(dv) -> arrayIndex 0
	// dvl.addDataValue(dv) -> arrayIndex 1
	// dvl.removeDataValue(0)
	// dvl.addDataValue(dv) -> arrayIndex 1 again
	synchronized (list) {
	    return list.size();
	}
    }

    /**
     * A type 2 child is returned as the element itself, and name is ignored. A type 0 child is a
     * set, and name is looked up in it. Any other type, such as the type 1 that lists use, gives
     * IllegalStateException.
     */
    DataValueElement getDataValueElement(int index, String name) {
	DataValue dv = getDataValue(index);
	DataValueElement dve = null;
	if (dv.getType() == DVTYPE_ELEMENT) {
	    dve = (DataValueElement)dv;
	} else if (dv.getType() == DVTYPE_SET) {
	    dve = ((DataValueSet)dv).getDataValueElement(name);
	} else {
	    throw new IllegalStateException
		(MessageFormat.format
		 (NbBundle.getMessage(DataValueListImpl.class,
				      "AccessorMethodCannotAccess_msg"), // NOI18N
		  new Object[] { dv.getClass().getName(),
				   new Integer(dv.getType()),
				   new Integer(index),
				   name }));
	}
	if (LogFlags.debug)
	  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.LISTGETDVE,
			   this.getName() + " - " + dve);
	return dve;
    }

    public String getString(int index, String name) {
	DataValueElement dve = getDataValueElement(index, name); 
	return dve.getString();
    }

    public String getUIString(int index, String name) {
	DataValueElement dve = getDataValueElement(index, name); 
	return dve.getUIString();
    }

    public String getAsString(int index, String name) {
	DataValueElement dve = getDataValueElement(index, name); 
	return dve.getAsString();
    }

    public String getAsUIString(int index, String name) {
	DataValueElement dve = getDataValueElement(index, name); 
	return dve.getAsUIString();
    }

    public int getInt(int index, String name) {
	DataValueElement dve = getDataValueElement(index, name); 
	return dve.getInt();
    }

    public boolean getBoolean(int index, String name) {
	DataValueElement dve = getDataValueElement(index, name); 
	return dve.getBoolean();
    }

    /**
     * The index-only accessors cast the child to DataValueElement, so any other kind of child
     * gives ClassCastException.
     */
    public String getString(int index) {
	return ((DataValueElement)getDataValue(index)).getString();
    }

    public String getUIString(int index) {
	return ((DataValueElement)getDataValue(index)).getUIString();
    }

    public String getAsString(int index) {
	return ((DataValueElement)getDataValue(index)).getAsString();
    }

    public String getAsUIString(int index) {
	return ((DataValueElement)getDataValue(index)).getAsUIString();
    }

    public int getInt(int index) {
	return ((DataValueElement)getDataValue(index)).getInt();
    }

    public boolean getBoolean(int index) {
	return ((DataValueElement)getDataValue(index)).getBoolean();
    }

    public void setString(int index, String name, String value) {
	DataValueElement dve = getDataValueElement(index, name); 
	dve.setString(value);
    }

    public void setUIString(int index, String name, String value) {
	DataValueElement dve = getDataValueElement(index, name);
	dve.setUIString(value);
    }

    public void setInt(int index, String name, int value) {
	DataValueElement dve = getDataValueElement(index, name); 
	dve.setInt(value);
    }

    public void setBoolean(int index, String name, boolean value) {
	DataValueElement dve = getDataValueElement(index, name); 
	dve.setBoolean(value);
    }

    public void setString(int index, String value) {
	((DataValueElement)getDataValue(index)).setString(value);
    }

    public void setUIString(int index, String value) {
	((DataValueElement)getDataValue(index)).setUIString(value);
    }

    public void setInt(int index, int value) {
	((DataValueElement)getDataValue(index)).setInt(value);
    }

    public void setBoolean(int index, boolean value) {
	((DataValueElement)getDataValue(index)).setBoolean(value);
    }

    /**
     * Compares this list with dv, which must also be a DataValueListImpl. Children are paired
     * first by key, then by equals. Unpaired children count as removed (ours) or added (dv's).
     * With option 1 it returns false at the first difference without recording it.
     */
    boolean compareDV(DataValue dv, ChangeMap comp, int option) {
	super.compareDV(dv, comp, option);
	DataValueListImpl dvl = (DataValueListImpl) dv;

	DataValue[] dvOurElts = getDataValues(false); // No lazy.
	DataValue[] dvOtherElts = dvl.getDataValues(false);
	int ourSize = dvOurElts.length;
	int otherSize = dvOtherElts.length;

	boolean[] foundElts = new boolean[ourSize];
	boolean[] newElts = new boolean[otherSize];
	Arrays.fill(foundElts, false);
	Arrays.fill(newElts, true);

	boolean diff = false;
	int d1 = 0;
	int d2 = 0;
	if (comp != null)
	    d1 = d2 = comp.countDifference();
	// Go through our elements, comparing to other elements that
	// have the same key.
	for (int i = 0 ; i < ourSize ; i++) {
	    for (int j = 0 ; j < otherSize ; j++) {
		// Keys are compared with ==, not equals.
		if (dvOurElts[i].getKey() == dvOtherElts[j].getKey()) {
		    foundElts[i] = true;
		    newElts[j] = false;
		    boolean res =
			((DataValueImpl)dvOurElts[i]).compareDV(
							 dvOtherElts[j],
							 comp, option);
		    if (LogFlags.debug)
			LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 5, LogFlags.CMPDVLSTKEY,
					 "i1:" + i + "[u:" + dvOurElts[i].getArrayIndex() + "] <=> i2:" +
					 j + "[u:" + dvOtherElts[j].getArrayIndex() + "] - " + res);
		    if (!res) {
			if (option == COMPARE_EQUALS)
			    return false;
			diff = true;
		    }
		    break;
		}
	    }
	}

	// For those objects whose keys do not match, go through again, looking
	// by "value."
	for (int i = 0 ; i < ourSize ; i++) {
	    if (foundElts[i]) continue; // This object already matched.
	    for (int j = 0 ; j < otherSize ; j++) {
		// Only dv's children not already paired are considered, so each is paired at most once in
		// this pass.
		if (newElts[j] && dvOurElts[i].equals(dvOtherElts[j])) {
		    foundElts[i] = true;
		    newElts[j] = false;
		    if (LogFlags.debug)
			LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 5, LogFlags.CMPDVLSTEQ,
					 "i1:" + i + "[u:" + dvOurElts[i].getArrayIndex() + "] = i2:" +
					 j + "[u:" + dvOtherElts[j].getArrayIndex() + "]");
		    break;
		}
	    }
	}

	// Do removal step.  If any of our elements don't have a "home"
	// in otherElts, it has been removed from the other DataValue.
	// Check to see if a fast compare is occurring, else note
	// the difference.
	for (int i = 0; i < ourSize ; i++) {
	    if (!foundElts[i]) {
		diff = true;
		if (option == COMPARE_EQUALS) 
		    return false;
		if (comp != null)
		    comp.add(this, dvOurElts[i], null);
	    }
	}

	// Do add step.  If any other elements aren't found in
	// our elements, they have been added to the DataValue.
	// Check to see if a fast compare is occurring, else note
	// the difference.
	for (int j = 0 ; j < otherSize ; j++) {
	    if (newElts[j]) {
		diff = true;
		if (option == COMPARE_EQUALS)
		    return false;
		if (comp != null)
		    comp.add(this, null, dvOtherElts[j]);
	    }
	}

	// If anything differs and a ChangeMap is given, note this change.
	// The ChangeMap size is compared before and after, as it may have
	// grown when a child's value changed.  Return true when comp is null.
	if (diff && comp != null) {
	    comp.add(getRoot(), this, dv);
	    d2 = comp.countDifference();
	}
	// With a ChangeMap, the result is true only if its difference count did not change during this
	// compare.
	return comp == null ? true : d1 == d2;
    }

    /**
     * Builds a deep copy whose children are clones parented to the copy, taken in physical order.
     */
    Object cloneDV(DataValue clonedParent) {
        DataValueListImpl dvl = new DataValueListImpl(this.getName());
	dvl.copyFrom(clonedParent, this);
	// DataValue interface does not specify a way to set the internal
	// array index.  Must get a lock on our list of values and simply
	// add them.
        synchronized(list){
	    for(int i = 0; i < list.size(); i++) {
	        DataValue dv = (DataValue)list.get(i);
		DataValueImpl cdv =
		  (DataValueImpl) ((DataValueImpl)dv).cloneDV(dvl);
		dvl.addDataValue(cdv);
		// addDataValue gave the clone the next index, so it is then set to the source child's
		// logical index.
		cdv.setArrayIndex(dv.getArrayIndex());
	    }
	}
	return dvl;
    }
	
    void internalDump(StringBuffer str, String indent, boolean all) {
	str.append(indent + getDumpName(all));
	if (all) {
	    str.append(" (list) has " + list.size() + " element(s)\n");
	} else {
	    str.append("\n");
	}
	int size = list.size();
	for (int i = 0; i < size; i++) {
	    DataValueImpl dv = (DataValueImpl)list.get(i);
	    dv.internalDump(str, indent + "  ", all);
	}
    }

    /**
     * Visits this list first, then its children in physical order.
     */
    public void parse(Parser p) {
	p.parse(this);
	int size = list.size();
	for (int i = 0; i < size; i++) {
	    DataValueImpl dv = (DataValueImpl)list.get(i);
	    dv.parse(p);
	}
    }

    /**
     * Yields elements in logical index order by searching the array for index 0, then 1, and so
     * on. Each step scans the whole array. A null array gives an empty iteration.
     */
    static class DVListIterator implements Iterator {

	private DataValue []array = null;
	private int index = 0;

	public DVListIterator(DataValue [] arr) {
	    array = arr;
	}

	public boolean hasNext() {
	    if (array == null)
		return false;
	    return index < array.length;
	}

	public Object next() {
	    if (hasNext()) {
		for (int i = 0 ; i < array.length ; i++) {
		    // Indexes must run from 0 without gaps. A missing one throws NoSuchElementException
		    // naming that index.
		    if (array[i].getArrayIndex() == index) {
			index++;
			return array[i];
		    }
		}
		// No element carries the expected index.
		throw new NoSuchElementException
		    (NbBundle.getMessage(DataValueListImpl.class,
					 "MissingArrayElement_msg",
					 new Integer(index)));
	    } else {
		throw new NoSuchElementException();
	    }
	}
	public void remove() {
	    throw new UnsupportedOperationException();
	}
    }
}
