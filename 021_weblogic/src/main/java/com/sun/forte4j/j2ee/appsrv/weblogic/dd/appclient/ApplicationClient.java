package com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.StudioData;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Root bean of the application-client graph. It holds four repeatable lists (env entries, EJB
 * refs, resource refs and resource env refs) and one optional StudioData child.
 */
public class ApplicationClient extends BaseBean 
{
	/**
	 * Static, so it is shared by every ApplicationClient. It is passed to each constructor and to
	 * init during deserialization, so addComparator and removeComparator affect all instances.
	 */
	static Vector comparators = new Vector();
	public static final String ENV_ENTRY = "EnvEntry";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String STUDIO_DATA = "StudioData";	// NOI18N

	/**
	 * These fields stay null until the first construction, when class$ resolves and caches them.
	 * Later instances reuse the cached Class objects.
	 */
	static Class applicationClientClass;
	static Class envEntryClass;
	static Class ejbRefClass;
	static Class resourceRefClass;
	static Class resourceEnvRefClass;
	static Class studioDataClass;

	/**
	 * Builds a new, empty application-client root with default values and no parsed input.
	 */
	public ApplicationClient() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Runs initOptions with NO_DEFAULT_VALUES, then attaches the DOM using the caller's options. A
	 * Schema2BeansException becomes an unchecked RuntimeException carrying only its message, so
	 * the original exception is not chained as the cause.
	 */
	public ApplicationClient(Node doc,	// Document Fragment...
			int options) {
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * A null doc gets a freshly created application-client root. A non-null doc must contain an
	 * application-client element, or a Schema2BeansException is thrown.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		if (doc == null) {
			// If the Document Fragment is not passed in, create it.
			doc = GraphManager.createRootElementNode("application-client");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(
					Common.getMessage("CantCreateDOMRoot_msg", "application-client"));	// NOI18N
		}
		Node n = GraphManager.getElementNode("application-client", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(
				Common.getMessage("DocRootNotInDOMGraph_msg",	// NOI18N
					"application-client", doc.getFirstChild().getNodeName()));	// NOI18N

		// The document must be registered with the graph manager before createBean walks the
		// element. Otherwise the bean tree has no backing document.
		graphManager.setXmlDocument(doc);
		// Create the bean tree, representing it using a JAXP document.
		createBean(n, graphManager());
		initialize(options);
	}

	/**
	 * Registers the root and its properties but attaches no DOM document. Callers must follow with
	 * initFromNode, as the Node constructor and readObject do.
	 */
	public ApplicationClient(int options)
	{
		super(comparators, new Version(1, 2, 1));
		initOptions(options);
	}

	protected void initOptions(int options)
	{
		// initialize the bean graph tree
		graphManager = new GraphManager(this);
		// The root must be created before any child property is registered on it.
		this.createRoot("application-client", "ApplicationClient",	// NOI18N
			544,
			applicationClientClass==null?
			(applicationClientClass=
			 class$("com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ApplicationClient"))	// NOI18N
			:applicationClientClass);

		// bean representation for all occurrences of the next properties
		//
		this.createProperty("env-entry", // NOI18N
			ENV_ENTRY,
			66096, 
			envEntryClass==null? 
				(envEntryClass=
				 class$("com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.EnvEntry"))	// NOI18N
				:envEntryClass);
		// bean representation for all occurrences of the next properties
		//
		this.createProperty("ejb-ref", // NOI18N
			EJB_REF,
			66096, 
			ejbRefClass==null? 
				(ejbRefClass=
				 class$("com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.EjbRef"))	// NOI18N
				:ejbRefClass);
		// bean representation for all occurrences of the next properties
		//
		this.createProperty("resource-ref", // NOI18N
			RESOURCE_REF,
			66096, 
			resourceRefClass==null? 
				(resourceRefClass=
				 class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceRef"))	// NOI18N
				:resourceRefClass);
		// bean representation for all occurrences of the next properties
		//
		this.createProperty("resource-env-ref", // NOI18N
			RESOURCE_ENV_REF,
			66096, 
			resourceEnvRefClass==null? 
				(resourceEnvRefClass=
				 class$("com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ResourceEnvRef"))	// NOI18N
				:resourceEnvRefClass);
		// bean representation for all occurrences of the next properties
		//
		this.createProperty("studio-data", // NOI18N
			STUDIO_DATA,
			66064, 
			studioDataClass==null? 
				(studioDataClass=
				 class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.StudioData"))	// NOI18N
				:studioDataClass);
		// initialize is empty in this class, so options has no further effect here.
		this.initialize(options);
	}


	void initialize(int options)
	{
	}

	// This attribute is an array
	public void setEnvEntry(int index, EnvEntry value)
	{
		this.setValue(ENV_ENTRY, index, value);
	}

	public EnvEntry getEnvEntry(int index)
	{
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}

	// Return the number of properties
	public int sizeEnvEntry()
	{
		return this.size(ENV_ENTRY);
	}

	// This attribute is an array
	public void setEnvEntry(EnvEntry[] value)
	{
		this.setValue(ENV_ENTRY, value);
	}

	public EnvEntry[] getEnvEntry()
	{
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}

	// Add a new element returning its index in the list
	public int addEnvEntry(EnvEntry value)
	{
		// Returns the index at which the new entry was stored.
		return this.addValue(ENV_ENTRY, value);
	}

	//  Remove an element using its reference
	//  Returns the index the element had in the list
	public int removeEnvEntry(EnvEntry value)
	{
		// Returns the index the entry had before removal.
		return this.removeValue(ENV_ENTRY, value);
	}

	// This attribute is an array
	public void setEjbRef(int index, EjbRef value)
	{
		this.setValue(EJB_REF, index, value);
	}

	public EjbRef getEjbRef(int index)
	{
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	// Return the number of properties
	public int sizeEjbRef()
	{
		return this.size(EJB_REF);
	}

	// This attribute is an array
	public void setEjbRef(EjbRef[] value)
	{
		this.setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef()
	{
		return (EjbRef[])this.getValues(EJB_REF);
	}

	// Add a new element returning its index in the list
	public int addEjbRef(EjbRef value)
	{
		return this.addValue(EJB_REF, value);
	}

	//  Remove an element using its reference
	//  Returns the index the element had in the list
	public int removeEjbRef(EjbRef value)
	{
		return this.removeValue(EJB_REF, value);
	}

	// This attribute is an array
	public void setResourceRef(int index, ResourceRef value)
	{
		this.setValue(RESOURCE_REF, index, value);
	}

	public ResourceRef getResourceRef(int index)
	{
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	// Return the number of properties
	public int sizeResourceRef()
	{
		return this.size(RESOURCE_REF);
	}

	// This attribute is an array
	public void setResourceRef(ResourceRef[] value)
	{
		this.setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef()
	{
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceRef(ResourceRef value)
	{
		return this.addValue(RESOURCE_REF, value);
	}

	//  Remove an element using its reference
	//  Returns the index the element had in the list
	public int removeResourceRef(ResourceRef value)
	{
		return this.removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array
	public void setResourceEnvRef(int index, ResourceEnvRef value)
	{
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	public ResourceEnvRef getResourceEnvRef(int index)
	{
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	// Return the number of properties
	public int sizeResourceEnvRef()
	{
		return this.size(RESOURCE_ENV_REF);
	}

	// This attribute is an array
	public void setResourceEnvRef(ResourceEnvRef[] value)
	{
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef()
	{
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvRef(ResourceEnvRef value)
	{
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	//  Remove an element using its reference
	//  Returns the index the element had in the list
	public int removeResourceEnvRef(ResourceEnvRef value)
	{
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	// This attribute is optional
	public void setStudioData(StudioData value)
	{
		// Single-valued, unlike the four list properties above. Its getter returns one StudioData
		// instead of an array.
		this.setValue(STUDIO_DATA, value);
	}

	public StudioData getStudioData()
	{
		return (StudioData)this.getValue(STUDIO_DATA);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/*****************************************
	 * Static methods
	 * 
	 *****************************************/

	public static ApplicationClient createGraph(Node doc) { 	// Document Fragment...
		return new ApplicationClient(doc, Common.NO_DEFAULT_VALUES);
	}

	public static ApplicationClient createGraph(InputStream in)
	{
		return createGraph(in, false);
	}

	/**
	 * Any failure while parsing or building the graph is rethrown as a RuntimeException with a
	 * DOMGraphCreateFailed_msg message. The stack trace is printed first. The validate flag is
	 * passed straight to the XML parser.
	 */
	public static ApplicationClient createGraph(InputStream in, boolean validate)
	{
		Document doc;
		try {
			doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		}
		catch (Exception t) { 
			t.printStackTrace();
			throw new RuntimeException(
				Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	public static ApplicationClient createGraph()
	{
		return new ApplicationClient();
	}

	public void validate() throws ValidateException
	{
	}

	/**
	 * Serializes the whole graph as XML text in a single writeUTF call. writeUTF throws
	 * UTFDataFormatException when the encoded text exceeds 65535 bytes. toString uses the platform
	 * default charset, which readObject must match.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}

	/**
	 * Deserialization skips the constructors, so init must supply the comparators and version
	 * first. initOptions must register the properties before initFromNode rebuilds the tree from
	 * the parsed XML.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
		ClassNotFoundException
	{
		try
		{
			init(comparators, new Version(1, 2, 1));
			String strDocument = in.readUTF();
			// getBytes uses the platform default charset, mirroring baos.toString in writeObject.
			// Both ends need the same default for non-ASCII text to round-trip.
			ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
			Document doc;
			doc = GraphManager.createXmlDocument(bais, false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * Each list is printed as its name with the element count in brackets, followed by one #i
	 * entry per element. A null element prints as "null". StudioData is single-valued, so its
	 * attributes are dumped at index 0.
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);	
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");	// NOI18N
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getEnvEntry(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(ENV_ENTRY, i, str, indent);
		}
		str.append(indent);	
		str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getEjbRef(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(EJB_REF, i, str, indent);
		}
		str.append(indent);	
		str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getResourceRef(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(RESOURCE_REF, i, str, indent);
		}
		str.append(indent);	
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getResourceEnvRef(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}
		str.append(indent);	
		str.append("StudioData");	// NOI18N
		n = (BaseBean) this.getStudioData();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		dumpAttributes(STUDIO_DATA, 0, str, indent);
	}
	/**
	 * The indent starts with a newline, so every dumped property begins on its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ApplicationClient\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError, so a missing bean class fails
	 * construction with an Error rather than a checked exception.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
