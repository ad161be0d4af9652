package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/** A class that describes the stateless-session-descriptor element.
 * The following describes document structures.
 * <pre>
 *  &lt;!ELEMENT  stateless-session-descriptor (pool?, stateless-clustering?)>
 * </pre>
 */
public class StatelessSessionDescriptor extends BaseBean
{
	/**
	 * Shared by every StatelessSessionDescriptor and passed to each new instance. The static add
	 * and remove methods change it for the whole class.
	 */
	static Vector comparators = new Vector();

	/** Name of the pool property. */
	public static final String POOL = "Pool";										/* NOI18N */
	/** Name of the stateless-clustering property. */
	public static final String STATELESS_CLUSTERING = "StatelessClustering";										/* NOI18N */

	/** Cached class of the pool property. */
	static Class  poolClass;
	/** Cached class of the stateless-clustering property. */
	static Class  statelessClusteringClass;

	/** Construct an empty StatelessSessionDescriptor.
	 */
	public StatelessSessionDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/** Construct an empty StatelessSessionDescriptor.

	 @param options Specify options.
	 */
	public StatelessSessionDescriptor(int options)
	{
		// Both children are registered with bean classes, not String, so getPool and
		// getStatelessClustering return nested beans. Each class is loaded by name on the first
		// construction and cached in its static field for later ones.
		super(comparators, new Version(1, 2, 1));

		// Properties
		createProperty("pool", 	// NOI18N
						POOL,
						66064,
						poolClass = (poolClass != null) ? poolClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool"));	// NOI18N
		createProperty("stateless-clustering", 	// NOI18N
						STATELESS_CLUSTERING,
						66064,
						statelessClusteringClass = (statelessClusteringClass != null) ? statelessClusteringClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessClustering"));	// NOI18N
		// initialize runs only after both properties are registered, and it currently ignores
		// options.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	/** Setter for pool property.
	 * @param value property value
	 */
	public void setPool(Pool value)
	{
		setValue(POOL, value);
	}

	/** Getter for pool property.
	 * @return property value
	 */
	public Pool getPool()
	{
		return (Pool)getValue(POOL);
	}

	/** Setter for stateless-clustering property.
	 * @param value property value
	 */
	public void setStatelessClustering(StatelessClustering value)
	{
		setValue(STATELESS_CLUSTERING, value);
	}

	/** Getter for stateless-clustering property.
	 * @return property value
	 */
	public StatelessClustering getStatelessClustering()
	{
		return (StatelessClustering)getValue(STATELESS_CLUSTERING);
	}

	/** Register a BeanComparator.
	 @param c The BeanComparator to register.
	 BeanComparator are used to compare two beans and are global to
	 this class and all its derivative classes
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/** Unregister a BeanComparator.
	 @param c The BeanComparator to unregister.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/** Check the value of this bean and its children, if any.
	 * @exception ValidateException
	 */
	public void validate() throws ValidateException {
	}

	/** Dump the content of this bean into the given buffer.
	 * @param str The output
	 * @param indent A string to use for indentation
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		str.append("Pool");	// NOI18N
		n = getPool();
		// A present child dumps itself one tab deeper. A missing one shows as the word null on its
		// own indented line.
		if (n != null) n.dump(str, indent + "\t");	// NOI18N
		else str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(POOL, 0, str, indent);

		str.append(indent);
		str.append("StatelessClustering");	// NOI18N
		n = getStatelessClustering();
		if (n != null) n.dump(str, indent + "\t");	// NOI18N
		else str.append(indent+"\tnull");	// NOI18N
		// Index 0 is used because each child occurs at most once.
		this.dumpAttributes(STATELESS_CLUSTERING, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatelessSessionDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
