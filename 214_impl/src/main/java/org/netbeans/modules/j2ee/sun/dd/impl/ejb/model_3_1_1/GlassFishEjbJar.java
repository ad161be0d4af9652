/*
 * Root bean of a glassfish-ejb-jar descriptor. It owns the graph manager and holds a
 * security-role-mapping list accessed by index, an enterprise-beans child bean and four optional
 * string elements. It is built from a DOM node, an input stream, a file or nothing. Every
 * construction path runs initOptions first, which allocates the graph manager and registers the
 * root and six properties, and then initFromNode, which binds the DOM document and builds the bean
 * tree. Java serialization writes the descriptor as XML text in UTF chunks and rebuilds the bean
 * by reparsing that text through the same two steps.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.api.RootInterface;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.Version;

public class GlassFishEjbJar extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SunEjbJar
{
	/**
	 * One static list is handed to the base bean by both the constructor and readObject, so
	 * addComparator and removeComparator act on the list every instance of this class is given.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	/**
	 * Used to encode the XML in writeObject and to turn it back into bytes in readObject, so the
	 * two sides must agree.
	 */
	private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";

	 
	public static final String SECURITY_ROLE_MAPPING = "SecurityRoleMapping";	
	public static final String ENTERPRISE_BEANS = "EnterpriseBeans";	
	public static final String COMPATIBILITY = "Compatibility";	
	public static final String DISABLE_NONPORTABLE_JNDI_NAMES = "DisableNonportableJndiNames";	
	public static final String KEEP_STATE = "KeepState";	
	public static final String VERSION_IDENTIFIER = "VersionIdentifier";	

	public GlassFishEjbJar()
{
		// A null node makes initFromNode create a fresh glassfish-ejb-jar root element, giving an
		// empty descriptor.
		this((org.w3c.dom.Node) null, 1);
	}

	/**
	 * initOptions is always called with 2, whatever options holds; options reaches only
	 * initFromNode. A Schema2BeansException is wrapped in an unchecked RuntimeException, so
	 * callers handle no checked exception.
	 */
	public GlassFishEjbJar(org.w3c.dom.Node doc, int options)
{
		this(2);
			try
{
				this.initFromNode(doc, options);
			}
catch (org.netbeans.modules.schema2beans.Schema2BeansException e)
{
				throw new RuntimeException(e); // rethrow
			}
	}
	
	protected void initFromNode(org.w3c.dom.Node doc, int options)
		throws org.netbeans.modules.schema2beans.Schema2BeansException
{
		// A missing document is replaced by a newly created root element node. If even that
		// returns null, construction stops with the CantCreateDOMRoot message.
		if (doc == null)
{
			doc = org.netbeans.modules.schema2beans.GraphManager.createRootElementNode("glassfish-ejb-jar");
			if (doc == null)
			{
				throw new org.netbeans.modules.schema2beans.Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg",				//NOI18N
						"glassfish-ejb-jar"));				//NOI18N
			}
		}
		// Finds the glassfish-ejb-jar element in the document. If it is absent, the error names
		// the document's first child instead.
		org.w3c.dom.Node n = org.netbeans.modules.schema2beans.GraphManager.getElementNode("glassfish-ejb-jar", doc);
		if (n == null)
{
			throw new org.netbeans.modules.schema2beans.Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg",			//NOI18N
					"glassfish-ejb-jar", doc.getFirstChild().getNodeName()));	//NOI18N
		}
		// Uses the graph manager allocated in initOptions, which is why every path calls
		// initOptions before this method.
		graphManager.setXmlDocument(doc);

		// Entry point of the createBean() is the root bean
		// Bean tree creation
		this.createBean(n, graphManager());

		this.initialize(options);
	}

	public GlassFishEjbJar(int options)
{
		super(comparators, runtimeVersion);
		this.initOptions(options);
	}
	
	/**
	 * Assigns a new graph manager bound to this bean, replacing any previous one, so readObject
	 * calling this again starts from a fresh graph. The root is registered before the six
	 * properties.
	 */
	protected void initOptions(int options)
{
		// The graph manager is allocated for the root bean only
		graphManager = new org.netbeans.modules.schema2beans.GraphManager(this);
		this.createRoot("glassfish-ejb-jar", "GlassFishEjbJar", 
			544, 
			GlassFishEjbJar.class);

		// Properties (see root bean for index values)
		initPropertyTables(6);
		// security-role-mapping uses its own flag value and is accessed by index below.
		// enterprise-beans holds a single child bean. The last four are strings sharing one flag
		// value.
		this.createProperty("security-role-mapping", SECURITY_ROLE_MAPPING, 
			66096, 
			org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping.class);
		this.createProperty("enterprise-beans", ENTERPRISE_BEANS, 
			66080, 
			EnterpriseBeans.class);
		this.createProperty("compatibility", COMPATIBILITY, 
			65808, 
			String.class);
		this.createProperty("disable-nonportable-jndi-names", DISABLE_NONPORTABLE_JNDI_NAMES, 
			65808, 
			String.class);
		this.createProperty("keep-state", KEEP_STATE, 
			65808, 
			String.class);
		this.createProperty("version-identifier", VERSION_IDENTIFIER, 
			65808, 
			String.class);

		initialize(options);
	}
	
	void initialize(int options)
{
	}

	// This attribute is an array, possibly empty

	public void setSecurityRoleMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface) {
		// The cast accepts only the model_3_0_0 SecurityRoleMapping implementation; any other
		// implementation of the interface throws ClassCastException. The same holds for each
		// setter, adder and remover below that takes an interface type.
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		this.setValue(SECURITY_ROLE_MAPPING, index, value);
	}

	// This attribute is an array, possibly empty
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index) {
		return (SecurityRoleMapping) this.getValue(SECURITY_ROLE_MAPPING, index);
	}

	// Return the number of properties
	public int sizeSecurityRoleMapping() {
		return this.size(SECURITY_ROLE_MAPPING);
	}

	public void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value) {
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] getSecurityRoleMapping() {
		return (SecurityRoleMapping[]) this.getValues(SECURITY_ROLE_MAPPING);
	}

	// Add a new element returning its index in the list
	public int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface)
{
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		int positionOfNewItem = this.addValue(SECURITY_ROLE_MAPPING,	value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list 
	public int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface)
{
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		return this.removeValue(SECURITY_ROLE_MAPPING,	value);
	}

	public void setEnterpriseBeans(org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans valueInterface)
{
		EnterpriseBeans value = (EnterpriseBeans) valueInterface;
		this.setValue(ENTERPRISE_BEANS, value);
	}
	
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans getEnterpriseBeans()
{
		return (EnterpriseBeans)this.getValue(ENTERPRISE_BEANS);
	}

	public void setCompatibility(String value)
{
		this.setValue(COMPATIBILITY, value);
	}
	
	public String getCompatibility()
{
		return (String)this.getValue(COMPATIBILITY);
	}

	public void setDisableNonportableJndiNames(String value)
{
		this.setValue(DISABLE_NONPORTABLE_JNDI_NAMES, value);
	}
	
	public String getDisableNonportableJndiNames()
{
		return (String)this.getValue(DISABLE_NONPORTABLE_JNDI_NAMES);
	}

	public void setKeepState(String value)
{
		this.setValue(KEEP_STATE, value);
	}
	
	public String getKeepState()
{
		return (String)this.getValue(KEEP_STATE);
	}

	public void setVersionIdentifier(String value)
{
		this.setValue(VERSION_IDENTIFIER, value);
	}
	
	public String getVersionIdentifier()
{
		return (String)this.getValue(VERSION_IDENTIFIER);
	}

	/**
	 * Creates a new SecurityRoleMapping that this bean does not yet hold; it is stored only once
	 * passed to addSecurityRoleMapping or a setter.
	 */
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping()
{
		return new SecurityRoleMapping();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans newEnterpriseBeans()
{
		return new EnterpriseBeans();
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
{
		comparators.add(c);
	}
	
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
{
		comparators.remove(c);
	}
	
	/**
	 * Options value 2 is the same value readObject uses when it rebuilds the bean from XML.
	 */
	public static GlassFishEjbJar createGraph(org.w3c.dom.Node doc)
{
		return new GlassFishEjbJar(doc, 2);
	}
	
	public static GlassFishEjbJar createGraph(File f) throws IOException
{
		// The finally block closes the stream whether parsing succeeds or throws.
		InputStream in = new FileInputStream(f);
		try
{
			return createGraph(in, false);
		}
		finally
{
			in.close();
		}
	}
	
	public static GlassFishEjbJar createGraph(InputStream in)
{
		// Parses without validation.
		return createGraph(in, false);
	}
	
	public static GlassFishEjbJar createGraph(InputStream in, boolean validate)
{
		try
{
			// Any failure, from parsing or from building the bean tree, is rethrown as a
			// RuntimeException carrying the DOMGraphCreateFailed message.
			org.w3c.dom.Document doc = org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(in,validate);
			return createGraph(doc);
		}
catch (Exception t)
{
			throw new RuntimeException(
					Common.getMessage("DOMGraphCreateFailed_msg", t));	//NOI18N
		}
	}
	
	public static GlassFishEjbJar createGraph()
{
		// Same as the no-argument constructor: an empty descriptor with a newly created root
		// element.
		return new GlassFishEjbJar();
	}
	
        @Override
	public void setVersion(java.math.BigDecimal value)
{
		// The version is fixed for this model, so a requested value is ignored.
		return;
	}

	public java.math.BigDecimal getVersion()
{
		// Always 3.11, whatever the document contains.
		return new java.math.BigDecimal("3.11");
	}

	public org.xml.sax.SAXParseException getError()
{
		// No parse error or status is tracked: these report null and 0 on every call.
		return null;
	}
	
        @Override
        public int getStatus() {
            return 0;
	}


	/**
	 * Is this bean a event of the bean or one of his attribute/element
	 */
	public boolean isEventSource(RootInterface rootDD) {
	    // True only when the given root is this same instance, not an equal copy.
	    return (this == rootDD) ? true:false;
	}

	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}

	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
{
		// defaultWriteObject writes the non-static, non-transient fields first; the descriptor
		// content then follows as XML text.
		out.defaultWriteObject();
		// writeUTF accepts at most 65535 bytes of encoded data, and each char encodes to at most
		// 3 bytes, so the XML text is written in chunks of a third as many characters.
		final int MAX_SIZE = 65535;
		final int MAX_CHARS = MAX_SIZE / 3;
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		try
{
			// The bean is written as UTF-8 XML and decoded back into a String so it can be split
			// by character count.
			this.write(baos,SERIALIZATION_HELPER_CHARSET);
			String xml = new String(baos.toByteArray(), SERIALIZATION_HELPER_CHARSET);
			int numStrings = xml.length()/MAX_CHARS;
			int leftover = xml.length()%MAX_CHARS;
			
			// Chunk count rounded up, followed by the chunk size so readObject can presize its
			// buffer. For 150000 characters there are 6 full chunks and 18930 characters left over,
			// so 7 is written.
			out.writeInt(numStrings + (0 == leftover ? 0 : 1));
			out.writeInt(MAX_CHARS);
			int offset = 0;
			for (int i = 0; i < numStrings; i++) { 
				out.writeUTF(xml.substring(offset, offset + MAX_CHARS));
				offset += MAX_CHARS;
			}
			if(leftover > 0) {
				// count equals leftover, so the final chunk takes the remaining characters: 18930
				// in the 150000 example.
				int count = xml.length() - offset;
				out.writeUTF(xml.substring(offset, offset + count));
			}
		}
catch (org.netbeans.modules.schema2beans.Schema2BeansException ex)
{
			throw new org.netbeans.modules.schema2beans.Schema2BeansRuntimeException(ex);
		}
	}
	
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
{
		try
{
			// Order matters here. defaultReadObject restores fields, init restores the comparator
			// list and version, and the chunks are joined before parsing. initOptions must come
			// before initFromNode because it allocates the graph manager that initFromNode binds.
			in.defaultReadObject();
			this.init(comparators, runtimeVersion);
			int numStrings = in.readInt();
			int max_size = in.readInt();
			// Presized from the two header ints. For the 7-chunk example that is 7 * 21845 =
			// 152915 characters, slightly more than the 150000 actually read.
			StringBuilder sb = new StringBuilder(numStrings * max_size);
			for (int i = 0; i < numStrings; i++) {
				sb.append(in.readUTF());
			}
			// The joined text goes back to UTF-8 bytes because the DOM parser reads a byte stream;
			// parsing here skips validation.
			java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));
			org.w3c.dom.Document doc = org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(bais, false);
			this.initOptions(2);
			this.initFromNode(doc, 2);
		}
catch(org.netbeans.modules.schema2beans.Schema2BeansException e)
{
				throw new RuntimeException(e); // rethrow
		}
	}
	
	public void _setSchemaLocation(String location)
{
		// When no xsi:schemaLocation attribute property exists yet, the xmlns:xsi declaration is
		// created and set first, then the location attribute. When it exists, only its value is
		// changed.
		if (this.beanProp().getAttrProp("xsi:schemaLocation",true) == null) {
			this.createAttribute("xmlns:xsi","xmlns:xsi", 513, null,"http://www.w3.org/2001/XMLSchema-instance");
			this.setAttributeValue("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
			this.createAttribute("xsi:schemaLocation","xsi:schemaLocation", 513, null,location);
		}
		this.setAttributeValue("xsi:schemaLocation",location);
	}

	public String _getSchemaLocation()
{
		// Even this read creates the xmlns:xsi declaration and a schemaLocation attribute with a
		// null default when they are absent, so calling it changes the bean's attribute set.
		if (this.beanProp().getAttrProp("xsi:schemaLocation",true) == null) {
			this.createAttribute("xmlns:xsi","xmlns:xsi", 513, null,"http://www.w3.org/2001/XMLSchema-instance");
			this.setAttributeValue("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
			this.createAttribute("xsi:schemaLocation","xsi:schemaLocation", 513, null,null);
		}
		return this.getAttributeValue("xsi:schemaLocation");
	}

	/**
	 * Dump the content of this bean returning it as a String.
	 * input an indent prefix for each line.
	 */
        @Override
	public void dump(StringBuffer str, String indent)
{
		Object o;
		org.netbeans.modules.schema2beans.BaseBean n;
		// The list prints its size in brackets, then each entry as #index: followed by its nested
		// dump one tab deeper, or null. With two mappings the header reads SecurityRoleMapping[2].
		str.append(indent);
		str.append(SECURITY_ROLE_MAPPING+"["+this.sizeSecurityRoleMapping()+"]");	//NOI18N
		for(int i=0; i<this.sizeSecurityRoleMapping(); i++)
{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean)this.getSecurityRoleMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
		}

		// A child bean dumps its own properties one tab deeper; the string elements below print
		// trimmed inside angle brackets, or null when unset.
		str.append(indent);
		str.append(ENTERPRISE_BEANS);
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getEnterpriseBeans();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(ENTERPRISE_BEANS, 0, str, indent);

		str.append(indent);
		str.append(COMPATIBILITY);
		str.append(indent+"\t");
		str.append("<");
		o = this.getCompatibility();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(COMPATIBILITY, 0, str, indent);

		str.append(indent);
		str.append(DISABLE_NONPORTABLE_JNDI_NAMES);
		str.append(indent+"\t");
		str.append("<");
		o = this.getDisableNonportableJndiNames();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DISABLE_NONPORTABLE_JNDI_NAMES, 0, str, indent);

		str.append(indent);
		str.append(KEEP_STATE);
		str.append(indent+"\t");
		str.append("<");
		o = this.getKeepState();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(KEEP_STATE, 0, str, indent);

		str.append(indent);
		str.append(VERSION_IDENTIFIER);
		str.append(indent+"\t");
		str.append("<");
		o = this.getVersionIdentifier();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(VERSION_IDENTIFIER, 0, str, indent);

	}

        @Override
	public String dumpBeanNode(){
            // The dump starts with the class label and uses an indent that begins with a newline,
            // so each property label lands on its own line.
            StringBuffer str = new StringBuffer();
            str.append("GlassFishEjbJar\n");
            this.dump(str, "\n  ");
            return str.toString();
	}
	
}
