package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0;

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
 * Root bean of a sun-ejb-jar document; it owns the GraphManager and reports a fixed schema version
 * of 2.10.
 */
public class SunEjbJar extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SunEjbJar {

	static Vector comparators = new Vector();
	
	private static final Version runtimeVersion = new Version(5, 0, 0);

	private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";
	
	public static final String SECURITY_ROLE_MAPPING = "SecurityRoleMapping";	// NOI18N
	public static final String ENTERPRISE_BEANS = "EnterpriseBeans";	// NOI18N

	public SunEjbJar() 
	{
		// A null node makes initFromNode build a fresh, empty sun-ejb-jar root.
		this((Node)null, 1);
	}

	
	public SunEjbJar(Node doc, int options) 
	{
		// Properties must be declared first, because createBean fills them from the document.
		this(2);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			// The checked exception is wrapped so the constructor throws only unchecked
			// exceptions.
			throw new RuntimeException(e);
		}
	}
	
	protected void initFromNode(Node doc, int options) throws Schema2BeansException 
	{
		if (doc == null) 
		{
			doc = GraphManager.createRootElementNode("sun-ejb-jar");	// NOI18N
			if (doc == null) 
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "sun-ejb-jar"));	// NOI18N
		}
		Node n = GraphManager.getElementNode("sun-ejb-jar", doc);	// NOI18N
		// A document without a sun-ejb-jar element is rejected; the message names the element
		// actually found first.
		if (n == null) {
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "sun-ejb-jar",	// NOI18N
				doc.getFirstChild().getNodeName()));
		}
		// attach the document and build this bean from its root node
		this.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}
	
			
	/** This is the bean constructor.
	 * You can use it to create new instances of this bean
	 * @param options the initialization options
	 */
	public SunEjbJar(int options)
	{
		super(comparators, runtimeVersion);
		
		// readObject repeats this call, since deserialization skips this constructor.
		initOptions(options);
	}
	
	protected void initOptions(int options)
	{
		// Every root gets its own GraphManager.
		this.graphManager = new GraphManager(this);
		this.createRoot("sun-ejb-jar", "SunEjbJar",	// NOI18N
			544,
			SunEjbJar.class);
		this.initPropertyTables(2);
		this.createProperty("security-role-mapping", 	// NOI18N
			SECURITY_ROLE_MAPPING, 
			66096, 
			SecurityRoleMapping.class);
		this.createProperty("enterprise-beans", 	// NOI18N
			ENTERPRISE_BEANS, 
			66080, 
			EnterpriseBeans.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	@Override
	public void setSecurityRoleMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping value) {
		this.setValue(SECURITY_ROLE_MAPPING, index, (SecurityRoleMapping)value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index) {
		return (SecurityRoleMapping)this.getValue(SECURITY_ROLE_MAPPING, index);
	}

	// Return the number of properties
	@Override
	public int sizeSecurityRoleMapping() {
		return this.size(SECURITY_ROLE_MAPPING);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value) {
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] getSecurityRoleMapping() {
		return (SecurityRoleMapping[])this.getValues(SECURITY_ROLE_MAPPING);
	}

	// Add a new element returning its index in the list
	@Override
	public int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping value) {
		int positionOfNewItem = this.addValue(SECURITY_ROLE_MAPPING, (SecurityRoleMapping)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	@Override
	public int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping value) {
		return this.removeValue(SECURITY_ROLE_MAPPING, (SecurityRoleMapping)value);
	}

	@Override
	public void setEnterpriseBeans(org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans value) {
		this.setValue(ENTERPRISE_BEANS, (EnterpriseBeans)value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans getEnterpriseBeans() {
		return (EnterpriseBeans)this.getValue(ENTERPRISE_BEANS);
	}

	// Create a new bean using it's default constructor
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping() {
		return new SecurityRoleMapping();
	}

	// Create a new bean using it's default constructor
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans newEnterpriseBeans() {
		return new EnterpriseBeans();
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}
	
	
	/** This is the bean Factory method.This method will create an instance of this
	 *	bean graph from an xml document.
	 *	@param doc the document.
	 */
	public static SunEjbJar createGraph(Node doc){
		// Options 2 is used whenever the graph is built from a document, here and in readObject.
		return new SunEjbJar(doc, 2);
	}
	
	
	/** This is the bean Factory method.This method will create an instance of this
	 *	bean graph by parsing an xml document.
	 *	@param f the file.
	 */
	public static SunEjbJar createGraph(File f) throws IOException {
		// The stream is opened here and closed in finally, even when parsing throws.
		InputStream in = new FileInputStream(f);
		try {
			SunEjbJar dd = createGraph(in, false);
			return dd;
		} finally {
			in.close();
		}
	}

	/** This is the bean Factory method.This method will create an instance of this
	 *	bean graph by parsing an xml document.
	 *	@param in the inputStream.
	 */
	public static SunEjbJar createGraph(InputStream in){
		return createGraph(in, false);
	}
	
	/** This is the bean Factory method.This method will create an instance of this
	 *	bean graph by parsing an xml document.
	 *	@param in the inputStream.
	 *	@param validate if true the document will be validated.
	 */
	public static SunEjbJar createGraph(InputStream in, boolean validate){
		// start a DOM parser to read the document
		// then use the root node to init this bean.
		try {
			// Any exception from parsing or building comes back as an unchecked RuntimeException.
			Document doc =
				GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception t) {
			throw new RuntimeException(
				Common.getMessage("DOMGraphCreateFailed_msg", t));
		}
	}

	/** This is the bean Factory method.This method will create an instance of this
	 *	bean graph .
	 */
	 public static SunEjbJar createGraph(){
		return new SunEjbJar();
	}	
	
	
	/**
	 * The version of this schema is fixed; setting it has no effect.
	 */
	@Override
	public void setVersion(BigDecimal value) {
	}

	/**
	 * Returns the fixed version of this schema.
	 */
	@Override
	public BigDecimal getVersion() {
		// Scale 2 is kept, so equals against new BigDecimal("2.1") is false while compareTo
		// returns 0.
		return new BigDecimal("2.10");	// NOI18N
	}

	/**
	 * In case of standalone bean this is the exception thrown
	 * during parsing.
	 */
	public SAXParseException getError() {
		// Always null; no parse error is kept on this bean.
		return null;
	}

	/**
	 * Used in case of standalone bean to report errors.
	 */
	@Override
	public int getStatus() {
		return 0;
	}

	/**
	 * In case of root bean this should return true
	 * if the given bean is the event source.
	 */
	@Override
	public boolean isEventSource(RootInterface rootDD){
		// Identity test: an equal but separate graph is not the event source.
		return this == rootDD;
	}

	
	public void validate() throws ValidateException
	{
	}
	
	/**
	 * Writes the default fields, then the bean as UTF-8 XML in chunks: the chunk count, the chunk
	 * size, then each chunk through writeUTF, which caps a string at 65535 encoded bytes.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		
		final int MAX_SIZE = 0xffff;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			this.write(baos, SERIALIZATION_HELPER_CHARSET);
			String xml = baos.toString(SERIALIZATION_HELPER_CHARSET);
			// A char takes at most 3 bytes in writeUTF, so a chunk of MAX_SIZE / 3 chars always fits.
			final int CHUNK_CHARS = MAX_SIZE / 3;
			
			// Example: 50000 chars gives 2 full chunks and 6310 left over, so 3 is written;
			// exactly 43690 chars gives 2 with no tail.
			int numStrings = xml.length() / CHUNK_CHARS;
			int leftover = xml.length() % CHUNK_CHARS;
			
			out.writeInt(numStrings + (0 == leftover ? 0 : 1));
			out.writeInt(CHUNK_CHARS);
			
			int offset = 0;
			for (int i = 0; i < numStrings; i++) {
				out.writeUTF(xml.substring(offset, offset + CHUNK_CHARS));
				offset += CHUNK_CHARS;
			}
			if (leftover > 0) {
				// The tail is whatever follows the last full chunk, shorter than CHUNK_CHARS.
				out.writeUTF(xml.substring(offset));
			}
		} catch(Schema2BeansException ex) {
			throw new Schema2BeansRuntimeException(ex);
		}
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			in.defaultReadObject();
			// Constructors do not run on deserialization, so the comparators and version are set
			// here.
			this.init(comparators, runtimeVersion);

			int numStrings = in.readInt();
			int max_size = in.readInt();

			// Capacity is only a hint read from the stream; the chunks are joined in the order
			// written.
			StringBuilder sb = new StringBuilder(numStrings * max_size);
			for (int i = 0; i < numStrings; i++) {
				sb.append(in.readUTF());
			}
			// Re-encoded with the same charset used when writing, then the XML is parsed again.
			ByteArrayInputStream bais = new ByteArrayInputStream(sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));
			
			Document doc = GraphManager.createXmlDocument(bais, false);
			
			// Same order as the constructor: declare the properties, then fill them from the
			// parsed document.
			initOptions(2);
			initFromNode(doc, 2);
		} catch(Schema2BeansException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Declares xmlns:xsi and xsi:schemaLocation only the first time; later calls just overwrite
	 * the location.
	 */
	public void _setSchemaLocation(String location) {
		if(this.beanProp().getAttrProp(
			"xsi:schemaLocation", true) == null) {	// NOI18N
			this.createAttribute(
				"xmlns:xsi",	// NOI18N
				"xmlns:xsi",	// NOI18N
				513,
				null,
				"http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
			this.setAttributeValue("xmlns:xsi",	// NOI18N
				"http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
			this.createAttribute(
				"xsi:schemaLocation",	// NOI18N
				"xsi:schemaLocation",	// NOI18N
				513,
				null,
				location);
		}
		this.setAttributeValue("xsi:schemaLocation",	// NOI18N
			location);
	}

	public String _getSchemaLocation() {
		// Reading also declares both attributes when absent, with a null location, so this getter
		// changes the bean.
		if(this.beanProp().getAttrProp(
			"xsi:schemaLocation", true) == null) {	// NOI18N
			this.createAttribute(
				"xmlns:xsi",	// NOI18N
				"xmlns:xsi",	// NOI18N
				513,
				null,
				"http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
			this.setAttributeValue("xmlns:xsi",	// NOI18N
				"http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
			this.createAttribute(
				"xsi:schemaLocation",	// NOI18N
				"xsi:schemaLocation",	// NOI18N
				513,
				null,
				null);
		}
		return this.getAttributeValue("xsi:schemaLocation");	// NOI18N
	}
	
	
	// Dump the content of this bean into the given buffer
	@Override
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// The count comes first, then each mapping with its index; null slots print as null.
		str.append("SecurityRoleMapping["+this.sizeSecurityRoleMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getSecurityRoleMapping(i);
			if (n != null) 
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
		}

		str.append(indent);
		str.append("EnterpriseBeans");	// NOI18N
		n = (BaseBean) this.getEnterpriseBeans();
		if (n != null) 
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// EnterpriseBeans is single-valued, so its attributes are dumped at index 0.
		this.dumpAttributes(ENTERPRISE_BEANS, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer	str;
		str = new StringBuffer();
		str.append("SunEjbJar\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
