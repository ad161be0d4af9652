/*
 * Represents a resource-ref element: three required strings (res-ref-name, res-type, res-auth) and
 * two optional ones (description, res-sharing-scope), all flat strings with no nested beans. Each
 * getter casts the base bean's stored Object back to String, which holds because every property
 * here is registered with String.class.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the resource-ref element.
 */
public class ResourceRef extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.ResourceRef {

	/**
	 * Static, so it is shared by every ResourceRef instance and handed to the base bean.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String RES_TYPE = "ResType";	// NOI18N
	public static final String RES_AUTH = "ResAuth";	// NOI18N
	public static final String RES_SHARING_SCOPE = "ResSharingScope";	// NOI18N

	public ResourceRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceRef(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("res-ref-name", RES_REF_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("res-type", RES_TYPE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// res-auth and res-sharing-scope are plain strings here. This class checks no allowed
		// values, so any text passed to the setters is stored as given.
		this.createProperty("res-auth", RES_AUTH,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Registered as TYPE_0_1; besides description, this is the only optional property.
		this.createProperty("res-sharing-scope", RES_SHARING_SCOPE,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setResRefName(String value) {
		this.setValue(RES_REF_NAME, value);
	}

	public String getResRefName() {
		return (String)this.getValue(RES_REF_NAME);
	}

	public void setResType(String value) {
		this.setValue(RES_TYPE, value);
	}

	public String getResType() {
		return (String)this.getValue(RES_TYPE);
	}

	public void setResAuth(String value) {
		this.setValue(RES_AUTH, value);
	}

	public String getResAuth() {
		return (String)this.getValue(RES_AUTH);
	}

	public void setResSharingScope(String value) {
		this.setValue(RES_SHARING_SCOPE, value);
	}

	public String getResSharingScope() {
		return (String)this.getValue(RES_SHARING_SCOPE);
	}

}
