package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.netbeans.modules.schema2beans.GraphManager;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Root bean of the result graph for the 'static-verification' element. It owns the GraphManager
 * and the XML document, and the child beans hang below it.
 */
public class StaticVerification extends org.netbeans.modules.schema2beans.BaseBean {

	static Vector comparators = new Vector();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);
	/**
	 * Used both to write and to read the serialized XML; the two must match or the text will not
	 * decode back to the same bytes.
	 */
	private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";
	// This attribute is mandatory
	public static final String APPLICATION = "Application";	// NOI18N

	// This attribute is mandatory
	public static final String EJB = "Ejb";	// NOI18N

	// This attribute is mandatory
	public static final String WEB = "Web";	// NOI18N

	// This attribute is mandatory
	public static final String APPCLIENT = "Appclient";	// NOI18N

	// This attribute is mandatory
	public static final String CONNECTOR = "Connector";	// NOI18N

	// This attribute is mandatory
	public static final String OTHER = "Other";	// NOI18N

	// This attribute is mandatory
	public static final String ERROR = "Error";	// NOI18N

	// This attribute is optional
	public static final String FAILURE_COUNT = "FailureCount";	// NOI18N

	public StaticVerification() {
		// A null node makes initFromNode create a fresh, empty root element.
		this(null, 1);
	}

	public StaticVerification(Node doc, int options) {
		// The properties must exist before initFromNode builds beans from the document.
		this(2);
		try {
			initFromNode(doc, options);
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
			// Wrapped so that this constructor, and createGraph(Node) through it, declare no
			// checked exception.
			throw new RuntimeException(ex);
		}
	}

	protected void initFromNode(Node doc, int options) throws org.netbeans.modules.schema2beans.Schema2BeansException {
		Node n;
		if (doc == null)
		{
			doc = GraphManager.createRootElementNode("static-verification");	// NOI18N
			if (doc == null)
				throw new org.netbeans.modules.schema2beans.Schema2BeansException(
					org.netbeans.modules.schema2beans.Common.getMessage(
						"CantCreateDOMRoot_msg", // NOI18N
						"static-verification")); // NOI18N
		}
		// The element must be found in the given node, or loading fails with a
		// Schema2BeansException.
		n = GraphManager.getElementNode("static-verification", doc);	// NOI18N
		if (n == null)
			throw new org.netbeans.modules.schema2beans.Schema2BeansException(
				org.netbeans.modules.schema2beans.Common.getMessage(
					"DocRootNotInDOMGraph_msg", // NOI18N
					"static-verification",
					doc.getFirstChild().getNodeName())); // NOI18N
		// The document is set on the graph manager before any beans are built from it.
		this.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	public StaticVerification(int options)
	{
		super(comparators, runtimeVersion);
		initOptions(options);
	}

	/**
	 * Also run from readObject, so it must rebuild everything the bean needs: the graph manager,
	 * the root and all eight properties.
	 */
	protected void initOptions(int options) {
		// The graph manager is allocated in the bean root
		// This bean is the root of a graph of beans
		// API to access the graph is defined in org.netbeans.modules.schema2beans.GraphManager
		this.graphManager = new GraphManager(this);
		this.createRoot("static-verification", "StaticVerification", 
			544, 
			StaticVerification.class);
		// Properties
		this.initPropertyTables(8);
		// The table was sized for eight; keep that count matching these createProperty calls.
		this.createProperty("application", 	// NOI18N
			APPLICATION, 
			66064, 
			Application.class);
		this.createProperty("ejb", 	// NOI18N
			EJB, 
			66064, 
			Ejb.class);
		this.createProperty("web", 	// NOI18N
			WEB, 
			66064, 
			Web.class);
		this.createProperty("appclient", 	// NOI18N
			APPCLIENT, 
			66064, 
			Appclient.class);
		this.createProperty("connector", 	// NOI18N
			CONNECTOR, 
			66064, 
			Connector.class);
		this.createProperty("other", 	// NOI18N
			OTHER, 
			66064, 
			Other.class);
		this.createProperty("error", 	// NOI18N
			ERROR, 
			66064, 
			Error.class);
		this.createProperty("failure-count", 	// NOI18N
			FAILURE_COUNT, 
			66080, 
			FailureCount.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setApplication(Application value) {
		this.setValue(APPLICATION, value);
	}

	public Application getApplication() {
		return (Application)this.getValue(APPLICATION);
	}

	// This attribute is mandatory
	public void setEjb(Ejb value) {
		this.setValue(EJB, value);
	}

	public Ejb getEjb() {
		return (Ejb)this.getValue(EJB);
	}

	// This attribute is mandatory
	public void setWeb(Web value) {
		this.setValue(WEB, value);
	}

	public Web getWeb() {
		return (Web)this.getValue(WEB);
	}

	// This attribute is mandatory
	public void setAppclient(Appclient value) {
		this.setValue(APPCLIENT, value);
	}

	public Appclient getAppclient() {
		return (Appclient)this.getValue(APPCLIENT);
	}

	// This attribute is mandatory
	public void setConnector(Connector value) {
		this.setValue(CONNECTOR, value);
	}

	public Connector getConnector() {
		return (Connector)this.getValue(CONNECTOR);
	}

	// This attribute is mandatory
	public void setOther(Other value) {
		this.setValue(OTHER, value);
	}

	public Other getOther() {
		return (Other)this.getValue(OTHER);
	}

	// This attribute is mandatory
	public void setError(Error value) {
		this.setValue(ERROR, value);
	}

	public Error getError() {
		return (Error)this.getValue(ERROR);
	}

	// This attribute is optional
	public void setFailureCount(FailureCount value) {
		this.setValue(FAILURE_COUNT, value);
	}

	public FailureCount getFailureCount() {
		return (FailureCount)this.getValue(FAILURE_COUNT);
	}

	// Create an empty 'application' element
	public Application newApplication() {
		return new Application();
	}

	// Create an empty 'ejb' element
	public Ejb newEjb() {
		return new Ejb();
	}

	// Create an empty 'web' element
	public Web newWeb() {
		return new Web();
	}

	// Create an empty 'appclient' element
	public Appclient newAppclient() {
		return new Appclient();
	}

	// Create an empty 'connector' element
	public Connector newConnector() {
		return new Connector();
	}

	// Create an empty 'other' element
	public Other newOther() {
		return new Other();
	}

	// Create an empty 'error' element
	public Error newError() {
		return new Error();
	}

	// Create an empty 'failure-count' element
	public FailureCount newFailureCount() {
		return new FailureCount();
	}

	// Register a comparator
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}


	// Factory method to load a bean graph from a DOM tree
	public static StaticVerification createGraph(Node doc) {
		return new StaticVerification(doc, 2);
	}

	// Factory method to load a bean graph from an XML file
	public static StaticVerification createGraph(File f) throws IOException {
		// The file stream is closed in finally, whether parsing succeeds or throws.
		InputStream in = new FileInputStream(f);
		try {
			return createGraph(in, false);
		} finally {
			in.close();
		}
	}

	// Factory method to load a bean graph from an XML stream without validation
	public static StaticVerification createGraph(InputStream in) {
		return createGraph(in, false);
	}

	// load a bean graph from an XML stream
	/**
	 * Use JAXP to parse the stream and load a bean tree.
	 * The bean tree nodes identify the data events in the stream.
	 * @param in the stream to read the data from
	 * @param validate whether or not to validate the XML
	 * @return a bean tree created and loaded from XML stream data
	 */
	public static StaticVerification createGraph(InputStream in, boolean validate) {
		StaticVerification bean = null;
		try {
			Document doc = GraphManager.createXmlDocument(in, validate);
			bean = createGraph(doc);
		} catch (Exception t) {
			// Any failure, in parsing or in building beans, surfaces as an unchecked
			// RuntimeException.
			throw new RuntimeException(org.netbeans.modules.schema2beans.Common.getMessage("DOMGraphCreateFailed_msg",t)); // NOI18N
		}
		return bean;
	}

	// Factory method to create a bean graph from scratch
	public static StaticVerification createGraph() {
		return new StaticVerification();
	}



	public void validate() throws org.netbeans.modules.schema2beans.ValidateException {

	}

	/**
	 * Serializes the graph as its XML text. writeUTF holds at most 65535 encoded bytes, so the
	 * text is split into chunks of at most MAX_SIZE encoded bytes. The stream layout is the chunk count,
	 * then MAX_SIZE, then the chunks, and readObject depends on it.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		final int MAX_SIZE = 0xffff;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			write(baos, SERIALIZATION_HELPER_CHARSET);
			String xml = baos.toString(SERIALIZATION_HELPER_CHARSET);
			// The text is cut between characters, each chunk holding at most MAX_SIZE bytes as
			// writeUTF encodes them. Empty output writes 0.
			List<String> chunks = new ArrayList<String>();
			int start = 0;
			int size = 0;
			for (int i = 0; i < xml.length(); i++) {
				char c = xml.charAt(i);
				int len = (c >= 0x0001 && c <= 0x007F) ? 1 : (c <= 0x07FF ? 2 : 3);
				if (size + len > MAX_SIZE) {
					chunks.add(xml.substring(start, i));
					start = i;
					size = 0;
				}
				size += len;
			}
			if (start < xml.length()) {
				chunks.add(xml.substring(start));
			}

			// write the number of strings to expect
			out.writeInt(chunks.size());
			// write the max size
			out.writeInt(MAX_SIZE);
			// now write each string
			for (String chunk : chunks) {
				out.writeUTF(chunk);
			}
		} catch(org.netbeans.modules.schema2beans.Schema2BeansException ex)
		{
			throw new org.netbeans.modules.schema2beans.Schema2BeansRuntimeException(ex);
		}
	}

	/**
	 * Rebuilds the bean from the XML written by writeObject. Order matters: defaultReadObject,
	 * then init with the shared comparators, then the chunks, then initOptions and initFromNode to
	 * recreate the graph.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			in.defaultReadObject();
			init(comparators, runtimeVersion);
			// read the number of strings
			int numStrings = in.readInt();
			// read the max size
			int max_size = in.readInt();
			// A capacity guess only; the true length comes from the chunks read.
			StringBuilder sb = new StringBuilder(numStrings * max_size);
			for (int i = 0; i < numStrings; i++) {
				sb.append(in.readUTF());
			}
			// The chunks are joined before re-encoding, so the XML is parsed as one document,
			// without validation.
			ByteArrayInputStream bais = new ByteArrayInputStream(sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));
			Document doc = GraphManager.createXmlDocument(bais, false);
			initOptions(2);
			initFromNode(doc, 2);
		} catch(org.netbeans.modules.schema2beans.Schema2BeansException ex)
		{
			// Schema2BeansException becomes unchecked; IO and class errors pass through as
			// declared.
			throw new RuntimeException(ex);
		}
	}

	public void _setSchemaLocation(String location) {
		// On first use this declares the xsi namespace and creates the schemaLocation attribute;
		// later calls only set the value.
		if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {	// NOI18N
			createAttribute("xmlns:xsi", "xmlns:xsi", 0x201, null, "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
			setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
			createAttribute("xsi:schemaLocation", "xsi:schemaLocation", 0x201, null, location);	// NOI18N
		}
		setAttributeValue("xsi:schemaLocation", location);	// NOI18N
	}

	public String _getSchemaLocation() {
		// Reading has a side effect: when absent, both attributes are created, the location with
		// no default value.
		if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {	// NOI18N
			createAttribute("xmlns:xsi", "xmlns:xsi", 0x201, null, "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
			setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
			createAttribute("xsi:schemaLocation", "xsi:schemaLocation", 0x201, null, null);	// NOI18N
		}
		return getAttributeValue("xsi:schemaLocation");	// NOI18N
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Writes the eight properties in a fixed order; a missing child prints as "null" one tab
		// deeper.
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append(APPLICATION);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getApplication();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(APPLICATION, 0, str, indent);

		str.append(indent);
		str.append(EJB);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getEjb();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(EJB, 0, str, indent);

		str.append(indent);
		str.append(WEB);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getWeb();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(WEB, 0, str, indent);

		str.append(indent);
		str.append(APPCLIENT);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getAppclient();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(APPCLIENT, 0, str, indent);

		str.append(indent);
		str.append(CONNECTOR);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getConnector();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(CONNECTOR, 0, str, indent);

		str.append(indent);
		str.append(OTHER);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getOther();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(OTHER, 0, str, indent);

		str.append(indent);
		str.append(ERROR);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getError();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(ERROR, 0, str, indent);

		str.append(indent);
		str.append(FAILURE_COUNT);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getFailureCount();
		if (n != null)
			(n).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(FAILURE_COUNT, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StaticVerification\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
