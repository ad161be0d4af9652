package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0;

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

//
// This generated bean class SunEjbJar matches the schema element 'sun-ejb-jar'.
//
//<p>
//<b>sun-ejb-jar</b><br/>
//Defines the Sun-specific EJB deployment descriptor.<br/>
//<font color='blue'>Used in:</font>--Includes:<ul><li>security-role-mapping(0-*)</li><li>enterprise-beans(1)</li></ul><br/>
public class SunEjbJar extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SunEjbJar {
	/**
	 * Comparator list shared by every SunEjbJar instance; add and remove change it for all of
	 * them.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	/**
	 * Used both to turn the XML into chunks in writeObject and to turn the chunks back into bytes
	 * in readObject, so both sides must agree.
	 */
	private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";	// NOI18N
	public static final String SECURITY_ROLE_MAPPING = "SecurityRoleMapping";	// NOI18N
	public static final String ENTERPRISE_BEANS = "EnterpriseBeans";	// NOI18N

	public SunEjbJar() {
		// A null document makes initFromNode create a fresh "sun-ejb-jar" root, giving an empty
		// graph.
		this(null, 1);
	}

public SunEjbJar(
    Node doc,
    int options)
{
    // Builds the root with option 2 first so graphManager exists before initFromNode uses it; the
    // options passed in only reach initialize.
    this(2);
    try {
	this.initFromNode(doc, options);
    } catch (Schema2BeansException e) {
	// The checked Schema2BeansException is rethrown unchecked, so this constructor declares no
	// exceptions.
	throw new RuntimeException(e);	// I18N
    }
}

protected void initFromNode(Node doc, int options)
	throws Schema2BeansException
{
	// A null document is replaced by a newly created root node; if even that cannot be made,
	// construction fails.
	if (doc == null) {
		doc = GraphManager.createRootElementNode("sun-ejb-jar");	// NOI18N
		if (doc == null) {
			throw new Schema2BeansException(
				Common.getMessage("CantCreateDOMRoot_msg", "sun-ejb-jar"));	// NOI18N
		}
	}
	Node n = GraphManager.getElementNode("sun-ejb-jar", doc);	// NOI18N
	// The document must contain a "sun-ejb-jar" element; the message names the document's first
	// child to show what was found instead.
	if (n == null) {
		throw new Schema2BeansException(
			Common.getMessage(
				"DocRootNotInDOMGraph_msg", "sun-ejb-jar", 	// NOI18N
				doc.getFirstChild().getNodeName()));
	}
	// The document is attached before createBean so the bean graph is built against it.
	this.graphManager.setXmlDocument(doc);

	// Create the graph
	this.createBean(n, this.graphManager());

	// Do additional things that the constructors would have done
	this.initialize(options);

}

	public SunEjbJar(int options)
	{
		super(comparators, runtimeVersion);
		initOptions(options);
	}

	/**
	 * Also called from readObject, because deserialization does not run this class's constructors.
	 */
	protected void initOptions(int options) {
		// Root bean initializer.
		graphManager = new GraphManager(this);
		// The root is registered before its properties, and the two properties below match the
		// count given to initPropertyTables.
		this.createRoot("sun-ejb-jar", 	// NOI18N
						"SunEjbJar", 
						544,
						SunEjbJar.class);

		initPropertyTables(2);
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
	public void setSecurityRoleMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping value) {
		this.setValue(SECURITY_ROLE_MAPPING, index, (SecurityRoleMapping)value);
	}

