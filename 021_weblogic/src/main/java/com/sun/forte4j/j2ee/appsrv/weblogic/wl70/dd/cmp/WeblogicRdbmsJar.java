package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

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

/**
 * Bean for the weblogic-rdbms-jar root element. WeblogicRdbmsBean and WeblogicRdbmsRelation repeat
 * and are read and written as arrays or by index. The last three properties each hold a single
 * String.
 */
public class WeblogicRdbmsJar extends BaseBean {
    /**
     * Static, so one list serves every instance of this class. Each constructor and readObject
     * pass it to the base bean.
     */
    static Vector comparators = new Vector();
    public static final String WEBLOGIC_RDBMS_BEAN = "WeblogicRdbmsBean";	// NOI18N
    public static final String WEBLOGIC_RDBMS_RELATION = "WeblogicRdbmsRelation";	// NOI18N
    public static final String CREATE_DEFAULT_DBMS_TABLES = "CreateDefaultDbmsTables";	// NOI18N
    public static final String VALIDATE_DB_SCHEMA_WITH = "ValidateDbSchemaWith";	// NOI18N
    public static final String DATABASE_TYPE = "DatabaseType";	// NOI18N
    /**
     * Class objects filled in on first use by initOptions. classJavaLangString is shared by the
     * three String properties.
     */
    static Class classWeblogicRdbmsJar;
    static Class classWeblogicRdbmsBean;
    static Class classWeblogicRdbmsRelation;
    static Class classJavaLangString;

    /**
     * A null node makes initFromNode build a fresh root element, and defaults are applied.
     */
    public WeblogicRdbmsJar() {
	this(null, Common.USE_DEFAULT_VALUES);
    }

    public WeblogicRdbmsJar(Node doc, int options) {
	// Must run first. initOptions creates graphManager and registers every property, and
	// initFromNode relies on both.
	this(Common.NO_DEFAULT_VALUES);
	try {
	    initFromNode(doc, options);
	}
	catch (Schema2BeansException e) {
	    e.printStackTrace();
	    // Only the message survives, so the original exception is lost here except for the printed
	    // trace.
	    throw new RuntimeException(e.getMessage());
	}
    }

    // Binds this bean to the root element of the given document, creating the root if needed
    protected void initFromNode(Node doc, int options) throws Schema2BeansException {
	if (doc == null) {
	    // When a new bean is created programatically, the BaseBean
	    // constructor doesn't actually create the XML representation,
	    // i.e., the root.  We do that here.
	    doc = GraphManager.createRootElementNode("weblogic-rdbms-jar");	// NOI18N
	    if (doc == null)
		throw new Schema2BeansException(Common.getMessage(
			"CantCreateDOMRoot_msg", "weblogic-rdbms-jar"));	// NOI18N
	}
	// Fails when the document's root is some other element. The error names the element actually
	// found.
	Node n = GraphManager.getElementNode("weblogic-rdbms-jar", doc);	// NOI18N
	if (n == null)
	    throw new Schema2BeansException(
		Common.getMessage("DocRootNotInDOMGraph_msg", "weblogic-rdbms-jar",	// NOI18N
			doc.getFirstChild().getNodeName()));
	// The document is registered before createBean receives this.graphManager() to bind the root
	// element.
	this.graphManager.setXmlDocument(doc);
	this.createBean(n, this.graphManager());
	// On the constructor path initialize also ran inside initOptions, so this hook runs twice per
	// construction.
	this.initialize(options);
    }

    public WeblogicRdbmsJar(int options)
    {
	// The version must stay equal to the one readObject passes to init.
	super(comparators, new Version(1, 2, 1));
	initOptions(options);
    }

