/*
 * Holds one query entry of an EJB deployment descriptor as a schema2beans node. The constructor
 * registers seven properties with BaseBean under the string constants, and the typed accessors
 * read and write them through getValue and setValue by those keys. Six are string leaves, and
 * query-method holds a QueryMethod child bean. dump and dumpBeanNode render the properties in
 * constructor order as indented text, recursing into the query method when one is set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicQuery extends BaseBean
{
	/**
	 * Shared by every instance and passed to BaseBean in the constructor, so the static add and
	 * remove methods affect the whole class.
	 */
	static Vector comparators = new Vector();
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String QUERY_METHOD = "QueryMethod";	// NOI18N
	static public final String WEBLOGIC_QL = "WeblogicQl";	// NOI18N
	static public final String GROUP_NAME = "GroupName";	// NOI18N
	static public final String MAX_ELEMENTS = "MaxElements";	// NOI18N
	static public final String INCLUDE_UPDATES = "IncludeUpdates";	// NOI18N
	static public final String SQL_SELECT_DISTINCT = "SqlSelectDistinct";	// NOI18N
	
	public WeblogicQuery() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicQuery(int options)
	{
		// Registration must come before any accessor call, since the accessors look values up by
		// these names. dump repeats this order by hand.
		super(comparators, new Version(1, 2, 1));
		createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808,
						java.lang.String.class);
		// query-method is the only child-bean property and the only one registered with 66080; all
		// six string leaves use 65808.
		createProperty("query-method", 	// NOI18N
						QUERY_METHOD, 
						66080,
						QueryMethod.class);
		createProperty("weblogic-ql", 	// NOI18N
						WEBLOGIC_QL, 
						65808,
						java.lang.String.class);
		createProperty("group-name", 	// NOI18N
						GROUP_NAME, 
						65808,
						java.lang.String.class);
		// max-elements is stored and returned as a String, as are include-updates and
		// sql-select-distinct, so any numeric or boolean use needs parsing outside this class.
		createProperty("max-elements", 	// NOI18N
						MAX_ELEMENTS, 
						65808,
						java.lang.String.class);
		createProperty("include-updates", 	// NOI18N
						INCLUDE_UPDATES, 
						65808,
						java.lang.String.class);
		createProperty("sql-select-distinct", 	// NOI18N
						SQL_SELECT_DISTINCT, 
						65808,
						java.lang.String.class);
		initialize(options);
	}

	/**
	 * Its body is empty, so the options passed to the constructor have no effect.
	 */
	void initialize(int options)
	{
	}

	public void setDescription(java.lang.String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public java.lang.String getDescription()
	{
		return (java.lang.String)this.getValue(DESCRIPTION);
	}

	public void setQueryMethod(QueryMethod value)
	{
		this.setValue(QUERY_METHOD, value);
	}

	/**
	 * The cast matches QueryMethod.class from the constructor. The result may be null, which dump
	 * handles.
	 */
	public QueryMethod getQueryMethod()
	{
		return (QueryMethod)this.getValue(QUERY_METHOD);
	}

	public void setWeblogicQl(java.lang.String value)
	{
		this.setValue(WEBLOGIC_QL, value);
	}

	public java.lang.String getWeblogicQl()
	{
		return (java.lang.String)this.getValue(WEBLOGIC_QL);
	}

	public void setGroupName(java.lang.String value)
	{
		this.setValue(GROUP_NAME, value);
	}

	public java.lang.String getGroupName()
	{
		return (java.lang.String)this.getValue(GROUP_NAME);
	}

	public void setMaxElements(java.lang.String value)
	{
		this.setValue(MAX_ELEMENTS, value);
	}

	public java.lang.String getMaxElements()
	{
		return (java.lang.String)this.getValue(MAX_ELEMENTS);
	}

	public void setIncludeUpdates(java.lang.String value)
	{
		this.setValue(INCLUDE_UPDATES, value);
	}

	public java.lang.String getIncludeUpdates()
	{
		return (java.lang.String)this.getValue(INCLUDE_UPDATES);
	}

	public void setSqlSelectDistinct(java.lang.String value)
	{
		this.setValue(SQL_SELECT_DISTINCT, value);
	}

	public java.lang.String getSqlSelectDistinct()
	{
		return (java.lang.String)this.getValue(SQL_SELECT_DISTINCT);
	}

	/**
	 * Changes the comparator list for the whole class, since the vector is static.
	 */
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	// Values passed to the setters are not checked.
	public void validate() throws ValidateException
	{
	}

	/**
	 * Writes each property in constructor order. A leaf appears as key, then deeper indent with
	 * the trimmed value in angle brackets. For example, with indent "\n  " and no description set,
	 * the first block is "\n  Description\n  \t<null>\n". Each block ends with dumpAttributes for
	 * index 0.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
			str.append(indent);
			str.append(DESCRIPTION);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getDescription();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(QUERY_METHOD);
		s = indent + "\t";
		n = this.getQueryMethod();
		// An unset query method appends the deeper indent and null without a newline. A set one
		// recurses with the deeper indent.
		if (n != null) n.dump(str, s);
		else str.append(s+"null");
			this.dumpAttributes(QUERY_METHOD, 0, str, indent);
		str.append(indent);
		str.append(WEBLOGIC_QL);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getWeblogicQl();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(WEBLOGIC_QL, 0, str, indent);
		str.append(indent);
		str.append(GROUP_NAME);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getGroupName();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(GROUP_NAME, 0, str, indent);
		str.append(indent);
		str.append(MAX_ELEMENTS);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getMaxElements();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(MAX_ELEMENTS, 0, str, indent);
		str.append(indent);
		str.append(INCLUDE_UPDATES);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getIncludeUpdates();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(INCLUDE_UPDATES, 0, str, indent);
		str.append(indent);
		str.append(SQL_SELECT_DISTINCT);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getSqlSelectDistinct();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(SQL_SELECT_DISTINCT, 0, str, indent);
	}
	/**
	 * Prefixes the class name and starts from indent "\n  ", putting each key on its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicQuery\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
