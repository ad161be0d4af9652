/*
 * Binds the weblogic-web-app XML element to a tree of beans built on schema2beans BaseBean and
 * GraphManager. A DOM node, a parsed stream or nothing at all (which gives a fresh root) goes
 * through initFromNode into createBean. initOptions registers each child element as a named
 * property, and the typed getters and setters read and write those properties through setValue and
 * getValue. Whenever a document is loaded, initOptions runs before initFromNode, because
 * initFromNode needs the GraphManager that initOptions creates. Every instance shares one static
 * comparator list, and Java serialization stores the bean as its XML text and rebuilds it through
 * the same two init steps.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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

//
// This generated bean class WeblogicWebApp matches the schema element 'weblogic-web-app'.
//
public class WeblogicWebApp extends BaseBean
{
	/**
	 * The constructor and readObject both hand this one Vector to BaseBean, and addComparator and
	 * removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();


    /**
     * These are the property keys registered in initOptions; each accessor passes one of them to
     * BaseBean, so a key must match the second argument of its createProperty call.
     */
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String WEBLOGIC_VERSION = "WeblogicVersion";	// NOI18N
    public static final String SECURITY_ROLE_ASSIGNMENT = "SecurityRoleAssignment";	// NOI18N
    public static final String REFERENCE_DESCRIPTOR = "ReferenceDescriptor";	// NOI18N
    public static final String SESSION_DESCRIPTOR = "SessionDescriptor";	// NOI18N
    public static final String JSP_DESCRIPTOR = "JspDescriptor";	// NOI18N
    public static final String AUTH_FILTER = "AuthFilter";	// NOI18N
    public static final String CONTAINER_DESCRIPTOR = "ContainerDescriptor";	// NOI18N
    public static final String CHARSET_PARAMS = "CharsetParams";	// NOI18N

    /**
     * The null node makes initFromNode create a new weblogic-web-app root, and USE_DEFAULT_VALUES
     * is then passed on to initialize.
     */
    public WeblogicWebApp() {
    	this(null, Common.USE_DEFAULT_VALUES);
    }

    public WeblogicWebApp(Node doc, int options)
    {
        // Runs initOptions first, with no defaults, so graphManager exists before initFromNode
        // uses it.
        this(Common.NO_DEFAULT_VALUES);
        try {
            initFromNode(doc, options);
        } catch (Schema2BeansException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    protected void initFromNode(Node doc, int options) throws Schema2BeansException
    {
        Node n;
        // With no document, a new root element node is made, so the bean starts empty.
        if (doc == null) {
            doc = GraphManager.createRootElementNode("weblogic-web-app");	// NOI18N
            if (doc == null)
                throw new Schema2BeansException(Common.getMessage(
                    "CantCreateDOMRoot_msg", "weblogic-web-app"));	// NOI18N
        }
        // Looks for the weblogic-web-app element in the given node; a document whose root is
        // another element fails here, with that element's name in the message.
        n = GraphManager.getElementNode("weblogic-web-app", doc);	// NOI18N
        if (n == null)
            throw new Schema2BeansException(Common.getMessage(
                "DocRootNotInDOMGraph_msg", "weblogic-web-app",	// NOI18N
                doc.getFirstChild().getNodeName()));
        // The graph manager keeps hold of the document for later reads and writes of the tree.
        this.graphManager.setXmlDocument(doc);

		// create the graph(s) for child element(s)
        this.createBean(n, this.graphManager());
        // initialize runs here, after the children exist, in addition to its earlier call at the
        // end of initOptions.
        initialize(options);
    }

    public WeblogicWebApp(int options)
    {
        // readObject re-inits the base state with the same comparators and the same version 1.2.1.
        super(comparators, new Version(1, 2, 1));
        this.initOptions(options);
    }

    protected void initOptions(int options)
    {
        // A new GraphManager is made on each call; initFromNode depends on it being set.
        this.graphManager = new GraphManager(this);
        // Registers the root element and its bean class; each Class is looked up only once and
        // then cached in its static field.
        this.createRoot( "weblogic-web-app", "WeblogicWebApp",	// NOI18N
            544,
            classWeblogicWebApp == null ? (classWeblogicWebApp =
                classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.WeblogicWebApp")) : classWeblogicWebApp);	// NOI18N
        this.createProperty("description", // NOI18N
            DESCRIPTION, 
            65808,
            classString == null ? (classString = classForName("java.lang.String")) : classString);
        this.createProperty("weblogic-version", // NOI18N
            WEBLOGIC_VERSION, 
            65808,
            classString == null ? (classString = classForName("java.lang.String")) : classString);
        // security-role-assignment is the only property here with indexed accessors; each of the
        // others holds one value.
        this.createProperty("security-role-assignment", // NOI18N
            SECURITY_ROLE_ASSIGNMENT, 
            66096,
            classSecurityRoleAssignment == null ? (classSecurityRoleAssignment = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SecurityRoleAssignment")) : classSecurityRoleAssignment);	// NOI18N
        this.createProperty("reference-descriptor", // NOI18N
            REFERENCE_DESCRIPTOR, 
            66064,
            classReferenceDescriptor == null ? (classReferenceDescriptor = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ReferenceDescriptor")) : classReferenceDescriptor);	// NOI18N
        this.createProperty("session-descriptor", // NOI18N
            SESSION_DESCRIPTOR, 
            66064,
            classSessionDescriptor == null ? (classSessionDescriptor = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionDescriptor")) : classSessionDescriptor);	// NOI18N
        this.createProperty("jsp-descriptor", // NOI18N
            JSP_DESCRIPTOR, 
            66064,
            classJspDescriptor == null ? (classJspDescriptor = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspDescriptor")) : classJspDescriptor);	// NOI18N
        this.createProperty("auth-filter", // NOI18N
            AUTH_FILTER, 
            65808,
            classString == null ? (classString = classForName("java.lang.String")) : classString);
        this.createProperty("container-descriptor", // NOI18N
            CONTAINER_DESCRIPTOR, 
            66064,
            classContainerDescriptor == null ? (classContainerDescriptor = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ContainerDescriptor")) : classContainerDescriptor);	// NOI18N
        this.createProperty("charset-params", // NOI18N
            CHARSET_PARAMS, 
            66064,
            classCharsetParams == null ? (classCharsetParams = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams")) : classCharsetParams);	// NOI18N
        // initialize is called here, and again by initFromNode when a document is loaded.
        this.initialize(options);
    }

	// Hook for subclasses; nothing to set up by default
	void initialize(int options) {
	}

	public void setDescription(String value) {
        this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setWeblogicVersion(String value) {
        this.setValue(WEBLOGIC_VERSION, value);
	}

	public String getWeblogicVersion() {
		return (String)this.getValue(WEBLOGIC_VERSION);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleAssignment(int index, SecurityRoleAssignment value) {
		// The index is handled by BaseBean, which decides what an out-of-range index does.
		this.setValue(SECURITY_ROLE_ASSIGNMENT, index, value);
	}

	public SecurityRoleAssignment getSecurityRoleAssignment(int index) {
		return (SecurityRoleAssignment)this.getValue(SECURITY_ROLE_ASSIGNMENT, index);
	}

	/**
	 * Replaces all assignments at once with the given array.
	 */
	public void setSecurityRoleAssignment(SecurityRoleAssignment[] value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public SecurityRoleAssignment[] getSecurityRoleAssignment() {
		return (SecurityRoleAssignment[]) this.getValues(SECURITY_ROLE_ASSIGNMENT);
	}

	// Return the number of properties
	public int sizeSecurityRoleAssignment() {
		return this.size(SECURITY_ROLE_ASSIGNMENT);
	}

	/**
	 * Returns the int reported by BaseBean.addValue.
	 */
	public int addSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.addValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	/**
	 * Returns the int reported by BaseBean.removeValue.
	 */
	public int removeSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.removeValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public void setReferenceDescriptor(ReferenceDescriptor value) {
        this.setValue(REFERENCE_DESCRIPTOR, value);
	}

	public ReferenceDescriptor getReferenceDescriptor() {
		return (ReferenceDescriptor)this.getValue(REFERENCE_DESCRIPTOR);
	}

	public void setSessionDescriptor(SessionDescriptor value) {
        this.setValue(SESSION_DESCRIPTOR, value);
	}

	public SessionDescriptor getSessionDescriptor() {
		return (SessionDescriptor)this.getValue(SESSION_DESCRIPTOR);
	}

	public void setJspDescriptor(JspDescriptor value) {
        this.setValue(JSP_DESCRIPTOR, value);
	}

	public JspDescriptor getJspDescriptor() {
		return (JspDescriptor)this.getValue(JSP_DESCRIPTOR);
	}

	public void setAuthFilter(String value) {
        this.setValue(AUTH_FILTER, value);
	}

	public String getAuthFilter() {
		return (String)this.getValue(AUTH_FILTER);
	}

	public void setContainerDescriptor(ContainerDescriptor value) {
        this.setValue(CONTAINER_DESCRIPTOR, value);
	}

	public ContainerDescriptor getContainerDescriptor() {
		return (ContainerDescriptor)this.getValue(CONTAINER_DESCRIPTOR);
	}

	public void setCharsetParams(CharsetParams value) {
        this.setValue(CHARSET_PARAMS, value);
	}

	public CharsetParams getCharsetParams() {
		return (CharsetParams)this.getValue(CHARSET_PARAMS);
	}

	static public void addComparator(BeanComparator c)
	{
		// Changes the shared vector that the constructor and readObject pass to BaseBean.
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	static public WeblogicWebApp createGraph(Node doc)
	{
		// No defaults are applied, so the bean reflects only what the document holds.
		return new WeblogicWebApp(doc, Common.NO_DEFAULT_VALUES);
	}

	static public WeblogicWebApp createGraph(InputStream in)
	{
		// Parses without validation.
		return createGraph(in, false);
	}

	static public WeblogicWebApp createGraph(InputStream in, boolean validate)
	{
		try {
			// Parses the stream into a DOM document, validating only when validate is true.
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		}
		catch (Exception t) {
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage(
					"DOMGraphCreateFailed_msg",	// NOI18N
					t.getMessage()));
		}
	}

	static public WeblogicWebApp createGraph()
	{
		// Same as new WeblogicWebApp(): a fresh root, with default values.
		return new WeblogicWebApp();
	}

	public void validate() throws ValidateException {
	}


	/**
	 * Serializes the bean as its XML text rather than as its fields.
	 */
	private void writeObject (ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream   baos = new ByteArrayOutputStream ();
		this.write (baos);
		// toString decodes with the platform default charset; readObject's getBytes must use the
		// same charset for the text to round-trip.
		String  str = baos.toString ();
		// writeUTF throws UTFDataFormatException once the modified UTF-8 form of the text passes
		// 65535 bytes.
		out.writeUTF (str);
	}
		
	private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			// Resets the base state with the shared comparators and the constructor's version
			// before anything is read.
			this.init(comparators, new Version(1, 2, 1));
			String  strDocument = in.readUTF ();
			// getBytes encodes with the platform default charset, the same one writeObject's
			// toString decoded with.
			ByteArrayInputStream    bais = new ByteArrayInputStream (strDocument.getBytes ());                
			Document        doc = GraphManager.createXmlDocument (bais, false);
			// initOptions must come before initFromNode, so that the new GraphManager and the
			// property table exist when the document is bound; neither step applies defaults.
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			// As in the constructor, only the message survives in the RuntimeException.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}


	/**
	 * Appends one block per property, in the order initOptions registers them; strings are trimmed
	 * and shown in angle brackets, and absent values print as null. With indent "\n  " and
	 * description "abc ", the first block is "\n  Description\n  \t<abc>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDescription();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("WeblogicVersion");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getWeblogicVersion();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(WEBLOGIC_VERSION, 0, str, indent);

		str.append(indent);
		// The header carries the count, as in "SecurityRoleAssignment[2]"; each entry then gets
		// "#0:", "#1:" on a deeper line and dumps its own bean one tab further in.
		str.append("SecurityRoleAssignment["+this.sizeSecurityRoleAssignment()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleAssignment(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getSecurityRoleAssignment(i);
			// A null slot prints null instead of recursing.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE_ASSIGNMENT, i, str, indent);
		}

		str.append(indent);
		str.append("ReferenceDescriptor");	// NOI18N
		// A nested bean dumps itself one tab deeper; a missing one prints null.
		n = (BaseBean)getReferenceDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(REFERENCE_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append("SessionDescriptor");	// NOI18N
		n = (BaseBean)getSessionDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(SESSION_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append("JspDescriptor");	// NOI18N
		n = (BaseBean)getJspDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(JSP_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append("AuthFilter");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getAuthFilter();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(AUTH_FILTER, 0, str, indent);

		str.append(indent);
		str.append("ContainerDescriptor");	// NOI18N
		n = (BaseBean)getContainerDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(CONTAINER_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append("CharsetParams");	// NOI18N
		n = (BaseBean)getCharsetParams();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(CHARSET_PARAMS, 0, str, indent);

	}
	/**
	 * The indent starts with a newline, so each property lands on its own line under the
	 * WeblogicWebApp header.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicWebApp\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Class caches filled on first use by initOptions, so Class.forName runs once per class name.
	 */
	static Class classWeblogicWebApp;
	static Class classString;
	static Class classSecurityRoleAssignment;
	static Class classReferenceDescriptor;
	static Class classSessionDescriptor;
	static Class classJspDescriptor;
	static Class classContainerDescriptor;
	static Class classCharsetParams;

	/**
	 * A missing class becomes a NoClassDefFoundError, an Error rather than an Exception, and only
	 * the original message is kept.
	 */
	static Class classForName(String className) {
	    try {
		    return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
