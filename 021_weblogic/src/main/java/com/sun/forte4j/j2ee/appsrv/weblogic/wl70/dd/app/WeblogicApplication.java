/*
 * Models the root "weblogic-application" element as a tree of beans whose five children are typed
 * properties: three single optional ones and two lists. The int-options constructor registers the
 * root and each child property in initOptions. The node constructor runs that step first, then
 * binds a DOM document in initFromNode and builds the child beans from it. The static createGraph
 * methods are the entry points: they parse a stream into a DOM, wrap an existing node or start
 * from an empty root. The comparators vector and the cached Class fields are static, and Java
 * serialization stores the graph as one XML string that is parsed again on reading.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

//
// This generated bean class WeblogicApplication
// matches the schema element 'weblogic-application'
//
public class WeblogicApplication extends BaseBean
{
	/**
	 * One Vector object is handed to the base class by every instance, both at construction and
	 * when readObject rebuilds an instance, so addComparator and removeComparator change what all
	 * instances were given.
	 */
	static Vector comparators = new Vector();
	
	public static final String EJB  = "Ejb";	// NOI18N
	public static final String XML  = "Xml";	// NOI18N
	public static final String JDBC_CONNECTION_POOL  = "JdbcConnectionPool";	// NOI18N
	public static final String SECURITY  = "Security";	// NOI18N
	public static final String APPLICATION_PARAM  = "ApplicationParam";	// NOI18N
	
	public WeblogicApplication() {
		// A null node makes initFromNode create a fresh root element, so the result is an empty
		// graph.
		this(null, Common.USE_DEFAULT_VALUES);
	}
	
	public WeblogicApplication(org.w3c.dom.Node doc,	int options) {
		// Runs initOptions first, which creates the graph manager that initFromNode later hands
		// the document to; reversing the order would leave graphManager unset.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		}
		catch (Schema2BeansException e) {
			e.printStackTrace();
			// The checked exception is rethrown as an unchecked one carrying only its message, so
			// callers of this constructor need no throws clause.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	protected void initFromNode(org.w3c.dom.Node doc,	int options) throws Schema2BeansException
	{
		if (doc == null)
		{
			doc = GraphManager.createRootElementNode("weblogic-application");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "weblogic-application"));	// NOI18N
		}
		// Looks up the weblogic-application element through the graph manager; when none is found,
		// construction fails with a message naming the node's first child.
		org.w3c.dom.Node n = GraphManager.getElementNode("weblogic-application", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "weblogic-application", doc.getFirstChild().getNodeName()));
		graphManager.setXmlDocument(doc);
		
		// Entry point of the createBeans() recursive calls
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}
	
	public WeblogicApplication(int options) {
		super(comparators, new Version(1, 2, 1));
		this.initOptions(options);
	}
	
	protected void initOptions(int options) {
		// The graph manager is allocated in the bean root
		this.graphManager = new GraphManager(this);
		// Each Class argument is loaded once and kept in a static field, and the numeric argument
		// is passed to the base class unchanged.
		this.createRoot("weblogic-application", "WeblogicApplication", 	// NOI18N
				544,
				((classWeblogicApplication == null) ? (classWeblogicApplication = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.WeblogicApplication")) : classWeblogicApplication));
		this.createProperty("ejb", EJB, 	// NOI18N
				66064,
				((classEjb == null) ? (classEjb = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.Ejb")) : classEjb));
		this.createProperty("xml", XML, 	// NOI18N
				66064,
				((classXml == null) ? (classXml = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.Xml")) : classXml));
		this.createProperty("jdbc-connection-pool", JDBC_CONNECTION_POOL, 	// NOI18N
				66096,
				((classJdbcConnectionPool == null) ? (classJdbcConnectionPool = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.JdbcConnectionPool")) : classJdbcConnectionPool));
		this.createProperty("security", SECURITY, 	// NOI18N
				66064,
				((classSecurity == null) ? (classSecurity = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.Security")) : classSecurity));
		this.createProperty("application-param", APPLICATION_PARAM, 	// NOI18N
				66096,
				((classApplicationParam == null) ? (classApplicationParam = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.ApplicationParam")) : classApplicationParam));
		this.initialize(options);
	}
	
	/**
	 * Has no statements, so the options value passed in from either constructor path changes
	 * nothing here.
	 */
	void initialize(int options)
	{
		// Properties initialization
	}
	
	// This attribute is optional
	public void setEjb(Ejb value) {
		this.setValue(EJB, value);
	}
	
	public Ejb getEjb() {
		return (Ejb)this.getValue(EJB);
	}
	
	// This attribute is optional
	public void setXml(Xml value) {
		this.setValue(XML, value);
	}
	
	public Xml getXml() {
		return (Xml)this.getValue(XML);
	}
	
	// This attribute is an array, possibly empty
	public void setJdbcConnectionPool(int index, JdbcConnectionPool value) {
		this.setValue(JDBC_CONNECTION_POOL, index, value);
	}
	
	public JdbcConnectionPool getJdbcConnectionPool(int index) {
		return (JdbcConnectionPool)this.getValue(JDBC_CONNECTION_POOL, index);
	}
	
	public void setJdbcConnectionPool(JdbcConnectionPool[] value) {
		this.setValue(JDBC_CONNECTION_POOL, value);
	}
	
	public JdbcConnectionPool[] getJdbcConnectionPool() {
		// The cast relies on getValues returning an array of the class registered for this
		// property in initOptions.
		return (JdbcConnectionPool[])this.getValues(JDBC_CONNECTION_POOL);
	}
	
	public int sizeJdbcConnectionPool() {
		return this.size(JDBC_CONNECTION_POOL);
	}
	
	public int addJdbcConnectionPool(JdbcConnectionPool value) {
		return this.addValue(JDBC_CONNECTION_POOL, value);
	}
	
	public int removeJdbcConnectionPool(JdbcConnectionPool value) {
		return this.removeValue(JDBC_CONNECTION_POOL, value);
	}
	
	// This attribute is optional
	public void setSecurity(Security value) {
		this.setValue(SECURITY, value);
	}
	
	public Security getSecurity() {
		return (Security)this.getValue(SECURITY);
	}
	
	// This attribute is an array, possibly empty
	public void setApplicationParam(int index, ApplicationParam value) {
		this.setValue(APPLICATION_PARAM, index, value);
	}
	
	public ApplicationParam getApplicationParam(int index) {
		return (ApplicationParam)this.getValue(APPLICATION_PARAM, index);
	}
	
	public void setApplicationParam(ApplicationParam[] value) {
		this.setValue(APPLICATION_PARAM, value);
	}
	
	public ApplicationParam[] getApplicationParam() {
		return (ApplicationParam[])this.getValues(APPLICATION_PARAM);
	}
	
	public int sizeApplicationParam() {
		return this.size(APPLICATION_PARAM);
	}
	
	public int addApplicationParam(ApplicationParam value) {
		return this.addValue(APPLICATION_PARAM, value);
	}
	
	public int removeApplicationParam(ApplicationParam value) {
		return this.removeValue(APPLICATION_PARAM, value);
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	/**
	 * A null node gives an empty graph, because initFromNode then creates the root element itself.
	 */
	public static WeblogicApplication createGraph(org.w3c.dom.Node doc) {
		return new WeblogicApplication(doc, Common.NO_DEFAULT_VALUES);
	}
	
	public static WeblogicApplication createGraph(
		java.io.InputStream in) {
		return createGraph(in, false);
	}
	
	public static WeblogicApplication createGraph(
		java.io.InputStream in, boolean validate) {
			try {
				org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, validate);
				return createGraph(doc);
			} catch (Exception t) {
				t.printStackTrace();
				throw new RuntimeException(Common.getMessage(
						"DOMGraphCreateFailed_msg",	// NOI18N
						t.getMessage()));
			}
		}
	
		/**
		 * Same result as the no-argument constructor: a graph holding only a new root element.
		 */
		public static WeblogicApplication createGraph() {
			return new WeblogicApplication();
		}
	
	/**
	 * Empty, so validation of this graph never throws.
	 */
	public void validate() throws ValidateException {
	}
	
	/* 
	 * Serialize this object to a document output stream in XML format.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
	{
		// The graph is first written as XML into memory; baos.toString() here and getBytes() in
		// readObject both use the platform default charset, and writeUTF throws
		// UTFDataFormatException when the encoded text exceeds 65535 bytes.
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}
	
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
	{
		try {
			// Deserialization runs no constructor of this class, so init restores the comparator
			// list and version, initOptions then creates the graph manager and registers the
			// properties, and only then can initFromNode bind the parsed document.
			this.init(comparators, new Version(1, 2, 1));
			String strDocument = in.readUTF();
			java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(strDocument.getBytes());
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(bais, false);
			initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * Writes each property in declaration order: its name, then either the child's own dump
	 * indented one more tab or the text null, then its attributes; list properties show their size
	 * in brackets and prefix each element with #index:.
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		str.append(EJB);
		n=(BaseBean)getEjb();
		if (n!= null) {
			n.dump(str, indent + "\t");	// NOI18N
		} else {
			str.append(indent + "\tnull");	// NOI18N
		}
		dumpAttributes(EJB, 0, str, indent);
		
		str.append(indent);
		str.append(XML);
		n=(BaseBean)getXml();
		if (n!= null) {
			n.dump(str, indent + "\t");	// NOI18N
		} else {
			str.append(indent + "\tnull");	// NOI18N
		}
		dumpAttributes(XML, 0, str, indent);
		
		str.append(indent);
		str.append(JDBC_CONNECTION_POOL + "[" + this.sizeJdbcConnectionPool() + "]");	// NOI18N
		for(int i=0; i<this.sizeJdbcConnectionPool(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n=(BaseBean)getJdbcConnectionPool(i);
			if(n!=null)
				n.dump(str,indent + "\t");	// NOI18N
			else	
				str.append(indent + "\tnull");	// NOI18N
			dumpAttributes(JDBC_CONNECTION_POOL, i, str, indent);
		}
		
		str.append(indent);
		str.append(SECURITY);
		n=(BaseBean)getSecurity();
		if (n!= null) {
			n.dump(str, indent + "\t");	// NOI18N
		} else {
			str.append(indent + "\tnull");	// NOI18N
		}
		dumpAttributes(SECURITY, 0, str, indent);
		
		str.append(indent);
		str.append(APPLICATION_PARAM + "[" + this.sizeApplicationParam() + "]");	// NOI18N
		for(int i=0; i<this.sizeApplicationParam(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n=(BaseBean)getApplicationParam(i);
			if(n!=null)
				n.dump(str,indent + "\t");	// NOI18N
			else	
				str.append(indent + "\tnull");	// NOI18N
			dumpAttributes(APPLICATION_PARAM, i, str, indent);
		}
		
	}
	/**
	 * With indent "\n  " and no Ejb set, the text begins "WeblogicApplication\n" followed by "\n
	 * Ejb\n  \tnull", so each property starts on its own line two spaces in.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicApplication\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	/**
	 * Filled on first use by initOptions and kept for the life of the class, so later instances
	 * skip the class lookup.
	 */
	static Class classWeblogicApplication;
	static Class classEjb;
	static Class classXml;
	static Class classJdbcConnectionPool;
	static Class classSecurity;
	static Class classApplicationParam;
	/**
	 * A missing class surfaces as NoClassDefFoundError, an Error, rather than as a checked
	 * exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
