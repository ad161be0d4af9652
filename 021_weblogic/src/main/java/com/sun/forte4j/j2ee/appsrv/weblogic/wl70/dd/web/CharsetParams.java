package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

//
// This generated bean class CharsetParams
//


public class CharsetParams extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One static comparator list serves the whole class; each constructor passes this same Vector
	 * to BaseBean, so addComparator and removeComparator affect every instance.
	 */
	static Vector comparators = new Vector();
	public static final String INPUT_CHARSET = "InputCharset";	// NOI18N
	public static final String CHARSET_MAPPING = "CharsetMapping";	// NOI18N
	/**
	 * Each element class is looked up on the first construction and cached for all later
	 * instances.
	 */
	static java.lang.Class inputCharsetCls;
	static java.lang.Class charsetMappingCls;

	public CharsetParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CharsetParams(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The numeric arguments are the schema2beans property type flags
		this.createProperty("input-charset", 
						INPUT_CHARSET, 
						66096,
						(inputCharsetCls == null?(inputCharsetCls=classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.InputCharset")):inputCharsetCls));	// NOI18N
		this.createProperty("charset-mapping", 
						CHARSET_MAPPING, 
						66096,
						(charsetMappingCls == null?(charsetMappingCls=classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetMapping")):charsetMappingCls));	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}
	
	// Setting the value in a element which is an array in the bean 
	public void setInputCharset(int index, InputCharset value) {
		this.setValue(INPUT_CHARSET, index, value);
	}

	/**
	 * The index should lie between 0 and sizeInputCharset() - 1; no range check is made here
	 * before the call reaches BaseBean.
	 */
	public InputCharset getInputCharset(int index) {
		return (InputCharset)this.getValue(INPUT_CHARSET, index);
	}

	// Return the number of properties
	public int sizeInputCharset() {
		return this.size(INPUT_CHARSET);
	}

	// Setting the value in a element which is an array in the bean 
	public void setInputCharset(InputCharset[] value) {
		this.setValue(INPUT_CHARSET, value);
	}

	public InputCharset[] getInputCharset() {
		// The cast holds only if BaseBean builds an array of the InputCharset type registered in
		// the constructor; a plain Object[] would throw ClassCastException here.
		return (InputCharset[]) this.getValues(INPUT_CHARSET);
	}

	// Add a new element returning its index in the list
	public int addInputCharset(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.InputCharset value) {
		int position = this.addValue(INPUT_CHARSET, value);
		return position;
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeInputCharset(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.InputCharset value) {
		return this.removeValue(INPUT_CHARSET, value);
	}

	// Setting the value in a element which is an array in the bean 
	public void setCharsetMapping(int index, CharsetMapping value) {
		this.setValue(CHARSET_MAPPING, index, value);
	}

	public CharsetMapping getCharsetMapping(int index) {
		return (CharsetMapping)this.getValue(CHARSET_MAPPING, index);
	}

	// Return the number of properties
	public int sizeCharsetMapping() {
		return this.size(CHARSET_MAPPING);
	}

	// Setting the value in a element which is an array in the bean 
	public void setCharsetMapping(CharsetMapping[] value) {
		this.setValue(CHARSET_MAPPING, value);
	}

	public CharsetMapping[] getCharsetMapping() {
		return (CharsetMapping[]) this.getValues(CHARSET_MAPPING);
	}

	// Add a new element returning its index in the list
	public int addCharsetMapping(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetMapping value) {
		int position = this.addValue(CHARSET_MAPPING, value);
		return position;
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeCharsetMapping(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetMapping value) {
		return this.removeValue(CHARSET_MAPPING, value);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

public void validate() throws org.netbeans.modules.schema2beans.ValidateException
{
}


	/**
	 * Each list prints its name with its element count, such as "InputCharset[2]", then every
	 * entry as "#i:" followed by its own dump one tab deeper. A null slot prints as null. An empty
	 * list prints only its header, such as "CharsetMapping[0]".
	 */
	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		// Dump the InputCharset list
		str.append(indent);
		str.append("InputCharset["+this.sizeInputCharset()+"]");	// NOI18N
		for(int i=0; i<this.sizeInputCharset(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getInputCharset(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// The index i ties attributes to the entry just printed, unlike the fixed 0 used for
			// single-valued fields.
			dumpAttributes("InputCharset", i, str, indent);
		}

		// Dump the CharsetMapping list
		str.append(indent);
		str.append("CharsetMapping["+this.sizeCharsetMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeCharsetMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getCharsetMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes("CharsetMapping", i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CharsetParams\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError so the constructor
	 * needs no throws clause; the original exception is not kept as the cause.
	 */
	static java.lang.Class classForName(String className) {
		  try {
		  	return java.lang.Class.forName(className);
		  } catch (java.lang.ClassNotFoundException e) {
		  	throw new java.lang.NoClassDefFoundError(
		  		e.getMessage());
		  }
	}
}
