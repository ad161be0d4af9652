/*
 * Names a mapping and ties it to an optional data value name and one or more DataMapDef beans, all
 * held as schema2beans properties registered in the constructor. Callers reach them through typed
 * accessors that pass the property name constants to the base class. dump prints the two strings
 * and then walks each DataMapDef, which descends into its DataMap beans, so one call covers the
 * whole tree below this bean.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataMapping extends BaseBean {
	/**
	 * Comparator list shared by all DataMapping instances and passed to each base constructor.
	 */
	static Vector comparators = new Vector();
	
	public static final String NAME = "Name";	// NOI18N
	public static final String DATA_VALUE_NAME = "DataValueName";	// NOI18N
	public static final String DATA_MAP_DEF = "DataMapDef";	// NOI18N
	
	/**
	 * Loaded once by the first createProperty call that needs it; the data value name property
	 * then reuses the cached value.
	 */
	static Class stringClass;
	static Class dataMapDefClass;
	
	public DataMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public DataMapping(int options) {
		// Properties are registered only after base construction, and initialize runs after all
		// three exist.
		super(comparators, new GenBeans.Version(1, 0, 7));
		this.createProperty("name", NAME,
			65824,
			stringClass==null ? (stringClass = loadClass("java.lang.String")) : stringClass);
		this.createProperty("data-value-name", DATA_VALUE_NAME,
			65808,
			stringClass==null ? (stringClass = loadClass("java.lang.String")) : stringClass);
		this.createProperty("data-map-def", DATA_MAP_DEF,
			66112,
			dataMapDefClass==null ? (dataMapDefClass = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapDef")) : dataMapDefClass);
		this.initialize(options);
	}

	void initialize(int options) {
	}
	
	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}
	public String getName() {
		return (String)this.getValue(NAME);
	}
	
	// This attribute is optional
	public void setDataValueName(String value) {
		this.setValue(DATA_VALUE_NAME, value);
	}
	public String getDataValueName() {
		return (String)this.getValue(DATA_VALUE_NAME);
	}
	
	// This attribute is an array containing at least one element
	public void setDataMapDef(int index, DataMapDef value) {
		this.setValue(DATA_MAP_DEF, index, value);
	}
	public DataMapDef getDataMapDef(int index) {
		return (DataMapDef)this.getValue(DATA_MAP_DEF, index);
	}
	
	// This attribute is an array containing at least one element
	public void setDataMapDef(DataMapDef[] value) {
		this.setValue(DATA_MAP_DEF, value);
	}
	public DataMapDef[] getDataMapDef() {
		return (DataMapDef[])this.getValues(DATA_MAP_DEF);
	}
	public int sizeDataMapDef() {
		return this.size(DATA_MAP_DEF);
	}
	public int addDataMapDef(DataMapDef value) {
		return this.addValue(DATA_MAP_DEF, value);
	}
	public int removeDataMapDef(DataMapDef value) {
		return this.removeValue(DATA_MAP_DEF, value);
	}

	/**
	 * Returns true without inspecting the name, the data value name or the DataMapDef list.
	 */
	public boolean verify() {
		return true;
	}
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append(NAME);
		str.append(indent + "\t");
		str.append("<");
		s = (String) getName();
		str.append((s==null?"null":s.trim()) + ">\n");
		dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		str.append(DATA_VALUE_NAME);
		str.append(indent + "\t");
		str.append("<");
		// A null data value name is still printed, as "<null>", so the output always shows every
		// property.
		s = (String) getDataValueName();
		str.append((s==null?"null":s.trim()) + ">\n");
		dumpAttributes(DATA_VALUE_NAME, 0, str, indent);
		str.append(indent);
		// Each DataMapDef entry is dumped one tab deeper, and that dump recurses into its own
		// DataMap beans, so deep trees yield long output.
		str.append(DATA_MAP_DEF+"["+this.sizeDataMapDef()+"]");
		for(int i=0; i<this.sizeDataMapDef(); i++) {
			n = (BaseBean) getDataMapDef(i);
			str.append(indent + "\t");
			str.append("#"+i+":");
			if (n != null) {
				n.dump(str, indent + "\t");
			}
			else {
				str.append(indent + "\tnull");
			}
			dumpAttributes(DATA_MAP_DEF, i, str, indent);
		}
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataMapping\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	/**
	 * A missing class is reported as NoClassDefFoundError with the lookup failure attached as the
	 * cause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
