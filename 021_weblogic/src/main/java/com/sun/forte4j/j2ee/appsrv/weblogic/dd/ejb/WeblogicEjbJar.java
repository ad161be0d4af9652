/*
 * Root bean of a schema2beans graph that mirrors a weblogic-ejb-jar XML element: an optional
 * description, three repeated child-bean lists, and an optional WeblogicRdbmsJar child. Each
 * constructor first registers the root and its five properties through initOptions, and then
 * initFromNode either finds or creates the DOM root and has the base class build child beans from
 * it. The static createGraph factories are the entry points for a DOM node, an XML stream or an
 * empty graph. Java serialization carries the graph as XML text and rebuilds it by reparsing, in
 * the same order the constructors use.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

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

public class WeblogicEjbJar extends BaseBean
{

	/**
	 * Static and handed to the base constructor, so addComparator and removeComparator change the
	 * comparator list of every WeblogicEjbJar graph at once, including graphs already built.
	 */
	static Vector comparators = new Vector();

	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String WEBLOGIC_ENTERPRISE_BEAN = "WeblogicEnterpriseBean";	// NOI18N
	static public final String SECURITY_ROLE_ASSIGNMENT = "SecurityRoleAssignment";	// NOI18N
	static public final String TRANSACTION_ISOLATION = "TransactionIsolation";	// NOI18N
	static public final String WEBLOGIC_RDBMS_JAR = "WeblogicRdbmsJar";	// NOI18N

	public WeblogicEjbJar()
	{
		// With a null node, initFromNode builds a fresh weblogic-ejb-jar root, so the result is an
		// empty graph.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public WeblogicEjbJar(Node doc, int options)
	{
		// Properties are always registered with NO_DEFAULT_VALUES here; the caller's options reach
		// only initialize, through initFromNode.
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			// Only the message survives in the unchecked exception; the stack trace is printed
			// just above.
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options) throws Schema2BeansException
	{
		Node n;
		// A null doc means "start empty": a new root element node stands in for a parsed document.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("weblogic-ejb-jar");	// NOI18N
			if (doc == null) {
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "weblogic-ejb-jar"));		// NOI18N
			}
		}
		// Locates the weblogic-ejb-jar element within doc; if it is absent, the error names the
		// document's first child so the mismatch is visible.
		n = GraphManager.getElementNode("weblogic-ejb-jar", doc);	// NOI18N
		if (n == null) {
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg",	// NOI18N
				"weblogic-ejb-jar", 	// NOI18N
				doc.getFirstChild().getNodeName()));	// NOI18N
		}
		// The graph manager must hold the document before createBean walks it, because the child
		// beans are bound to that document.
		this.graphManager().setXmlDocument(doc);

		// Entry point of the createBean() recursive creation
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	public WeblogicEjbJar(int options)
	{
		// Builds only the bean structure and never touches a DOM; the other constructors and
		// readObject then call initFromNode.
		super(comparators, new Version(1, 2, 1));
		this.initOptions(options);
	}

	protected void initOptions(int options)
	{
		// Root and properties of the bean graph
		this.graphManager = new GraphManager(this);
		// The root and every property must be registered before createBean runs, since it maps DOM
		// children to beans through these names and classes.
		this.createRoot("weblogic-ejb-jar", "WeblogicEjbJar", 544, WeblogicEjbJar.class);	// NOI18N
		this.createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808, 
						String.class);
		this.createProperty("weblogic-enterprise-bean", 	// NOI18N
						WEBLOGIC_ENTERPRISE_BEAN, 
						66096, 
						WeblogicEnterpriseBean.class);
		this.createProperty("security-role-assignment", 	// NOI18N
						SECURITY_ROLE_ASSIGNMENT, 
						66096, 
						SecurityRoleAssignment.class);
		this.createProperty("transaction-isolation", 	// NOI18N
						TRANSACTION_ISOLATION, 
						66096, 
						TransactionIsolation.class);
		this.createProperty("weblogic-rdbms-jar", 	// NOI18N
						WEBLOGIC_RDBMS_JAR, 
						66064, 
						WeblogicRdbmsJar.class);
		// The same empty initialize hook also runs again at the end of initFromNode, so on the DOM
		// path it is called twice.
		this.initialize(options);
	}

	// Hook for setting default values; nothing to set here
	void initialize(int options)
	{

	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public void setWeblogicEnterpriseBean(int index, WeblogicEnterpriseBean value) {
		// Replaces the element at index in the list; addWeblogicEnterpriseBean is the way to
		// append.
		this.setValue(WEBLOGIC_ENTERPRISE_BEAN, index, value);
	}

	public WeblogicEnterpriseBean getWeblogicEnterpriseBean(int index) {
		return (WeblogicEnterpriseBean)this.getValue(WEBLOGIC_ENTERPRISE_BEAN, index);
	}

	public void setWeblogicEnterpriseBean(WeblogicEnterpriseBean[] value) {
		this.setValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	public WeblogicEnterpriseBean[] getWeblogicEnterpriseBean() {
		return (WeblogicEnterpriseBean[])this.getValues(WEBLOGIC_ENTERPRISE_BEAN);
	}

	// Return the number of properties
	public int sizeWeblogicEnterpriseBean() {
		return this.size(WEBLOGIC_ENTERPRISE_BEAN);
	}

	// Add a new element returning its index in the list
	public int addWeblogicEnterpriseBean(WeblogicEnterpriseBean value) {
		return this.addValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeWeblogicEnterpriseBean(WeblogicEnterpriseBean value) {
		// Matches the element by reference and reports the index it held, so later elements shift
		// down by one.
		return this.removeValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleAssignment(int index, SecurityRoleAssignment value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, index, value);
	}

	public SecurityRoleAssignment getSecurityRoleAssignment(int index) {
		return (SecurityRoleAssignment)this.getValue(SECURITY_ROLE_ASSIGNMENT, index);
	}

	public void setSecurityRoleAssignment(SecurityRoleAssignment[] value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public SecurityRoleAssignment[] getSecurityRoleAssignment() {
		return (SecurityRoleAssignment[])this.getValues(SECURITY_ROLE_ASSIGNMENT);
	}

	// Return the number of properties
	public int sizeSecurityRoleAssignment() {
		return this.size(SECURITY_ROLE_ASSIGNMENT);
	}

	// Add a new element returning its index in the list
	public int addSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.addValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.removeValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	// This attribute is an array, possibly empty
	public void setTransactionIsolation(int index, TransactionIsolation value) {
		this.setValue(TRANSACTION_ISOLATION, index, value);
	}

	public TransactionIsolation getTransactionIsolation(int index) {
		return (TransactionIsolation)this.getValue(TRANSACTION_ISOLATION, index);
	}

	public void setTransactionIsolation(TransactionIsolation[] value) {
		this.setValue(TRANSACTION_ISOLATION, value);
	}

	public TransactionIsolation[] getTransactionIsolation() {
		return (TransactionIsolation[])this.getValues(TRANSACTION_ISOLATION);
	}

	// Return the number of properties
	public int sizeTransactionIsolation() {
		return this.size(TRANSACTION_ISOLATION);
	}

	// Add a new element returning its index in the list
	public int addTransactionIsolation(TransactionIsolation value) {
		return this.addValue(TRANSACTION_ISOLATION, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeTransactionIsolation(TransactionIsolation value) {
		return this.removeValue(TRANSACTION_ISOLATION, value);
	}

	// This attribute is optional
	public void setWeblogicRdbmsJar(WeblogicRdbmsJar value) {
		// Single optional child; passing null leaves the graph with no WeblogicRdbmsJar.
		this.setValue(WEBLOGIC_RDBMS_JAR, value);
	}

	public WeblogicRdbmsJar getWeblogicRdbmsJar() {
		return (WeblogicRdbmsJar)this.getValue(WEBLOGIC_RDBMS_JAR);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	// Creating a bean graph from an existing DOM tree
	public static WeblogicEjbJar createGraph(Node doc)
	{
		// Uses the DOM as given, adding no default values.
		return new WeblogicEjbJar(doc, Common.NO_DEFAULT_VALUES);
	}

	// Creating a bean graph from an XML document stream
	public static WeblogicEjbJar createGraph(InputStream in)
	{
		// Parses without validation against a DTD or schema.
		return createGraph(in, false);
	}

	public static WeblogicEjbJar createGraph(InputStream in, boolean validate)
	{
		try {
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception t) {
			t.printStackTrace();
			throw new RuntimeException( 
				Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	// Creating a bean graph from scratch
	public static WeblogicEjbJar createGraph()
	{
		// Same as the no-argument constructor: an empty root with its properties registered.
		return new WeblogicEjbJar();
	}

	public void validate() throws ValidateException
	{
	}

	/**
	 * The stream holds the whole graph as one XML string written by write, not as field values.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}

	/**
	 * Deserialization skips every constructor, so this method has to rebuild the base state itself
	 * in the same order a constructor would.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			// Restores the comparators and version that the base constructor would otherwise have
			// set.
			this.init(comparators, new Version(1, 2, 1));
			String strDocument = in.readUTF();
			ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
			Document doc = GraphManager.createXmlDocument(bais, false);
			// Re-registers the root and properties before parsing the tree; without them
			// initFromNode could not map any child element.
			this.initOptions(Common.NO_DEFAULT_VALUES);
			// Binds the reparsed document and recreates every child bean from it.
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		} 
	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		
		String s;
		BaseBean n;		
		// Each section starts with the indent, which carries its own newline in dumpBeanNode, so
		// every section begins on a fresh line.
		str.append(indent); 
		str.append("Description");

		s = this.getDescription();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent); 
		str.append("WeblogicEnterpriseBean["+this.sizeWeblogicEnterpriseBean()+"]");
		// Prints each list entry as "#i:" followed by the child's own dump one tab deeper; an
		// empty list prints only "WeblogicEnterpriseBean[0]".
		for(int i=0; i<this.sizeWeblogicEnterpriseBean(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getWeblogicEnterpriseBean(i);
			// A null slot in the list prints "null" instead of recursing.
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_ENTERPRISE_BEAN, i, str, indent);
		}

		str.append(indent); 
		str.append("SecurityRoleAssignment["+this.sizeSecurityRoleAssignment()+"]");
		for(int i=0; i<this.sizeSecurityRoleAssignment(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getSecurityRoleAssignment(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(SECURITY_ROLE_ASSIGNMENT, i, str, indent);
		}

		str.append(indent); 
		str.append("TransactionIsolation["+this.sizeTransactionIsolation()+"]");
		for(int i=0; i<this.sizeTransactionIsolation(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getTransactionIsolation(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(TRANSACTION_ISOLATION, i, str, indent);
		}

		str.append(indent); 
		str.append("WeblogicRdbmsJar");

		// Optional single child: it is dumped if present, otherwise "null" is printed under its
		// heading.
		n = (BaseBean) this.getWeblogicRdbmsJar();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");

		// Index 0 is used because this property holds at most one value.
		this.dumpAttributes(WEBLOGIC_RDBMS_JAR, 0, str, indent);

	}

	/**
	 * For an empty graph this yields "WeblogicEjbJar\n", then "\n  Description\n  \t<null>\n",
	 * then each list heading with a count of 0, and finally the WeblogicRdbmsJar heading followed
	 * by "null".
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicEjbJar\n");
		// The indent begins with "\n", so each append of indent in dump opens a new line indented
		// by two spaces.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
