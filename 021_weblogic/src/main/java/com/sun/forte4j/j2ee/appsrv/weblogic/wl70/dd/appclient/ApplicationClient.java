/*
 * Represents the application-client root element as a bean graph bound to a DOM document.
 * Construction runs in two steps. First, initOptions declares the root, the EnvEntry, EjbRef,
 * ResourceRef and ResourceEnvRef lists, the single StudioData and their id attributes. Then
 * initFromNode attaches a DOM tree, creating an empty application-client document when none is
 * given. The createGraph factories feed this path from a DOM node, an input stream or nothing.
 * Serialization writes the bean as XML text, and readObject replays the same two steps on the
 * parsed text, while dump prints the whole tree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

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

// BEGIN_NOI18N
public class ApplicationClient extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * One Vector shared by every ApplicationClient instance and passed to BaseBean by the
	 * constructor and by readObject, so addComparator and removeComparator change the shared list.
	 */
	static Vector comparators = new Vector();

	public static final String ENV_ENTRY = "EnvEntry";
	public static final String EJB_REF = "EjbRef";
	public static final String RESOURCE_REF = "ResourceRef";
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";
	public static final String STUDIO_DATA = "StudioData";

	/**
	 * Cached Class objects for the root and each property, resolved through classForName on first
	 * use and reused by later constructions.
	 */
	static Class applicationClientClass;
	static Class envEntryClass;
	static Class ejbRefClass;
	static Class resourceRefClass;
	static Class resourceEnvRefClass;
	static Class studioDataClass;

	public ApplicationClient() {
		// Passing null makes initFromNode build a fresh application-client document, so this
		// constructor yields an empty graph using USE_DEFAULT_VALUES.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public ApplicationClient(org.w3c.dom.Node doc, int options)
	{
		// The properties must be declared through this(int) before initFromNode maps DOM nodes
		// onto them. That call passes NO_DEFAULT_VALUES, so the caller's options reach initialize
		// only through initFromNode.
		this(Common.NO_DEFAULT_VALUES);
		try { 
			this.initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(org.w3c.dom.Node doc, int options) throws Schema2BeansException
	{
		// A null doc is replaced by a new document whose root is application-client, and a failure
		// to build it is reported with the CantCreateDOMRoot_msg text.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("application-client"); // NOI18N
			if (doc == null) {
				throw new Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg", //NOI18N
						"application-client"));  //NOI18N
			}
		}
		// The document must contain an application-client element. Otherwise the error names the
		// document's first child, so the wrong root shows in the message.
		Node n = GraphManager.getElementNode("application-client", doc); // NOI18N
		if (n == null) {
			throw new Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg", //NOI18N
					"application-client",  //NOI18N
					doc.getFirstChild().getNodeName()));
		}
		// The document is stored before createBean so that the graph built from n is tied to this
		// bean's graph manager.
		this.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	public ApplicationClient(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.initOptions(options);
	}

	protected void initOptions(int options) {
		// A new GraphManager is created on every call, including the one from readObject, before
		// the root and properties are declared.
		this.graphManager = new GraphManager(this);
		this.createRoot("application-client", "ApplicationClient", 
					544, (applicationClientClass == null) ? (applicationClientClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ApplicationClient")) : applicationClientClass);
		this.createProperty("env-entry", 
			ENV_ENTRY,
			66096,
			(envEntryClass == null) ? (envEntryClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.EnvEntry")) : envEntryClass);
		// Each list property gets its own id attribute, declared right after the property it
		// belongs to.
		this.createAttribute(ENV_ENTRY, "id", "Id", 
						516, null, null);
		this.createProperty("ejb-ref", 
			EJB_REF,
			66096,
			(ejbRefClass == null) ? (ejbRefClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.EjbRef")) : ejbRefClass);
		this.createAttribute(EJB_REF, "id", "Id", 
						516, null, null);
		this.createProperty("resource-ref", 
			RESOURCE_REF,
			66096,
			(resourceRefClass == null) ? (resourceRefClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceRef")) : resourceRefClass);
		this.createAttribute(RESOURCE_REF, "id", "Id", 
						516, null, null);
		this.createProperty("resource-env-ref", 
			RESOURCE_ENV_REF,
			66096,
			(resourceEnvRefClass == null) ? (resourceEnvRefClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceEnvRef")) : resourceEnvRefClass);
		this.createAttribute(RESOURCE_ENV_REF, "id", "Id", 
						516, null, null);
		this.createProperty("studio-data", 
			STUDIO_DATA,
			66064,
			(studioDataClass == null) ? (studioDataClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.StudioData")) : studioDataClass);
		// With no property name given, this id attribute belongs to the application-client root
		// element itself.
		this.createAttribute("id", "Id", 
						516, null, null);
		// During construction, options here is NO_DEFAULT_VALUES, and the caller's options are
		// applied by the second initialize call in initFromNode.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array, possibly empty
	public void setEnvEntry(int index, EnvEntry value) {
		this.setValue(ENV_ENTRY, index, value);
	}

	public EnvEntry getEnvEntry(int index) {
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}

	// Return the number of properties
	public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}

	public void setEnvEntry(EnvEntry[] value) {
		this.setValue(ENV_ENTRY, value);
	}

	public EnvEntry[] getEnvEntry() {
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}

	// Add a new element returning its index in the list
	public int addEnvEntry(EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}

	public int removeEnvEntry(EnvEntry value) {
		return this.removeValue(ENV_ENTRY, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(int index, EjbRef value) {
		this.setValue(EJB_REF, index, value);
	}

	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	// Return the number of properties
	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	// Add a new element returning its index in the list
	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(int index, ResourceRef value) {
		this.setValue(RESOURCE_REF, index, value);
	}

	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	// Return the number of properties
	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	// Return the number of properties
	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	// This attribute is optional
	public void setStudioData(StudioData value) {
		this.setValue(STUDIO_DATA, value);
	}

	public StudioData getStudioData() {
		return (StudioData)this.getValue(STUDIO_DATA);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
		Create a root node from an XML Document Node
		@param doc A Node representing an XML Document.
		@return a new graph node
	** NO TRANSLATION REQUIRED **/
	public static ApplicationClient createGraph(org.w3c.dom.Node doc) {
		// The DOM path always passes NO_DEFAULT_VALUES, so only the values present in doc populate
		// the graph.
		return new ApplicationClient(doc, Common.NO_DEFAULT_VALUES);
	}
	/**
		Create a root node from an XML stream, without validation
		@param in The InputStream has the XML data
		@return a new graph node
	** NO TRANSLATION REQUIRED **/
	public static ApplicationClient createGraph(InputStream in) {
		return createGraph(in, false/*not validating*/);
	}
	/**
		Create a root node from an XML InputStream
		@param in The InputStream has the XML data
		@return a new graph node
	** NO TRANSLATION REQUIRED **/
	public static ApplicationClient createGraph(InputStream in, boolean validate) {
		try { 
			// Any failure, including a parse error or the RuntimeException thrown by the
			// constructor, is printed and rethrown as a RuntimeException carrying the
			// DOMGraphCreateFailed_msg text.
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception t) {
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));
		}
	}
	/**
		Create a new empty bean graph
		@return A new graph root node
	** NO TRANSLATION REQUIRED **/
	public static ApplicationClient createGraph() {
		return new ApplicationClient();
	}
	public void validate() throws ValidateException {
	}


	private void writeObject (java.io.ObjectOutputStream out)
	throws java.io.IOException {
		// The bean is serialized as its XML text rather than field by field. writeUTF accepts at
		// most 65535 encoded bytes, so a longer document throws UTFDataFormatException.
		java.io.ByteArrayOutputStream      baos=new java.io.ByteArrayOutputStream();
		this.write(baos);
		String value=baos.toString();
		out.writeUTF(value);
	}

	private void readObject (java.io.ObjectInputStream in)
	throws java.io.IOException, ClassNotFoundException {
		try {
			// Rebuilds the bean from the stored XML text. init sets the same comparators and
			// version that the constructor passes to super, and the text is then parsed without
			// validation.
			this.init(comparators, new Version(1, 2, 1));
			String strDocument=in.readUTF();
			java.io.ByteArrayInputStream input=new java.io.ByteArrayInputStream(strDocument.getBytes());
			Document doc=GraphManager.createXmlDocument(input, false);
			// initOptions must run before initFromNode so that the properties exist when the
			// parsed nodes are mapped, the same order the constructors use.
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc,Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	public void dump(StringBuffer str, String indent) {
		BaseBean n;

		str.append(indent); 
		str.append("EnvEntry["+this.sizeEnvEntry()+"]"); // NOI18N
		// Each list prints its size and then each element tagged #index: one tab deeper. For
		// example, three EnvEntry values give EnvEntry[3] with #0:, #1: and #2:, and a null
		// element prints null instead of recursing.
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEnvEntry(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull"); // NOI18N
			this.dumpAttributes(ENV_ENTRY, i, str, indent);
		}

		// The remaining lists follow the same pattern, in the order their properties were declared
		// in initOptions.
		str.append(indent); 
		str.append("EjbRef["+this.sizeEjbRef()+"]"); // NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEjbRef(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull"); // NOI18N
			this.dumpAttributes(EJB_REF, i, str, indent);
		}

		str.append(indent); 
		str.append("ResourceRef["+this.sizeResourceRef()+"]"); // NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getResourceRef(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull"); // NOI18N
			this.dumpAttributes(RESOURCE_REF, i, str, indent);
		}

		str.append(indent); 
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]"); // NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getResourceEnvRef(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull"); // NOI18N
			this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}

		str.append(indent); 
		str.append("StudioData"); // NOI18N
		// StudioData is a single value, so it is dumped once, with its attributes at index 0.
		n = (BaseBean) this.getStudioData();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull"); // NOI18N
		this.dumpAttributes(STUDIO_DATA, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ApplicationClient\n"); // NOI18N
		// The indent starts with a newline, so each indent that dump appends begins a new line two
		// spaces in.
		this.dump(str, "\n  "); // NOI18N
		return str.toString();
	}
    // Resolves a property class by name; a missing class is a missing definition
    static Class classForName(String name) {
        try {
            // Wrapping the checked exception in an Error lets this lookup sit inside initOptions'
            // argument expressions without a try block or throws clause.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
// END_NOI18N
