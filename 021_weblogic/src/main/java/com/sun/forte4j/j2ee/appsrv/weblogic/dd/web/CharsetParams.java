package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;

/**
 * Bean for the charset-params element. It holds two repeating child lists, InputCharset and
 * CharsetMapping beans, and each list can be read or written by index or as a whole array.
 */
public class CharsetParams extends BaseBean {
	/**
	 * Shared by all instances: every constructor passes this same Vector to BaseBean, so
	 * comparator changes apply class-wide.
	 */
	static Vector comparators = new Vector();

	public static final String INPUT_CHARSET = "InputCharset";	// NOI18N

	public static final String CHARSET_MAPPING = "CharsetMapping";	// NOI18N

	/**
	 * The child bean classes are looked up by name on first use and kept in these fields for later
	 * constructions.
	 */
	static Class  class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$InputCharset;
	static Class  class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$CharsetMapping;

	public CharsetParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CharsetParams(int options) {
		super(comparators, 
			new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		createProperty("input-charset", 
		INPUT_CHARSET, 
		66096, 
		class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$InputCharset == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$InputCharset = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.InputCharset")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$InputCharset);
		createProperty("charset-mapping", 
		CHARSET_MAPPING, 
		66096, 
		class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$CharsetMapping == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$CharsetMapping = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetMapping")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$web$CharsetMapping);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	// Setting the value of the 'InputCharset' property
	//
	public void setInputCharset(int index, InputCharset value) 
{
		// Replaces the entry at the given position of the InputCharset list rather than adding
		// one.
		this.setValue("InputCharset", index, value);
	}

	// Return the value of the 'InputCharset' property
	//
	public InputCharset getInputCharset(int index) {
		return (InputCharset)this.getValue("InputCharset", index);
	}

	// Setting the value of the 'InputCharset' property on the whole array
	//
	public void setInputCharset(InputCharset[] value){
		// Replaces the entire InputCharset list with the contents of the array.
		this.setValue("InputCharset", value);
	}

	// Return the array of 'InputCharset' property
	//
	public InputCharset[] getInputCharset() {
		return (InputCharset[])this.getValues("InputCharset");
	}

	// Return the number of properties
	//
	public int sizeInputCharset() {
		return this.size("InputCharset");
	}

	// Add the given InputCharset value to the list of InputCharset values
	//
	public int addInputCharset(InputCharset value) {
		return this.addValue("InputCharset", value);
	}

	public int removeInputCharset(InputCharset value) {
		return this.removeValue("InputCharset", value);
	}

	// Setting the value of the 'CharsetMapping' property
	//
	public void setCharsetMapping(int index, CharsetMapping value) 
{
		this.setValue("CharsetMapping", index, value);
	}

	// Return the value of the 'CharsetMapping' property
	//
	public CharsetMapping getCharsetMapping(int index) {
		return (CharsetMapping)this.getValue("CharsetMapping", index);
	}

	// Setting the value of the 'CharsetMapping' property on the whole array
	//
	public void setCharsetMapping(CharsetMapping[] value){
		this.setValue("CharsetMapping", value);
	}

	// Return the array of 'CharsetMapping' property
	//
	public CharsetMapping[] getCharsetMapping() {
		return (CharsetMapping[])this.getValues("CharsetMapping");
	}

	// Return the number of properties
	//
	public int sizeCharsetMapping() {
		return this.size("CharsetMapping");
	}

	// Add the given CharsetMapping value to the list of CharsetMapping values
	//
	public int addCharsetMapping(CharsetMapping value) {
		return this.addValue("CharsetMapping", value);
	}

	public int removeCharsetMapping(CharsetMapping value) {
		return this.removeValue("CharsetMapping", value);
	}

	//
	// Add a BeanComparator implementation for this type of Bean
	//
	public static void addComparator(BeanComparator bc) {
		// Duplicates are kept, and removeComparator removes only the first equal entry.
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException {
	
	}

	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("InputCharset["+this.sizeInputCharset()+"]");	// NOI18N
		// The list size is read again on every pass. For example, with two entries the header
		// reads InputCharset[2] and the entries are numbered #0 and #1.
		for(int i=0; i<this.sizeInputCharset(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getInputCharset(i);
			// A null entry prints as "null" instead of being dumped. Children are dumped one tab
			// deeper: indent "\n  " becomes "\n  \t".
			if (n != null)
				n.dump(str, indent + "\t");
				else
				str.append(indent+"\tnull");
			// Attributes are dumped for each entry, keyed by that entry's index i.
			this.dumpAttributes(INPUT_CHARSET, i, str, indent);
		}
	
		str.append(indent);
		str.append("CharsetMapping["+this.sizeCharsetMapping()+"]");	// NOI18N
		// Same layout as the InputCharset loop, applied to the CharsetMapping list.
		for(int i=0; i<this.sizeCharsetMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getCharsetMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");
				else
				str.append(indent+"\tnull");
			this.dumpAttributes(CHARSET_MAPPING, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CharsetParams\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class classForName(String name) {
		// Turns ClassNotFoundException into NoClassDefFoundError, so a missing child class fails
		// the constructor without a checked exception.
		try { return Class.forName(name);}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
