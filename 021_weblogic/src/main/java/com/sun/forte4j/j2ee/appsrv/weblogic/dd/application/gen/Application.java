/*
 * Binds an application.xml DOM to a schema2beans bean tree. Reading goes from
 * createGraph(InputStream) to a DOM document, then to createGraph(Node), then to the two-argument
 * constructor. That constructor first registers the root and its four properties, and then, in
 * initFromNode, attaches the document and builds beans from its application element. The
 * no-argument constructor takes the same path with a null node, so a fresh root element is made.
 * The comparators vector is static and handed to every instance's base class, so addComparator and
 * removeComparator affect all Application graphs.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Root bean of an EAR's application.xml: its display name, description, modules and security
 * roles.
 */
public class Application extends BaseBean
{
	static Vector comparators = new Vector();

	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String MODULE = "Module";	// NOI18N
	public static final String SECURITY_ROLE = "SecurityRole";	// NOI18N

	public Application() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public Application(Node doc, int options) {
		// Properties must be registered before initFromNode builds beans from the DOM.
		// NO_DEFAULT_VALUES is used here whatever options the caller passed, and the caller's
		// options reach only initialize.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			// The checked Schema2BeansException becomes an unchecked one that carries only its
			// message, so the cause and its stack are not kept.
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		if (doc == null) {
			doc = GraphManager.createRootElementNode("application");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(
					Common.getMessage("CantCreateDOMRoot_msg", "application"));	// NOI18N
		}
		// For a document whose root is another element, this lookup fails, and the message names
		// both "application" and the first child's node name.
		Node n = GraphManager.getElementNode("application", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(
				Common.getMessage("DocRootNotInDOMGraph_msg",	// NOI18N
					"application", doc.getFirstChild().getNodeName()));	// NOI18N
		// The document is attached before createBean, so the bean tree is built against it.
		graphManager.setXmlDocument(doc);
		createBean(n, graphManager());
		initialize(options);
	}

	public Application(int options)
	{
		super(comparators, new Version(1, 2, 1));
		graphManager = new GraphManager(this);
		createRoot("application", "Application",	// NOI18N
			544, Application.class);
		createProperty("display-name",
						DISPLAY_NAME,
						65824,
						String.class);
		createProperty("description",
						DESCRIPTION,
						65808,
						String.class);
		createProperty("module",
						MODULE,
						66112,
						Module.class);
		createProperty("security-role",
						SECURITY_ROLE,
						66096,
						SecurityRole.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setDisplayName(String value) {
		setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)getValue(DISPLAY_NAME);
	}

	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is an array containing at least one element
	public void setModule(Module[] value) {
		setValue(MODULE, value);
	}

	public Module[] getModule() {
		return (Module[])getValues(MODULE);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRole(SecurityRole[] value) {
		setValue(SECURITY_ROLE, value);
	}

	public SecurityRole[] getSecurityRole() {
		return (SecurityRole[])getValues(SECURITY_ROLE);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public static Application createGraph(Node doc) {	// Document Fragment...
		return new Application(doc, Common.NO_DEFAULT_VALUES);
	}

	/**
	 * A stream that can't be read as an application.xml is a RuntimeException with a
	 * DOMGraphCreateFailed_msg message.
	 */
	public static Application createGraph(InputStream in)
	{
		try {
			Document doc = GraphManager.createXmlDocument(in, false);
			return createGraph(doc);
		}
		catch (Exception t) {
			// A RuntimeException from the constructor, such as the one for a wrong root, is also
			// caught here, so its message ends up wrapped inside DOMGraphCreateFailed_msg.
			throw new RuntimeException(
				Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	public void validate() throws ValidateException
	{
	}
}
