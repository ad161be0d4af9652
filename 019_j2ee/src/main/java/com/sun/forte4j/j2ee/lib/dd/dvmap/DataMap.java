/*
 * Holds one node of a data-map tree as a schema2beans bean: a DataValueMapping, a name string, and
 * any number of child DataMap beans. Each of the three is a property registered in the constructor
 * under a name constant, and every accessor reads or writes it through the base class by that
 * constant, so constants, createProperty calls and accessors must stay in step. The dump method
 * walks the tree depth-first, recursing into each child DataMap one tab deeper.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataMap extends BaseBean {
	/**
	 * One comparator list for the whole class, shared by every DataMap and handed to each new
	 * instance's base constructor; addComparator and removeComparator edit it.
	 */
	static Vector comparators = new Vector();
	
	public static final String DATA_VALUE_MAPPING = "DataValueMapping";	// NOI18N
	public static final String DATA_MAP_NAME = "DataMapName";	// NOI18N
	public static final String DATA_MAP = "DataMap";	// NOI18N
	
	/**
	 * Class objects resolved by loadClass the first time a constructor needs them and reused by
	 * later constructions.
	 */
	static Class dataValueMappingClass;
	static Class stringClass;
	static Class dataMapClass;
	
	public DataMap() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public DataMap(int options) {
		// The base class is built with the comparators before any property is registered, and
		// initialize runs only once all three properties exist; the numeric arguments are passed
		// to createProperty unchanged.
		super(comparators, new GenBeans.Version(1, 0, 7));
		this.createProperty("data-value-mapping", DATA_VALUE_MAPPING,
			66082,
			dataValueMappingClass==null ? (dataValueMappingClass = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataValueMapping")) : dataValueMappingClass);
		this.createProperty("data-map-name", DATA_MAP_NAME,
			65826,
			stringClass==null ? (stringClass = loadClass("java.lang.String")) : stringClass);
		// The property type is DataMap itself, which lets a DataMap hold nested DataMaps to any
		// depth.
		this.createProperty("data-map", DATA_MAP,
			66096,
			dataMapClass==null ? (dataMapClass = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataMap")) : dataMapClass);
		this.initialize(options);
	}

	void initialize(int options) {
	}
	
	// This attribute is mandatory
	public void setDataValueMapping(DataValueMapping value) {
		this.setValue(DATA_VALUE_MAPPING, value);
	}
	public DataValueMapping getDataValueMapping() {
		return (DataValueMapping)this.getValue(DATA_VALUE_MAPPING);
	}
	
	// This attribute is mandatory
	public void setDataMapName(String value) {
		this.setValue(DATA_MAP_NAME, value);
	}
	public String getDataMapName() {
		return (String)this.getValue(DATA_MAP_NAME);
	}
	
	// This attribute is an array, possibly empty
	public void setDataMap(int index, DataMap value) {
		this.setValue(DATA_MAP, index, value);
	}
	public DataMap getDataMap(int index) {
		return (DataMap)this.getValue(DATA_MAP, index);
	}
	
	// This attribute is an array, possibly empty
	public void setDataMap(DataMap[] value) {
		this.setValue(DATA_MAP, value);
	}
	public DataMap[] getDataMap() {
		return (DataMap[])this.getValues(DATA_MAP);
	}
	public int sizeDataMap() {
		return this.size(DATA_MAP);
	}
	public int addDataMap(DataMap value) {
		return this.addValue(DATA_MAP, value);
	}
	public int removeDataMap(DataMap value) {
		return this.removeValue(DATA_MAP, value);
	}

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
		// Each property prints as indent and property name, then its value; strings are trimmed
		// and wrapped in angle brackets, so a name of " rate " prints as "<rate>" plus a newline,
		// and a null name prints "<null>".
		String s;
		BaseBean n;
		str.append(indent);
		str.append(DATA_VALUE_MAPPING);
		n = (BaseBean) getDataValueMapping();
		if (n != null) {
			n.dump(str, indent + "\t");
		}
		else {
			str.append(indent+"\tnull");
		}
		dumpAttributes(DATA_VALUE_MAPPING, 0, str, indent);
		str.append(indent);
		str.append(DATA_MAP_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = (String) getDataMapName();
		str.append((s==null?"null":s.trim()) + ">\n");
		dumpAttributes(DATA_MAP_NAME, 0, str, indent);
		str.append(indent);
		// Prints the child count in brackets, then each child as "#i:" followed by its own dump
		// one tab deeper, so each level of nesting adds one more tab.
		str.append(DATA_MAP+"["+this.sizeDataMap()+"]");
		for(int i=0; i<this.sizeDataMap(); i++) {
			n = (BaseBean) getDataMap(i);
			str.append(indent + "\t");
			str.append("#"+i+":");
			if (n != null) {
				n.dump(str, indent + "\t");
			}
			else {
				str.append(indent + "\tnull");
			}
			dumpAttributes(DATA_MAP, i, str, indent);
		}
	}
	
	/**
	 * Starts the indent with a newline and two spaces, so every property of this bean begins on a
	 * fresh line under the "DataMap" heading.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataMap\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError that carries it as the cause, so
	 * a constructor fails with an unchecked error instead of a checked exception.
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
