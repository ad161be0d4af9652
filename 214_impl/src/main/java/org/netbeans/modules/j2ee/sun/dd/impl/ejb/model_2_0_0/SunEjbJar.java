package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_0_0;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.api.RootInterface;
import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.Schema2BeansRuntimeException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

/**
 * Generated type - SunEjbJar
 * 
 */
public class SunEjbJar extends SunBaseBean
										implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SunEjbJar {
	
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";	// NOI18N
	
	/** normal constructor */
	public SunEjbJar() {
		// A null node makes initFromNode create a fresh sun-ejb-jar root document.
		this(null, 1);
	}
	
	/**
	 * Builds this bean from the given XML root node (a new one is created when null).
	 */
	public SunEjbJar(Node doc, int options) {
		// Property tables must exist before initFromNode reads the document into them; the
		// caller's options go to initFromNode, not here.
		this(2);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			// Wrapped unchecked so the constructor, and createGraph through it, need not declare
			// Schema2BeansException.
			throw new RuntimeException(e);
		}
	}
	
	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		if (doc == null) {
			doc = GraphManager.createRootElementNode("sun-ejb-jar");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "sun-ejb-jar"));	// NOI18N
		}
		// The document must contain a sun-ejb-jar element; otherwise the error names the
		// document's actual first child.
		Node n = GraphManager.getElementNode("sun-ejb-jar", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg",	// NOI18N
				"sun-ejb-jar",	// NOI18N
				doc.getFirstChild().getNodeName()));
		
		// The document is attached to the graph manager before createBean builds this root bean
		// from n.
		graphManager.setXmlDocument(doc);	// Initialize this root bean
		
		// Create this root bean from the document root node
		createBean(n, this.graphManager());
		
		this.initialize(options);
	}
	
	public SunEjbJar(int options) {
		super(comparators, runtimeVersion);
		initOptions(options);
	}
	
	protected void initOptions(int options) {
		// Each root bean owns its own GraphManager, created before the root and its properties are
		// registered.
		this.graphManager = new GraphManager(this);
		this.createRoot("sun-ejb-jar", "SunEjbJar", 544,	// NOI18N
			SunEjbJar.class);
		
		initPropertyTables(2);
		this.createProperty("security-role-mapping", // NOI18N
			SECURITY_ROLE_MAPPING,
			66096, SecurityRoleMapping.class);
		this.createProperty("enterprise-beans", // NOI18N
			ENTERPRISE_BEANS,
			66080, EnterpriseBeans.class);
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	public static final String SECURITY_ROLE_MAPPING = "SecurityRoleMapping";	// NOI18N
	@Override
	public void setSecurityRoleMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface) {
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		this.setValue(SECURITY_ROLE_MAPPING, index, value);
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index) {
		return (SecurityRoleMapping) this.getValue(SECURITY_ROLE_MAPPING, index);
	}
	
	// Return the number of properties
	@Override
	public int sizeSecurityRoleMapping() {
		return this.size(SECURITY_ROLE_MAPPING);
	}
	
	@Override
	public void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value) {
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] getSecurityRoleMapping() {
		return (SecurityRoleMapping[]) this.getValues(SECURITY_ROLE_MAPPING);
	}
	
	// Add a new element returning its index in the list
	@Override
	public int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface) {
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		int positionOfNewItem  = this.addValue(SECURITY_ROLE_MAPPING, value);
		return positionOfNewItem;
	}
	
	
	// Remove an element using its reference
	// Returns the index the element had in the list
	@Override
	public int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface) {
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		return this.removeValue(SECURITY_ROLE_MAPPING, value);
	}
	
	public static final String ENTERPRISE_BEANS = "EnterpriseBeans";	// NOI18N
	@Override
	public void setEnterpriseBeans(org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans valueInterface) {
		EnterpriseBeans value = (EnterpriseBeans) valueInterface;
		this.setValue(ENTERPRISE_BEANS, value);
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans getEnterpriseBeans() {
		return (EnterpriseBeans) this.getValue(ENTERPRISE_BEANS);
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping() {
		return new SecurityRoleMapping();
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans newEnterpriseBeans() {
		return new EnterpriseBeans();
	}
	
	/**
	 * This method is used to register a BeanComparator against this Bean.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	/**
	 * This method is used to unregister a BeanComparator against this Bean.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	/**
	 * Create a graph for a XML document for reading.
	 */
	public static SunEjbJar createGraph(Node doc) {
		return new SunEjbJar(doc, 2);
	}
	
	/**
	 * Create a graph for a XML document for reading.
	 */
	public static SunEjbJar createGraph(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		try {
			// Files are always parsed without validation.
			return createGraph(in, false);
		}
		finally {
			// Closed in finally, so the stream is released even when parsing fails.
			in.close();
		}
	}
	
	/**
	 * Create a graph for a XML document for reading.
	 */
	public static SunEjbJar createGraph(InputStream in) {
		return createGraph(in, false);
	}
	
	/**
	 * Create a graph for a XML document for reading.
	 */
	public static SunEjbJar createGraph(InputStream in, boolean validate) {
		try {
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception t) {
			// Any parse or build failure surfaces as an unchecked RuntimeException.
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t));	// NOI18N
		}
	}
	
	/**
	 * Create an empty graph to be filled programmatically
	 */
	public static SunEjbJar createGraph() {
		return new SunEjbJar();
	}
	
	
	@Override
	public void setVersion(BigDecimal value) {
	}
	@Override
	public BigDecimal getVersion() {
		// This model always reports version 2.00; setVersion ignores its argument, so the value
		// never changes.
		return new BigDecimal("2.00");
	}
	public SAXParseException getError() {
		return null;
	}
	@Override
	public int getStatus() {
		// Status is always 0 and getError always returns null for this class.
		return 0;
	}
	@Override
	public boolean isEventSource(RootInterface rootDD) {
		// Reference equality: only this exact root counts as the event source.
		return this == rootDD;
	}
	
	public void validate() throws ValidateException {
	}
	// Serialization support
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Default fields are written first; readObject reads them back in the same order before
		// the chunks.
		out.defaultWriteObject();
		// Write the XML document as a sequence of UTF strings of whole chars; writeUTF takes
		// at most 2**16 -1 bytes and a char at most 3 of them
		int MAX_SIZE = ((1<<16)-1)/3;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			write(baos, SERIALIZATION_HELPER_CHARSET);
			String xml=baos.toString(SERIALIZATION_HELPER_CHARSET);
			
			// Example: 50,000 chars gives 2 full chunks (43,690 chars) and a leftover of 6,310,
			// so a count of 3 is written.
			int numStrings=xml.length()/MAX_SIZE;
			int leftover=xml.length()%MAX_SIZE;
			
			// A partial chunk is counted only when leftover is nonzero; readObject reads exactly
			// this many strings.
			out.writeInt((numStrings) + ((0 == leftover)?0:1));
			// The chunk size is written so the reader can size its buffer as count times size.
			out.writeInt(MAX_SIZE);
			
			int offset=0;
			
			for (int i=0; i < numStrings; i++) {
				out.writeUTF(xml.substring(offset,offset+MAX_SIZE));
				offset+=MAX_SIZE;
			}
			if (leftover > 0) {
				out.writeUTF(xml.substring(offset));
			}
		} catch (Schema2BeansException ex) {
			throw new Schema2BeansRuntimeException(ex);
		}
	}
	
	
	private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException {
		try {
			in.defaultReadObject();
			
			// Reinitialize the bean state, then rebuild the graph
			// from the serialized XML document.
			init(comparators, runtimeVersion);
			
			int numStrings = in.readInt();
			int max_size = in.readInt();
			StringBuilder sb = new StringBuilder(numStrings * max_size);
			for (int i=0; i<numStrings; i++) {
				sb.append(in.readUTF());
			}
			ByteArrayInputStream bais =
				new ByteArrayInputStream(sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));
			Document doc = GraphManager.createXmlDocument(bais, false);
			// Same order as the constructors: build the graph manager and property tables, then
			// fill them from the parsed document.
			initOptions(2);
			initFromNode(doc, 2);
		} catch (Schema2BeansException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void _setSchemaLocation(
	String loc) {
		// The namespace and schemaLocation attributes are created only on first use; later calls
		// only set the value.
		if (this.beanProp().getAttrProp("xsi:schemaLocation", true) == null) {
			this.createAttribute("xmlns:xsi", "xmlns:xsi", 513, null,
			"http://www.w3.org/2001/XMLSchema-instance");
			this.setAttributeValue("xmlns:xsi",
			"http://www.w3.org/2001/XMLSchema-instance");
			this.createAttribute("xsi:schemaLocation",
			"xsi:schemaLocation", 513, null, loc);
		}
		this.setAttributeValue("xsi:schemaLocation", loc);
	}
	
	public String _getSchemaLocation(
	) {
		// The getter also creates the attributes, with a null location, so calling it changes the
		// bean.
		if (this.beanProp().getAttrProp("xsi:schemaLocation", true) == null) {
			this.createAttribute("xmlns:xsi", "xmlns:xsi", 513, null,
			"http://www.w3.org/2001/XMLSchema-instance");
			this.setAttributeValue("xmlns:xsi",
			"http://www.w3.org/2001/XMLSchema-instance");
			this.createAttribute("xsi:schemaLocation",
			"xsi:schemaLocation", 513, null, null);
		}
		return this.getAttributeValue("xsi:schemaLocation");
	}
	// Dump the content of this bean returning it as a String
	@Override
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		str.append("SecurityRoleMapping[" + this.sizeSecurityRoleMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleMapping(); i++)
			{
				str.append(indent+"\t");
				str.append("#"+i+":");
				n = (BaseBean)this.getSecurityRoleMapping(i);
				if (n != null)
					n.dump(str, indent + "\t");	// NOI18N
				else
					str.append(indent+"\tnull");	// NOI18N
				dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
			}
		
		str.append(indent);
		str.append("EnterpriseBeans");	// NOI18N
		n = (BaseBean)this.getEnterpriseBeans();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		dumpAttributes(ENTERPRISE_BEANS, 0, str, indent);
	}
	
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SunEjbJar\n");		// NOI18N
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}
}
