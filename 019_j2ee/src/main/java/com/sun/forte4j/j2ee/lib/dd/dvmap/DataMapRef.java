/*
 * Associates a name with one or more DataMap beans, held as the schema2beans properties "name" and
 * "data-map" registered in the constructor. DataMapRegistry keeps a list of these beans, and dump
 * prints the name and then each DataMap subtree in turn.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataMapRef extends BaseBean {
	/**
	 * Comparator list for the whole class, shared by every DataMapRef and given to each base
	 * constructor.
	 */
	static Vector comparators = new Vector();
	
	public static final String NAME = "Name";	// NOI18N
	public static final String DATA_MAP = "DataMap";	// NOI18N
	
	static Class stringClass;
	static Class dataMapClass;
	
	public DataMapRef() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public DataMapRef(int options) {
		// The base class is built before the name and map properties are registered, and the
		// initialize hook runs only after both exist.
		super(comparators, new GenBeans.Version(1, 0, 7));
		this.createProperty("name", NAME,
			65824,
			stringClass==null ? (stringClass = loadClass("java.lang.String")) : stringClass);
		this.createProperty("data-map", DATA_MAP,
			66112,
			dataMapClass==null ? (dataMapClass = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataMap")) : dataMapClass);
		this.initialize(options);
	}

	/**
	 * Empty hook run at the end of construction; the options reach it unchanged but are not used
	 * here.
	 */
	void initialize(int options) {
	}
	
	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}
	public String getName() {
		return (String)this.getValue(NAME);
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
		// The name is trimmed before printing, so "  a  " shows as "<a>", and a null name shows as
		// "<null>".
		s = (String) getName();
		str.append((s==null?"null":s.trim()) + ">\n");
		dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		// Prints the DataMap count in brackets, then each entry as "#i:" with that map's full dump
		// one tab deeper, or "null" for a null entry.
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
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataMapRef\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	/**
	 * Turns a failed class lookup into a NoClassDefFoundError carrying the original exception as
	 * its cause.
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
