package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for a field-group element: one group name plus any number of cmp-field and cmr-field names,
 * all held as strings in BaseBean under the keys below.
 */
public class FieldGroup extends BaseBean {

	/**
	 * Static, so one comparator list serves every FieldGroup; each constructor hands it to
	 * BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String GROUP_NAME = "GroupName";	// NOI18N
	/**
	 * Same key as FieldMap.CMP_FIELD, but here the property is indexed, while FieldMap's holds a
	 * single value.
	 */
	public static final String CMP_FIELD = "CmpField";	// NOI18N
	public static final String CMR_FIELD = "CmrField";	// NOI18N
    /**
     * Cached Class for String; stays null until the first constructor call fills it through
     * class$.
     */
    static Class class$java$lang$String;

	public FieldGroup() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public FieldGroup(int options) {
		super(comparators, new Version(1, 2, 1));
		// group-name 
		this.createProperty("group-name", 	// NOI18N
				GROUP_NAME, 
				65824, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		// cmp-field 
		this.createProperty("cmp-field", 	// NOI18N
				CMP_FIELD, 
				65858, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		// cmr-field 
		this.createProperty("cmr-field", 	// NOI18N
				CMR_FIELD, 
				65858, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		// Runs after all three createProperty calls, so the hook sees every property registered.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setGroupName(String value) {
		this.setValue(GROUP_NAME, value);
	}

	public String getGroupName() {
		return (String)this.getValue(GROUP_NAME);
	}

	public void setCmpField(int index, String value) {
		this.setValue(CMP_FIELD, index, value);
	}

	public String getCmpField(int index) {
		return (String)this.getValue(CMP_FIELD, index);
	}

	// Return the number of properties
	public int sizeCmpField() {
		return this.size(CMP_FIELD);
	}

	// This attribute is an array
	public void setCmpField(String[] value) {
		this.setValue(CMP_FIELD, value);
	}

	public String[] getCmpField() {
		return (String[])this.getValues(CMP_FIELD);
	}

	// Add a new element returning its index in the list
	public int addCmpField(String value) {
		return this.addValue(CMP_FIELD, value);
	}

	//  Remove an element using its reference
	//  Returns the index the element had in the list
	public int removeCmpField(String value) {
		return this.removeValue(CMP_FIELD, value);
	}

	public void setCmrField(int index, String value) {
		this.setValue(CMR_FIELD, index, value);
	}

	public String getCmrField(int index) {
		return (String)this.getValue(CMR_FIELD, index);
	}

	// Return the number of properties
	public int sizeCmrField() {
		return this.size(CMR_FIELD);
	}

	// This attribute is an array
	public void setCmrField(String[] value) {
		this.setValue(CMR_FIELD, value);
	}

	public String[] getCmrField() {
		return (String[])this.getValues(CMR_FIELD);
	}

	// Add a new element returning its index in the list
	public int addCmrField(String value) {
		return this.addValue(CMR_FIELD, value);
	}

	//  Remove an element using its reference
	//  Returns the index the element had in the list
	public int removeCmrField(String value) {
		return this.removeValue(CMR_FIELD, value);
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

	/**
	 * Empty, so it never throws and the mandatory group name is not checked here.
	 */
	public void validate() throws ValidateException	{
	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("GroupName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getGroupName();
		// A null value prints as "null" and others are trimmed, so a group name of "  g1 " shows
		// as "<g1>".
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(GROUP_NAME, 0, str, indent);

		str.append(indent);
		str.append("CmpField["+this.sizeCmpField()+"]");	// NOI18N
		// The size is read once before the loop; with no cmp fields only the header "CmpField[0]"
		// is written.
		for(int i=0, _size=this.sizeCmpField(); i<_size; i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");	// NOI18N
			s = this.getCmpField(i);
			str.append((s == null) ? "null" : s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(CMP_FIELD, i, str, indent);
		}

		str.append(indent);
		str.append("CmrField["+this.sizeCmrField()+"]");	// NOI18N
		for(int i=0, _size=this.sizeCmrField(); i<_size; i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");	// NOI18N
			s = this.getCmrField(i);
			str.append((s == null) ? "null" : s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(CMR_FIELD, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FieldGroup\n");	// NOI18N
		// Every dump line starts with this indent, so its leading newline is what splits the
		// output; a group name "g1" gives "FieldGroup\n\n  GroupName\n  \t<g1>\n".
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError, keeping only the message, so
	 * constructors need not declare ClassNotFoundException.
	 */
	static Class class$(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
