/*
 * Describes a named group of fields: a group name that the comment marks as mandatory, plus two
 * ordered, possibly empty lists of cmp and cmr field names, all held as strings. The list
 * properties offer indexed get and set, whole-array get and set, size, add and remove. Each of
 * these calls reaches BaseBean through the CMP_FIELD or CMR_FIELD key. dump prints the name, then
 * each list with its length and one numbered entry per index.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class FieldGroup extends BaseBean
{
    /**
     * Static and shared by every FieldGroup, so comparator changes apply to all instances.
     */
    static Vector comparators = new Vector();
    public static final String GROUP_NAME = "GroupName";	// NOI18N
    public static final String CMP_FIELD = "CmpField";	// NOI18N
    public static final String CMR_FIELD = "CmrField";	// NOI18N

    public FieldGroup() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public FieldGroup(int options)
    {
	super(comparators, new Version(1, 2, 1));	// NOI18N
	// The group name is registered as a single value, while cmp-field and cmr-field are registered
	// as lists; the two list entries pass the same options value.
	createProperty("group-name", 	// NOI18N
		GROUP_NAME, 
		65824, 
		java.lang.String.class);
	createProperty("cmp-field", 	// NOI18N
		CMP_FIELD, 
		65840, 
		java.lang.String.class);
	createProperty("cmr-field", 	// NOI18N
		CMR_FIELD, 
		65840, 
		java.lang.String.class);
	this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is mandatory
    public void setGroupName(String value) {
	this.setValue(GROUP_NAME, (String)value);
    }

    public String getGroupName() {
	return (String)getValue(GROUP_NAME);
    }

    // This attribute is an array, possibly empty
    public void setCmpField(int index, String value) {
	this.setValue(CMP_FIELD, index, (String)value);
    }

    public String getCmpField(int index) {
	return (String)getValue(CMP_FIELD, index);
    }

    // This attribute is an array, possibly empty
    public void setCmpField(String[] value) {
	// Sets the whole cmp list from the array, as opposed to the indexed setter above, which sets
	// one position.
	this.setValue(CMP_FIELD, value);
    }

    public String[] getCmpField() {
	// The cast to String[] relies on the String.class that the constructor registers for
	// CMP_FIELD.
	return (String[])this.getValues(CMP_FIELD);
    }

    // Return the number of properties
    public int sizeCmpField() {
	// The dump code below uses this count both for the bracketed header and as the loop bound.
	return this.size(CMP_FIELD);
    }

    public int addCmpField(String value) {
	return this.addValue(CMP_FIELD, (String)value);
    }

    public int removeCmpField(String value) {
	return this.removeValue(CMP_FIELD, (String)value);
    }

    // This attribute is an array, possibly empty
    public void setCmrField(int index, String value) {
	this.setValue(CMR_FIELD, index, (String)value);
    }

    public String getCmrField(int index) {
	return (String)getValue(CMR_FIELD, index);
    }

    // This attribute is an array, possibly empty
    public void setCmrField(String[] value) {
	this.setValue(CMR_FIELD, value);
    }

    public String[] getCmrField() {
	return (String[])this.getValues(CMR_FIELD);
    }

    // Return the number of properties
    public int sizeCmrField() {
	return this.size(CMR_FIELD);
    }

    public int addCmrField(String value) {
	return this.addValue(CMR_FIELD, (String)value);
    }

    public int removeCmrField(String value) {
	return this.removeValue(CMR_FIELD, (String)value);
    }


    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }


    public void validate() throws ValidateException {
    }

    // Dump the content of this bean into the given buffer.
    public void dump(StringBuffer str, String indent){
      String s;
      str.append(indent+"GroupName");
      str.append(indent+"\t");
      str.append("<");
      s = (String)this.getGroupName();
      str.append((s == null? "null" : s.trim()));
      str.append(">\n");
      this.dumpAttributes(GROUP_NAME, 0, str, indent);

      // The header shows the list length in brackets, then each entry follows with its index; with
      // indent "\n  " and entries "a" and "b" this adds "\n  CmpField[2]\n  \t#0:\n  \t<a>\n" and
      // the same for #1.
      str.append(indent+"CmpField["+this.sizeCmpField()+"]");
      // The size is re-read on each pass, so an empty list prints only the header with [0] and no
      // entries.
      for(int i=0; i<this.sizeCmpField(); i++)
      {
        str.append(indent+"\t");
        str.append("#"+i+":");
        str.append(indent+"\t");
        str.append("<");
        s = (String)this.getCmpField(i);
        str.append((s == null? "null" : s.trim()));
        str.append(">\n");
        // Passing i dumps the attributes of that particular entry rather than those of the first.
        this.dumpAttributes(CMP_FIELD, i, str, indent);
      }

      str.append(indent+"CmrField["+this.sizeCmrField()+"]");
      for(int i=0; i<this.sizeCmrField(); i++)
      {
        str.append(indent+"\t");
        str.append("#"+i+":");
        str.append(indent+"\t");
        str.append("<");
        s = (String)this.getCmrField(i);
        str.append((s == null? "null" : s.trim()));
        str.append(">\n");
        this.dumpAttributes(CMR_FIELD, i, str, indent);
      }

    }
    public String dumpBeanNode(){
	// The bean's name heads the output; the group name and both lists follow under the "\n  "
	// indent.
	StringBuffer str = new StringBuffer();
	str.append("FieldGroup\n");
	this.dump(str, "\n  ");		// NOI18N
	return str.toString();
    }
}
