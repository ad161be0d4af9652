/*
 * Describes a data-map definition as a schema2beans bean with a scope string, a list of data-map
 * name strings and a list of DataMap beans, both lists marked as holding at least one element. The
 * constructor registers the three properties under their name constants; every accessor then goes
 * through the base class by that constant, and dump prints them in registration order. DataMapping
 * holds these beans, and each DataMap child dumps its own subtree.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataMapDef extends BaseBean {
	/**
	 * Comparator list shared by all DataMapDef instances and passed to each one's base
	 * constructor; the static add and remove methods edit it for the whole class.
	 */
	static Vector comparators = new Vector();
	
	public static final String SCOPE = "Scope";	// NOI18N
	public static final String DATA_MAP_NAME = "DataMapName";	// NOI18N
	public static final String DATA_MAP = "DataMap";	// NOI18N
	
	/**
	 * stringClass serves both the scope and the name properties: the first createProperty call
	 * loads it and the second finds it already set.
	 */
	static Class stringClass;
	static Class dataMapClass;
	
	public DataMapDef() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public DataMapDef(int options) {
		// Base construction comes first so the properties can be registered on it; initialize is
		// called last, after scope, names and maps all exist.
		super(comparators, new GenBeans.Version(1, 0, 7));
		this.createProperty("scope", SCOPE,
			65824,
			stringClass==null ? (stringClass = loadClass("java.lang.String")) : stringClass);
		this.createProperty("data-map-name", DATA_MAP_NAME,
			65858,
			stringClass==null ? (stringClass = loadClass("java.lang.String")) : stringClass);
		this.createProperty("data-map", DATA_MAP,
			66114,
			dataMapClass==null ? (dataMapClass = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataMap")) : dataMapClass);
		this.initialize(options);
	}

	/**
	 * Empty hook that receives the constructor's options after every property is registered;
	 * nothing is done with them here.
	 */
	void initialize(int options) {
	}
	
	// This attribute is mandatory
	public void setScope(String value) {
		this.setValue(SCOPE, value);
	}
	public String getScope() {
		return (String)this.getValue(SCOPE);
	}
	
	// This attribute is an array containing at least one element
	public void setDataMapName(int index, String value) {
		this.setValue(DATA_MAP_NAME, index, value);
	}
	public String getDataMapName(int index) {
		return (String)this.getValue(DATA_MAP_NAME, index);
	}
	
	// This attribute is an array containing at least one element
	public void setDataMapName(String[] value) {
		this.setValue(DATA_MAP_NAME, value);
	}
	public String[] getDataMapName() {
		return (String[])this.getValues(DATA_MAP_NAME);
	}
	public int sizeDataMapName() {
		return this.size(DATA_MAP_NAME);
	}
	public int addDataMapName(String value) {
		return this.addValue(DATA_MAP_NAME, value);
	}
	public int removeDataMapName(String value) {
		return this.removeValue(DATA_MAP_NAME, value);
	}

	// This attribute is an array containing at least one element
	public void setDataMap(int index, DataMap value) {
		this.setValue(DATA_MAP, index, value);
	}
	public DataMap getDataMap(int index) {
		return (DataMap)this.getValue(DATA_MAP, index);
	}
	
	// This attribute is an array containing at least one element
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

	/**
	 * Returns true without inspecting any property, including the two lists marked as needing at
	 * least one element.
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
		// The scalar scope prints first, then both lists; each list shows its size in brackets, so
		// two names give "DataMapName[2]" followed by "#0:" and "#1:" entries.
		String s;
		BaseBean n;
		str.append(indent);
		str.append(SCOPE);
		str.append(indent + "\t");
		str.append("<");
		s = (String) getScope();
		str.append((s==null?"null":s.trim()) + ">\n");
		dumpAttributes(SCOPE, 0, str, indent);
		str.append(indent);
		str.append(DATA_MAP_NAME+"["+this.sizeDataMapName()+"]");
		for(int i=0; i<this.sizeDataMapName(); i++) {
			str.append(indent + "\t");
			str.append("#"+i+":");
			str.append(indent + "\t");
			str.append("<");
			// Each name is trimmed and bracketed, with "<null>" for a null entry, and
			// dumpAttributes gets the same index so attributes follow their own entry.
			s = (String) getDataMapName(i);
			str.append((s==null?"null":s.trim()) + ">\n");
			dumpAttributes(DATA_MAP_NAME, i, str, indent);
		}
		str.append(indent);
		str.append(DATA_MAP+"["+this.sizeDataMap()+"]");
		for(int i=0; i<this.sizeDataMap(); i++) {
			// DataMap entries are dumped recursively one tab deeper, or printed as "null" when the
			// entry is null.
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
	 * Puts the class name on the first line, then dumps with a newline-plus-two-spaces indent so
	 * each property starts its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataMapDef\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	/**
	 * A class that cannot be found surfaces as NoClassDefFoundError with the lookup failure
	 * attached as the cause.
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
