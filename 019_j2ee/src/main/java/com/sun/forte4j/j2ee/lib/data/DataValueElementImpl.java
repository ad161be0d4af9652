/*
 * Holds one typed scalar (string, int or boolean) as a leaf of a larger data value structure. The
 * nested Value class stores the scalar and fixes its type on the first set, so a later set of
 * another type throws. Typed getters run lazy initialization and check the stored type before
 * reading. String and int setters first enforce the unique property by searching for other
 * instances with the same name and value. compareTo orders elements by their string form, and
 * compareDV diffs them against another tree, recording differences in a ChangeMap.
 */
package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import org.openide.util.NbBundle;

public class DataValueElementImpl extends DataValueImpl implements DataValueElement,Comparable {

    private Value value;

    /**
     * The type is fixed before defValue is applied, so setAsString parses the default by that
     * type. A null default gives null, 0 or false.
     */
    public DataValueElementImpl(String name,int type,String defValue) {
        super(name,DVTYPE_ELEMENT);
	value = new Value(this,type);
	value.setAsString(defValue);
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.NEWELT, name + " - " + Common.dataTypeToString(type) + (defValue == null ? "" : " defValue=" + defValue));
    }

    Value getValue() {
	return value;
    }

    public boolean hasProperty(int p) {
	return getDataValueStructure().hasProperty(p);
    }

    public int getDataType() {
	return value.getDataType();
    }
    
    public String getStringDataType() {
	return Common.dataTypeToString(value.getDataType());
    }
    
    /**
     * checkDataType throws a RuntimeException unless the stored type is string, for example when
     * this is called on an int element.
     */
    public String getString() {
        lazyInitialize(this); // Needed ???
	value.checkDataType(TYPE_STRING);
        String ret = value.getString();
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.GETSTR, getName() + " " + ret);
        return ret;
    }

    /**
     * Maps null to "" for display; setUIString turns "" back into null.
     */
    public String getUIString() {
        String str = getString();
	if ( str == null)
	    str = "";
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.GETUISTR, getName() +  " " + str);
	return str;
    }
    
    /**
     * No type check here: whatever type is stored is converted to text, so an int 42 reads as
     * "42".
     */
    public String getAsString() {
        lazyInitialize(this); // Needed ???
        String ret = value.getAsString();
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.GETASSTR, getName() + " " + ret);
        return ret;
    }


    public String getAsUIString() {
        String str = getAsString();
	if ( str == null)
	    str = "";
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.GETASUISTR, getName() + " " + str);
	return str;
    }

    public int getInt() {
        lazyInitialize(this); // Needed ???
	value.checkDataType(TYPE_INT);
        int ret = value.getInt();
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.GETINT, getName() + " " + ret);
        return ret;
    }

    public boolean getBoolean() {
        lazyInitialize(this); // Needed ???
	value.checkDataType(TYPE_BOOLEAN);
        boolean ret = value.getBoolean();
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.GETBOOL, getName() + " " + ret);
        return ret;
    }

    public String toString() {
        return "DataValueElement: " + value.getAsString();
    }

    /**
     * With the unique property, find returns the instances with this name that hold the value. The
     * check passes only when the single match is this element. For example, [this] passes, while
     * [other] or [this, other] throws.
     */
    private void check(String value) {
    	// property 1: value must be unique
    	if (hasProperty(DVPROP_UNIQUE)) {
	    DataValue[] dv = find(getName(),value);
	    if (dv.length > 0 && (dv[0] != this || dv.length > 1))
		throw new IllegalArgumentException(NbBundle.getMessage(DataValueElementImpl.class, "ValueAlreadyDefinedForOtherInstance_msg", value, getName()));
    	}
    }

    /**
     * The uniqueness check runs on the decimal text, so 7 is checked as "7".
     */
    private void check(int value) {
    	if (hasProperty(DVPROP_UNIQUE))
	    check(String.valueOf(value));
    }

    public void setString(String value) {
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.SETSTR, getName() + " " + value);
	// check runs before the store, so a rejected value leaves the old value in place.
	check(value);
	this.value.setString(value);
    }

    public void setAsString(String value) {
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.SETASSTR, getName() + " " + value);
        check(value);
        this.value.setAsString(value);
    }

    public void setUIString(String value) {
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.SETUISTR, getName() + " " + value);
        // An empty UI string stores null without the uniqueness check; a null argument still goes
        // through check and is stored as null.
        if ( value != null && value.equals(""))
           this.value.setString(null);
        else {
           check(value);
           this.value.setString(value);
        }
    }

    public void setInt(int value) {
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.SETINT, getName() + " " + value);
        check(value);
        this.value.setInt(value);
    }

    /**
     * Boolean values are never checked for uniqueness.
     */
    public void setBoolean(boolean value) {
        if ( LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 9, LogFlags.SETBOOL, getName() + " " + value);
        this.value.setBoolean(value);
    }

    /**
     * Accepts a String, another element (by its getAsString) or any other object's toString. When
     * both sides are non-null, the comparison is case-sensitive only with DVPROP_CASESENS, so
     * "abc" against "ABC" gives 0 without it. A null side sorts before a non-null one, and two
     * nulls are equal.
     */
    public int compareTo(Object obj) {
	String s = null;
	if ( obj instanceof String)
	    s = (String) obj;
	else if ( obj instanceof DataValueElement)
	    s = ((DataValueElement)obj).getAsString();
	else if ( obj != null)
	    s = obj.toString();
	String us = getAsString();
	if ( us != null && s != null) {
	    // property 2: case sensitive comparison
	    if ( hasProperty(DVPROP_CASESENS))
		return us.compareTo(s);
	    return us.compareToIgnoreCase(s);
	}
	if ( us == null)
	    return s == null ? 0 : -1;
	if ( s == null)
	    return 1;
	return 0;
    }

    /**
     * dv must be a DataValueElementImpl, because of the cast. The method returns false when the
     * values differ. Unless option is COMPARE_EQUALS, the pair is also added to comp, with this as
     * the old side and dv as the new one. Equality follows this element's type through
     * Value.equals.
     */
    boolean compareDV(DataValue dv,ChangeMap comp,int option) {
	// keeps track of whether a difference was found
	boolean ret = true;
        DataValueElementImpl newDV = (DataValueElementImpl) dv;
        if ( ! newDV.getValue().equals(value)) {
	    if (option != COMPARE_EQUALS)
		comp.add(getRoot(),this,dv);
	    ret = false;
	}
	if ( LogFlags.debug)
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 5, LogFlags.CMPDVELT, getName() + " - " + getAsString() + "/" + newDV.getAsString() + ": " + ret);
        return ret;
    }

    /**
     * The clone starts with a null default, then receives the scalar and type from this. The
     * inherited copyFrom is then given the cloned parent and this element.
     */
    Object cloneDV(DataValue clonedParent) {
        DataValueElementImpl dve = new DataValueElementImpl(getName(),getDataType(),null);
        dve.value.copyFrom(value);
        dve.copyFrom(clonedParent,this);
	return dve;
    }

    /**
     * Unless all is set, elements whose stringValue is null or the text "null" are skipped. Int
     * and boolean elements never fill stringValue, so they appear only when all is true.
     */
    void internalDump(StringBuffer str,String indent,boolean all) {
        if ( all || (value != null && value.getString() != null && ! value.getString().equals("null")))
        {
            str.append(indent + getDumpName(all));
            if ( all)
            str.append(" (elt." + getStringDataType() + ")");
            str.append(" = ");
            str.append(value==null?"<null>":value.getAsString()+"\n");
        }
    }

    public void parse(Parser p) {
        p.parse(this);
    }

    /**
     * Keeps one field per type; only the field matching dataType is meaningful. dataValue is read
     * only to name the owner in error messages.
     */
    static public class Value {
	private String stringValue;
	private int intValue;
	private boolean booleanValue;

	private DataValue dataValue = null;
	private int dataType = UNKNOWN; // Means uninitialized

	public Value(DataValue dv) {
	    dataValue = dv;
	}

	public Value(DataValue dv,int type) {
	    dataValue = dv;
	    dataType = type;
	}

	/**
	 * dataValue is not copied, so the copy keeps its own owner for error messages.
	 */
	void copyFrom(Value v) {
	    stringValue = v.stringValue;
	    intValue = v.intValue;
	    booleanValue = v.booleanValue;
	    dataType = v.dataType;
	}

	public void setString(String value) {
            setDataType(TYPE_STRING);
	    stringValue = value;
	}

	public void setInt(int value) {
            setDataType(TYPE_INT);
	    intValue = value;
	}

	public void setBoolean(boolean value) {
            setDataType(TYPE_BOOLEAN);
	    booleanValue = value;
	}

	public String getString() {
	    return stringValue;
	}

	public int getInt() {
	    return intValue;
	}

	public boolean getBoolean() {
	    return booleanValue;
	}
    
        /**
         * Parses by the current type, and does nothing while the type is UNKNOWN. Integer.parseInt
         * throws NumberFormatException on non-numeric text. Boolean.valueOf is true only for
         * "true" in any case, so "yes" becomes false.
         */
        public void setAsString(String value) {
	    switch (dataType) {
	    case TYPE_STRING: setString(value); break;
	    case TYPE_INT: 
		if (value != null)
			setInt(Integer.parseInt(value));
		else
			setInt(0); // Means uninitialized
                break;
	    case TYPE_BOOLEAN: 
		if (value != null)
			setBoolean(Boolean.valueOf(value).booleanValue());
		else
			setBoolean(false); // Means uninitialized
	    }
        }
    
    	/**
    	 * UNKNOWN and any other unlisted type yield "???".
    	 */
    	public String getAsString() {
	    switch (dataType) {
	    case TYPE_STRING: return stringValue;
	    case TYPE_INT: return String.valueOf(intValue);
	    case TYPE_BOOLEAN: return String.valueOf(booleanValue);
	    default: return "???";
	    }
        }
 
	/**
	 * obj is cast to Value, and only the field for this object's type is compared; the other
	 * value's type is not consulted. A value of UNKNOWN type equals nothing.
	 */
	public boolean equals(Object obj) {
	    Value v = (Value) obj;
	    switch (dataType) {
	    case TYPE_STRING: 
		    String s = v.getString();
		    return stringValue == s || (stringValue != null && stringValue.equals(v.getString()));
	    case TYPE_INT: return intValue == v.getInt();
	    case TYPE_BOOLEAN: return booleanValue == v.getBoolean();
	    default: return false;
	    }
	}

	public int getDataType() {
	    return dataType;
	}

        /**
         * The first set fixes the type, and repeating the same type is allowed. A different type
         * throws IllegalStateException, for example setString on an int element.
         */
        private void setDataType(int type) {
	  if (dataType == UNKNOWN)
		dataType = type;
	  else if (dataType != type)
		throw new IllegalStateException(NbBundle.getMessage(DataValueElementImpl.class, "DataTypeForDataValueAlreadySet_msg", Common.dataTypeToString(type),(dataValue != null ? dataValue.getName() : "???"), Common.dataTypeToString(dataType)));
	}

	public void checkDataType(int type) {
	  if (type != getDataType())
	        throw new RuntimeException(NbBundle.getMessage(DataValueElementImpl.class, "ErrorDataTypeAlreadySet_msg", Common.dataTypeToString(type),dataValue.getName(),Common.dataTypeToString(dataType)));
	}
    }
}
