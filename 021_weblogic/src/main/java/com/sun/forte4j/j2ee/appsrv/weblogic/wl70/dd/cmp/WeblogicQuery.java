/*
 * Holds one query definition as a schema2beans bean: a mandatory QueryMethod child plus seven
 * optional strings. The constructor registers all eight properties with BaseBean, which keeps the
 * values, and every getter and setter forwards to it by the property's constant key. dump writes
 * the values as indented text and hands the QueryMethod part to that child's own dump.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicQuery extends BaseBean {
	/**
	 * One comparator Vector for all instances: each constructor passes it to BaseBean, and the
	 * static add and remove methods change it for the whole class.
	 */
	static Vector comparators = new Vector();

	/**
	 * Keys used for every BaseBean value call here; each matches an XML name such as "weblogic-ql"
	 * given to createProperty in the constructor.
	 */
	public final static String DESCRIPTION = "Description";	// NOI18N
	public final static String QUERY_METHOD = "QueryMethod";	// NOI18N
	public final static String WEBLOGIC_QL = "WeblogicQl";	// NOI18N
	public final static String GROUP_NAME = "GroupName";	// NOI18N
	public final static String CACHING_NAME = "CachingName";	// NOI18N
	public final static String MAX_ELEMENTS = "MaxElements";	// NOI18N
	public final static String INCLUDE_UPDATES = "IncludeUpdates";	// NOI18N
	public final static String SQL_SELECT_DISTINCT = "SqlSelectDistinct";	// NOI18N

	public WeblogicQuery()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * The eight properties are registered before initialize runs, so each accessor below can find
	 * its key; each Class argument is looked up through class$ once and then reused from the
	 * static cache fields.
	 */
	public WeblogicQuery(int options)
	{
		// The superclass gets the shared comparator Vector and a schema2beans Version object.
		super(comparators, new Version(1, 2, 1));

		// Properties
		// Element "Description"
		this.createProperty("description",
								DESCRIPTION,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Element "QueryMethod"
		this.createProperty("query-method",
								QUERY_METHOD,
								66080,
								(class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$QueryMethod == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$QueryMethod = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.QueryMethod")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$QueryMethod));

		// Element "WeblogicQl"
		this.createProperty("weblogic-ql",
								WEBLOGIC_QL,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Element "GroupName"
		this.createProperty("group-name",
								GROUP_NAME,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Element "CachingName"
		this.createProperty("caching-name",
								CACHING_NAME,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Element "MaxElements"
		this.createProperty("max-elements",
								MAX_ELEMENTS,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Element "IncludeUpdates"
		this.createProperty("include-updates",
								INCLUDE_UPDATES,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Element "SqlSelectDistinct"
		this.createProperty("sql-select-distinct",
								SQL_SELECT_DISTINCT,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		// initialize has an empty body, so options sets no defaults.
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is optional
	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setQueryMethod(QueryMethod value)
	{
		// QueryMethod is the only property here that holds a nested bean rather than a String, and
		// dump recurses into it.
		this.setValue(QUERY_METHOD, value);
	}

	public QueryMethod getQueryMethod()
	{
		return (QueryMethod)this.getValue(QUERY_METHOD);
	}

	// This attribute is optional
	public void setWeblogicQl(String value)
	{
		this.setValue(WEBLOGIC_QL, value);
	}

	public String getWeblogicQl()
	{
		return (String)this.getValue(WEBLOGIC_QL);
	}

	// This attribute is optional
	public void setGroupName(String value)
	{
		this.setValue(GROUP_NAME, value);
	}

	public String getGroupName()
	{
		return (String)this.getValue(GROUP_NAME);
	}

	// This attribute is optional
	public void setCachingName(String value)
	{
		this.setValue(CACHING_NAME, value);
	}

	public String getCachingName()
	{
		return (String)this.getValue(CACHING_NAME);
	}

	// This attribute is optional
	public void setMaxElements(String value)
	{
		// MaxElements is kept as a String; nothing here parses or range-checks it, so any text is
		// stored exactly as given.
		this.setValue(MAX_ELEMENTS, value);
	}

	public String getMaxElements()
	{
		return (String)this.getValue(MAX_ELEMENTS);
	}

	// This attribute is optional
	public void setIncludeUpdates(String value)
	{
		// IncludeUpdates and SqlSelectDistinct are plain strings too, and their text is not
		// checked.
		this.setValue(INCLUDE_UPDATES, value);
	}

	public String getIncludeUpdates()
	{
		return (String)this.getValue(INCLUDE_UPDATES);
	}

	// This attribute is optional
	public void setSqlSelectDistinct(String value)
	{
		this.setValue(SQL_SELECT_DISTINCT, value);
	}

	public String getSqlSelectDistinct()
	{
		return (String)this.getValue(SQL_SELECT_DISTINCT);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * The body is empty, so validate returns normally for any content, including a missing
	 * QueryMethod.
	 */
	public void validate() throws ValidateException
	{

	}

	/**
	 * Properties come out in registration order; each string is written as its name, then its
	 * trimmed value in angle brackets, or "<null>", so with indent "\n  " a description " All rows
	 * " gives "\n  Description\n  \t<All rows>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("QueryMethod");	// NOI18N
		// Unlike the strings, QueryMethod gets no angle brackets: a set child dumps itself one tab
		// deeper, while an unset one prints a tab and null.
		QueryMethod n = (QueryMethod) this.getValue(QUERY_METHOD);
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N

		this.dumpAttributes(QUERY_METHOD, 0, str, indent);

		str.append(indent);
		str.append("WeblogicQl");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getWeblogicQl();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(WEBLOGIC_QL, 0, str, indent);

		str.append(indent);
		str.append("GroupName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getGroupName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(GROUP_NAME, 0, str, indent);

		str.append(indent);
		str.append("CachingName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getCachingName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CACHING_NAME, 0, str, indent);

		str.append(indent);
		str.append("MaxElements");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getMaxElements();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(MAX_ELEMENTS, 0, str, indent);

		str.append(indent);
		str.append("IncludeUpdates");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getIncludeUpdates();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(INCLUDE_UPDATES, 0, str, indent);

		str.append(indent);
		str.append("SqlSelectDistinct");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getSqlSelectDistinct();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SQL_SELECT_DISTINCT, 0, str, indent);

	}
	/**
	 * Puts the class name first and dumps with indent "\n  ", so each property starts on a new
	 * line indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicQuery\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Cached Class objects, null until the first constructor run fills them through class$.
	 */
	static Class class$java$lang$String;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$QueryMethod;
	/**
	 * Loads a class by name; a ClassNotFoundException becomes a NoClassDefFoundError with the same
	 * message, so a QueryMethod class that can't be found makes construction fail with an Error.
	 */
	static Class class$(String name){
		try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
