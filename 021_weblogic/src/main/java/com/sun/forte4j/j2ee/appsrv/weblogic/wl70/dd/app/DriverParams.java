/*
 * Holds five driver settings as one node of a schema2beans bean tree: two child beans, Statement
 * and PreparedStatement, and three text values. The constructor registers each property under an
 * XML element name and a bean-side key. Every typed getter and setter then reads or writes through
 * BaseBean by that same key and casts the stored object back to the registered class. dump and
 * dumpBeanNode walk the properties in registration order and render them as indented text,
 * recursing into child beans.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class DriverParams extends BaseBean 
{

	/**
	 * Every DriverParams constructor passes this same list to BaseBean, so addComparator and
	 * removeComparator affect all instances at once.
	 */
	static Vector comparators = new Vector();
	static public final String STATEMENT = "Statement";	// NOI18N
	static public final String PREPARED_STATEMENT = "PreparedStatement";	// NOI18N
	static public final String ROW_PREFETCH_ENABLED = "RowPrefetchEnabled";	// NOI18N
	static public final String ROW_PREFETCH_SIZE = "RowPrefetchSize";	// NOI18N
	static public final String STREAM_CHUNK_SIZE = "StreamChunkSize";	// NOI18N

	public DriverParams() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Properties are created in the order shown, and dump follows the same order. The first
	 * argument is the element name and the second is the key used by the accessors below.
	 */
	public DriverParams(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.createProperty("statement", 
			STATEMENT, 
			66064,
			Statement.class);

		this.createProperty("prepared-statement", 
			PREPARED_STATEMENT, 
			66064,
			PreparedStatement.class);

		this.createProperty("row-prefetch-enabled", 
			ROW_PREFETCH_ENABLED, 
			65808,
			String.class);

		this.createProperty("row-prefetch-size", 
			ROW_PREFETCH_SIZE, 
			65808,
			String.class);

		this.createProperty("stream-chunk-size", 
			STREAM_CHUNK_SIZE, 
			65808,
			String.class);

		this.initialize(options);
	}

	void initialize(int options)
	{

	}


	public void setStatement(Statement value) 
	{
		setValue(STATEMENT, value);
	}

	public Statement getStatement()
	{
		// The cast relies on the value stored under this key being a Statement, which is how
		// setStatement stores it.
		return (Statement)getValue(STATEMENT);
	}

	public void setPreparedStatement(PreparedStatement value) 
	{
		setValue(PREPARED_STATEMENT, value);
	}

	public PreparedStatement getPreparedStatement()
	{
		return (PreparedStatement)getValue(PREPARED_STATEMENT);
	}

	/**
	 * Setter for rowPrefetchEnabled property.
	 * @param value property value
	 */
	public void setRowPrefetchEnabled(String value) 
	{
		setValue(ROW_PREFETCH_ENABLED, value);
	}

	/**
	 * Getter for rowPrefetchEnabled property.
	 * @return property value
	 */
	public String getRowPrefetchEnabled()
	{
		return (String)getValue(ROW_PREFETCH_ENABLED);
	}

	/**
	 * Setter for rowPrefetchSize property.
	 * @param value property value
	 */
	public void setRowPrefetchSize(String value) 
	{
		setValue(ROW_PREFETCH_SIZE, value);
	}

	/**
	 * Getter for rowPrefetchSize property.
	 * @return property value
	 */
	public String getRowPrefetchSize()
	{
		return (String)getValue(ROW_PREFETCH_SIZE);
	}

	/**
	 * Setter for streamChunkSize property.
	 * @param value property value
	 */
	public void setStreamChunkSize(String value) 
	{
		setValue(STREAM_CHUNK_SIZE, value);
	}

	/**
	 * Getter for streamChunkSize property.
	 * @return property value
	 */
	public String getStreamChunkSize()
	{
		return (String)getValue(STREAM_CHUNK_SIZE);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}


	public void validate() throws ValidateException
	{
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;

		str.append(indent);
		str.append(STATEMENT);
		// A child bean renders itself one tab deeper. When the child is absent, a tab and the word
		// null are written instead, so each property still gets its own line.
		n = (BaseBean) getStatement();
		if(n != null){
			n.dump(str, indent + "\t");
		}
		else {
			str.append(indent + "\tnull");
		}
		dumpAttributes(STATEMENT, 0, str, indent);

		str.append(indent);
		str.append(PREPARED_STATEMENT);
		n = (BaseBean) getPreparedStatement();
		if(n != null){
			n.dump(str, indent + "\t");
		}
		else {
			str.append(indent + "\tnull");
		}
		dumpAttributes(PREPARED_STATEMENT, 0, str, indent);

		str.append(indent);
		str.append(ROW_PREFETCH_ENABLED);
		str.append(indent + "\t");
		str.append("<");
		s = getRowPrefetchEnabled();
		// Text values are trimmed and wrapped in angle brackets. With indent "\n  " and a row
		// prefetch size of " 10 ", this block appends "\n  RowPrefetchSize\n  \t<10>\n".
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(ROW_PREFETCH_ENABLED, 0, str, indent);

		str.append(indent);
		str.append(ROW_PREFETCH_SIZE);
		str.append(indent + "\t");
		str.append("<");
		s = getRowPrefetchSize();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(ROW_PREFETCH_SIZE, 0, str, indent);

		str.append(indent);
		str.append(STREAM_CHUNK_SIZE);
		str.append(indent + "\t");
		str.append("<");
		s = getStreamChunkSize();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(STREAM_CHUNK_SIZE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DriverParams\n");
		// The indent starts with a newline, so every property name written by dump begins on a
		// fresh line two spaces in, below the class name heading.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