	//
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index) {
		return (SecurityRoleMapping)this.getValue(SECURITY_ROLE_MAPPING, index);
	}

	// Return the number of properties
	public int sizeSecurityRoleMapping() {
		return this.size(SECURITY_ROLE_MAPPING);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value) {
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}

	//
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] getSecurityRoleMapping() {
		return (SecurityRoleMapping[])this.getValues(SECURITY_ROLE_MAPPING);
	}

	// Add a new element returning its index in the list
	public int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping value) {
		int positionOfNewItem = this.addValue(SECURITY_ROLE_MAPPING, (SecurityRoleMapping)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping value) {
		return this.removeValue(SECURITY_ROLE_MAPPING, (SecurityRoleMapping)value);
	}

	//
	public void setEnterpriseBeans(org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans value) {
		this.setValue(ENTERPRISE_BEANS, (EnterpriseBeans)value);
	}

	//
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans getEnterpriseBeans() {
		return (EnterpriseBeans)this.getValue(ENTERPRISE_BEANS);
	}

	/**
	 * Create a SecurityRoleMapping object to be used to add in this object.
	 */
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping() {
		return new SecurityRoleMapping();
	}

	/**
	 * Create a EnterpriseBeans object to be used to add in this object.
	 */
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans newEnterpriseBeans() {
		return new EnterpriseBeans();
	}

	/**
	 * Add specific property comparator, which override general definitions.
	 * Bean comparator add handles bean comparison in very specific context.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.ejb.SunEjbJar
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator comp) {
		comparators.add(comp);
	}

	/**
	 * Remove registered specific property comparator.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.ejb.SunEjbJar
	 */
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator comp) {
		comparators.remove(comp);
	}

	/** Used to construct a bean graph from a DOM tree.
	 *  If the DOM tree is not valid -- for example a required element
	 *  or attribute is missing -- or if it contains unexpected
	 *  elements or attributes it won't map to the bean graph and
	 *  therefore this method will fail.
	 *
	 *  @param doc A DOM tree.
	 *  @return A graph of beans mapping the DOM tree.
	 */
	public static SunEjbJar createGraph(Node doc) {
		// Uses option 2, the same value every other root-building path here passes.
		return new SunEjbJar(doc,
				2);
	}

	/** Used to construct a bean graph from an XML document.
	 *
	 *  @param file A file from which the bean graph should be built.
	 *  @return A graph of beans mapping the DOM tree.
	 */
	public static SunEjbJar createGraph(File file) throws IOException {
		// The stream is closed in the finally block even when parsing throws.
		InputStream in = new FileInputStream(file);
		try {
			return createGraph(in, false);
		} finally {
			in.close();
		}
	}

	/** Used to construct a bean graph from an InputStream.
	 *
	 *  @param in An input stream from which an XML document is obtained.
	 *  @return A graph of beans mapping the DOM tree.
	 */
	public static SunEjbJar createGraph(InputStream in) {
		return createGraph(in, false);
	}

	/** Used to construct a bean graph from an InputStream.
	 *
	 *  @param in An input stream from which an XML document is obtained.
	 *  @param validate Create the bean from given input stream only
	 *		if document is valid regarding XML Schema.
	 *
	 *  @return A graph of beans mapping the DOM tree.
	 */
	public static SunEjbJar createGraph(InputStream in, boolean validate) {
		try {
			// Any failure, including a schema validation failure when validate is true, surfaces
			// as a RuntimeException.
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception e) {
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", e));	// I18N
		}
	}

	/** Used to construct an empty bean graph.
	 *
	 *	@return A graph of beans mapping the bean schema.
	 */
	public static SunEjbJar createGraph() {
		return new SunEjbJar();
	}


	/**
	 * The version is fixed for this model; the value is ignored.
	 * @param value Value to assign to Version
	 */
	public void setVersion(BigDecimal value) {
	}

	/**
	 * Get the value of the Version attribute.
	 *
	 * @return value of Version attribute
	 */
	public BigDecimal getVersion() {
		// Always 3.1 whatever was passed to setVersion; a new BigDecimal is returned on each call.
		return new BigDecimal("3.1");
	}
	
	/** DDBeanRoot interface - no parsing error is tracked, so this is always null.
	*/
	public SAXParseException getError() {
		return null;
	}
	
	public int getStatus() {
		// Always 0 for this model.
		return 0;
	}

	public boolean isEventSource(RootInterface root) {
		// Identity check only: another root with equal content is not treated as the source.
		return this == root;
	}

	public void validate() throws ValidateException {
	}
	
	private void writeObject (ObjectOutputStream out) throws IOException {
	    // writeUTF rejects a string whose encoded form is longer than 65535 bytes, so the
	    // serialized XML is written as a series of strings of at most this many chars; each char
	    // takes at most 3 bytes in writeUTF's encoding.
	    int MAX_SIZE = 65535 / 3;
	    out.defaultWriteObject();
	    ByteArrayOutputStream baos = new ByteArrayOutputStream ();
	    try {
		write (baos, SERIALIZATION_HELPER_CHARSET);
		byte[] array = baos.toByteArray();
		String xml = new String(array, SERIALIZATION_HELPER_CHARSET);
		int numStrings = xml.length() / MAX_SIZE;
		int leftover = xml.length() % MAX_SIZE;
		// Count of strings written: the full slices plus one more for any leftover chars.
		out.writeInt(numStrings + (0 == leftover ? 0 : 1));
		// The slice size goes into the stream so the reader can presize its buffer.
		out.writeInt(MAX_SIZE);
		int offset = 0;
		for (int i = 0; i < numStrings; i++) {
		    out.writeUTF(xml.substring(offset, offset + MAX_SIZE));
		    offset += MAX_SIZE;
		}
		if (leftover > 0) {
		    out.writeUTF(xml.substring(offset));
		}
	    } catch (Schema2BeansException ex) {
		throw new Schema2BeansRuntimeException (ex);
	    }
	}
	
	private void readObject (ObjectInputStream in) throws 
		IOException, ClassNotFoundException {
	    try {
		// The base state is rebuilt with init before anything else, since no constructor ran for
		// this object.
		in.defaultReadObject();
		init (comparators, runtimeVersion);
		int numStrings = in.readInt();
		int max_size = in.readInt();
		// Capacity is only an estimate; the last string may be shorter than max_size.
		StringBuilder sb = new StringBuilder(numStrings * max_size);
		for (int i = 0; i < numStrings; i++) {
		    sb.append(in.readUTF());
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(
			sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));
		Document doc = GraphManager.createXmlDocument(bais, false);
		// initOptions must come first: it creates the graphManager that initFromNode attaches the
		// parsed document to.
		initOptions(2);
		initFromNode(doc,2);
	    } catch (Schema2BeansException e) {
		throw new RuntimeException(e);	// I18N
	    }
	}

