/*
 * Holds four text settings for stateless bean clustering as a property bean on top of BaseBean.
 * The constructor registers each setting under a hyphenated element name and a constant key, and
 * every accessor reaches the superclass store through that key. The static comparator list is
 * shared by all instances and passed to the superclass on construction. dump prints the four
 * values in registration order as an indented listing, and dumpBeanNode wraps that listing under
 * the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StatelessClustering extends BaseBean {
    /**
     * A single Vector for the class; every instance's superclass receives this same object, and
     * the static add and remove methods edit it in place.
     */
    static Vector comparators = new Vector();
    public static final String STATELESS_BEAN_IS_CLUSTERABLE = "StatelessBeanIsClusterable";	// NOI18N
    public static final String STATELESS_BEAN_LOAD_ALGORITHM = "StatelessBeanLoadAlgorithm";	// NOI18N
    public static final String STATELESS_BEAN_CALL_ROUTER_CLASS_NAME = "StatelessBeanCallRouterClassName";	// NOI18N
    public static final String STATELESS_BEAN_METHODS_ARE_IDEMPOTENT = "StatelessBeanMethodsAreIdempotent";	// NOI18N

    /**
     * Uses Common.USE_DEFAULT_VALUES so both constructors take one registration path.
     */
    public StatelessClustering() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public StatelessClustering(int options) {
	super(comparators, new Version(1, 2, 1));
	// The constant passed here is the key the getters and setters use; the two must stay identical
	// for the accessors to find the entry. All four entries share one flag value and the String
	// type.
	createProperty("stateless-bean-is-clusterable", 	// NOI18N
		STATELESS_BEAN_IS_CLUSTERABLE, 
		65808, 
		java.lang.String.class);
	createProperty("stateless-bean-load-algorithm", 	// NOI18N
		STATELESS_BEAN_LOAD_ALGORITHM, 
		65808, 
		java.lang.String.class);
	createProperty("stateless-bean-call-router-class-name", 	// NOI18N
		STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, 
		65808, 
		java.lang.String.class);
	createProperty("stateless-bean-methods-are-idempotent", 	// NOI18N
		STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, 
		65808, 
		java.lang.String.class);
	// Follows the registrations so initialize sees every entry.
	this.initialize(options);
    }

    void initialize(int options) {

    }

    public void setStatelessBeanIsClusterable(String value) {
	setValue(STATELESS_BEAN_IS_CLUSTERABLE, value);
    }

    public String getStatelessBeanIsClusterable() {
	return (String)getValue(STATELESS_BEAN_IS_CLUSTERABLE);
    }

    public void setStatelessBeanLoadAlgorithm(String value) {
	setValue(STATELESS_BEAN_LOAD_ALGORITHM, value);
    }

    public String getStatelessBeanLoadAlgorithm() {
	return (String)getValue(STATELESS_BEAN_LOAD_ALGORITHM);
    }

    public void setStatelessBeanCallRouterClassName(String value) {
	setValue(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, value);
    }

    public String getStatelessBeanCallRouterClassName() {
	return (String)getValue(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME);
    }

    /**
     * The flag is kept as text; nothing here checks that it reads as true or false.
     */
    public void setStatelessBeanMethodsAreIdempotent(String value) {
	setValue(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, value);
    }

    public String getStatelessBeanMethodsAreIdempotent() {
	return (String)getValue(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT);
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    /**
     * Drops the first equal comparator only; duplicates added earlier stay in the list.
     */
    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    public void validate() throws ValidateException {
    }

    // Dump the content of this bean into str
    public void dump(StringBuffer str, String indent){
	// With dumpBeanNode's indent, a load algorithm of "random" prints two spaces and
	// StatelessBeanLoadAlgorithm, then two spaces, a tab and <random>. The newline after > is
	// followed by the next indent's newline, which leaves a blank line unless dumpAttributes adds
	// text.
	String s;
	str.append(indent);
	str.append("StatelessBeanIsClusterable");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getStatelessBeanIsClusterable();
	// An unset value prints as the word null, and trim affects only what is printed.
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(STATELESS_BEAN_IS_CLUSTERABLE, 0, str, indent);

	str.append(indent);
	str.append("StatelessBeanLoadAlgorithm");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getStatelessBeanLoadAlgorithm();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(STATELESS_BEAN_LOAD_ALGORITHM, 0, str, indent);

	str.append(indent);
	str.append("StatelessBeanCallRouterClassName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getStatelessBeanCallRouterClassName();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, 0, str, indent);

	str.append(indent);
	str.append("StatelessBeanMethodsAreIdempotent");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getStatelessBeanMethodsAreIdempotent();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	// Index 0 refers to the single value of this entry.
	this.dumpAttributes(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, 0, str, indent);

    }
    /**
     * Seeds the buffer with the class name; the indent's leading newline puts each entry on a new
     * line.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("StatelessClustering\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
