/*
 * Holds zero or more SessionParam beans as the one indexed property of this bean. Callers replace
 * the whole list, set or read an entry by index, append, remove or count entries, all through the
 * BaseBean property table under SESSION_PARAM. dump hands each entry's text to that entry's own
 * dump with a deeper indent, so the output nests each parameter's name and value lines under a
 * numbered entry.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SessionDescriptor extends BaseBean {

	/**
	 * Shared by every instance through the superclass constructor, so adding or removing a
	 * comparator changes all SessionDescriptor objects.
	 */
	static Vector comparators = new Vector();
	public static final String SESSION_PARAM = "SessionParam";	// NOI18N

	public SessionDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SessionDescriptor(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("session-param", 	// NOI18N
						SESSION_PARAM, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY, 
						com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionParam.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array, possibly empty
	public void setSessionParam(int index, SessionParam value) {
		this.setValue(SESSION_PARAM, index, value);
	}

	public SessionParam getSessionParam(int index) {
		return (SessionParam)this.getValue(SESSION_PARAM, index);
	}

	// This attribute is an array, possibly empty
	public void setSessionParam(SessionParam[] value) {
		this.setValue(SESSION_PARAM, value);
	}

	public SessionParam[] getSessionParam() {
		return (SessionParam[])this.getValues(SESSION_PARAM);
	}

	// Return the number of properties
	public int sizeSessionParam() {
		return this.size(SESSION_PARAM);
	}

	// Add a new element returning its index in the list
	public int addSessionParam(SessionParam value) {
		return this.addValue(SESSION_PARAM, value);
	}

	public int removeSessionParam(SessionParam value) {
		return this.removeValue(SESSION_PARAM, value);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		str.append(indent);
		// With two parameters the header reads SessionParam[2] followed by #0: and #1:, each
		// holding that parameter's lines; with none only SessionParam[0] is written.
		str.append("SessionParam["+this.sizeSessionParam()+"]");
		for(int i=0; i<this.sizeSessionParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean)this.getSessionParam(i);
			// A null slot prints the text null instead of calling dump on it, which would throw a
			// NullPointerException.
			if(n != null)
				n.dump(str, indent+"\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(SESSION_PARAM, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
