/*
 * Represents a security-identity element: an optional description, an optional use-caller-identity
 * string and an optional nested RunAs bean. All three are TYPE_0_1, and nothing in this class ties
 * use-caller-identity and run-as together, so a caller can set both, either or neither.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the security-identity element.
 */
public class SecurityIdentity extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.SecurityIdentity {

	/**
	 * Static, so it is shared by all instances.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String USE_CALLER_IDENTITY = "UseCallerIdentity";	// NOI18N
	public static final String RUN_AS = "RunAs";	// NOI18N

	public SecurityIdentity() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityIdentity(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("use-caller-identity", USE_CALLER_IDENTITY,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// The nested RunAs bean carries its own role name and description. getRunAs casts to
		// RunAs, which matches the class registered here.
		this.createProperty("run-as", RUN_AS,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RunAs.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setUseCallerIdentity(String value) {
		this.setValue(USE_CALLER_IDENTITY, value);
	}

	public String getUseCallerIdentity() {
		return (String)this.getValue(USE_CALLER_IDENTITY);
	}

	public void setRunAs(RunAs value) {
		this.setValue(RUN_AS, value);
	}

	public RunAs getRunAs() {
		return (RunAs)this.getValue(RUN_AS);
	}

}