    protected void initOptions(int options) {
	// properties
	this.graphManager = new GraphManager(this);
	this.createRoot("weblogic-rdbms-jar", "WeblogicRdbmsJar", 544, (classWeblogicRdbmsJar == null ? (classWeblogicRdbmsJar = WeblogicRdbmsJar.classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar")) : classWeblogicRdbmsJar));	// NOI18N
	// Registration for each property pairs its XML element name with its bean name and value
	// class. The numeric flags are passed through as given.
	this.createProperty("weblogic-rdbms-bean", "WeblogicRdbmsBean", 	// NOI18N
		66112, 
		(classWeblogicRdbmsBean == null ? (classWeblogicRdbmsBean = WeblogicRdbmsJar.classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean")) : classWeblogicRdbmsBean));
	this.createProperty("weblogic-rdbms-relation", "WeblogicRdbmsRelation", 	// NOI18N
		66096, 
		(classWeblogicRdbmsRelation == null ? (classWeblogicRdbmsRelation = WeblogicRdbmsJar.classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation")) : classWeblogicRdbmsRelation));
	this.createProperty("create-default-dbms-tables", "CreateDefaultDbmsTables", 	// NOI18N
		65808, 
		(classJavaLangString == null ? (classJavaLangString = WeblogicRdbmsJar.classForName("java.lang.String")) : classJavaLangString));
	this.createProperty("validate-db-schema-with", "ValidateDbSchemaWith", 	// NOI18N
		65808, 
		(classJavaLangString == null ? (classJavaLangString = WeblogicRdbmsJar.classForName("java.lang.String")) : classJavaLangString));
	this.createProperty("database-type", "DatabaseType", 	// NOI18N
		65808, 
		(classJavaLangString == null ? (classJavaLangString = WeblogicRdbmsJar.classForName("java.lang.String")) : classJavaLangString));
	this.initialize(options);
    }

    void initialize(int options) {
		// You can add arbitrary code here
    }

    //
    // Properties accessor methods
    //
    /**
     * Setter accessor for an element of property WeblogicRdbmsBean
     *
     * @param index the index of the property.
     * @param value the value to set.
     */
    public void setWeblogicRdbmsBean(int index, WeblogicRdbmsBean value) {
	this.setValue(WEBLOGIC_RDBMS_BEAN, index, value);
    }

    /**
     * Getter accessor for an element of property WeblogicRdbmsBean
     *
     * @param index the index of the property.
     * @return the property.
     */
    public WeblogicRdbmsBean getWeblogicRdbmsBean(int index) {
	return (WeblogicRdbmsBean) this.getValue(WEBLOGIC_RDBMS_BEAN, index);
    }

    /**
     * Setter accessor for property WeblogicRdbmsBean
     *
     * @param value the array of values of the property.
     */
    public void setWeblogicRdbmsBean(WeblogicRdbmsBean[] value) {
	this.setValue(WEBLOGIC_RDBMS_BEAN, value);
    }

    /**
     * Getter accessor for property WeblogicRdbmsBean
     *
     * @return the array of values of the property.
     */
    public WeblogicRdbmsBean[] getWeblogicRdbmsBean() 	{
	return (WeblogicRdbmsBean[]) this.getValues(WEBLOGIC_RDBMS_BEAN);
    }

    /**
     * Size of property WeblogicRdbmsBean
     *
     * @return the number of WeblogicRdbmsBean properties.
     */
    public int sizeWeblogicRdbmsBean() {
	return this.size(WEBLOGIC_RDBMS_BEAN);
    }

    /**
     * Add a property to the array of property WeblogicRdbmsBean
     *
     * @param value the value to be added to the array of properties.
     */
    public int addWeblogicRdbmsBean(WeblogicRdbmsBean value) {
	return this.addValue(WEBLOGIC_RDBMS_BEAN, value);
    }

    /**
     * Remove a property from the array of property WeblogicRdbmsBean
     *
     * @param value the value to be removed of the array of properties.
     */
    public int removeWeblogicRdbmsBean(WeblogicRdbmsBean value) {
	return this.removeValue(WEBLOGIC_RDBMS_BEAN, value);
    }

    /**
     * Setter accessor for an element of property WeblogicRdbmsRelation
     *
     * @param index the index of the property.
     * @param value the value to set.
     */
    public void setWeblogicRdbmsRelation(int index, WeblogicRdbmsRelation value) {
	this.setValue(WEBLOGIC_RDBMS_RELATION, index, value);
    }

    /**
     * Getter accessor for an element of property WeblogicRdbmsRelation
     *
     * @param index the index of the property.
     * @return the property.
     */
    public WeblogicRdbmsRelation getWeblogicRdbmsRelation(int index) {
	return (WeblogicRdbmsRelation) this.getValue(WEBLOGIC_RDBMS_RELATION, index);
    }

    /**
     * Setter accessor for property WeblogicRdbmsRelation
     *
     * @param value the array of values of the property.
     */
    public void setWeblogicRdbmsRelation(WeblogicRdbmsRelation[] value) {
	this.setValue(WEBLOGIC_RDBMS_RELATION, value);
    }

    /**
     * Getter accessor for property WeblogicRdbmsRelation
     *
     * @return the array of values of the property.
     */
    public WeblogicRdbmsRelation[] getWeblogicRdbmsRelation() 	{
	return (WeblogicRdbmsRelation[]) this.getValues(WEBLOGIC_RDBMS_RELATION);
    }

    /**
     * Size of property WeblogicRdbmsRelation
     *
     * @return the number of WeblogicRdbmsRelation properties.
     */
    public int sizeWeblogicRdbmsRelation() {
	return this.size(WEBLOGIC_RDBMS_RELATION);
    }

    /**
     * Add a property to the array of property WeblogicRdbmsRelation
     *
     * @param value the value to be added to the array of properties.
     */
    public int addWeblogicRdbmsRelation(WeblogicRdbmsRelation value) {
	return this.addValue(WEBLOGIC_RDBMS_RELATION, value);
    }

    /**
     * Remove a property from the array of property WeblogicRdbmsRelation
     *
     * @param value the value to be removed of the array of properties.
     */
    public int removeWeblogicRdbmsRelation(WeblogicRdbmsRelation value) {
	return this.removeValue(WEBLOGIC_RDBMS_RELATION, value);
    }

    /**
     * Setter accessor for property CreateDefaultDbmsTables
     *
     * @param value
     */
    public void setCreateDefaultDbmsTables(String value) {
	this.setValue(CREATE_DEFAULT_DBMS_TABLES, value);
    }

    /**
     * Getter accessor for property CreateDefaultDbmsTables
     *
     * @return
     */
    public String getCreateDefaultDbmsTables() {
	return (String)this.getValue(CREATE_DEFAULT_DBMS_TABLES);
    }

    /**
     * Setter accessor for property ValidateDbSchemaWith
     *
     * @param value
     */
    public void setValidateDbSchemaWith(String value) {
	this.setValue(VALIDATE_DB_SCHEMA_WITH, value);
    }

    /**
     * Getter accessor for property ValidateDbSchemaWith
     *
     * @return
     */
    public String getValidateDbSchemaWith() {
	return (String)this.getValue(VALIDATE_DB_SCHEMA_WITH);
    }

    /**
     * Setter accessor for property DatabaseType
     *
     * @param value
     */
    public void setDatabaseType(String value) {
	this.setValue(DATABASE_TYPE, value);
    }

    /**
     * Getter accessor for property DatabaseType
     *
     * @return
     */
    public String getDatabaseType() {
	return (String)this.getValue(DATABASE_TYPE);
    }

    /**
     * The number of the database type: POINTBASE 1, ORACLE 2, SYBASE 3, INFORMIX 4, DB2 5,
     * SQL_SERVER 6; -1 for none or another.
     */
    public int getDatabaseTypeValue() {
	String[] types = { "POINTBASE", "ORACLE", "SYBASE", "INFORMIX", "DB2", "SQL_SERVER" };	// NOI18N
	for (int i = 0; i < types.length; i++) {
	    if (types[i].equalsIgnoreCase(getDatabaseType()))
		return i + 1;
	}
	return -1;
    }

    /**
     * Adds a comparator shared by all instances of this bean.
     *
     * @param c the comparator
     */
    public static void addComparator(BeanComparator c) {
	// Adds to the class-wide list handed to every instance created later.
	comparators.add(c);
    }
    /**
     * Removes a comparator shared by all instances of this bean.
     *
     * @param c the comparator
     */
    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    /**
     * Create a graph from an existing DOM node
     */
    public static WeblogicRdbmsJar createGraph(Node doc) {
	// NO_DEFAULT_VALUES, so the bean reflects only what the document contains.
	return new WeblogicRdbmsJar(doc, Common.NO_DEFAULT_VALUES);
    }

    /**
     * Create a graph by parsing the given stream without validation
     */
    public static WeblogicRdbmsJar createGraph(InputStream in) {
	return createGraph(in, false);
    }

    /**
     * Create a graph by parsing the given stream
     */
    public static WeblogicRdbmsJar createGraph(InputStream in, boolean validate) {
	// Any failure becomes a RuntimeException holding only the message. That includes a
	// RuntimeException thrown while binding, such as a wrong root element.
	try {
	    Document doc = GraphManager.createXmlDocument(in, validate);
	    return createGraph(doc);
	}
	catch (Exception t) {
	    t.printStackTrace();
	    throw new RuntimeException(Common.getMessage(
		"DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
	}
    }

    /**
     * Create an empty XML DOM tree from scratch
     */
    public static WeblogicRdbmsJar createGraph() {
	// Unlike createGraph(Node), this path applies default values.
	return new WeblogicRdbmsJar();
    }

    public void validate() throws ValidateException {
    }

    // The bean is serialized as its XML text
    private void writeObject(ObjectOutputStream out) throws IOException {
	// The bean is serialized as its XML text, not its fields. writeUTF rejects text whose encoded
	// form exceeds 65535 bytes.
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	write(baos);
	// Decoded with the platform default charset. readObject encodes with the default too, so both
	// sides must share it for non-ASCII text.
	String str = baos.toString();
	out.writeUTF(str);
    }

    private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException {
	try {
	    // Restores the comparators and version that the constructor would normally set.
	    init(comparators, new Version(1, 2, 1));
	    String strDocument = in.readUTF();
	    ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
	    // Parsed without validation, whatever the original bean was built from.
	    Document doc = GraphManager.createXmlDocument(bais, false);
	    // Must precede initFromNode, because it creates the graph manager and property table that
	    // binding uses.
	    this.initOptions(Common.NO_DEFAULT_VALUES);
	    this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
	} catch (Schema2BeansException e) {
	    e.printStackTrace();
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Repeating properties print as Name[count], then one "#i:" line per element, with "null" for
     * a missing element. Single String values print trimmed between angle brackets, or as "null"
     * when absent. Single properties dump attributes at index 0.
     */
    public void dump(StringBuffer str, String indent) {
		String s;
	    str.append(indent);
	    str.append("WeblogicRdbmsBean["+this.sizeWeblogicRdbmsBean()+"]");	// NOI18N
	    for(int i=0; i<this.sizeWeblogicRdbmsBean(); i++)
	    {
		str.append(indent+"\t");
		str.append("#"+i+":");
		WeblogicRdbmsBean n = this.getWeblogicRdbmsBean(i);
		if (n != null)
		    n.dump(str, indent + "\t");
		else
		    str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_RDBMS_BEAN, i, str, indent);
	    }
	    str.append(indent);
	    str.append("WeblogicRdbmsRelation["+this.sizeWeblogicRdbmsRelation()+"]");	// NOI18N
	    for(int i=0; i<this.sizeWeblogicRdbmsRelation(); i++)
	    {
		str.append(indent+"\t");
		str.append("#"+i+":");
		WeblogicRdbmsRelation n = this.getWeblogicRdbmsRelation(i);
		if (n != null)
		    n.dump(str, indent + "\t");
		else
		    str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_RDBMS_RELATION, i, str, indent);
	    }
	    str.append(indent);
	    str.append(CREATE_DEFAULT_DBMS_TABLES);
	    str.append(indent+"\t");
	    str.append("<");
	    s = this.getCreateDefaultDbmsTables();
	    str.append((s == null) ? "null" : s.trim());	 // NOI18N
	    str.append(">\n");
			this.dumpAttributes(CREATE_DEFAULT_DBMS_TABLES, 0, str, indent);
	    str.append(indent);
	    str.append(VALIDATE_DB_SCHEMA_WITH);
	    str.append(indent+"\t");
	    str.append("<");
	    s = this.getValidateDbSchemaWith();
	    str.append((s == null) ? "null" : s.trim());	 // NOI18N
	    str.append(">\n");
			this.dumpAttributes(VALIDATE_DB_SCHEMA_WITH, 0, str, indent);
	    str.append(indent);
	    str.append(DATABASE_TYPE);
	    str.append(indent+"\t");
	    str.append("<");
	    s = this.getDatabaseType();
	    str.append((s == null) ? "null" : s.trim());	 // NOI18N
	    str.append(">\n");
			this.dumpAttributes(DATABASE_TYPE, 0, str, indent);
    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("WeblogicRdbmsJar\n");	// NOI18N
	// The indent starts with a newline so every dumped line begins on its own line.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy lookups
     * inside initOptions need no throws clause. Only the message is kept.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
