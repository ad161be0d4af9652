package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean implementing org.netbeans.modules.j2ee.sun.dd.api.common.PluginData
 * for the plugin-data element.
 */
public class PluginData extends SunBaseBean
		implements org.netbeans.modules.j2ee.sun.dd.api.common.PluginData {
	/**
	 * One Vector serves every instance of this class. Each constructor passes this same object to
	 * the superclass, and addComparator/removeComparator change it for all PluginData beans.
	 * Vector's methods are synchronized.
	 */
	static Vector comparators = new Vector();

	/** This attribute represents the runtime version of this bean */
    private static final Version runtimeVersion = new Version(5, 0, 0);
	
	/** Create this bean with the default options.
	 */
	public PluginData() {
		// Delegates with flags 1. initialize has an empty body, so both constructors build the
		// same bean.
		this(1);
	}
	
	/** Create this bean and register its properties, using the given options.
	 */
	public PluginData(int flags) {
		super(comparators, runtimeVersion);
		// Matches the number of createProperty calls below (three).
		this.initPropertyTables(3);

		// The second argument is the bean property name. The String constants near the end of the
		// class repeat it, and the getters and setters look values up by those constants, so the
		// two spellings must stay identical.
		this.createProperty("auto-generate-sql", "AutoGenerateSql", 
			65808, java.lang.String.class);
		this.createProperty("client-jar-path", "ClientJarPath", 
			65808, java.lang.String.class);
		this.createProperty("client-args", "ClientArgs", 
			65808, java.lang.String.class);
		this.initialize(flags);
	}

	void initialize(int flags) {
	}

	/** 
	 * Setter for <tt>AutoGenerateSql</tt> property
	 * @param value property value
	 * <p>
	 *
	 * @see #getAutoGenerateSql
	 */
	@Override
	public void setAutoGenerateSql(String value) {
		this.setValue(PluginData.AUTO_GENERATE_SQL, value);
	}

	/** 
	 * Getter for <tt>AutoGenerateSql</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setAutoGenerateSql
	 */
	@Override
	public String getAutoGenerateSql() {
		return (String)this.getValue(PluginData.AUTO_GENERATE_SQL);
	}
	/** 
	 * Setter for <tt>ClientJarPath</tt> property
	 * @param value property value
	 * <p>
	 *
	 * @see #getClientJarPath
	 */
	@Override
	public void setClientJarPath(String value) {
		this.setValue(PluginData.CLIENT_JAR_PATH, value);
	}

	/** 
	 * Getter for <tt>ClientJarPath</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setClientJarPath
	 */
	@Override
	public String getClientJarPath() {
		return (String)this.getValue(PluginData.CLIENT_JAR_PATH);
	}
	/** 
	 * Setter for <tt>ClientArgs</tt> property
	 * @param value property value
	 * <p>
	 *
	 * @see #getClientArgs
	 */
	@Override
	public void setClientArgs(String value) {
		this.setValue(PluginData.CLIENT_ARGS, value);
	}

	/** 
	 * Getter for <tt>ClientArgs</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setClientArgs
	 */
	@Override
	public String getClientArgs() {
		return (String)this.getValue(PluginData.CLIENT_ARGS);
	}

	public static final String AUTO_GENERATE_SQL = "AutoGenerateSql";	// NOI18N
	public static final String CLIENT_JAR_PATH = "ClientJarPath";	// NOI18N
	public static final String CLIENT_ARGS = "ClientArgs";	// NOI18N

	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
		boolean restrictionFailure = false;
		boolean restrictionPassed = false;
	}

	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("AutoGenerateSql");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getAutoGenerateSql();
		// A missing value prints as the word null, and other values are trimmed, so leading or
		// trailing whitespace in a value never shows in the dump.
		str.append((o==null?"null":(o.toString().trim())));
		str.append(">\n");
		this.dumpAttributes(PluginData.AUTO_GENERATE_SQL, 0, str, indent);
		str.append(indent);
		str.append("ClientJarPath");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getClientJarPath();
		str.append((o==null?"null":(o.toString().trim())));
		str.append(">\n");
		this.dumpAttributes(PluginData.CLIENT_JAR_PATH, 0, str, indent);
		str.append(indent);
		str.append("ClientArgs");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getClientArgs();
		str.append((o==null?"null":(o.toString().trim())));
		str.append(">\n");
		this.dumpAttributes(PluginData.CLIENT_ARGS, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PluginData\n");
		// With AutoGenerateSql set to "true", the output starts "PluginData\n\n  AutoGenerateSql\n
		// \t<true>\n", followed by whatever dumpAttributes adds and then the next field.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
