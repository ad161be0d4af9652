package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/** A class that describes the stateless-clustering element.
 * The following describes document structures.
 * <pre>
 *  &lt;!ELEMENT  stateless-clustering (home-is-clusterable?, home-load-algorithm?, home-call-router-class-name?, stateless-bean-is-clusterable?, stateless-bean-load-algorithm?, stateless-bean-call-router-class-name?, stateless-bean-methods-are-idempotent?)>
 *  &lt;!ELEMENT  home-is-clusterable (#PCDATA)>
 *  &lt;!ELEMENT  home-load-algorithm (#PCDATA)>
 *  &lt;!ELEMENT  home-call-router-class-name (#PCDATA)>
 *  &lt;!ELEMENT  stateless-bean-is-clusterable (#PCDATA)>
 *  &lt;!ELEMENT  stateless-bean-load-algorithm (#PCDATA)>
 *  &lt;!ELEMENT  stateless-bean-call-router-class-name (#PCDATA)>
 *  &lt;!ELEMENT  stateless-bean-methods-are-idempotent (#PCDATA)>
 * </pre>
 */
public class StatelessClustering extends BaseBean
{
	/**
	 * One comparator list is shared by every StatelessClustering and handed to each new instance,
	 * so addComparator and removeComparator act on the whole class rather than on one bean. Vector
	 * synchronizes each add and remove.
	 */
	static Vector comparators = new Vector();

	/** Name of the home-is-clusterable property. */
	public static final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";										/* NOI18N */
	/** Name of the home-load-algorithm property. */
	public static final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";										/* NOI18N */
	/** Name of the home-call-router-class-name property. */
	public static final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";										/* NOI18N */
	/** Name of the stateless-bean-is-clusterable property. */
	public static final String STATELESS_BEAN_IS_CLUSTERABLE = "StatelessBeanIsClusterable";										/* NOI18N */
	/** Name of the stateless-bean-load-algorithm property. */
	public static final String STATELESS_BEAN_LOAD_ALGORITHM = "StatelessBeanLoadAlgorithm";										/* NOI18N */
	/** Name of the stateless-bean-call-router-class-name property. */
	public static final String STATELESS_BEAN_CALL_ROUTER_CLASS_NAME = "StatelessBeanCallRouterClassName";										/* NOI18N */
	/** Name of the stateless-bean-methods-are-idempotent property. */
	public static final String STATELESS_BEAN_METHODS_ARE_IDEMPOTENT = "StatelessBeanMethodsAreIdempotent";										/* NOI18N */

	/** Cached class of the string properties. */
	static Class  stringClass;

	/** Construct an empty StatelessClustering.
	 */
	public StatelessClustering() {
		// The no-argument form always builds with Common.USE_DEFAULT_VALUES; use the int
		// constructor to pass other options.
		this(Common.USE_DEFAULT_VALUES);
	}

