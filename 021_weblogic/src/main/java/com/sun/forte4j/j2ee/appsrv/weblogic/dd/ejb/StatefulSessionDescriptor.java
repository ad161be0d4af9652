/*
 * Describes a stateful session bean as a property bean whose five entries mix nested beans and
 * plain text. Three entries hold child beans, one of them a StatefulSessionClustering, and two
 * hold Strings. All five are registered with BaseBean in the constructor and then read and written
 * by key through typed getters and setters. The static comparator list is shared across instances.
 * dump walks the entries in a fixed order, printing text values inline and asking each present
 * child bean to dump itself one tab deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StatefulSessionDescriptor extends BaseBean {
    /**
     * Shared by all instances; each constructor hands this same Vector to BaseBean.
     */
    static Vector comparators = new Vector();
    public static final String STATEFUL_SESSION_CACHE = "StatefulSessionCache";	// NOI18N
    public static final String LIFECYCLE = "Lifecycle";	// NOI18N
    public static final String PERSISTENT_STORE_DIR = "PersistentStoreDir";	// NOI18N
    public static final String STATEFUL_SESSION_CLUSTERING = "StatefulSessionClustering";	// NOI18N
    public static final String ALLOW_CONCURRENT_CALLS = "AllowConcurrentCalls";	// NOI18N

    public StatefulSessionDescriptor() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public StatefulSessionDescriptor(int options) {
	super(comparators, new Version(1, 2, 1));
	// The child-bean entries use a different flag value from the String entries and name the child
	// class, so their setters take an object of that class rather than text.
	createProperty("stateful-session-cache", 	// NOI18N
		STATEFUL_SESSION_CACHE, 
		66064, 
		StatefulSessionCache.class);
	createProperty("lifecycle", 	// NOI18N
		LIFECYCLE, 
		66064, 
		Lifecycle.class);
	createProperty("persistent-store-dir", 	// NOI18N
		PERSISTENT_STORE_DIR, 
		65808, 
		java.lang.String.class);
	createProperty("stateful-session-clustering", 	// NOI18N
		STATEFUL_SESSION_CLUSTERING, 
		66064, 
		StatefulSessionClustering.class);
	createProperty("allow-concurrent-calls", 	// NOI18N
		ALLOW_CONCURRENT_CALLS, 
		65808, 
		java.lang.String.class);
	// Called last, so every entry exists before initialize runs.
	this.initialize(options);
    }

    void initialize(int options) {

    }

    public void setStatefulSessionCache(StatefulSessionCache value) {
	setValue(STATEFUL_SESSION_CACHE, value);
    }

    public StatefulSessionCache getStatefulSessionCache() {
	return (StatefulSessionCache)getValue(STATEFUL_SESSION_CACHE);
    }

    public void setLifecycle(Lifecycle value) {
	setValue(LIFECYCLE, value);
    }

    public Lifecycle getLifecycle() {
	return (Lifecycle)getValue(LIFECYCLE);
    }

    public void setPersistentStoreDir(String value) {
	setValue(PERSISTENT_STORE_DIR, value);
    }

    public String getPersistentStoreDir() {
	return (String)getValue(PERSISTENT_STORE_DIR);
    }

    /**
     * dump later calls this child's own dump to print its four text settings.
     */
    public void setStatefulSessionClustering(StatefulSessionClustering value) {
	setValue(STATEFUL_SESSION_CLUSTERING, value);
    }

    public StatefulSessionClustering getStatefulSessionClustering() {
	return (StatefulSessionClustering)getValue(STATEFUL_SESSION_CLUSTERING);
    }

    public void setAllowConcurrentCalls(String value) {
	setValue(ALLOW_CONCURRENT_CALLS, value);
    }

    public String getAllowConcurrentCalls() {
	return (String)getValue(ALLOW_CONCURRENT_CALLS);
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    /**
     * Removes only the first matching comparator; a comparator that is not in the list leaves it
     * unchanged.
     */
    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    public void validate() throws ValidateException {
    }

    // Dump the content of this bean into str
    public void dump(StringBuffer str, String indent){
	String s;
	// n holds each child in turn as a BaseBean, so one variable serves all three child types.
	org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	str.append("StatefulSessionCache");	// NOI18N
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getStatefulSessionCache();
	// A present child writes its own entries with indent plus a tab, so its lines sit one level
	// deeper. An absent child prints the indent, a tab and the word null, so the listing keeps a
	// line for it either way. For example, a missing Lifecycle prints two spaces and Lifecycle,
	// then a line of two spaces, a tab and null.
	if (n != null) n.dump(str, indent + "\t");	// NOI18N
	else str.append(indent + "\tnull");	// NOI18N
	this.dumpAttributes(STATEFUL_SESSION_CACHE, 0, str, indent);

	str.append(indent);
	str.append("Lifecycle");	// NOI18N
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getLifecycle();
	if (n != null) n.dump(str, indent + "\t");	// NOI18N
	else str.append(indent + "\tnull");	// NOI18N
	this.dumpAttributes(LIFECYCLE, 0, str, indent);

	str.append(indent);
	str.append("PersistentStoreDir");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getPersistentStoreDir();
	// Only the printed copy is trimmed; a null directory prints as the word null.
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(PERSISTENT_STORE_DIR, 0, str, indent);

	str.append(indent);
	str.append("StatefulSessionClustering");	// NOI18N
	// From dumpBeanNode, a present clustering bean receives a newline, two spaces and a tab as its
	// indent. Its HomeIsClusterable header therefore starts with two spaces and a tab, and its
	// value line with two spaces and two tabs.
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getStatefulSessionClustering();
	if (n != null) n.dump(str, indent + "\t");	// NOI18N
	else str.append(indent + "\tnull");	// NOI18N
	this.dumpAttributes(STATEFUL_SESSION_CLUSTERING, 0, str, indent);

	str.append(indent);
	str.append("AllowConcurrentCalls");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getAllowConcurrentCalls();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(ALLOW_CONCURRENT_CALLS, 0, str, indent);

    }
    /**
     * Starts with the class name, then lists entries with an indent that begins with a newline.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("StatefulSessionDescriptor\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
