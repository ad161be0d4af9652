/*
 * Models a configuration element holding five optional text settings as schema2beans BaseBean
 * properties. The constructor registers each setting under an XML element name and a bean property
 * name. The typed accessors read and write through BaseBean's generic value store by that name,
 * and dump and dumpBeanNode render all five as indented text in registration order. Comparators
 * live in one static list that every instance of the class shares.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class PreparedStatement extends BaseBean
{
	
	
	/**
	 * Shared by every PreparedStatement instance, since the same Vector is handed to each BaseBean
	 * constructor. As a result, addComparator and removeComparator change it for the whole class,
	 * not for one bean.
	 */
	static Vector comparators = new Vector();


	/**
	 * Bean-side property keys used by the accessors, dump and dumpAttributes; each is paired with
	 * a hyphenated XML element name in the constructor.
	 */
	public final static String PROFILING_ENABLED = "ProfilingEnabled";	// NOI18N
		
	public final static String CACHE_PROFILING_THRESHOLD = "CacheProfilingThreshold";	// NOI18N
		
	public final static String CACHE_SIZE = "CacheSize";	// NOI18N
		
	public final static String PARAMETER_LOGGING_ENABLED = "ParameterLoggingEnabled";	// NOI18N
		
	public final static String MAX_PARAMETER_LENGTH = "MaxParameterLength";	// NOI18N
		

	public PreparedStatement() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PreparedStatement(int options)
	{
		// Properties must be registered here before initialize runs or any accessor looks them up
		// by name. All are typed String, so numeric-looking settings such as the cache size or
		// maximum parameter length stay unparsed text.
		super(comparators, new Version(1, 2, 1));
		// 65808: schema2beans property type flags for a single optional string key
		createProperty("profiling-enabled", 
			PROFILING_ENABLED, 
			65808,
			String.class);
		createProperty("cache-profiling-threshold", 
			CACHE_PROFILING_THRESHOLD, 
			65808,
			String.class);
		createProperty("cache-size", 
			CACHE_SIZE, 
			65808,
			String.class);
		createProperty("parameter-logging-enabled", 
			PARAMETER_LOGGING_ENABLED, 
			65808,
			String.class);
		createProperty("max-parameter-length", 
			MAX_PARAMETER_LENGTH, 
			65808,
			String.class);
		// initialize has an empty body, so the options value, including Common.USE_DEFAULT_VALUES
		// from the no-argument constructor, has no effect in this class.
		this.initialize(options);
	}


	void initialize(int options)
	{
	}


	public void setProfilingEnabled(String value) {
		setValue(PROFILING_ENABLED, value);
	}

	public String getProfilingEnabled() {
		// The cast holds because this property was registered with String.class.
		return (String)getValue(PROFILING_ENABLED);
	}


	public void setCacheProfilingThreshold(String value) {
		setValue(CACHE_PROFILING_THRESHOLD, value);
	}

	public String getCacheProfilingThreshold() {
		return (String)getValue(CACHE_PROFILING_THRESHOLD);
	}


	/**
	 * Stores the text as given; nothing in this class checks that it is a number.
	 */
	public void setCacheSize(String value) {
		setValue(CACHE_SIZE, value);
	}

	public String getCacheSize() {
		return (String)getValue(CACHE_SIZE);
	}


	public void setParameterLoggingEnabled(String value) {
		setValue(PARAMETER_LOGGING_ENABLED, value);
	}

	public String getParameterLoggingEnabled() {
		return (String)getValue(PARAMETER_LOGGING_ENABLED);
	}


	public void setMaxParameterLength(String value) {
		setValue(MAX_PARAMETER_LENGTH, value);
	}

	public String getMaxParameterLength() {
		return (String)getValue(MAX_PARAMETER_LENGTH);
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
	 * Always returns normally, since no rules are checked for these properties.
	 */
	public void validate() throws ValidateException
	{
	}
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Each property is written in registration order as the indent, its name, the indent plus
		// a tab, and the trimmed value in angle brackets with a newline, followed by its
		// attributes. With indent "\n  " and a cache size of " 32 ", this gives "\n  CacheSize\n
		// \t<32>\n". A null value prints as <null> and an all-blank one as <>.
		String s;
		
		str.append(indent);
		str.append(PROFILING_ENABLED);
		str.append(indent+"\t");
		str.append("<");
		s = getProfilingEnabled();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(PROFILING_ENABLED, 0, str, indent);
		
		str.append(indent);
		str.append(CACHE_PROFILING_THRESHOLD);
		str.append(indent+"\t");
		str.append("<");
		s = getCacheProfilingThreshold();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(CACHE_PROFILING_THRESHOLD, 0, str, indent);
		
		str.append(indent);
		str.append(CACHE_SIZE);
		str.append(indent+"\t");
		str.append("<");
		s = getCacheSize();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(CACHE_SIZE, 0, str, indent);
		
		str.append(indent);
		str.append(PARAMETER_LOGGING_ENABLED);
		str.append(indent+"\t");
		str.append("<");
		s = getParameterLoggingEnabled();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(PARAMETER_LOGGING_ENABLED, 0, str, indent);
		
		str.append(indent);
		str.append(MAX_PARAMETER_LENGTH);
		str.append(indent+"\t");
		str.append("<");
		s = getMaxParameterLength();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(MAX_PARAMETER_LENGTH, 0, str, indent);
		
	}
	public String dumpBeanNode(){
		// Writes the class name as a header line, then dumps with a newline-plus-two-spaces indent
		// so each property starts on its own line.
		StringBuffer str = new StringBuffer();
		str.append("PreparedStatement\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
