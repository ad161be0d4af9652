package com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc;

import java.io.IOException;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicXmlDescriptor extends BaseBean {
    /**
     * Shared by every instance: it is handed to the base constructor and to init during
     * deserialization, so addComparator and removeComparator act on all WeblogicXmlDescriptor
     * beans rather than one.
     */
    static Vector comparators = new Vector();
    public static final String FILE_NAME = "FileName";					// NOI18N
	public static final String DOCTYPE_PUBLIC_ID = "DoctypePublicId";			// NOI18N
	public static final String DOCTYPE_SYSTEM_ID = "DoctypeSystemId";			// NOI18N
	public static final String PERSISTENCE_TYPE_ID = "PersistenceTypeId";			// NOI18N
	public static final String PERSISTENCE_TYPE_VERSION = "PersistenceTypeVersion";		// NOI18N
	public static final String PERSISTENCE_TYPE_STORAGE = "PersistenceTypeStorage";		// NOI18N
    
    /** Default constructor */
    public WeblogicXmlDescriptor() {
        this(null, Common.USE_DEFAULT_VALUES);
    }
    /** This constructor can be used when a Graph Node (or Document) is
	* available.
	*/
    public WeblogicXmlDescriptor(org.w3c.dom.Node doc, int options) {
        // The root and properties are registered first with no default values; the caller's
        // options reach initialize only through initFromNode. A Schema2BeansException becomes an
        // unchecked RuntimeException carrying just its message, so its type and cause are dropped
        // once the stack trace is printed.
        this(Common.NO_DEFAULT_VALUES);
        try {
            this.initFromNode(doc, options);
        } catch (Schema2BeansException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } 
    }
    
    /**
     * With a null doc a fresh weblogic-xml-descriptor root is created. Otherwise the document must
     * already contain that element, or a Schema2BeansException is thrown.
     */
    protected void initFromNode(org.w3c.dom.Node doc, int options) throws Schema2BeansException {
        if (doc == null) {
			doc = GraphManager.createRootElementNode("weblogic-xml-descriptor");
			if (doc == null) throw new Schema2BeansException(
					Common.getMessage("CantCreateDOMRoot_msg",
					"weblogic-xml-descriptor"));
		}
		org.w3c.dom.Node n = GraphManager.getElementNode("weblogic-xml-descriptor", doc);
		if (n == null)
			throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "weblogic-xml-descriptor", doc.getFirstChild().getNodeName()));
		// The document is attached to the graph manager before the bean is built from the root
		// element, and initialize runs last.
		this.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		initialize(options);
    }
    
    /** Constructor used by sub-classes */
    public WeblogicXmlDescriptor(int options) {
        super(comparators, new Version(1, 2, 1));
        this.initOptions(options);
    }
    /**
     * Registers the root and six String properties. The first argument is the XML element name and
     * the second is the bean property name that the getters and setters pass to getValue and
     * setValue, so the two must stay in step. This runs before any property access, from the int
     * constructor and from readObject.
     */
    protected void initOptions(int options) {
		// Root element and its properties
		this.graphManager = new GraphManager(this);
		this.createRoot("weblogic-xml-descriptor", "WeblogicXmlDescriptor", 544, WeblogicXmlDescriptor.class);
		this.createProperty("file-name", FILE_NAME, 65824,
		String.class);
		this.createProperty("doctype-public-id", DOCTYPE_PUBLIC_ID, 65824,
		String.class);
		this.createProperty("doctype-system-id", DOCTYPE_SYSTEM_ID, 65824,
		String.class);
		this.createProperty("persistence-type-id", PERSISTENCE_TYPE_ID, 65808,
		String.class);
		this.createProperty("persistence-type-version", PERSISTENCE_TYPE_VERSION, 65808,
		String.class);
		this.createProperty("persistence-type-storage", PERSISTENCE_TYPE_STORAGE, 65808,
		String.class);
		this.initialize(options);
	}
	
    /**
     * Empty hook. In the node constructor it runs twice, first with NO_DEFAULT_VALUES from
     * initOptions and then with the caller's options from initFromNode.
     */
    void initialize(int options) {
        }
    
	/**
	* Set the value of the 'FileName' property.
	* @param value the value to set
	*/
	public void setFileName(String value) {
		setValue(FILE_NAME, value);
	}
	
	public String getFileName() {
		return (String)getValue(FILE_NAME);
    }	
	//
	// Set the value of the 'DoctypePublicId' property.
	//
	// @param value the value to set.
	//
	
    public void setDoctypePublicId(String value) {
		setValue(DOCTYPE_PUBLIC_ID, value);
    }	
	//
	// Get the value of the 'DoctypePublicId' property.
	//
	// @return the property value
	//
	public String getDoctypePublicId() {
		return (String)getValue(DOCTYPE_PUBLIC_ID);
    }
		//
	// Set the value of the 'DoctypeSystemId' property.
	//
	// @param value the value to set.
	//
	
    public void setDoctypeSystemId(String value) {
		setValue(DOCTYPE_SYSTEM_ID, value);
    }	
	//
	// Get the value of the 'DoctypeSystemId' property.
	//
	// @return the property value
	//
	public String getDoctypeSystemId() {
		return (String)getValue(DOCTYPE_SYSTEM_ID);
    }
		
    // Set the value of the 'PersistenceTypeId' property.
	//
	// @param value the value to set.
	//
	
	public void setPersistenceTypeId(String value) {
		setValue(PERSISTENCE_TYPE_ID, value);
    }	
	
    // Get the value of the 'PersistenceTypeId' property.
	//
	// @return the property value
	//
	public String getPersistenceTypeId() {
		return (String)getValue(PERSISTENCE_TYPE_ID);
    }
	
	public void setPersistenceTypeVersion(String value) {
		setValue(PERSISTENCE_TYPE_VERSION, value);
    }	
	
    // Get the value of the 'PersistenceTypeVersion' property.
	//
	// @return the property value
	//
	public String getPersistenceTypeVersion() {
		return (String)getValue(PERSISTENCE_TYPE_VERSION);
    }
	public void setPersistenceTypeStorage(String value) {
		setValue(PERSISTENCE_TYPE_STORAGE, value);
    }	
	
    // Get the value of the 'PersistenceTypeStorage' property.
	//
	// @return the property value
	//
	public String getPersistenceTypeStorage() {
		return (String)getValue(PERSISTENCE_TYPE_STORAGE);
    }
	
	
    //
	// This method adds a comparator to the common list of comparators.
	//
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
    }
	
	//
	// This method removes a comparator from the common list of comparators.
	//
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
    }
	
	/**
	The element's root will be the root of the bean graph.
	@param doc is a DOM tree Node or Document
	@return a new root of the bean graph
	*/
	public static WeblogicXmlDescriptor createGraph(org.w3c.dom.Node doc) {
		return new WeblogicXmlDescriptor(doc, Common.NO_DEFAULT_VALUES);
    }
	
	/**
	The InputStream is parsed as XML data without validation and then
	traversed to initialize the bean graph.
	@param in is a valid InputStream
	@return a new root for the bean graph
	*/
	public static WeblogicXmlDescriptor createGraph(java.io.InputStream in) {
		return createGraph(in, false);
    }
	
	/**
	The InputStream is first parsed as XML data and then traversed
	to initialize the bean graph. Any failure is rethrown as a
	RuntimeException.
	@param in is a valid InputStream
	@param validate is true if the input stream must be validated by XML
	@return a new root of the bean graph
	*/
	public static WeblogicXmlDescriptor createGraph(java.io.InputStream in, boolean validate) {
		// Any failure, whether a parse error or one from building the bean, is reported as a
		// RuntimeException built from DOMGraphCreateFailed_msg and the original message.
		try {
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph((org.w3c.dom.Node)doc);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg",
				e.getMessage()));
		}
	}
	
	/**
	Create an entirely new bean graph descending from WeblogicXmlDescriptor node.
	@return the root for the new graph
	*/
	public static WeblogicXmlDescriptor createGraph() {
		return new WeblogicXmlDescriptor();
    }
	
	/** Validate this bean; this bean has no constraints to check.
	 *@exception ValidateException thrown if the current state of this bean is invalid
	 */
    public void validate() throws ValidateException {
    }
    
    // Serialized as the XML text of the bean graph
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        // The graph is written as one UTF string, so its modified UTF-8 form must fit in 65535
        // bytes or writeUTF throws. toString here and getBytes in readObject both use the platform
        // default charset, so writer and reader must share it.
        java.io.ByteArrayOutputStream  baos = new java.io.ByteArrayOutputStream();
        write(baos);
        String xml = baos.toString();
        out.writeUTF(xml);
    }
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Order matters: the base bean is set up again with the shared comparators, the text
            // is parsed without validation, the properties are registered, and only then is the
            // parsed document bound.
            this.init(comparators, new Version(1, 2, 1));
            String strDocument = in.readUTF();
            java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(strDocument.getBytes());
            org.w3c.dom.Document doc = GraphManager.createXmlDocument(bais, false);
            this.initOptions(Common.NO_DEFAULT_VALUES);
            this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
        }
        catch(Schema2BeansException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
    /** Dump the content of this bean into the given buffer.
	*/
	public void dump(StringBuffer str, String indent){
		// Each property adds the indent, its name, the indent plus a tab, then the trimmed value
		// in angle brackets, or "null" when unset. With indent "\n  " and a file name of "a.xml ",
		// this gives "\n  FileName\n  \t<a.xml>\n".
		String s;
		str.append(indent);
		str.append("FileName");
		str.append(indent+"\t");
		str.append("<");
		s = getFileName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes("FileName", 0, str, indent);
		
		str.append(indent);
		str.append("DoctypePublicId");
		str.append(indent+"\t");
		str.append("<");
		s = getDoctypePublicId();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes("DoctypePublicId", 0, str, indent);
		
		str.append(indent);
		str.append("DoctypeSystemId");
		str.append(indent+"\t");
		str.append("<");
		s = getDoctypeSystemId();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes("DoctypeSystemId", 0, str, indent);
		str.append(indent);
		str.append("PersistenceTypeId");
		str.append(indent+"\t");
		str.append("<");
		s = getPersistenceTypeId();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes("PersistenceTypeId", 0, str, indent);
		
		str.append(indent);
		str.append("PersistenceTypeVersion");
		str.append(indent+"\t");
		str.append("<");
		s = getPersistenceTypeVersion();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes("PersistenceTypeVersion", 0, str, indent);
		
		str.append(indent);
		str.append("PersistenceTypeStorage");
		str.append(indent+"\t");
		str.append("<");
		s = getPersistenceTypeStorage();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes("PersistenceTypeStorage", 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicXmlDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
    }
}
