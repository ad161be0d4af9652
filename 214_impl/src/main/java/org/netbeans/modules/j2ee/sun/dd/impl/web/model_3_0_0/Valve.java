/*
 * Keeps a valve's name and class name as attributes, not child properties, so no property tables
 * are reserved and each accessor reads or writes by attribute name.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the valve element. Name and ClassName are attributes, registered on the valve property by
 * SunWebApp.
 */
public class Valve extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.Valve {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public Valve() {
		this(1);
	}

	public Valve(int options) {
		super(comparators, runtimeVersion);
		initPropertyTables(0);
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setName(String value) {
		// The literal key must match the attribute name declared on the valve property character
		// for character.
		this.setAttributeValue("Name", value);
	}

	public String getName() {
		return this.getAttributeValue("Name");
	}

	public void setClassName(String value) {
		// Same pattern as Name; both attributes sit on the valve element itself.
		this.setAttributeValue("ClassName", value);
	}

	public String getClassName() {
		return this.getAttributeValue("ClassName");
	}

	public void validate() throws ValidateException {
	}
}
