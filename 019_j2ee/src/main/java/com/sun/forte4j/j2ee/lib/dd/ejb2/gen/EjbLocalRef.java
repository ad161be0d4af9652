/*
 * Holds one ejb-local-ref element of an ejb-jar graph as a schema2beans bean: a reference to
 * another enterprise bean through its local interfaces, with six string properties read and
 * written through BaseBean by the name constants. Ref name, ref type, local-home and local are
 * required single values, while description and ejb-link are optional. The class also serves as
 * the EJB standard data's EjbLocalRef view.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the ejb-local-ref element.
 */
public class EjbLocalRef extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.EjbLocalRef {

	/**
	 * Static, so one comparator list is shared by every EjbLocalRef and handed to BaseBean.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String EJB_REF_TYPE = "EjbRefType";	// NOI18N
	public static final String LOCAL_HOME = "LocalHome";	// NOI18N
	public static final String LOCAL = "Local";	// NOI18N
	public static final String EJB_LINK = "EjbLink";	// NOI18N

	public EjbLocalRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbLocalRef(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("ejb-ref-name", EJB_REF_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// The ref type is stored as given; nothing here limits it to particular values.
		this.createProperty("ejb-ref-type", EJB_REF_TYPE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Local-home and local take the place of the home and remote properties of EjbRef.
		this.createProperty("local-home", LOCAL_HOME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("local", LOCAL,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Optional like description, so a reference can be complete without an ejb-link.
		this.createProperty("ejb-link", EJB_LINK,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setEjbRefName(String value) {
		this.setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() {
		return (String)this.getValue(EJB_REF_NAME);
	}

	public void setEjbRefType(String value) {
		this.setValue(EJB_REF_TYPE, value);
	}

	public String getEjbRefType() {
		return (String)this.getValue(EJB_REF_TYPE);
	}

	public void setLocalHome(String value) {
		this.setValue(LOCAL_HOME, value);
	}

	public String getLocalHome() {
		return (String)this.getValue(LOCAL_HOME);
	}

	public void setLocal(String value) {
		this.setValue(LOCAL, value);
	}

	public String getLocal() {
		return (String)this.getValue(LOCAL);
	}

	public void setEjbLink(String value) {
		this.setValue(EJB_LINK, value);
	}

	public String getEjbLink() {
		return (String)this.getValue(EJB_LINK);
	}

}
