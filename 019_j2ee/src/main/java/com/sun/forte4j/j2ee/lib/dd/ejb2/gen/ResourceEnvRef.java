/*
 * Represents a resource-env-ref element with an optional description and two required strings, the
 * reference name and its type. Each is stored in the base bean under its constant and read or
 * written by a matching getter and setter pair.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the resource-env-ref element.
 */
public class ResourceEnvRef extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.ResourceEnvRef {

	/**
	 * One static list shared across all instances and passed to the base bean constructor.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";	// NOI18N
	public static final String RESOURCE_ENV_REF_TYPE = "ResourceEnvRefType";	// NOI18N

	public ResourceEnvRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvRef(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Both this property and resource-env-ref-type are TYPE_1, so a complete element has both
		// set. The setters accept any String, and no check is made on it here.
		this.createProperty("resource-env-ref-name", RESOURCE_ENV_REF_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("resource-env-ref-type", RESOURCE_ENV_REF_TYPE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setResourceEnvRefName(String value) {
		this.setValue(RESOURCE_ENV_REF_NAME, value);
	}

	public String getResourceEnvRefName() {
		return (String)this.getValue(RESOURCE_ENV_REF_NAME);
	}

	public void setResourceEnvRefType(String value) {
		this.setValue(RESOURCE_ENV_REF_TYPE, value);
	}

	public String getResourceEnvRefType() {
		return (String)this.getValue(RESOURCE_ENV_REF_TYPE);
	}

}
