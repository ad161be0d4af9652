/*
 * Holds an XML element model with a repeatable action-name string property, each entry carrying
 * enable, edition-disable, cookie and sync-dob attributes, plus an optional action-default string.
 * The constructor registers these properties with the BaseBean machinery, and every accessor
 * forwards to BaseBean's setValue, getValue, getValues, addValue, removeValue or size under the
 * ACTION_NAME or ACTION_DEFAULT key. Comparators live in one static Vector handed to each
 * instance's super constructor. dump and dumpBeanNode render the current values as indented text
 * for inspection.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ActionDesc extends BaseBean {
	/**
	 * Shared by every ActionDesc: the same Vector object is passed to each instance's super
	 * constructor, and addComparator and removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String ACTION_NAME = "ActionName";	// NOI18N
	public static final String ACTION_DEFAULT = "ActionDefault";	// NOI18N

	public ActionDesc() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ActionDesc(int options) {
		super(comparators, new Version(1, 2, 1));
		this.createProperty("action-name", 	// NOI18N
			ACTION_NAME,
			Common.TYPE_0_N | Common.TYPE_STRING | Common.TYPE_KEY,
			java.lang.String.class);
		this.createAttribute(ACTION_NAME, "enable", "Enable",
						513, (String[]) null, null);
		this.createAttribute(ACTION_NAME, "edition-disable", "EditionDisable",
						513, (String[]) null, null);
		this.createAttribute(ACTION_NAME, "cookie", "Cookie",
						513, (String[]) null, null);
			// Unlike the other three attributes, sync-dob is given the permitted values yes and
			// no, with no as its default.
			this.createAttribute(ACTION_NAME, "sync-dob", "SyncDob",
							2,
							new String[] {"yes", "no" }, "no");
		this.createProperty("action-default", 	// NOI18N
			ACTION_DEFAULT,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setActionName(int index, String value) {
		this.setValue(ACTION_NAME, index, value);
	}

	// This attribute is an array, possibly empty
	public String getActionName(int index) {
		return (String)this.getValue(ACTION_NAME, index);
	}

	public void setActionName(String[] value) {
		this.setValue(ACTION_NAME, value);
	}

	public String[] getActionName() {
		return (String[])this.getValues(ACTION_NAME);
	}

	// Return the number of properties
	public int sizeActionName() {
		return this.size(ACTION_NAME);
	}

	public int addActionName(String value) {
		return this.addValue(ACTION_NAME, value);
	}

	public int removeActionName(String value) {
		return this.removeValue(ACTION_NAME, value);
	}

	public void setActionDefault(String value) {
		this.setValue(ACTION_DEFAULT, value);
	}

	public String getActionDefault() {
		return (String)this.getValue(ACTION_DEFAULT);
	}

	// Register a bean comparator
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

		// Remove a bean comparator
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("ActionName[" + this.sizeActionName() + "]");	// NOI18N
		// sizeActionName is re-read on each pass; with names "a" and "b" and indent "\n  ", the
		// loop appends "\n  \t#0:\n  \t<a>\n", then the same for #1 and b, each followed by that
		// entry's attributes.
		for (int i=0; i<this.sizeActionName(); i++)  {
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			String s = (String) this.getActionName(i);
			str.append((s == null ? "null" : s.trim()));	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes("ActionName", i, str, indent);
		}
		str.append(indent);
		str.append("ActionDefault");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		String s = (String) this.getActionDefault();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// ActionDefault is a single optional value, so its attributes are dumped at index 0.
		this.dumpAttributes("ActionDefault", 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ActionDesc\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}	
}
