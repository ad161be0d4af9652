/*
 * Holds the three strings of an as-context element (auth-method, realm and required) in a
 * SunBaseBean. Each is registered under a name constant in the constructor and reached through a
 * matching getter and setter. Values are stored and returned as text with no parsing. dump lists
 * them in registration order, and dumpBeanNode puts the class name on top.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the as-context element.
 */
public class AsContext extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.AsContext {
	/**
	 * Shared by every instance and handed to SunBaseBean by each constructor.
	 */
	static Vector comparators = new Vector();
	private  static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String AUTH_METHOD = "AuthMethod";	// NOI18N
	public static final String REALM = "Realm";	// NOI18N
	public static final String REQUIRED = "Required";	// NOI18N

	public AsContext() {
		this(1);
	}

	public AsContext(int options)
	{
		super(comparators, runtimeVersion);
		// Three, one per createProperty call below.
		initPropertyTables(3);
		this.createProperty("auth-method", AUTH_METHOD, 
			65824,
			String.class);
		this.createProperty("realm", REALM, 
			65824,
			String.class);
		this.createProperty("required", REQUIRED, 
			65824,
			String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	@Override
	public void setAuthMethod(String value) {
		this.setValue(AUTH_METHOD, value);
	}

	@Override
	public String getAuthMethod() {
		return (String)this.getValue(AUTH_METHOD);
	}

	// This attribute is mandatory
	@Override
	public void setRealm(String value) {
		this.setValue(REALM, value);
	}

	@Override
	public String getRealm() {
		return (String)this.getValue(REALM);
	}

	// This attribute is mandatory
	@Override
	public void setRequired(String value) {
		// required is stored as a string too, so any true or false reading of it is left to the
		// caller.
		this.setValue(REQUIRED, value);
	}

	@Override
	public String getRequired() {
		return (String)this.getValue(REQUIRED);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	@Override
	public void dump(StringBuffer str, String indent){
		// A null value prints as the word null and others are trimmed, so " x " and "x" dump the
		// same.
		Object o;
		str.append(indent);
		str.append(AUTH_METHOD);
		str.append(indent+"\t");
		str.append("<");
		o = this.getAuthMethod();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(AUTH_METHOD, 0, str, indent);

		str.append(indent);
		str.append(REALM);
		str.append(indent+"\t");
		str.append("<");
		o = this.getRealm();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(REALM, 0, str, indent);

		str.append(indent);
		str.append(REQUIRED);
		str.append(indent+"\t");
		str.append("<");
		o = this.getRequired();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(REQUIRED, 0, str, indent);

	}

	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// The indent "\n  " puts each property on its own line below the class name.
		str.append("AsContext\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
