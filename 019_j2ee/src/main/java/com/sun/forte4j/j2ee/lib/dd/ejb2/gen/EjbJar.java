/*
 * Holds the root ejb-jar element of an EJB 2.0 deployment descriptor as a schema2beans bean that
 * owns its graph manager. The constructor registers the root and seven properties, of which only
 * enterprise-beans is required. createGraph parses a stream into a filled graph, and the EJB
 * assemblee uses it to read a module's descriptor before cloning or merging it.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Node;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the ejb-jar element.
 */
public class EjbJar extends BaseBean {

	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	public static final String ENTERPRISE_BEANS = "EnterpriseBeans";	// NOI18N
	public static final String ASSEMBLY_DESCRIPTOR = "AssemblyDescriptor";	// NOI18N
	public static final String EJB_CLIENT_JAR = "EjbClientJar";	// NOI18N

	public EjbJar() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbJar(int options) {
		// This root bean, unlike its child beans here, creates a GraphManager; createGraph needs
		// it to exist before setXmlDocument and createBean are called.
		super(comparators, new Version(2, 0, 0));
		this.graphManager = new GraphManager(this);
		// Registers the bean as the document root named ejb-jar, a single required element whose
		// class is EjbJar itself.
		this.createRoot("ejb-jar", "EjbJar", Common.TYPE_1 | Common.TYPE_BEAN, EjbJar.class);
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("display-name", DISPLAY_NAME,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("small-icon", SMALL_ICON,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("large-icon", LARGE_ICON,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Enterprise-beans is the one required child; every other property of the root is optional
		// (TYPE_0_1).
		this.createProperty("enterprise-beans", ENTERPRISE_BEANS,
			Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			EnterpriseBeans.class);
		this.createProperty("assembly-descriptor", ASSEMBLY_DESCRIPTOR,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			AssemblyDescriptor.class);
		this.createProperty("ejb-client-jar", EJB_CLIENT_JAR,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	public void setEnterpriseBeans(EnterpriseBeans value) {
		this.setValue(ENTERPRISE_BEANS, value);
	}

	public EnterpriseBeans getEnterpriseBeans() {
		return (EnterpriseBeans)this.getValue(ENTERPRISE_BEANS);
	}

	public void setAssemblyDescriptor(AssemblyDescriptor value) {
		this.setValue(ASSEMBLY_DESCRIPTOR, value);
	}

	public AssemblyDescriptor getAssemblyDescriptor() {
		return (AssemblyDescriptor)this.getValue(ASSEMBLY_DESCRIPTOR);
	}

	public void setEjbClientJar(String value) {
		this.setValue(EJB_CLIENT_JAR, value);
	}

	public String getEjbClientJar() {
		return (String)this.getValue(EJB_CLIENT_JAR);
	}

	// The graph of an ejb-jar.xml document (DDFactory.create reads a registered root this way).
	public static EjbJar createGraph(InputStream in) {
		try {
			// Parses the whole stream into a DOM document; an IOException from reading lands in
			// the catch below.
			Node doc = GraphManager.createXmlDocument(in, false);
			Node n = GraphManager.getElementNode("ejb-jar", doc);	// NOI18N
			// Fails when the document has no ejb-jar element, naming the expected root and the
			// document's first child in the message.
			if (n == null)
				throw new RuntimeException(Common.getMessage("DocRootNotInDOMGraph_msg", "ejb-jar", doc.getFirstChild().getNodeName()));	// NOI18N
			// A fresh root receives the parsed document first, so createBean can fill its
			// properties from the ejb-jar node through that same graph manager.
			EjbJar jar = new EjbJar(Common.NO_DEFAULT_VALUES);
			jar.graphManager.setXmlDocument(doc);
			jar.createBean(n, jar.graphManager());
			return jar;
		} catch (java.io.IOException e) {
			// Read failures surface as an unchecked RuntimeException carrying only the
			// IOException's message.
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", e.getMessage()));
		}
	}

}
