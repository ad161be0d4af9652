/*
 * Models a named relationship caching entry as a schema2beans bean made of a caching-name string
 * and an ordered list of CachingElement beans. The constructor registers both properties, and the
 * indexed accessors and the add and remove methods edit the list through BaseBean. dump prints the
 * name, then each list entry with that entry's own nested dump.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class RelationshipCaching extends BaseBean {

	/**
	 * Shared by all instances, because every constructor passes this same Vector to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String CACHING_NAME = "CachingName";	// NOI18N
	public static final String CACHING_ELEMENT = "CachingElement";	// NOI18N
    static Class class$java$lang$String;
    /**
     * Caches the CachingElement Class object, which class$ looks up on first construction and
     * which is reused afterwards.
     */
    static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$CachingElement;

	public RelationshipCaching() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public RelationshipCaching(int options) {
		super(comparators, new Version(1, 2, 1));
		// caching-name 
		this.createProperty("caching-name", 	// NOI18N
				CACHING_NAME, 
				65824, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		// caching-element 
		this.createProperty("caching-element", 	// NOI18N
				CACHING_ELEMENT, 
				66112, 
				class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$CachingElement == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$CachingElement = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.CachingElement")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$CachingElement		);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setCachingName(String value) {
		this.setValue(CACHING_NAME, value);
	}

	public String getCachingName() {
		return (String)this.getValue(CACHING_NAME);
	}

	public void setCachingElement(int index, CachingElement value) {
		this.setValue(CACHING_ELEMENT, index, value);
	}

	public CachingElement getCachingElement(int index) {
		return (CachingElement)this.getValue(CACHING_ELEMENT, index);
	}

	// Return the number of properties
	public int sizeCachingElement() {
		return this.size(CACHING_ELEMENT);
	}

	// This attribute is an array
	public void setCachingElement(CachingElement[] value) {
		this.setValue(CACHING_ELEMENT, value);
	}

	public CachingElement[] getCachingElement() {
		return (CachingElement[])this.getValues(CACHING_ELEMENT);
	}

	// Add a new element returning its index in the list
	public int addCachingElement(CachingElement value) {
		return this.addValue(CACHING_ELEMENT, value);
	}

	//  Remove an element using its reference
	//  Returns the index the element had in the list
	public int removeCachingElement(CachingElement value) {
		return this.removeValue(CACHING_ELEMENT, value);
	}

	/**
	Registers a comparator to be used when comparing values
	*/
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	Removes a comparator
	*/
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException	{
	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		str.append(indent);
		str.append("CachingName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getCachingName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CACHING_NAME, 0, str, indent);

		str.append(indent);
		// The size is read once for the bracketed count and again into _size for the loop. With
		// two entries, the output is CachingElement[2] followed by #0: and #1:, each with its
		// entry's dump one tab deeper.
		str.append("CachingElement["+this.sizeCachingElement()+"]");	// NOI18N
		for(int i=0, _size=this.sizeCachingElement(); i<_size; i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getCachingElement(i);
			// A null slot prints as null rather than being dumped, so every index still gets its
			// numbered line.
			if(o != null)
			{
				BaseBean n = (BaseBean) o;
				n.dump(str, indent+"\t");	// NOI18N
			} else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes are looked up by index i, matching the entry just printed.
			this.dumpAttributes(CACHING_ELEMENT, i, str, indent);
	
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("RelationshipCaching\n");	// NOI18N
		// The newline-led indent puts each property on its own line under the RelationshipCaching
		// heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Turns a missing class into NoClassDefFoundError, so if CachingElement cannot be loaded the
	 * constructor fails with an error rather than a checked exception.
	 */
	static Class class$(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
