/*
 * Holds the three string settings of an entity-clustering element as a schema2beans bean. The
 * constructor registers each XML element name under one of the public property-name constants. The
 * typed getters and setters then read and write BaseBean's generic value store through those same
 * constants. dump and dumpBeanNode render the current values as indented text. Comparators added
 * through the static methods go into one list shared by the whole class.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityClustering extends BaseBean {

	/**
	 * Static, so one list is shared by every EntityClustering and handed to BaseBean by each
	 * constructor call; addComparator and removeComparator change that shared list rather than one
	 * instance.
	 */
	static Vector comparators = new Vector();
	
	
	static public final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";	// NOI18N
	static public final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";	// NOI18N
	static public final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";	// NOI18N
	

	public EntityClustering() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityClustering(int options)
	{
		// Each createProperty call links an XML element name to the constant the accessors use,
		// and all three must run before initialize, so the names resolve once the bean is in use.
		super(comparators, new Version(1, 2, 1));
		// The numeric flags encode the schema2beans cardinality and type of each property
		createProperty("home-is-clusterable", HOME_IS_CLUSTERABLE, 
						65808, 
						String.class);
		createProperty("home-load-algorithm", HOME_LOAD_ALGORITHM, 
						65808, 
						String.class);
		createProperty("home-call-router-class-name", HOME_CALL_ROUTER_CLASS_NAME, 
						65808, 
						String.class);
		this.initialize(options);
	}

	public void setHomeIsClusterable(String value) {
		this.setValue(HOME_IS_CLUSTERABLE, value);
	}

	/**
	 * Returns null when the element has not been set; dump prints that case as the word null.
	 */
	public String getHomeIsClusterable() {
		return (String)this.getValue(HOME_IS_CLUSTERABLE);
	}

	public void setHomeLoadAlgorithm(String value) {
		this.setValue(HOME_LOAD_ALGORITHM, value);
	}

	public String getHomeLoadAlgorithm() {
		return (String)this.getValue(HOME_LOAD_ALGORITHM);
	}

	public void setHomeCallRouterClassName(String value) {
		this.setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
	}

	public String getHomeCallRouterClassName() {
		return (String)this.getValue(HOME_CALL_ROUTER_CLASS_NAME);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Empty body, so validation of this bean never throws and checks nothing here, not even
	 * whether a value is present.
	 */
	public void validate() throws ValidateException {
	}

	// Dump the content of this bean into the given buffer.
	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("HomeIsClusterable");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getHomeIsClusterable();
		// Trims only the printed copy, so the stored value keeps its whitespace; a stored " true "
		// under indent "\n  " produces "\n  HomeIsClusterable\n  \t<true>\n".
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);

		str.append(indent);
		str.append("HomeLoadAlgorithm");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getHomeLoadAlgorithm();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);

		str.append(indent);
		str.append("HomeCallRouterClassName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getHomeCallRouterClassName();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityClustering\n");	// NOI18N
		// The "\n  " indent starts each property on a new line two spaces in, with values one tab
		// further.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}
