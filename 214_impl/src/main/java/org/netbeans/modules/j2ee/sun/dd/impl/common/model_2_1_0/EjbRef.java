/*
 * Holds the two string properties of an ejb-ref element. The constructor registers each one under
 * its XML element name and a bean property name, and the accessors then read and write it through
 * the base bean by that bean name.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the ejb-ref element: the reference's name and the JNDI name it is bound to.
 */
public class EjbRef extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public EjbRef() {
		this(1);
	}

	public EjbRef(int options) {
		super(comparators, runtimeVersion);
		// Sized for the two createProperty calls that follow; keep the count in step when adding
		// or removing one.
		initPropertyTables(2);
		this.createProperty("ejb-ref-name", EJB_REF_NAME,
			65824,
			String.class);
		this.createProperty("jndi-name", JNDI_NAME,
			65824,
			String.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	 * The accessors key by these constants, the same ones passed to createProperty, so renaming
	 * one keeps registration and access in step.
	 */
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public void setEjbRefName(String value) {
		this.setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() {
		return (String) this.getValue(EJB_REF_NAME);
	}

	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String) this.getValue(JNDI_NAME);
	}

	public void validate() throws ValidateException {
	}
}
