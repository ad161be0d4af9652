/*
 * Constructs a bean with an empty property table and no created properties; validate accepts any
 * state.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the wsdl-port element. It has no properties yet: nothing reads or sets one.
 */
public class WsdlPort extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.common.WsdlPort {
	/**
	 * Static, so one Vector serves every instance of this class and goes to each superclass
	 * constructor call.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public WsdlPort() {
		this(1);
	}

	public WsdlPort(int options) {
		super(comparators, runtimeVersion);
		initPropertyTables(0);
		initialize(options);
	}

	void initialize(int options) {
	}

	public void validate() throws ValidateException {
	}
}
