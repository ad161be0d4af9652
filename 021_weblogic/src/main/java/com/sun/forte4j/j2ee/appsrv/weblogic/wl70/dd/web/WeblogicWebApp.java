/*
 * Binds a weblogic-web-app XML document to a schema2beans BaseBean graph, exposing each child
 * element as a named property with typed accessors. Every constructor path first runs the int
 * constructor, whose initOptions creates the GraphManager and registers the root and fifteen
 * properties; initFromNode then attaches a DOM node to that manager and builds the bean tree. The
 * static createGraph factories parse a stream or wrap a node, and Java serialization stores the
 * whole graph as XML text, rebuilding it through the same initOptions-then-initFromNode order.
 * dump walks the properties in a fixed order to render a readable text tree. The static
 * comparators Vector and the cached Class fields are shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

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

public class WeblogicWebApp extends BaseBean
{
	/**
	 * The one Vector handed to every super constructor call here and to init in readObject, so
	 * addComparator and removeComparator change it for the whole class, not for one instance.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are property names used as keys for setValue, getValue and dumpAttributes;
	 * the XML element names are separate strings given in initOptions.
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
	public static final String VIRTUAL_DIRECTORY_MAPPING = "VirtualDirectoryMapping";	// NOI18N
	public static final String URL_MATCH_MAP = "UrlMatchMap";	// NOI18N
	public static final String PREPROCESSOR = "Preprocessor";	// NOI18N
	public static final String PREPROCESSOR_MAPPING = "PreprocessorMapping";	// NOI18N
	public static final String SECURITY_PERMISSION = "SecurityPermission";	// NOI18N
	public static final String CONTEXT_ROOT = "ContextRoot";	// NOI18N

	/**
	 * Class caches filled lazily by classForName in initOptions; stringClass is shared by all five
	 * String-valued properties.
	 */
	static Class weblogicWebAppClass;
	static Class stringClass;
	static Class securityRoleAssignmentClass;
	static Class referenceDescriptorClass;
	static Class sessionDescriptorClass;
	static Class jspDescriptorClass;
	static Class containerDescriptorClass;
	static Class charsetParamsClass;
	static Class virtualDirectoryMappingClass;
	static Class preprocessorClass;
	static Class preprocessorMappingClass;
	static Class securityPermissionClass;

	/**
	 * Builds an empty graph: the null node makes initFromNode create a fresh weblogic-web-app
	 * root, and USE_DEFAULT_VALUES is passed where the parsing factories pass NO_DEFAULT_VALUES.
	 */
	public WeblogicWebApp()
	{
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * this(NO_DEFAULT_VALUES) must run first so the GraphManager and property table exist before
	 * initFromNode binds the DOM; checked Schema2BeansException is printed and rethrown unchecked
	 * with only its message.
	 */
	public WeblogicWebApp(Node doc, int options)
	{
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		}
		catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * With a null doc a new root element node is created; otherwise the weblogic-web-app element
	 * is looked up inside the given node, and the failure message names the node's first child.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException
	{
		if (doc == null) {
			doc = GraphManager.createRootElementNode("weblogic-web-app");	// NOI18N
			if (doc == null) {
				throw new Schema2BeansException(Common.getMessage(
				"CantCreateDOMRoot_msg", "weblogic-web-app"));	// NOI18N
			}
		}
		Node n = GraphManager.getElementNode("weblogic-web-app", doc);	// NOI18N
		if (n == null) {
			throw new Schema2BeansException(
				Common.getMessage("DocRootNotInDOMGraph_msg",	// NOI18N
				"weblogic-web-app", doc.getFirstChild().getNodeName()));	// NOI18N
		}

		// The document is attached to the manager before createBean so the bean tree is built
		// against a manager that already holds it.
		graphManager.setXmlDocument(doc);

		createBean(n, graphManager());

		// initialize has an empty body, so through the (Node, int) constructor it runs twice, once
		// here and once at the end of initOptions, without effect.
		this.initialize(options);
	}

	/**
	 * Passes the shared comparators and version 1.2.1 to BaseBean; readObject repeats the same
	 * pair through init, so the two must change together.
	 */
	public WeblogicWebApp(int options)
	{
		super(comparators, new Version(1, 2, 1));
		initOptions(options);
	}

	/**
	 * graphManager has to be assigned here because initFromNode later calls
	 * graphManager.setXmlDocument on this field.
	 */
	protected void initOptions(int options)
	{
		// Create the graph manager which will manage the DOM tree
		this.graphManager = new GraphManager(this);

		// Maps the XML root name to the bean name and this class; the class is looked up once and
		// cached in weblogicWebAppClass.
		this.createRoot("weblogic-web-app", "WeblogicWebApp",	// NOI18N
			544,
				weblogicWebAppClass == null ?
					(weblogicWebAppClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.WeblogicWebApp")) :
					weblogicWebAppClass);	// NOI18N
		// Each call pairs an XML element name with a property name and element class; the third
		// argument is 65808 for the five String properties, 66064 for the six single bean
		// properties, and 66096 for the four that get indexed, array, size, add and remove
		// accessors below.
		this.createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808,
			stringClass == null ? 
				(stringClass = classForName("java.lang.String")) : 
				stringClass);
		this.createProperty("weblogic-version", 	// NOI18N
			WEBLOGIC_VERSION, 
			65808,
			stringClass == null ? 
				(stringClass = classForName("java.lang.String")) : 
				stringClass);
		this.createProperty("security-role-assignment", 	// NOI18N
			SECURITY_ROLE_ASSIGNMENT, 
			66096,
			securityRoleAssignmentClass == null ? 
				(securityRoleAssignmentClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityRoleAssignment")) : 
				securityRoleAssignmentClass);
		this.createProperty("reference-descriptor", 	// NOI18N
			REFERENCE_DESCRIPTOR, 
			66064,
			referenceDescriptorClass == null ? 
				(referenceDescriptorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ReferenceDescriptor")) : 
				referenceDescriptorClass);
		this.createProperty("session-descriptor", 	// NOI18N
			SESSION_DESCRIPTOR, 
			66064,
			sessionDescriptorClass == null ? 
				(sessionDescriptorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor")) : 
				sessionDescriptorClass);
		this.createProperty("jsp-descriptor", 	// NOI18N
			JSP_DESCRIPTOR, 
			66064,
			jspDescriptorClass == null ? 
				(jspDescriptorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor")) : 
				jspDescriptorClass);
		this.createProperty("auth-filter", 	// NOI18N
			AUTH_FILTER, 
			65808,
			stringClass == null ? 
				(stringClass = classForName("java.lang.String")) : 
				stringClass);
		this.createProperty("container-descriptor", 	// NOI18N
			CONTAINER_DESCRIPTOR, 
			66064,
			containerDescriptorClass == null ? 
				(containerDescriptorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ContainerDescriptor")) : 
				containerDescriptorClass);
		this.createProperty("charset-params", 	// NOI18N
			CHARSET_PARAMS, 
			66064,
			charsetParamsClass == null ? 
				(charsetParamsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams")) : 
				charsetParamsClass);
		this.createProperty("virtual-directory-mapping", 	// NOI18N
			VIRTUAL_DIRECTORY_MAPPING, 
			66096,
			virtualDirectoryMappingClass == null ? 
				(virtualDirectoryMappingClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.VirtualDirectoryMapping")) : 
				virtualDirectoryMappingClass);
		this.createProperty("url-match-map", 	// NOI18N
			URL_MATCH_MAP, 
			65808,
			stringClass == null ? 
				(stringClass = classForName("java.lang.String")) : 
				stringClass);
		this.createProperty("preprocessor", 	// NOI18N
			PREPROCESSOR, 
			66096,
			preprocessorClass == null ? 
				(preprocessorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.Preprocessor")) : 
				preprocessorClass);
		this.createProperty("preprocessor-mapping", 	// NOI18N
			PREPROCESSOR_MAPPING, 
			66096,
			preprocessorMappingClass == null ? 
				(preprocessorMappingClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.PreprocessorMapping")) : 
				preprocessorMappingClass);
		this.createProperty("security-permission", 	// NOI18N
			SECURITY_PERMISSION, 
			66064,
			securityPermissionClass == null ? 
				(securityPermissionClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityPermission")) : 
				securityPermissionClass);
		this.createProperty("context-root", 	// NOI18N
			CONTEXT_ROOT, 
			65808,
			stringClass == null ? 
				(stringClass = classForName("java.lang.String")) : 
				stringClass);
		this.initialize(options);
	}

	/**
	 * Package-private hook with an empty body; it is the last step of initOptions and of
	 * initFromNode.
	 */
	void initialize(int options)
	{
	}

	//
	// Set the value of the Description property.
	//
	public void setDescription(String value)
	{
		// Single-valued String property stored under its name; dump treats a null from the
		// matching getter as unset.
		setValue(DESCRIPTION, value);
	}

	//
	// Return the value of the Description property.
	//
	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	//
	// Set the value of the WeblogicVersion property.
	//
	public void setWeblogicVersion(String value)
	{
		setValue(WEBLOGIC_VERSION, value);
	}

	//
	// Return the value of the WeblogicVersion property.
	//
	public String getWeblogicVersion()
	{
		return (String)getValue(WEBLOGIC_VERSION);
	}

	//
	// Set a value for the SecurityRoleAssignment property
	//
	public void setSecurityRoleAssignment(int index, SecurityRoleAssignment value)
	{
		// Replaces the element at index; valid indexes run from 0 to sizeSecurityRoleAssignment()
		// - 1, as dump's loop uses.
		setValue(SECURITY_ROLE_ASSIGNMENT, index, value);
	}

	//
	// Return the value for the SecurityRoleAssignment property
	//
	public SecurityRoleAssignment getSecurityRoleAssignment(int index)
	{
		return (SecurityRoleAssignment)getValue(SECURITY_ROLE_ASSIGNMENT, index);
	}

	//
	// Set the SecurityRoleAssignment property.
	//
	public void setSecurityRoleAssignment(SecurityRoleAssignment[] value)
	{
		// Sets the whole repeated property from the array in one call, unlike the indexed setter
		// above, which touches one slot.
		setValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	//
	// Return the SecurityRoleAssignment property.
	//
	public SecurityRoleAssignment[] getSecurityRoleAssignment()
	{
		// getValues returns an Object that is cast to the typed array here, so the stored element
		// class must match SecurityRoleAssignment.
		return (SecurityRoleAssignment[])getValues(SECURITY_ROLE_ASSIGNMENT);
	}

	//
	// Return the number of SecurityRoleAssignment properties
	//
	public int sizeSecurityRoleAssignment()
	{
		return size(SECURITY_ROLE_ASSIGNMENT);
	}

	//
	// Add a SecurityRoleAssignment property.
	//
	public int addSecurityRoleAssignment(SecurityRoleAssignment value)
	{
		// Appends one element and returns the int that addValue reports.
		return addValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	//
	// Remove a SecurityRoleAssignment property.
	//
	public int removeSecurityRoleAssignment(SecurityRoleAssignment value)
	{
		// Removes by value and returns the int that removeValue reports.
		return removeValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	//
	// Set the value of the ReferenceDescriptor property.
	//
	public void setReferenceDescriptor(ReferenceDescriptor value)
	{
		// Single bean property; dump recurses into it when it is non-null.
		setValue(REFERENCE_DESCRIPTOR, value);
	}

	//
	// Return the value of the ReferenceDescriptor property.
	//
	public ReferenceDescriptor getReferenceDescriptor()
	{
		return (ReferenceDescriptor)getValue(REFERENCE_DESCRIPTOR);
	}

	//
	// Set value as the SessionDescriptor property.
	//
	public void setSessionDescriptor(SessionDescriptor value)
	{
		setValue(SESSION_DESCRIPTOR, value);
	}

	//
	// Return the value of the SessionDescriptor property.
	//
	public SessionDescriptor getSessionDescriptor()
	{
		return (SessionDescriptor)getValue(SESSION_DESCRIPTOR);
	}

	//
	// Set the JspDescriptor property.
	//
	public void setJspDescriptor(JspDescriptor value)
	{
		setValue(JSP_DESCRIPTOR, value);
	}

	//
	// Return the JspDescriptor property.
	// May be null if the property hasn't been set yet.
	//
	public JspDescriptor getJspDescriptor()
	{
		return (JspDescriptor)getValue(JSP_DESCRIPTOR);
	}

	//
	// Set value of the AuthFilter property.
	//
	public void setAuthFilter(String value)
	{
		setValue(AUTH_FILTER, value);
	}

	//
	// Return the value of the AuthFilter property.
	//
	public String getAuthFilter()
	{
		return (String)getValue(AUTH_FILTER);
	}

	//
	// Set the ContainerDescriptor property.
	//
	public void setContainerDescriptor(ContainerDescriptor value)
	{
		setValue(CONTAINER_DESCRIPTOR, value);
	}

	//
	// Return the ContainerDescriptor property.
	// May be null if the property hasn't been set yet.
	//
	public ContainerDescriptor getContainerDescriptor()
	{
		return (ContainerDescriptor)getValue(CONTAINER_DESCRIPTOR);
	}

	//
	// Set the CharsetParams property.
	//
	public void setCharsetParams(CharsetParams value)
	{
		setValue(CHARSET_PARAMS, value);
	}

	//
	// Return the CharsetParams property.
	// May be null if the property hasn't been set yet.
	//
	public CharsetParams getCharsetParams()
	{
		return (CharsetParams)getValue(CHARSET_PARAMS);
	}

	//
	// Set a value for the VirtualDirectoryMapping property
	//
	public void setVirtualDirectoryMapping(int index, VirtualDirectoryMapping value)
	{
		// Same indexed, array, size, add and remove pattern as SecurityRoleAssignment, keyed by
		// VIRTUAL_DIRECTORY_MAPPING.
		setValue(VIRTUAL_DIRECTORY_MAPPING, index, value);
	}

	//
	// Return the value for the VirtualDirectoryMapping property
	//
	public VirtualDirectoryMapping getVirtualDirectoryMapping(int index)
	{
		return (VirtualDirectoryMapping)getValue(VIRTUAL_DIRECTORY_MAPPING, index);
	}

	//
	// Set the VirtualDirectoryMapping property.
	//
	public void setVirtualDirectoryMapping(VirtualDirectoryMapping[] value)
	{
		setValue(VIRTUAL_DIRECTORY_MAPPING, value);
	}

	//
	// Return the VirtualDirectoryMapping property.
	//
	public VirtualDirectoryMapping[] getVirtualDirectoryMapping()
	{
		return (VirtualDirectoryMapping[])getValues(VIRTUAL_DIRECTORY_MAPPING);
	}

	//
	// Return the number of VirtualDirectoryMapping properties
	//
	public int sizeVirtualDirectoryMapping()
	{
		return size(VIRTUAL_DIRECTORY_MAPPING);
	}

	//
	// Add a VirtualDirectoryMapping property.
	//
	public int addVirtualDirectoryMapping(VirtualDirectoryMapping value)
	{
		return addValue(VIRTUAL_DIRECTORY_MAPPING, value);
	}

	//
	// Remove a VirtualDirectoryMapping property.
	//
	public int removeVirtualDirectoryMapping(VirtualDirectoryMapping value)
	{
		return removeValue(VIRTUAL_DIRECTORY_MAPPING, value);
	}

	//
	// Set the value of the UrlMatchMap property.
	//
	public void setUrlMatchMap(String value)
	{
		// Plain String property; dump prints it trimmed inside angle brackets.
		setValue(URL_MATCH_MAP, value);
	}

	//
	// Return the value of the UrlMatchMap property.
	//
	public String getUrlMatchMap()
	{
		return (String)getValue(URL_MATCH_MAP);
	}

	//
	// Set a value for the Preprocessor property
	//
	public void setPreprocessor(int index, Preprocessor value)
	{
		// Indexed access for the repeated Preprocessor property; indexes follow
		// sizePreprocessor().
		setValue(PREPROCESSOR, index, value);
	}

	//
	// Return the value for the Preprocessor property
	//
	public Preprocessor getPreprocessor(int index)
	{
		return (Preprocessor)getValue(PREPROCESSOR, index);
	}

	//
	// Set the Preprocessor property.
	//
	public void setPreprocessor(Preprocessor[] value)
	{
		setValue(PREPROCESSOR, value);
	}

	//
	// Return the Preprocessor property.
	//
	public Preprocessor[] getPreprocessor()
	{
		return (Preprocessor[])getValues(PREPROCESSOR);
	}

	//
	// Return the number of Preprocessor properties
	//
	public int sizePreprocessor()
	{
		return size(PREPROCESSOR);
	}

	//
	// Add a Preprocessor property.
	//
	public int addPreprocessor(Preprocessor value)
	{
		return addValue(PREPROCESSOR, value);
	}

	//
	// Remove a Preprocessor property.
	//
	public int removePreprocessor(Preprocessor value)
	{
		return removeValue(PREPROCESSOR, value);
	}

	//
	// Set a value for the PreprocessorMapping property
	//
	public void setPreprocessorMapping(int index, PreprocessorMapping value)
	{
		// Indexed access for the repeated PreprocessorMapping property; indexes follow
		// sizePreprocessorMapping().
		setValue(PREPROCESSOR_MAPPING, index, value);
	}

	//
	// Return the value for the PreprocessorMapping property
	//
	public PreprocessorMapping getPreprocessorMapping(int index)
	{
		return (PreprocessorMapping)getValue(PREPROCESSOR_MAPPING, index);
	}

	//
	// Set the PreprocessorMapping property.
	//
	public void setPreprocessorMapping(PreprocessorMapping[] value)
	{
		setValue(PREPROCESSOR_MAPPING, value);
	}

	//
	// Return the PreprocessorMapping property.
	//
	public PreprocessorMapping[] getPreprocessorMapping()
	{
		return (PreprocessorMapping[])getValues(PREPROCESSOR_MAPPING);
	}

	//
	// Return the number of PreprocessorMapping properties
	//
	public int sizePreprocessorMapping()
	{
		return size(PREPROCESSOR_MAPPING);
	}

	//
	// Add a PreprocessorMapping property.
	//
	public int addPreprocessorMapping(PreprocessorMapping value)
	{
		return addValue(PREPROCESSOR_MAPPING, value);
	}

	//
	// Remove a PreprocessorMapping property.
	//
	public int removePreprocessorMapping(PreprocessorMapping value)
	{
		return removeValue(PREPROCESSOR_MAPPING, value);
	}

	//
	// Set value as the SecurityPermission property.
	//
	public void setSecurityPermission(SecurityPermission value)
	{
		setValue(SECURITY_PERMISSION, value);
	}

	//
	// Return the SecurityPermission property.
	// May be null if the property hasn't been set yet.
	//
	public SecurityPermission getSecurityPermission()
	{
		return (SecurityPermission)getValue(SECURITY_PERMISSION);
	}

	//
	// Set value as the ContextRoot property.
	//
	public void setContextRoot(String value)
	{
		// ContextRoot is the last property registered in initOptions and the last one printed by
		// dump.
		setValue(CONTEXT_ROOT, value);
	}

	//
	// Return the ContextRoot property.
	// May be null if the property hasn't been set yet.
	//
	public String getContextRoot()
	{
		return (String)getValue(CONTEXT_ROOT);
	}

	/**
	 * Static: changes the shared comparators Vector used by every instance of this class.
	 */
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	// Create a bean graph from an XML document
	public static WeblogicWebApp createGraph(Node doc)
	{
		return new WeblogicWebApp(doc, Common.NO_DEFAULT_VALUES);
	}
	public static WeblogicWebApp createGraph(InputStream in) {
		// Parses without validation.
		return createGraph(in, false);
	}

	// Create a bean graph from an input stream
	public static WeblogicWebApp createGraph(InputStream in, boolean validate)
	{
		// The catch covers parse errors and also the RuntimeException the constructor may throw,
		// so both are rewrapped as a new RuntimeException built from DOMGraphCreateFailed_msg and
		// the original message.
		try
		{
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc); 
		}
		catch (Exception t)
		{
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	// Create an empty, new bean graph
	public static WeblogicWebApp createGraph()
	{
		// Same as the no-arg constructor: a fresh root with default values.
		return new WeblogicWebApp();
	}

	/**
	 * Empty body, so it never throws ValidateException.
	 */
	public void validate() throws ValidateException
	{
	}


	/**
	 * The graph is serialized as its XML text: write renders it into the buffer and toString
	 * decodes with the platform charset; writeUTF throws UTFDataFormatException when the encoded
	 * string exceeds 65535 bytes.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}

	/**
	 * Rebuilds the graph by redoing the constructor chain by hand: init in place of the super
	 * call, then initOptions, then initFromNode on the reparsed text, read back with the platform
	 * charset that writeObject used.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
					ClassNotFoundException
	{
		try
		{
			this.init(comparators, new Version(1, 2, 1));
			String strDocument = in.readUTF();
			ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
			// The stored text is reparsed without validation, matching createGraph(InputStream).
			Document doc = GraphManager.createXmlDocument(bais, false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		}
		catch (Schema2BeansException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Prints the properties in a fixed order. Text values appear trimmed inside angle brackets, or
	 * as null; bean values recurse with one more tab; repeated ones show Name[count] and then #i:
	 * for each element. For example, with indent "\n  " and Description "  x " this appends "\n
	 * Description\n  \t<x>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;

		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		// Index 0 is passed for every single-valued property; the loops below pass each element's
		// index i.
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(WEBLOGIC_VERSION);
		str.append(indent+"\t");
		str.append("<");
		s = this.getWeblogicVersion();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(WEBLOGIC_VERSION, 0, str, indent);

		str.append(indent);
		str.append("SecurityRoleAssignment["+this.sizeSecurityRoleAssignment()+"]");
		// The size is read again on every pass, and each index it allows is then read through the
		// typed getter.
		for(int i=0; i<this.sizeSecurityRoleAssignment(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// A null slot prints indent plus a tab and null instead of recursing.
			n = (BaseBean) this.getSecurityRoleAssignment(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(SECURITY_ROLE_ASSIGNMENT, i, str, indent);
		}

		str.append(indent);
		str.append(REFERENCE_DESCRIPTOR);
		n = (BaseBean) this.getReferenceDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(REFERENCE_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append(SESSION_DESCRIPTOR);
		n = (BaseBean) this.getSessionDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(SESSION_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append(JSP_DESCRIPTOR);
		n = (BaseBean) this.getJspDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(JSP_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append(AUTH_FILTER);
		str.append(indent+"\t");
		str.append("<");
		s = this.getAuthFilter();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(AUTH_FILTER, 0, str, indent);

		str.append(indent);
		str.append(CONTAINER_DESCRIPTOR);
		n = (BaseBean) this.getContainerDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(CONTAINER_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append(CHARSET_PARAMS);
		n = (BaseBean) this.getCharsetParams();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(CHARSET_PARAMS, 0, str, indent);

		str.append(indent);
		str.append("VirtualDirectoryMapping["+this.sizeVirtualDirectoryMapping()+"]");
		for(int i=0; i<this.sizeVirtualDirectoryMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getVirtualDirectoryMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(VIRTUAL_DIRECTORY_MAPPING, i, str, indent);
		}

		str.append(indent);
		str.append(URL_MATCH_MAP);
		str.append(indent+"\t");
		str.append("<");
		s = this.getUrlMatchMap();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(URL_MATCH_MAP, 0, str, indent);

		str.append(indent);
		str.append("Preprocessor["+this.sizePreprocessor()+"]");
		for(int i=0; i<this.sizePreprocessor(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getPreprocessor(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(PREPROCESSOR, i, str, indent);
		}

		str.append(indent);
		str.append("PreprocessorMapping["+this.sizePreprocessorMapping()+"]");
		for(int i=0; i<this.sizePreprocessorMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getPreprocessorMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(PREPROCESSOR_MAPPING, i, str, indent);
		}

		str.append(indent);
		str.append(SECURITY_PERMISSION);
		n = (BaseBean) this.getSecurityPermission();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(SECURITY_PERMISSION, 0, str, indent);

		str.append(indent);
		str.append(CONTEXT_ROOT);
		str.append(indent+"\t");
		str.append("<");
		s = this.getContextRoot();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);

	}
	/**
	 * Starts with the class name and uses "\n  " as indent, so each top-level property begins on
	 * its own line indented two spaces, and nested beans gain a tab per level.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicWebApp\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class fails
	 * initOptions with an Error that the constructor's Schema2BeansException handler does not
	 * catch.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
