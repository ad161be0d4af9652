/*
 * Top-level container holding a possibly empty list of DataMapRef beans under the single
 * "data-map-ref" property. Accessors index into that list through the base class; dump prints its
 * size and then each reference's own dump, which in turn reaches the DataMap beans.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataMapRegistry extends BaseBean {
	/**
	 * Comparator list shared by every DataMapRegistry and handed to each base constructor.
	 */
	static Vector comparators = new Vector();
	
	public static final String DATA_MAP_REF = "DataMapRef";	// NOI18N
	
	/**
	 * Loaded on the first construction through loadClass and reused afterward; if the lookup
	 * fails, NoClassDefFoundError is thrown out of the constructor.
	 */
	static Class dataMapRefClass;
	
	public DataMapRegistry() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public DataMapRegistry(int options) {
		super(comparators, new GenBeans.Version(1, 0, 7));
		this.createProperty("data-map-ref", DATA_MAP_REF,
			66096,
			dataMapRefClass==null ? (dataMapRefClass = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRef")) : dataMapRefClass);
		this.initialize(options);
	}

	void initialize(int options) {
	}
	
	// This attribute is an array, possibly empty
	public void setDataMapRef(int index, DataMapRef value) {
		this.setValue(DATA_MAP_REF, index, value);
	}
	public DataMapRef getDataMapRef(int index) {
		return (DataMapRef)this.getValue(DATA_MAP_REF, index);
	}
	
	// This attribute is an array, possibly empty
	public void setDataMapRef(DataMapRef[] value) {
		this.setValue(DATA_MAP_REF, value);
	}
	public DataMapRef[] getDataMapRef() {
		return (DataMapRef[])this.getValues(DATA_MAP_REF);
	}
	public int sizeDataMapRef() {
		return this.size(DATA_MAP_REF);
	}
	public int addDataMapRef(DataMapRef value) {
		return this.addValue(DATA_MAP_REF, value);
	}
	public int removeDataMapRef(DataMapRef value) {
		return this.removeValue(DATA_MAP_REF, value);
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
		BaseBean n;
		str.append(indent);
		// With no references the output is only "DataMapRef[0]" and the loop body never runs; with
		// two it adds "#0:" and "#1:" entries, each followed by that reference's dump one tab
		// deeper.
		str.append(DATA_MAP_REF+"["+this.sizeDataMapRef()+"]");
		for(int i=0; i<this.sizeDataMapRef(); i++) {
			n = (BaseBean) getDataMapRef(i);
			str.append(indent + "\t");
			str.append("#"+i+":");
			if (n != null) {
				n.dump(str, indent + "\t");
			}
			else {
				str.append(indent + "\tnull");
			}
			dumpAttributes(DATA_MAP_REF, i, str, indent);
		}
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// Heads the output with the class name; the "\n  " indent puts the list line on its own
		// line below it.
		str.append("DataMapRegistry\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
