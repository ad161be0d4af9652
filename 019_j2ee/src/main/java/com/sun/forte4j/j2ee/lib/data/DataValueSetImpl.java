/*
 * Holds child data values keyed by name and serves typed reads and writes by name through
 * getDataValueElement, which fetches a child and checks that it is an element before any getter or
 * setter touches it. Lookups ask the superclass by name first and fall back to the map, with
 * optional lazy initialization. Comparison, cloning, dumping and parser visits each walk the map
 * and recurse into the children's own versions of the same methods, so nested sets and lists
 * follow the same descent.
 */
package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.openide.util.NbBundle;

public class DataValueSetImpl extends DataValueImpl implements
    DataValueSet {

    /**
     * Children are keyed by their own name, so inserting a second child with the same name
     * replaces the first. HashMap iteration order is unspecified, so dumps and visits have no
     * fixed order.
     */
    private HashMap dataValueMap = new HashMap();

    public DataValueSetImpl(String name) {
	super(name, DVTYPE_SET);
	if (LogFlags.debug)
	  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.NEWSET, name);
    }


    public DataValue getDataValue(String name) {
	return getDataValue(name, true);
    }

    public DataValue getDataValue(String name, boolean lazy) {
	// The map is read only when the superclass lookup yields null.
	DataValue dv = super.getDataValue(name);
	if (dv == null)
	    dv = (DataValue) dataValueMap.get(name);
	if (lazy)
	    lazyInitialize(dv);
	return dv;
    }

    public DataValueElement getDataValueElement(String name) {
	DataValue dv = getDataValue(name);
	// The type check runs before the null check, so a child of the wrong type gives
	// IllegalArgumentException and a missing one gives NoSuchElementException.
	if (dv != null && !(dv instanceof DataValueElement))
	    throw new IllegalArgumentException
		(NbBundle.getMessage(DataValueSetImpl.class,
				     "DataValueIsNotElement_msg",
				     name, dv.getClass().getName()));
	if (dv == null) {
	    throw new NoSuchElementException
		(NbBundle.getMessage(DataValueSetImpl.class,
				     "UnknownDataValue_msg",
				     name));
	}
	if (LogFlags.debug)
	  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 5, LogFlags.GETDVELT,
			   name + " found " + dv.getName()
			   + " of type " + dv.getStringType()
			   + "." + ((DataValueElement) dv).getStringDataType());
	return (DataValueElement) dv;
    }

    /**
     * Only names held in the map are listed, not any that the superclass lookup may resolve.
     */
    public Iterator names() {
	return dataValueMap.keySet().iterator();
    }

    void insertDataValue(DataValue dv) {
	if (LogFlags.debug)
	  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.INSERT,
			   this.getName() + " <- " + dv.getName()
			   + " of type " + dv.getStringType());
	dataValueMap.put (dv.getName(), dv);
    }

    void removeDataValue(DataValue dv) {
	if (LogFlags.debug)
	  LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.REMOVE,
			   this.getName() + " -> " + dv.getName()
			   + " of type " + dv.getStringType());
	dataValueMap.remove(dv.getName());
    }

    public String getString(String name) {
	DataValueElement dv = getDataValueElement(name);
	return dv.getString();
    }

    public String getUIString(String name) {
	DataValueElement dv = getDataValueElement(name);
	return dv.getUIString();
    }

    public String getAsString(String name) {
	DataValueElement dv = getDataValueElement(name);
	return dv.getAsString();
    }

    public String getAsUIString(String name) {
	DataValueElement dv = getDataValueElement(name);
	return dv.getAsUIString();
    }

    public int getInt(String name) {
	DataValueElement dv = getDataValueElement(name);
	return dv.getInt();
    }

    public boolean getBoolean(String name) {
	DataValueElement dv = getDataValueElement(name);
	return dv.getBoolean();
    }

    public void setString(String name, String value) {
	DataValueElement dv = getDataValueElement(name);
	dv.setString(value);
    }

    public void setUIString(String name, String value) {
	DataValueElement dv = getDataValueElement(name);
	dv.setUIString(value);
    }

    public void setInt(String name, int value) {
	DataValueElement dv = getDataValueElement(name);
	dv.setInt(value);
    }

    public void setBoolean(String name, boolean value) {
	DataValueElement dv = getDataValueElement(name);
	dv.setBoolean(value);
    }

    boolean compareDV(DataValue dv, ChangeMap comp, int option) {
	super.compareDV(dv, comp, option);
	DataValueSet dvs = (DataValueSet) dv;
	boolean diff = false;
	int d1 = 0;
	int d2 = 0;
	if (comp != null)
	    d1 = d2 = comp.countDifference();
	// Only our own names are walked, so a name present only in the other set is not visited here.
	// Both sides are read with lazy set to false, so comparing does not trigger initialization.
	for (Iterator i = dataValueMap.keySet().iterator() ;
	     i.hasNext() ; ) {
	    String name = (String) i.next();
	    // Fetch both values without lazy initialization.
	    DataValue ourDV = getDataValue(name, false);
	    DataValue otherDV = ((DataValueSetImpl) dvs).getDataValue(name, false);
	    if (!((DataValueImpl)ourDV).compareDV(otherDV, comp, option)) {
		// With COMPARE_EQUALS, the first differing child ends the walk with false.
		if (option == COMPARE_EQUALS)
		    return false;
		diff = true;
	    }
	}
	if (diff && comp != null) {
	    comp.add(getRoot(), this, dv);
	    d2 = comp.countDifference();
	}
	// Without a ChangeMap the result is always true. With one, it is true only when the difference
	// count is unchanged by this call.
	return comp == null ? true : d1 == d2;
    }

    Object cloneDV(DataValue clonedParent) {

	DataValueSetImpl dvs = new DataValueSetImpl(this.getName());
	dvs.copyFrom(clonedParent, this);
	for (Iterator i = dataValueMap.values().iterator() ;
	     i.hasNext() ; ) {
	    DataValueImpl dv = (DataValueImpl) i.next();
	    // Each clone gets the new set as its parent and is filed under its own name.
	    dvs.insertDataValue((DataValue) dv.cloneDV(dvs));
	}
	return dvs;
    }

    void internalDump(StringBuffer str, String indent, boolean all) {
	str.append(indent + getDumpName(all));
	if (all) {
	    str.append(" (set) has " + dataValueMap.size() + " element(s)\n");
	} else {
	    str.append("\n");
	}
	for (Iterator i = dataValueMap.values().iterator() ; i.hasNext() ; ) {
	    DataValueImpl dv = (DataValueImpl)i.next();
	    dv.internalDump(str, indent + "  ", all);
	}
    }

    public void parse(Parser p) {
	// The parser sees this set before its children, in a pre-order walk.
	p.parse(this);
	for (Iterator i = dataValueMap.values().iterator() ; i.hasNext() ; ) {
	    DataValueImpl dv = (DataValueImpl)i.next();
	    dv.parse(p);
	}
    }
}
