/*
 * Holds four text settings for stateful session clustering as a property bean built on BaseBean.
 * The constructor registers each setting with the superclass under a hyphenated element name and a
 * constant key. Each getter and setter pair then reads or writes the superclass store through that
 * same key. The static comparator list is shared by every instance and handed to the superclass on
 * construction. dump and dumpBeanNode turn the current values into an indented text listing,
 * printing null for values that are not set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StatefulSessionClustering extends BaseBean {
    /**
     * One Vector object serves the whole class: every constructor passes this same object to
     * BaseBean, and addComparator and removeComparator change it in place.
     */
    static Vector comparators = new Vector();
    public static final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";	// NOI18N
    public static final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";	// NOI18N
    public static final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";	// NOI18N
    public static final String REPLICATION_TYPE = "ReplicationType";	// NOI18N

    /**
     * Delegates with Common.USE_DEFAULT_VALUES, so both constructors go through the same
     * registration steps.
     */
    public StatefulSessionClustering() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public StatefulSessionClustering(int options) {
	super(comparators, new Version(1, 2, 1));
	// Each key constant here must match the key the accessors below pass to setValue and getValue,
	// or they would address a property that was never registered. All four entries use the same
	// flag value and the String type.
	createProperty("home-is-clusterable", 	// NOI18N
		HOME_IS_CLUSTERABLE, 
		65808, 
		java.lang.String.class);
	createProperty("home-load-algorithm", 	// NOI18N
		HOME_LOAD_ALGORITHM, 
		65808, 
		java.lang.String.class);
	createProperty("home-call-router-class-name", 	// NOI18N
		HOME_CALL_ROUTER_CLASS_NAME, 
		65808, 
		java.lang.String.class);
	createProperty("replication-type", 	// NOI18N
		REPLICATION_TYPE, 
		65808, 
		java.lang.String.class);
	// Runs after every createProperty call, so initialize sees all four properties already
	// registered.
	this.initialize(options);
    }

    void initialize(int options) {

    }

    public void setHomeIsClusterable(String value) {
	setValue(HOME_IS_CLUSTERABLE, value);
    }

    /**
     * The result may be null; dump checks for that and prints the word null instead of calling
     * trim.
     */
    public String getHomeIsClusterable() {
	return (String)getValue(HOME_IS_CLUSTERABLE);
    }

    public void setHomeLoadAlgorithm(String value) {
	setValue(HOME_LOAD_ALGORITHM, value);
    }

    public String getHomeLoadAlgorithm() {
	return (String)getValue(HOME_LOAD_ALGORITHM);
    }

    public void setHomeCallRouterClassName(String value) {
	setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
    }

    public String getHomeCallRouterClassName() {
	return (String)getValue(HOME_CALL_ROUTER_CLASS_NAME);
    }

    public void setReplicationType(String value) {
	setValue(REPLICATION_TYPE, value);
    }

    public String getReplicationType() {
	return (String)getValue(REPLICATION_TYPE);
    }

    /**
     * Vector.add appends even when c is already present, and remove drops only the first match, so
     * adding one comparator twice and removing it once leaves one copy.
     */
    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    public void validate() throws ValidateException {
    }

    // Dump the content of this bean into str
    public void dump(StringBuffer str, String indent){
	// With dumpBeanNode's indent of a newline and two spaces, a HomeIsClusterable of " true "
	// prints two spaces and the name, then a line of two spaces, a tab and <true>. The closing
	// newline plus the newline that opens the next indent leave a blank line between entries,
	// unless dumpAttributes writes something in between.
	String s;
	str.append(indent);
	str.append("HomeIsClusterable");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getHomeIsClusterable();
	// trim changes only the printed copy; the stored value keeps its surrounding whitespace.
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	// Index 0 addresses the one value this property holds.
	this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);

	str.append(indent);
	str.append("HomeLoadAlgorithm");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getHomeLoadAlgorithm();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);

	str.append(indent);
	str.append("HomeCallRouterClassName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getHomeCallRouterClassName();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);

	str.append(indent);
	str.append("ReplicationType");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getReplicationType();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(REPLICATION_TYPE, 0, str, indent);

    }
    /**
     * Seeds the buffer with the class name and passes an indent that starts with a newline, so
     * every entry begins on its own line.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("StatefulSessionClustering\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
