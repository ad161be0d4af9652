/*
 * Holds a single text entry, the transaction timeout, as a BaseBean property that the constructor
 * registers, one getter and setter pair read and write, and dump and dumpBeanNode print.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class TransactionDescriptor extends BaseBean {
    /**
     * Shared by all instances and passed to BaseBean by each constructor.
     */
    static Vector comparators = new Vector();
    public static final String TRANS_TIMEOUT_SECONDS = "TransTimeoutSeconds";	// NOI18N

    public TransactionDescriptor() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public TransactionDescriptor(int options) {
	super(comparators, new Version(1, 2, 1));
	// The key constant registered here is the one both accessors use.
	createProperty("trans-timeout-seconds", 	// NOI18N
		TRANS_TIMEOUT_SECONDS, 
		65808, 
		java.lang.String.class);
	this.initialize(options);
    }

    void initialize(int options) {

    }

    /**
     * Kept as a String; nothing here parses it, so text such as 30s is stored and returned as
     * given.
     */
    public void setTransTimeoutSeconds(String value) {
	setValue(TRANS_TIMEOUT_SECONDS, value);
    }

    public String getTransTimeoutSeconds() {
	return (String)getValue(TRANS_TIMEOUT_SECONDS);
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
	String s;
	str.append(indent);
	str.append("TransTimeoutSeconds");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getTransTimeoutSeconds();
	// From dumpBeanNode, a stored " 30 " prints as two spaces and TransTimeoutSeconds, then two
	// spaces, a tab and <30>; an unset value prints null.
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(TRANS_TIMEOUT_SECONDS, 0, str, indent);

    }
    /**
     * Prefixes the class name and passes an indent that begins with a newline.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("TransactionDescriptor\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
