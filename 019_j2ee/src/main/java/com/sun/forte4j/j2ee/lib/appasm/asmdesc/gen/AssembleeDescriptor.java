/*
 * Root bean for an assemblee-descriptor XML document: it owns the GraphManager that ties the bean
 * tree to a DOM Document, and exposes name, scope-name, desc-node, desc-mapping, desc-data-value,
 * events-desc and the doctype ids as typed properties. Every construction path runs initOptions to
 * create the graph manager and register the properties, then initFromNode to attach a DOM tree and
 * fill the beans from it. That tree is either parsed through createGraph or freshly created when
 * none is given. Java serialization writes the whole document as one UTF string and, on reading,
 * rebuilds the bean through the same initOptions-then-initFromNode sequence. Failures during
 * building surface as RuntimeException.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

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

public class AssembleeDescriptor extends BaseBean {
	/**
	 * One Vector shared by all instances through the super call in the int constructor;
	 * addComparator and removeComparator edit it for the class.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String SCOPE_NAME = "ScopeName";	// NOI18N
	public static final String DESC_NODE = "DescNode";	// NOI18N
	public static final String DESC_MAPPING = "DescMapping";	// NOI18N
	public static final String DESC_DATA_VALUE = "DescDataValue";	// NOI18N
	public static final String EVENTS_DESC = "EventsDesc";	// NOI18N
	public static final String DOCTYPE_PUBLIC_ID = "DoctypePublicId";	// NOI18N
	public static final String DOCTYPE_SYSTEM_ID = "DoctypeSystemId";	// NOI18N

	/**
	 * Builds an empty tree: doc is null, so initFromNode creates a new assemblee-descriptor root
	 * element instead of binding a parsed one.
	 */
	public AssembleeDescriptor() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Runs the int constructor with NO_DEFAULT_VALUES first, so the graph manager and property
	 * table exist before initFromNode binds doc; a Schema2BeansException is printed and rethrown
	 * unchecked, keeping only its message.
	 */
	public AssembleeDescriptor(Node doc, int options){
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Requires initOptions to have run, since it uses this.graphManager. A null doc is replaced by
	 * a new DOM holding only the root element. If GraphManager.getElementNode finds no
	 * assemblee-descriptor element, a Schema2BeansException reports the node name of doc's first
	 * child. The document is installed in the graph manager before createBean walks element n to
	 * populate this bean's properties.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException{
		if (doc == null) {
			doc = GraphManager.createRootElementNode("assemblee-descriptor");	// NOI18N
			if (doc==null)
				throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", "assemblee-descriptor"));	// NOI18N
		}
		Node n = GraphManager.getElementNode("assemblee-descriptor", doc);	// NOI18N
		if (n==null)
			throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "assemblee-descriptor", doc.getFirstChild().getNodeName()));	// NOI18N
		this.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	public AssembleeDescriptor(int options) {
		super(comparators, new Version(1, 2, 1));
		this.initOptions(options);
	}

	/**
	 * Must run before initFromNode and before any accessor: it sets graphManager and declares the
	 * root plus every property key the getters and setters use. scope-name and the three desc
	 * beans are declared TYPE_1, and the rest TYPE_0_1.
	 */
	protected void initOptions(int options) {
		// The graph manager is allocated in the bean root
		this.graphManager = new GraphManager(this);
		this.createRoot("assemblee-descriptor", "AssembleeDescriptor", Common.TYPE_1 | Common.TYPE_BEAN, AssembleeDescriptor.class);	// NOI18N
		this.createProperty("name", 	// NOI18N
			NAME,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			java.lang.String.class);
		this.createProperty("scope-name", 	// NOI18N
			SCOPE_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			java.lang.String.class);
		this.createProperty("desc-node", 	// NOI18N
			DESC_NODE,
			Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			DescNode.class);
		this.createProperty("desc-mapping", 	// NOI18N
			DESC_MAPPING,
			Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			DescMapping.class);
		this.createProperty("desc-data-value", 	// NOI18N
			DESC_DATA_VALUE,
			Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			DescDataValue.class);
		this.createProperty("events-desc", 	// NOI18N
			EVENTS_DESC,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			EventsDesc.class);
		this.createProperty("doctype-public-id", 	// NOI18N
			DOCTYPE_PUBLIC_ID,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			java.lang.String.class);
		this.createProperty("doctype-system-id", 	// NOI18N
			DOCTYPE_SYSTEM_ID,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	public void setScopeName(String value) {
		this.setValue(SCOPE_NAME, value);
	}

	public String getScopeName() {
		return (String)this.getValue(SCOPE_NAME);
	}

	public void setDescNode(DescNode value) {
		this.setValue(DESC_NODE, value);
	}

	public DescNode getDescNode() {
		return (DescNode)this.getValue(DESC_NODE);
	}

	public void setDescMapping(DescMapping value) {
		this.setValue(DESC_MAPPING, value);
	}

	public DescMapping getDescMapping() {
		return (DescMapping)this.getValue(DESC_MAPPING);
	}

	public void setDescDataValue(DescDataValue value) {
		this.setValue(DESC_DATA_VALUE, value);
	}

	public DescDataValue getDescDataValue() {
		return (DescDataValue)this.getValue(DESC_DATA_VALUE);
	}

	public void setEventsDesc(EventsDesc value) {
		this.setValue(EVENTS_DESC, value);
	}

	public EventsDesc getEventsDesc() {
		return (EventsDesc)this.getValue(EVENTS_DESC);
	}

	public void setDoctypePublicId(String value) {
		this.setValue(DOCTYPE_PUBLIC_ID, value);
	}

	public String getDoctypePublicId() {
		return (String)this.getValue(DOCTYPE_PUBLIC_ID);
	}

	public void setDoctypeSystemId(String value) {
		this.setValue(DOCTYPE_SYSTEM_ID, value);
	}

	public String getDoctypeSystemId() {
		return (String)this.getValue(DOCTYPE_SYSTEM_ID);
	}

	// Register a bean comparator
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

		// Remove a bean comparator
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// This method returns a AssembleeDescriptor object graph to be used as
	// root.
	public static AssembleeDescriptor createGraph(Node doc) {
		return new AssembleeDescriptor(doc, Common.NO_DEFAULT_VALUES);
	}

	public static AssembleeDescriptor createGraph(InputStream in) {
		return createGraph(in, false);
	}

	/**
	 * Parses in into a DOM, optionally validating, then binds it via createGraph(Node). Any
	 * Exception, including the RuntimeException that constructor throws, is printed and rethrown
	 * as a new RuntimeException carrying the DOMGraphCreateFailed_msg text with the cause's
	 * message.
	 */
	public static AssembleeDescriptor createGraph(InputStream in, boolean validate) {
		try {
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception t) {
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage())); 
		}
	}

	// This method returns a AssembleeDescriptor object graph to be used as empty
	// tree.
	public static AssembleeDescriptor createGraph() {
		return new AssembleeDescriptor();
	}

	public void validate() throws ValidateException {
	}

	/**
	 * Serializes the bean as its XML text. write renders the tree into bytes, which become a
	 * String in the platform default charset and are written with writeUTF. A document whose
	 * modified UTF-8 form exceeds 65535 bytes therefore makes writeUTF throw
	 * UTFDataFormatException.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		this.write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}

	/**
	 * Mirrors writeObject. init restores the comparator Vector and version as the int
	 * constructor's super call would. The saved string is turned back into bytes with the default
	 * charset and parsed without validation. initOptions must then precede initFromNode so the new
	 * graph manager exists when the DOM is bound.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {		
		try {
			this.init(comparators, new Version(1, 2, 1)); 
			String strDocument = in.readUTF();
			ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
			Document doc = GraphManager.createXmlDocument(bais, false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		String s = (String) this.getName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("Name", 0, str, indent);
		str.append(indent);
		str.append("ScopeName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = (String) this.getScopeName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ScopeName", 0, str, indent);
		str.append(indent);
		str.append("DescNode");	// NOI18N
		// Bean-valued properties are dumped recursively one tab deeper, or as a tab and null when
		// absent; e.g. with no EventsDesc the output holds "\n  EventsDesc\n  \tnull".
		BaseBean n = (BaseBean) this.getDescNode();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes("DescNode", 0, str, indent);
		str.append(indent);
		str.append("DescMapping");	// NOI18N
		n = (BaseBean) this.getDescMapping();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes("DescMapping", 0, str, indent);
		str.append(indent);
		str.append("DescDataValue");	// NOI18N
		n = (BaseBean) this.getDescDataValue();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes("DescDataValue", 0, str, indent);
		str.append(indent);
		str.append("EventsDesc");	// NOI18N
		n = (BaseBean) this.getEventsDesc();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes("EventsDesc", 0, str, indent);
		str.append(indent);
		str.append("DoctypePublicId");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = (String) this.getDoctypePublicId();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("DoctypePublicId", 0, str, indent);
		str.append(indent);
		str.append("DoctypeSystemId");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = (String) this.getDoctypeSystemId();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("DoctypeSystemId", 0, str, indent);
	}

	/**
	 * Starts with the class name and passes "\n  " as indent, so every field written by dump
	 * begins on a new line indented by two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AssembleeDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
