package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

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

public class WeblogicEjbJar extends BaseBean {

	/**
	 * One Vector is shared by every instance, since each constructor and readObject pass this same
	 * object; addComparator and removeComparator act on all of them.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String WEBLOGIC_ENTERPRISE_BEAN = "WeblogicEnterpriseBean";	// NOI18N
	public static final String SECURITY_ROLE_ASSIGNMENT = "SecurityRoleAssignment";	// NOI18N
	public static final String SECURITY_PERMISSION = "SecurityPermission";	// NOI18N
	public static final String TRANSACTION_ISOLATION = "TransactionIsolation";	// NOI18N
	public static final String IDEMPOTENT_METHODS = "IdempotentMethods";	// NOI18N

	static Class weblogicEjbJarClass;
	static Class stringClass;
	static Class weblogicEnterpriseBeanClass;
	static Class securityRoleAssignmentClass;
	static Class securityPermissionClass;
	static Class transactionIsolationClass;
	static Class idempotentMethodsClass;

	/**
	 * Runs initialize twice: once with NO_DEFAULT_VALUES from initOptions, then with
	 * USE_DEFAULT_VALUES from initFromNode.
	 */
	public WeblogicEjbJar() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * this(NO_DEFAULT_VALUES) must run first so the graphManager and properties exist before
	 * initFromNode uses them. The checked exception is rethrown unchecked, keeping only its
	 * message.
	 */
	public WeblogicEjbJar(Node doc, int options) {
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		}
		catch (Schema2BeansException ex) {
            		ex.printStackTrace();
			throw new RuntimeException (ex.getMessage());
		}
	}
	/**
	 * A null doc yields an empty "weblogic-ejb-jar" root. A document without that root element is
	 * rejected rather than partly loaded.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		// If no base node is given, create an empty bean
		if (doc == null) {
			doc = GraphManager.createRootElementNode("weblogic-ejb-jar"); // NOI18N
			if (doc == null)
				throw new Schema2BeansException(
					Common.getMessage(
					"CantCreateDOMRoot_msg", // NOI18N
					"weblogic-ejb-jar"));	// NOI18N
		}
	
		// The name of the root element's node should match my bean name
		Node n = GraphManager.getElementNode("weblogic-ejb-jar", doc);	// NOI18N
		if (n == null) {
			throw new Schema2BeansException(
				Common.getMessage(
				"DocRootNotInDOMGraph_msg",	// NOI18N
				"weblogic-ejb-jar",	// NOI18N
				doc.getFirstChild().getNodeName()));
		}
		
		// Save the XML template
		graphManager.setXmlDocument(doc);
		// Create the bean tree
		createBean(n, graphManager());
		
		// Initialize default values, if any
		initialize(options);
	}
	
	public WeblogicEjbJar(int options)
	{
		super(comparators, new Version(1, 2, 1));
		initOptions(options);
	}
	
	protected void initOptions(int options)
	{
		graphManager = new GraphManager(this);
		// Each Class is looked up on first use and cached in its static field; later instances
		// reuse it.
		createRoot("weblogic-ejb-jar", "WeblogicEjbJar", 544, weblogicEjbJarClass==null?(weblogicEjbJarClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar")):weblogicEjbJarClass); // NOI18N
		this.createProperty("description", "Description", 	// NOI18N
			65808, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass);
		
		this.createProperty("weblogic-enterprise-bean", "WeblogicEnterpriseBean", 	// NOI18N
			66096, weblogicEnterpriseBeanClass==null?(weblogicEnterpriseBeanClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean")):weblogicEnterpriseBeanClass);
		
		this.createProperty("security-role-assignment", "SecurityRoleAssignment", 	// NOI18N
			66096, securityRoleAssignmentClass==null?(securityRoleAssignmentClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityRoleAssignment")):securityRoleAssignmentClass);
		this.createProperty("security-permission", "SecurityPermission", 	// NOI18N
			66064, securityPermissionClass==null?(securityPermissionClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityPermission")):securityPermissionClass);
		this.createProperty("transaction-isolation", "TransactionIsolation", 	// NOI18N
			66096, transactionIsolationClass==null?(transactionIsolationClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation")):transactionIsolationClass);
		this.createProperty("idempotent-methods", "IdempotentMethods", 	// NOI18N
			66064, idempotentMethodsClass==null?(idempotentMethodsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.IdempotentMethods")):idempotentMethodsClass);
		this.initialize(options);
	}
	
	// This method is called after all the properties are created.
	// Your initializations of the properties should be done here
	void initialize(int options)
	{
	}
	
	

	//
	// Properties accessor methods
	//
	
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public void setWeblogicEnterpriseBean(int index, WeblogicEnterpriseBean value) {
		this.setValue(WEBLOGIC_ENTERPRISE_BEAN, index, value);
	}

	
	public WeblogicEnterpriseBean getWeblogicEnterpriseBean(int index) {
		return (WeblogicEnterpriseBean)this.getValue(WEBLOGIC_ENTERPRISE_BEAN, index);
	}

	// Return the number of properties
	public int sizeWeblogicEnterpriseBean() {
		return this.size(WEBLOGIC_ENTERPRISE_BEAN);
	}
	
	// This attribute is array and can be empty
	public void setWeblogicEnterpriseBean(WeblogicEnterpriseBean[] value) {
		// Replaces the whole list with the array's contents.
		this.setValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	public WeblogicEnterpriseBean[] getWeblogicEnterpriseBean() {
		return (WeblogicEnterpriseBean[])this.getValues(WEBLOGIC_ENTERPRISE_BEAN);
	}
	
	// Add a new element returning its index in the list
	public int addWeblogicEnterpriseBean(WeblogicEnterpriseBean value) {
		return this.addValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}
	
	//Remove an element using its reference
	public int removeWeblogicEnterpriseBean(WeblogicEnterpriseBean value) {
		return this.removeValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}
	
	// This attribute is an array, possibly empty
	public void setSecurityRoleAssignment(int index, SecurityRoleAssignment value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, index, value);
	}

	
	public SecurityRoleAssignment getSecurityRoleAssignment(int index) {
		return (SecurityRoleAssignment)this.getValue(SECURITY_ROLE_ASSIGNMENT, index);
	}

	// Return the number of properties
	public int sizeSecurityRoleAssignment() {
		return this.size(SECURITY_ROLE_ASSIGNMENT);
	}
	
	// This attribute is array and can be empty
	public void setSecurityRoleAssignment(SecurityRoleAssignment[] value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public SecurityRoleAssignment[] getSecurityRoleAssignment() {
		return (SecurityRoleAssignment[])this.getValues(SECURITY_ROLE_ASSIGNMENT);
	}
	
	// Add a new element returning its index in the list
	public int addSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.addValue(SECURITY_ROLE_ASSIGNMENT, value);
	}
	
	//Remove an element using its reference
	public int removeSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.removeValue(SECURITY_ROLE_ASSIGNMENT, value);
	}
	
	/**
	 * Replaces the single SecurityPermission; the collections use the indexed and array forms
	 * instead.
	 */
	public void setSecurityPermission(SecurityPermission value) {
		this.setValue(SECURITY_PERMISSION, value);
	}

	public SecurityPermission getSecurityPermission() {
		return (SecurityPermission)this.getValue(SECURITY_PERMISSION);
	}

	// This attribute is an array, possibly empty
	public void setTransactionIsolation(int index, TransactionIsolation value) {
		this.setValue(TRANSACTION_ISOLATION, index, value);
	}

	
	public TransactionIsolation getTransactionIsolation(int index) {
		return (TransactionIsolation)this.getValue(TRANSACTION_ISOLATION, index);
	}

	// Return the number of properties
	public int sizeTransactionIsolation() {
		return this.size(TRANSACTION_ISOLATION);
	}
	
	// This attribute is array and can be empty
	public void setTransactionIsolation(TransactionIsolation[] value) {
		this.setValue(TRANSACTION_ISOLATION, value);
	}

	public TransactionIsolation[] getTransactionIsolation() {
		return (TransactionIsolation[])this.getValues(TRANSACTION_ISOLATION);
	}
	
	// Add a new element returning its index in the list
	public int addTransactionIsolation(TransactionIsolation value) {
		return this.addValue(TRANSACTION_ISOLATION, value);
	}
	
	//Remove an element using its reference
	public int removeTransactionIsolation(TransactionIsolation value) {
		return this.removeValue(TRANSACTION_ISOLATION, value);
	}
	
	public void setIdempotentMethods(IdempotentMethods value) {
		this.setValue(IDEMPOTENT_METHODS, value);
	}

	public IdempotentMethods getIdempotentMethods() {
		return (IdempotentMethods)this.getValue(IDEMPOTENT_METHODS);
	}

	
	//
	// Special methods for accessing the root bean
	//
	
	// Register a BeanComparator in the root bean
	//
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	// Unregister a BeanComparator in the root bean
	// The specified comparator must have been added with addComparator()
	// or this method will do nothing.
	//
	// @param c the BeanComparator to remove
	//
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	//
	// This method creates a bean graph from an XML Document Tree.
	//
	public static WeblogicEjbJar createGraph(Node doc) {
		// Uses NO_DEFAULT_VALUES so only what the document holds is loaded.
		return new WeblogicEjbJar(doc, Common.NO_DEFAULT_VALUES);
	}
	
	// This method creates a bean graph from an input stream.
	//
	public static WeblogicEjbJar createGraph(InputStream in) {
		// Parses without validation.
		return createGraph(in, false);
	}
	
	/**
	 * Any failure, parse errors included, becomes a RuntimeException carrying only the message;
	 * the stack trace is printed here because the cause is not chained.
	 */
	public static WeblogicEjbJar createGraph(InputStream in, boolean validate) {
	    try {
		Document doc = GraphManager.createXmlDocument(in, validate);
		return createGraph(doc);
	    }
	    catch (Exception t) {
		t.printStackTrace();
		throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));
	    }
	}
	
	/**
	 * Empty root with USE_DEFAULT_VALUES applied.
	 */
	public static WeblogicEjbJar createGraph() {
		return new WeblogicEjbJar();
	}
	
	public void validate() throws ValidateException {
	}

	// Special serializer: output XML as a UTF string.
	private void writeObject(ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		this.write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}
	// Special deserializer: read XML from a UTF string.
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Deserialization runs no constructor, so the steps the constructors do are repeated here
		// in order: init supplies the comparators and the same Version the constructor passes to
		// super, initOptions builds the graphManager and properties, and only then can
		// initFromNode attach the parsed document.
		try {
			init(comparators, new Version(1, 2, 1));
			String strDocument = in.readUTF();
			ByteArrayInputStream bais= new ByteArrayInputStream(strDocument.getBytes());
			Document doc = GraphManager.createXmlDocument(bais, false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		}
		catch (Schema2BeansException ex) {
           	 	ex.printStackTrace();
			throw new RuntimeException (ex.getMessage());
		}
	}
	
	/**
	 * Every section starts with indent. With the "\n  " from dumpBeanNode, each starts on a new
	 * line, and nested beans get one more tab per level.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		BaseBean n;
	
		str.append(indent); 
		str.append("Description");	// NOI18N
	
		s = this.getDescription();
		{
			str.append(indent);
		    	str.append("\t");	// NOI18N
			str.append("<");	// NOI18N
			// A missing description prints as "null"; a present one is trimmed.
			str.append((s==null?"null":s.trim()));	// NOI18N
			str.append(">\n");	// NOI18N
		// Single-valued properties always pass index 0 to dumpAttributes.
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
	
		}
		str.append(indent);
		str.append("WeblogicEnterpriseBean["+this.sizeWeblogicEnterpriseBean()+"]");	// NOI18N
		// The size is read again on every pass, so the loop follows the current count.
		for(int i=0; i<this.sizeWeblogicEnterpriseBean(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getWeblogicEnterpriseBean(i);
			// An indexed slot may hold null; it prints as "null" instead of being dumped.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(WEBLOGIC_ENTERPRISE_BEAN, i, str, indent);
		}
		str.append(indent);
		str.append("SecurityRoleAssignment["+this.sizeSecurityRoleAssignment()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleAssignment(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getSecurityRoleAssignment(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE_ASSIGNMENT, i, str, indent);
		}
		str.append(indent); 
		str.append("SecurityPermission");	// NOI18N
		o = this.getSecurityPermission();
		// SecurityPermission and IdempotentMethods are single beans and may be absent.
		if (o != null)
			((BaseBean) o).dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(SECURITY_PERMISSION, 0, str, indent);
	
		str.append(indent);
		str.append("TransactionIsolation["+this.sizeTransactionIsolation()+"]");	// NOI18N
		for(int i=0; i<this.sizeTransactionIsolation(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getTransactionIsolation(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(TRANSACTION_ISOLATION, i, str, indent);
		}
		str.append(indent); 
		str.append("IdempotentMethods");	// NOI18N
		o = this.getIdempotentMethods();
		if (o != null)
			((BaseBean) o).dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(IDEMPOTENT_METHODS, 0, str, indent);
	
	}
	/**
	 * The first line names the root; the rest comes from dump.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicEjbJar\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so the lookup can sit inside the
	 * conditional expressions in initOptions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
