/*
 * Holds an ordered list of QueryMethod child beans under one indexed property, and lets callers
 * read, replace, append and remove entries through the api-level QueryMethod interface. Each
 * mutator casts its interface argument to this package's QueryMethod implementation before handing
 * it to the inherited indexed value methods, so an object of another implementation fails with a
 * ClassCastException before anything is stored. newQueryMethod supplies an instance that passes
 * that cast. dump and dumpBeanNode render the list as indented text, one numbered block per entry.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class PrefetchDisabled extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.PrefetchDisabled {
	/**
	 * Static, so addComparator and removeComparator change the one vector that every constructor
	 * call passes to the superclass, for all PrefetchDisabled beans at once.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String QUERY_METHOD = "QueryMethod";	// NOI18N

	public PrefetchDisabled() {
		// Delegates with options 1; initialize has an empty body, so both constructors build the
		// same empty bean.
		this(1);
	}

	public PrefetchDisabled(int options)
	{
		super(comparators, runtimeVersion);
		// Keep this count equal to the number of createProperty calls below, which is one here.
		this.initPropertyTables(1);
		this.createProperty("query-method", 	// NOI18N
			QUERY_METHOD, 
			66112, 
			org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod.class);
		// Runs last, so any code placed in initialize can rely on the property being registered.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is an array
	public void setQueryMethod(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.QueryMethod valueInterface) {
		// A null argument passes the cast unchanged; a non-null object of another QueryMethod
		// implementation throws here before setValue is reached.
		org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod value = (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod) valueInterface;
		this.setValue(QUERY_METHOD, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.QueryMethod getQueryMethod(int index) {
		return (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod)this.getValue(QUERY_METHOD, index);
	}

	// Return the number of elements
	public int sizeQueryMethod() {
		return this.size(QUERY_METHOD);
	}

	// This attribute is an array
	public void setQueryMethod(org.netbeans.modules.j2ee.sun.dd.api.ejb.QueryMethod[] value) {
		this.setValue(QUERY_METHOD, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.QueryMethod[] getQueryMethod() {
		// The cast to the implementation array type relies on getValues returning an array of this
		// package's QueryMethod.
		return (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod[]) this.getValues(QUERY_METHOD);
	}

	// Add a new element returning its index in the list
	public int addQueryMethod(org.netbeans.modules.j2ee.sun.dd.api.ejb.QueryMethod valueInterface) {
		org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod value = (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod) valueInterface;
		// The index from addValue is returned unchanged, so a caller can later pass it to
		// getQueryMethod(int) or setQueryMethod(int, ...).
		int positionOfNewItem = this.addValue(QUERY_METHOD, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeQueryMethod(org.netbeans.modules.j2ee.sun.dd.api.ejb.QueryMethod valueInterface) {
		org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod value = (org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod) valueInterface;
		return this.removeValue(QUERY_METHOD, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.QueryMethod newQueryMethod()
	{
		// Returns a detached bean; it is not part of the list until passed to addQueryMethod or
		// one of the setters.
		return new org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.QueryMethod();
	}


	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {

	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// The count is written once before the loop; with two entries the output is a
		// "QueryMethod[2]" header followed by "#0:" and "#1:" blocks, each a tab deeper than
		// indent.
		str.append("QueryMethod" + "[" + this.sizeQueryMethod() + "]");	// NOI18N
		for(int i=0; i<this.sizeQueryMethod(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean) this.getQueryMethod(i);
			// A null slot prints "null" instead of recursing, so a sparse list still dumps without
			// a NullPointerException.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
	
			// Passing i rather than 0 dumps the attributes of each entry rather than only the
			// first.
			this.dumpAttributes(QUERY_METHOD, i, str, indent);
		}

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PrefetchDisabled\n");	// NOI18N
		// The indent starts with a newline, so every section that dump appends begins on its own
		// line, indented two spaces.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