public void _setSchemaLocation(String loc){
    // Only the first call declares the xsi namespace and the schemaLocation attribute; later calls
    // just update the value.
    if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) { // NOI18N
        createAttribute("xmlns:xsi", "xmlns:xsi", 513,
            null, "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
        setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
        createAttribute("xsi:schemaLocation", "xsi:schemaLocation", // NOI18N
            513, null, loc);
    }
    setAttributeValue("xsi:schemaLocation", loc); // NOI18N
}

public String _getSchemaLocation(){
    // Reading also declares both attributes when they are absent, so even a get can change the
    // bean.
    if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) { // NOI18N
        createAttribute("xmlns:xsi", "xmlns:xsi", 513,
            null, "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
        setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
        createAttribute("xsi:schemaLocation", "xsi:schemaLocation", // NOI18N
            513, null, null);
    }
    return getAttributeValue("xsi:schemaLocation"); // NOI18N
}
    

	/**
	 * Dump the content of this bean into the given buffer.
	 */
	public void dump(StringBuffer str, String indent){
	    org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append(SECURITY_ROLE_MAPPING+"["+this.sizeSecurityRoleMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
		 	n = (org.netbeans.modules.schema2beans.BaseBean)this.getSecurityRoleMapping(i);
			if (n != null)
				n.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
		}
		str.append(indent);
		str.append(ENTERPRISE_BEANS);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getEnterpriseBeans();
		if (n != null)
			n.dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(ENTERPRISE_BEANS, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SunEjbJar\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	
}
