/*
 * Holds ten optional settings of one element, each stored as a String under a property name and
 * read or written through a matching getter and setter pair. The constructor registers all ten
 * properties with the base class before any accessor can use them, and every registration reuses
 * one cached String class. The class has no document-parsing constructor or createGraph method,
 * and it never creates a graph manager of its own. dump and dumpBeanNode render every setting as
 * text, whether it was set or not.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

// This generated bean class XaParams
public class XaParams extends BaseBean
{
	/**
	 * Static, so the same Vector object is passed to the base class by every XaParams instance
	 * rather than one per object.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * These constants are the property names used by every accessor and by dump; the XML element
	 * names are the hyphenated strings given to createProperty.
	 */
	public static final String DEBUG_LEVEL  = "DebugLevel";	// NOI18N
	public static final String KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED 
		  = "KeepConnUntilTxCompleteEnabled";	// NOI18N
	public static final String END_ONLY_ONCE_ENABLED 
		  = "EndOnlyOnceEnabled";	// NOI18N
	public static final String RECOVER_ONLY_ONCE_ENABLED 
		  = "RecoverOnlyOnceEnabled";	// NOI18N
	public static final String TX_CONTEXT_ON_CLOSE_NEEDED 
		  = "TxContextOnCloseNeeded";	// NOI18N
	public static final String NEW_CONN_FOR_COMMIT_ENABLED 
		  = "NewConnForCommitEnabled";	// NOI18N
	public static final String PREPARED_STATEMENT_CACHE_SIZE 
		  = "PreparedStatementCacheSize";	// NOI18N
	public static final String KEEP_LOGICAL_CONN_OPEN_ON_RELEASE 
		  = "KeepLogicalConnOpenOnRelease";	// NOI18N
	public static final String LOCAL_TRANSACTION_SUPPORTED 
		  = "LocalTransactionSupported";	// NOI18N
	public static final String RESOURCE_HEALTH_MONITORING_ENABLED 
		  = "ResourceHealthMonitoringEnabled";	// NOI18N
	
	public XaParams() {
		// USE_DEFAULT_VALUES only reaches initialize, which does nothing, so this constructor
		// builds the same bean as the int constructor with any options.
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public XaParams(int options)
	{
		// Passes the shared comparator vector and version 1.2.1 to the base class before any
		// property is registered.
		super(comparators, new Version(1, 2, 1));
		// Every property gets the same numeric argument and the String class; the class is looked
		// up once and then reused through classString.
		this.createProperty("debug-level", DEBUG_LEVEL, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("keep-conn-until-tx-complete-enabled", KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("end-only-once-enabled", END_ONLY_ONCE_ENABLED, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("recover-only-once-enabled", RECOVER_ONLY_ONCE_ENABLED, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("tx-context-on-close-needed", TX_CONTEXT_ON_CLOSE_NEEDED, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("new-conn-for-commit-enabled", NEW_CONN_FOR_COMMIT_ENABLED, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("prepared-statement-cache-size", PREPARED_STATEMENT_CACHE_SIZE, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("keep-logical-conn-open-on-release", KEEP_LOGICAL_CONN_OPEN_ON_RELEASE, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("local-transaction-supported", LOCAL_TRANSACTION_SUPPORTED, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.createProperty("resource-health-monitoring-enabled", RESOURCE_HEALTH_MONITORING_ENABLED, 	// NOI18N
				65808,
				((classString == null) ? (classString = loadClass("java.lang.String")) : classString));
		this.initialize(options);
	}
	
	/**
	 * Empty body, so the options value is ignored.
	 */
	void initialize(int options)
	{
		// Properties initialization
	}
	
	// This attribute is optional
	public void setDebugLevel(String value) {
		// Any text is accepted as given; nothing in this class checks it.
		this.setValue(DEBUG_LEVEL, value);
	}
	
	public String getDebugLevel() {
		return (String)this.getValue(DEBUG_LEVEL);
	}
	
	// This attribute is optional
	public void setKeepConnUntilTxCompleteEnabled(String value) {
		// Flag-like settings are plain strings too, with no conversion to boolean, so "true",
		// "TRUE" and "yes" are kept exactly as written.
		this.setValue(KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED, value);
	}
	
	public String getKeepConnUntilTxCompleteEnabled() {
		return (String)this.getValue(KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED);
	}
	
	// This attribute is optional
	public void setEndOnlyOnceEnabled(String value) {
		this.setValue(END_ONLY_ONCE_ENABLED, value);
	}
	
	public String getEndOnlyOnceEnabled() {
		return (String)this.getValue(END_ONLY_ONCE_ENABLED);
	}
	
	// This attribute is optional
	public void setRecoverOnlyOnceEnabled(String value) {
		this.setValue(RECOVER_ONLY_ONCE_ENABLED, value);
	}
	
	public String getRecoverOnlyOnceEnabled() {
		return (String)this.getValue(RECOVER_ONLY_ONCE_ENABLED);
	}
	
	// This attribute is optional
	public void setTxContextOnCloseNeeded(String value) {
		this.setValue(TX_CONTEXT_ON_CLOSE_NEEDED, value);
	}
	
	public String getTxContextOnCloseNeeded() {
		return (String)this.getValue(TX_CONTEXT_ON_CLOSE_NEEDED);
	}
	
	// This attribute is optional
	public void setNewConnForCommitEnabled(String value) {
		this.setValue(NEW_CONN_FOR_COMMIT_ENABLED, value);
	}
	
	public String getNewConnForCommitEnabled() {
		return (String)this.getValue(NEW_CONN_FOR_COMMIT_ENABLED);
	}
	
	// This attribute is optional
	public void setPreparedStatementCacheSize(String value) {
		// Held as text: nothing in this class parses it as a number, so "abc" is stored the same
		// way as "10".
		this.setValue(PREPARED_STATEMENT_CACHE_SIZE, value);
	}
	
	public String getPreparedStatementCacheSize() {
		return (String)this.getValue(PREPARED_STATEMENT_CACHE_SIZE);
	}
	
	// This attribute is optional
	public void setKeepLogicalConnOpenOnRelease(String value) {
		this.setValue(KEEP_LOGICAL_CONN_OPEN_ON_RELEASE, value);
	}
	
	public String getKeepLogicalConnOpenOnRelease() {
		return (String)this.getValue(KEEP_LOGICAL_CONN_OPEN_ON_RELEASE);
	}
	
	// This attribute is optional
	public void setLocalTransactionSupported(String value) {
		this.setValue(LOCAL_TRANSACTION_SUPPORTED, value);
	}
	
	public String getLocalTransactionSupported() {
		return (String)this.getValue(LOCAL_TRANSACTION_SUPPORTED);
	}
	
	// This attribute is optional
	public void setResourceHealthMonitoringEnabled(String value) {
		this.setValue(RESOURCE_HEALTH_MONITORING_ENABLED, value);
	}
	
	public String getResourceHealthMonitoringEnabled() {
		return (String)this.getValue(RESOURCE_HEALTH_MONITORING_ENABLED);
	}
	
	public static void addComparator(BeanComparator c)
	{
		// Changes the shared static vector rather than anything held by a single instance.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		// Vector.remove(Object) drops only the first entry equal to c, so a comparator added twice
		// is still present once after one call.
		comparators.remove(c);
	}
	
	/**
	 * Empty, so no combination of values is ever rejected.
	 */
	public void validate() throws ValidateException
	{
	}
	
	/**
	 * Every setting is written whether or not it was set, in the order of the constants, with its
	 * trimmed value between angle brackets.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(DEBUG_LEVEL);
		// The value goes on a new line one tab deeper, because indent itself starts with a
		// newline.
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getDebugLevel();
		// Trimming affects only this output; the stored value keeps its whitespace. A missing
		// value prints as null, which looks the same as a stored string "null".
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 is passed because each setting is single-valued.
		this.dumpAttributes(DEBUG_LEVEL, 0, str, indent);
		
		str.append(indent);
		str.append(KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getKeepConnUntilTxCompleteEnabled();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(KEEP_CONN_UNTIL_TX_COMPLETE_ENABLED, 0, str, indent);
		
		str.append(indent);
		str.append(END_ONLY_ONCE_ENABLED);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getEndOnlyOnceEnabled();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(END_ONLY_ONCE_ENABLED, 0, str, indent);
		
		str.append(indent);
		str.append(RECOVER_ONLY_ONCE_ENABLED);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getRecoverOnlyOnceEnabled();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RECOVER_ONLY_ONCE_ENABLED, 0, str, indent);
		
		str.append(indent);
		str.append(TX_CONTEXT_ON_CLOSE_NEEDED);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getTxContextOnCloseNeeded();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TX_CONTEXT_ON_CLOSE_NEEDED, 0, str, indent);
		
		str.append(indent);
		str.append(NEW_CONN_FOR_COMMIT_ENABLED);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getNewConnForCommitEnabled();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NEW_CONN_FOR_COMMIT_ENABLED, 0, str, indent);
		
		str.append(indent);
		str.append(PREPARED_STATEMENT_CACHE_SIZE);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getPreparedStatementCacheSize();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PREPARED_STATEMENT_CACHE_SIZE, 0, str, indent);
		
		str.append(indent);
		str.append(KEEP_LOGICAL_CONN_OPEN_ON_RELEASE);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getKeepLogicalConnOpenOnRelease();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(KEEP_LOGICAL_CONN_OPEN_ON_RELEASE, 0, str, indent);
		
		str.append(indent);
		str.append(LOCAL_TRANSACTION_SUPPORTED);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getLocalTransactionSupported();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LOCAL_TRANSACTION_SUPPORTED, 0, str, indent);
		
		str.append(indent);
		str.append(RESOURCE_HEALTH_MONITORING_ENABLED);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (String)getResourceHealthMonitoringEnabled();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RESOURCE_HEALTH_MONITORING_ENABLED, 0, str, indent);
		
	}
	/**
	 * With indent "\n  " and DebugLevel set to " 3 ", the first entry reads "\n  DebugLevel\n
	 * \t<3>\n" after the "XaParams\n" header.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("XaParams\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	/**
	 * Shared by all ten properties: the first constructor call loads java.lang.String, and every
	 * later registration reuses it.
	 */
	static Class classString;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so the constructor declares no
	 * checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
