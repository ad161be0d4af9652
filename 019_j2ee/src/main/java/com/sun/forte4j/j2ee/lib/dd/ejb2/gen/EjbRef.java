/*
 * Holds one ejb-ref element of an ejb-jar graph as a schema2beans bean: a reference to another
 * enterprise bean through its home and remote interfaces, with six string properties read and
 * written through BaseBean by the name constants. Ref name, ref type, home and remote are required
 * single values, while description and ejb-link are optional. The class also serves as the EJB
 * standard data's EjbRef view.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the ejb-ref element.
 */
public class EjbRef extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.EjbRef {

	static Vector comparators = new Vector();

	/**
	 * Description, EjbRefName, EjbRefType and EjbLink carry the same names as in EjbLocalRef; only
	 * Home and Remote differ.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String EJB_REF_TYPE = "EjbRefType";	// NOI18N
	public static final String HOME = "Home";	// NOI18N
	public static final String REMOTE = "Remote";	// NOI18N
	public static final String EJB_LINK = "EjbLink";	// NOI18N

	public EjbRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbRef(int options) {
		super(comparators, new Version(2, 0, 0));
		// Each registration pairs the XML element name with the bean property name that the
		// accessors use.
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("ejb-ref-name", EJB_REF_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("ejb-ref-type", EJB_REF_TYPE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Home and remote are TYPE_1, so each reference needs exactly one of each.
		this.createProperty("home", HOME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("remote", REMOTE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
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

	public void setHome(String value) {
		this.setValue(HOME, value);
	}

	public String getHome() {
		return (String)this.getValue(HOME);
	}

	public void setRemote(String value) {
		this.setValue(REMOTE, value);
	}

	public String getRemote() {
		return (String)this.getValue(REMOTE);
	}

	/**
	 * Optional, like description; the other four properties are each required.
	 */
	public void setEjbLink(String value) {
		this.setValue(EJB_LINK, value);
	}

	public String getEjbLink() {
		return (String)this.getValue(EJB_LINK);
	}

}