	/** Construct an empty StatelessClustering.

	 @param options Specify options.
	 */
	public StatelessClustering(int options)
	{
		// Each property below is registered under its DTD element name and under the constant that
		// the getters and setters pass to setValue and getValue. Renaming only one of the two
		// unlinks an accessor from its element. The registrations follow the order of the DTD
		// sequence.
		super(comparators, new Version(1, 2, 1));

		// Properties
		createProperty("home-is-clusterable", 	// NOI18N
						HOME_IS_CLUSTERABLE,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		// The first registration has already filled stringClass, and Class.forName never returns
		// null, so loadClass is not called again here or in later constructions.
		createProperty("home-load-algorithm", 	// NOI18N
						HOME_LOAD_ALGORITHM,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		createProperty("home-call-router-class-name", 	// NOI18N
						HOME_CALL_ROUTER_CLASS_NAME,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		createProperty("stateless-bean-is-clusterable", 	// NOI18N
						STATELESS_BEAN_IS_CLUSTERABLE,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		createProperty("stateless-bean-load-algorithm", 	// NOI18N
						STATELESS_BEAN_LOAD_ALGORITHM,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		createProperty("stateless-bean-call-router-class-name", 	// NOI18N
						STATELESS_BEAN_CALL_ROUTER_CLASS_NAME,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		createProperty("stateless-bean-methods-are-idempotent", 	// NOI18N
						STATELESS_BEAN_METHODS_ARE_IDEMPOTENT,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		// initialize runs only after all seven properties exist. It is an empty package-private
		// hook and ignores options.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	/** Setter for home-is-clusterable property.
	 * @param value property value
	 */
	public void setHomeIsClusterable(String value)
	{
		setValue(HOME_IS_CLUSTERABLE, value);
	}

	/** Getter for home-is-clusterable property.
	 * @return property value
	 */
	public String getHomeIsClusterable()
	{
		// Returns null when the element is absent. The result is raw element text; nothing here
		// turns it into a boolean.
		return (String)getValue(HOME_IS_CLUSTERABLE);
	}

	/** Setter for home-load-algorithm property.
	 * @param value property value
	 */
	public void setHomeLoadAlgorithm(String value)
	{
		setValue(HOME_LOAD_ALGORITHM, value);
	}

	/** Getter for home-load-algorithm property.
	 * @return property value
	 */
	public String getHomeLoadAlgorithm()
	{
		return (String)getValue(HOME_LOAD_ALGORITHM);
	}

	/** Setter for home-call-router-class-name property.
	 * @param value property value
	 */
	public void setHomeCallRouterClassName(String value)
	{
		setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
	}

	/** Getter for home-call-router-class-name property.
	 * @return property value
	 */
	public String getHomeCallRouterClassName()
	{
		// Only the class name text is kept; this bean never loads or checks the named class.
		return (String)getValue(HOME_CALL_ROUTER_CLASS_NAME);
	}

	/** Setter for stateless-bean-is-clusterable property.
	 * @param value property value
	 */
	public void setStatelessBeanIsClusterable(String value)
	{
		setValue(STATELESS_BEAN_IS_CLUSTERABLE, value);
	}

	/** Getter for stateless-bean-is-clusterable property.
	 * @return property value
	 */
	public String getStatelessBeanIsClusterable()
	{
		return (String)getValue(STATELESS_BEAN_IS_CLUSTERABLE);
	}

	/** Setter for stateless-bean-load-algorithm property.
	 * @param value property value
	 */
	public void setStatelessBeanLoadAlgorithm(String value)
	{
		setValue(STATELESS_BEAN_LOAD_ALGORITHM, value);
	}

	/** Getter for stateless-bean-load-algorithm property.
	 * @return property value
	 */
	public String getStatelessBeanLoadAlgorithm()
	{
		return (String)getValue(STATELESS_BEAN_LOAD_ALGORITHM);
	}

	/** Setter for stateless-bean-call-router-class-name property.
	 * @param value property value
	 */
	public void setStatelessBeanCallRouterClassName(String value)
	{
		setValue(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, value);
	}

	/** Getter for stateless-bean-call-router-class-name property.
	 * @return property value
	 */
	public String getStatelessBeanCallRouterClassName()
	{
		return (String)getValue(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME);
	}

	/** Setter for stateless-bean-methods-are-idempotent property.
	 * @param value property value
	 */
	public void setStatelessBeanMethodsAreIdempotent(String value)
	{
		setValue(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, value);
	}

	/** Getter for stateless-bean-methods-are-idempotent property.
	 * @return property value
	 */
	public String getStatelessBeanMethodsAreIdempotent()
	{
		return (String)getValue(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT);
	}


	/** Register a BeanComparator.
	 @param c The BeanComparator to register.
	 BeanComparator are used to compare two beans and are global to
	 this class and all its derivative classes
	 */
	public static void addComparator(BeanComparator c) {
		// Adding the same comparator twice registers it twice.
		comparators.add(c);
	}

	/** Unregister a BeanComparator.
	 @param c The BeanComparator to unregister.
	 */
	public static void removeComparator(BeanComparator c) {
		// Removes only the first entry equal to c. If c was never added, the list is left
		// unchanged.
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
		// Each value is written as indent, name, indent plus tab, then the trimmed text in angle
		// brackets. With indent "\n  " and a home-load-algorithm of " 3 ", this appends "\n
		// HomeLoadAlgorithm\n  \t<3>\n".
		String s;
		str.append(indent);
		str.append("HomeIsClusterable");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getHomeIsClusterable();
		// Trimming affects only the dump, and the stored value keeps its whitespace. An absent
		// value and the literal text "null" print the same.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                // Index 0 is used because every property of this bean holds a single value.
                this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);
		str.append(indent);
		str.append("HomeLoadAlgorithm");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getHomeLoadAlgorithm();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);
		str.append(indent);
		str.append("HomeCallRouterClassName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getHomeCallRouterClassName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);
		str.append(indent);
		str.append("StatelessBeanIsClusterable");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getStatelessBeanIsClusterable();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(STATELESS_BEAN_IS_CLUSTERABLE, 0, str, indent);
		str.append(indent);
		str.append("StatelessBeanLoadAlgorithm");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getStatelessBeanLoadAlgorithm();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(STATELESS_BEAN_LOAD_ALGORITHM, 0, str, indent);
		str.append(indent);
		str.append("StatelessBeanCallRouterClassName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getStatelessBeanCallRouterClassName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(STATELESS_BEAN_CALL_ROUTER_CLASS_NAME, 0, str, indent);
		str.append(indent);
		str.append("StatelessBeanMethodsAreIdempotent");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getStatelessBeanMethodsAreIdempotent();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(STATELESS_BEAN_METHODS_ARE_IDEMPOTENT, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatelessClustering\n");	// NOI18N
		// The indent starts with a newline, so every property begins on a fresh line two spaces
		// in. Nested output then adds tabs to this.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	static Class loadClass(String className) {
		// A missing class becomes an Error, so the constructors can call this inline without
		// declaring a checked exception. Only the message is carried over, not the original
		// exception as cause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
