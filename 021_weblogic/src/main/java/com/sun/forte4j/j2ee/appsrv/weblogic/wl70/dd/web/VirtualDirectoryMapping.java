/*
 * Maps one local path to a list of URL patterns: the path is a single string property and the
 * patterns are an indexed string list, both kept in the BaseBean property table. The pattern
 * accessors come in whole-array, by-index, append, remove and count forms, all keyed by
 * URL_PATTERN. dump prints the path first and then each pattern with its index, reading the list
 * in its current order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class VirtualDirectoryMapping extends BaseBean {

	/**
	 * Shared by every instance through the superclass constructor, so a comparator added or
	 * removed here affects all VirtualDirectoryMapping objects.
	 */
	static Vector comparators = new Vector();
	public static final String LOCAL_PATH = "LocalPath";	// NOI18N
	public static final String URL_PATTERN = "UrlPattern";	// NOI18N

	public VirtualDirectoryMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public VirtualDirectoryMapping(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("local-path", 	// NOI18N
						LOCAL_PATH, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
						java.lang.String.class);
		// Registered as an indexed property, so the whole-array setter replaces every pattern at
		// once while the indexed setter changes a single position.
		createProperty("url-pattern", 	// NOI18N
						URL_PATTERN, 
						Common.TYPE_1_N | Common.TYPE_STRING | Common.TYPE_KEY, 
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setLocalPath(String value) {
		this.setValue(LOCAL_PATH, value);
	}

	public String getLocalPath() {
		return (String)this.getValue(LOCAL_PATH);
	}

	// This attribute is an array containing at least one element
	public void setUrlPattern(int index, String value) {
		this.setValue(URL_PATTERN, index, value);
	}

	public String getUrlPattern(int index) {
		return (String)this.getValue(URL_PATTERN, index);
	}

	// This attribute is an array containing at least one element
	public void setUrlPattern(String[] value) {
		this.setValue(URL_PATTERN, value);
	}

	public String[] getUrlPattern() {
		return (String[])this.getValues(URL_PATTERN);
	}

	// Return the number of properties
	public int sizeUrlPattern() {
		return this.size(URL_PATTERN);
	}

	// Add a new element returning its index in the list
	public int addUrlPattern(String value) {
		return this.addValue(URL_PATTERN, value);
	}

	public int removeUrlPattern(String value) {
		return this.removeValue(URL_PATTERN, value);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * No checks are made, so an empty pattern list or an unset local path is not rejected by this
	 * method.
	 */
	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("LocalPath");
		str.append(indent+"\t");
		str.append("<");
		s = this.getLocalPath();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(LOCAL_PATH, 0, str, indent);
		str.append(indent);
		// With two patterns this writes UrlPattern[2] and then #0: and #1: entries, each value in
		// angle brackets; the loop reads the size again on every pass.
		str.append("UrlPattern["+this.sizeUrlPattern()+"]");
		for(int i=0; i<this.sizeUrlPattern(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			s = this.getUrlPattern(i);
			str.append((s == null)?"null":s.trim());
			str.append(">\n");
			// Passing the loop index prints the attributes of this pattern rather than those of
			// the first one.
			this.dumpAttributes(URL_PATTERN, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("VirtualDirectoryMapping\n");
		// The starting indent begins with a newline, so each top-level property lands on its own
		// row indented two spaces under the class name.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
