/*
 * Describes a stateless session bean as a property bean holding two child beans, a Pool and a
 * StatelessClustering. Both are registered with BaseBean in the constructor and reached through
 * typed accessors keyed by their constants. The static comparator list is shared by all instances.
 * dump prints each child by delegating to that child's own dump one tab deeper, or prints null
 * when the child is absent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StatelessSessionDescriptor extends BaseBean {
    /**
     * One Vector for the class, handed to every instance's superclass.
     */
    static Vector comparators = new Vector();
    public static final String POOL = "Pool";	// NOI18N
    public static final String STATELESS_CLUSTERING = "StatelessClustering";	// NOI18N

    public StatelessSessionDescriptor() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public StatelessSessionDescriptor(int options) {
	super(comparators, new Version(1, 2, 1));
	// Both entries are child beans, so their setters take objects of the named class, not text.
	createProperty("pool", 	// NOI18N
		POOL, 
		66064, 
		Pool.class);
	createProperty("stateless-clustering", 	// NOI18N
		STATELESS_CLUSTERING, 
		66064, 
		StatelessClustering.class);
	this.initialize(options);
    }

    void initialize(int options) {

    }

    public void setPool(Pool value) {
	setValue(POOL, value);
    }

    public Pool getPool() {
	return (Pool)getValue(POOL);
    }

    public void setStatelessClustering(StatelessClustering value) {
	setValue(STATELESS_CLUSTERING, value);
    }

    public StatelessClustering getStatelessClustering() {
	return (StatelessClustering)getValue(STATELESS_CLUSTERING);
    }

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
	// One BaseBean variable serves both child types.
	org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	str.append("Pool");	// NOI18N
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getPool();
	// An absent Pool still gets a line: the indent, a tab and null.
	if (n != null) n.dump(str, indent + "\t");	// NOI18N
	else str.append(indent + "\tnull");	// NOI18N
	this.dumpAttributes(POOL, 0, str, indent);

	str.append(indent);
	str.append("StatelessClustering");	// NOI18N
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getStatelessClustering();
	// From dumpBeanNode, a present StatelessClustering dumps with a newline, two spaces and a tab
	// as its indent. Its four headers start with two spaces and a tab, and its values with two
	// spaces and two tabs.
	if (n != null) n.dump(str, indent + "\t");	// NOI18N
	else str.append(indent + "\tnull");	// NOI18N
	this.dumpAttributes(STATELESS_CLUSTERING, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("StatelessSessionDescriptor\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
