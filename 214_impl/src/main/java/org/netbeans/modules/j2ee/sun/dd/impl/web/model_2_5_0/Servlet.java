/*
 * Models a servlet element with two string properties, servlet-name and principal-name. The
 * constructor registers both, and the accessors then read and write them by bean property name
 * through the base bean's setValue and getValue.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the servlet element: its name and the principal it runs as.
 */
public class Servlet extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.Servlet {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public Servlet() {
		this(1);
	}

	public Servlet(int options) {
		super(comparators, runtimeVersion);
		// Sized for the two createProperty calls below; keep the count in step when adding or
		// removing a property.
		initPropertyTables(2);
		this.createProperty("servlet-name", SERVLET_NAME,
			65824,
			String.class);
		this.createProperty("principal-name", PRINCIPAL_NAME,
			65808,
			String.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	 * These constants are the keys registered above, and each getter casts whatever getValue
	 * returns for its key to String.
	 */
	public static final String SERVLET_NAME = "ServletName";	// NOI18N
	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N

	public void setServletName(String value) {
		this.setValue(SERVLET_NAME, value);
	}

	public String getServletName() {
		return (String) this.getValue(SERVLET_NAME);
	}

	public void setPrincipalName(String value) {
		this.setValue(PRINCIPAL_NAME, value);
	}

	public String getPrincipalName() {
		return (String) this.getValue(PRINCIPAL_NAME);
	}

	public void validate() throws ValidateException {
	}
}
