/*
 * Holds a "weblogic-rdbms-jar" XML document as a schema2beans bean graph. Its root gives access to
 * a list of bean entries, a list of relation entries and two optional string settings.
 * Construction runs in two stages. The int constructor calls initOptions, which builds the graph
 * manager and registers the root and its four properties. Then initFromNode attaches a DOM node,
 * creating an empty root element when none is given. The createGraph factories either parse a
 * stream or wrap a node. Custom serialization writes the whole graph as XML text and rebuilds it
 * through the same two stages on read.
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

public class WeblogicRdbmsJarEx extends BaseBean
{

    /**
     * This one Vector is passed to the BaseBean constructor of every instance and to init in
     * readObject; addComparator and removeComparator edit it in place.
     */
    static Vector comparators = new Vector();
    /**
     * These are the bean-side property names given to createProperty in initOptions. setValue,
     * getValue and size look properties up by these strings, so each constant must stay equal to
     * its registration.
     */
    public static final String WEBLOGIC_RDBMS_BEAN = "WeblogicRdbmsBean";	// NOI18N
    public static final String WEBLOGIC_RDBMS_RELATION = "WeblogicRdbmsRelation";	// NOI18N
    public static final String CREATE_DEFAULT_DBMS_TABLES = "CreateDefaultDbmsTables";	// NOI18N
    public static final String VALIDATE_DB_SCHEMA_WITH = "ValidateDbSchemaWith";	// NOI18N

    public WeblogicRdbmsJarEx() {
        // A null node makes initFromNode create a fresh root element, so this yields an empty
        // graph with a "weblogic-rdbms-jar" root.
        this(null, Common.USE_DEFAULT_VALUES);
    }

    public WeblogicRdbmsJarEx(Node doc, int options) {
        // The root and properties are registered first, with NO_DEFAULT_VALUES, so initFromNode
        // has a graph manager and property table to fill. The caller's options reach only
        // initFromNode.
        this(Common.NO_DEFAULT_VALUES);
        try {
            initFromNode(doc, options);
        } catch (Schema2BeansException e) {
            // Schema2BeansException is checked, so it is printed and rethrown as an unchecked
            // RuntimeException. The new exception carries only the message, not the original
            // exception as its cause.
            e.printStackTrace();
            throw new RuntimeException (e.getMessage());
        }
    }

    /**
     * Precondition: initOptions must already have run, because this method uses graphManager and
     * the registered properties.
     */
    protected void initFromNode(Node doc, int options) throws Schema2BeansException {
        // With no node, a new DOM root element named weblogic-rdbms-jar is made. If that fails,
        // the CantCreateDOMRoot_msg error is thrown.
        if (doc == null) {
            doc = GraphManager.createRootElementNode("weblogic-rdbms-jar"); // NOI18N
            if (doc == null)
                throw new Schema2BeansException(Common.getMessage(
                    "CantCreateDOMRoot_msg", //NOI18N
                    "weblogic-rdbms-jar"));
        }
        // The weblogic-rdbms-jar element must be present in the given node's graph. Otherwise the
        // error message names the document's first child, so the mismatch is visible.
        Node n = GraphManager.getElementNode("weblogic-rdbms-jar", doc); // NOI18N
        if (n==null) {
            throw new Schema2BeansException(Common.getMessage(
                "DocRootNotInDOMGraph_msg", //NOI18N
                "weblogic-rdbms-jar", //NOI18N
                doc.getFirstChild().getNodeName()));
        }
        // The document is stored on the graph manager before createBean walks element n, so the
        // beans that are built are tied to this DOM.
        graphManager.setXmlDocument(doc);
        createBean(n, graphManager());
        this.initialize(options);
    }

    public WeblogicRdbmsJarEx(int options)
    {
        // Passes the shared comparator Vector and version 1.2.0 to BaseBean; initOptions then
        // finishes the setup.
        super(comparators, new Version(1, 2, 0));
        this.initOptions(options);
    }

    /**
     * Called from the int constructor and again from readObject. Every property used by the
     * accessors below must be registered here.
     */
    protected void initOptions(int options) {
        // The graph manager is allocated in the bean root
        this.graphManager = new GraphManager(this);
        // Each Class argument is looked up once through classForName and then cached in the static
        // fields at the end of the class. A missing class surfaces as NoClassDefFoundError.
        this.createRoot("weblogic-rdbms-jar", "WeblogicRdbmsJar",		// NOI18N
                        544, weblogicRdbmsJarClass==null?(weblogicRdbmsJarClass=classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar")):weblogicRdbmsJarClass);	// NOI18N
        this.createProperty("weblogic-rdbms-bean", 	// NOI18N
            "WeblogicRdbmsBean", 
            66112,
            weblogicRdbmsBeanClass==null?(weblogicRdbmsBeanClass=classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean")):weblogicRdbmsBeanClass);
        this.createProperty("weblogic-rdbms-relation", 	// NOI18N
            "WeblogicRdbmsRelation", 
            66096,
            weblogicRdbmsRelationClass==null?(weblogicRdbmsRelationClass=classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation")):weblogicRdbmsRelationClass);
        this.createProperty("create-default-dbms-tables", 	// NOI18N
            CREATE_DEFAULT_DBMS_TABLES, 
            65808,
            stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
        this.createProperty("validate-db-schema-with", 	// NOI18N
            VALIDATE_DB_SCHEMA_WITH, 
            65808,
            stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
        this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is an array containing at least one element
    public void setWeblogicRdbmsBean(int index, WeblogicRdbmsBean value) {
        this.setValue(WEBLOGIC_RDBMS_BEAN, index, value);
    }

    public WeblogicRdbmsBean getWeblogicRdbmsBean(int index) {
        return (WeblogicRdbmsBean)this.getValue(WEBLOGIC_RDBMS_BEAN, index);
    }

    public void setWeblogicRdbmsBean(WeblogicRdbmsBean[] value) {
        this.setValue(WEBLOGIC_RDBMS_BEAN, value);
    }

    public WeblogicRdbmsBean[] getWeblogicRdbmsBean() {
        return (WeblogicRdbmsBean[])this.getValues(WEBLOGIC_RDBMS_BEAN);
    }

    // Return the number of properties
    public int sizeWeblogicRdbmsBean() {
        return this.size(WEBLOGIC_RDBMS_BEAN);
    }

    // Add a new element returning its index in the list
    public int addWeblogicRdbmsBean(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean value) {
        return this.addValue(WEBLOGIC_RDBMS_BEAN, value);
    }

    public int removeWeblogicRdbmsBean(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean value) {
        return this.removeValue(WEBLOGIC_RDBMS_BEAN, value);
    }

    // This attribute is an array, possibly empty
    public void setWeblogicRdbmsRelation(int index, WeblogicRdbmsRelation value) {
        this.setValue(WEBLOGIC_RDBMS_RELATION, index, value);
    }

    public WeblogicRdbmsRelation getWeblogicRdbmsRelation(int index) {
        return (WeblogicRdbmsRelation)this.getValue(WEBLOGIC_RDBMS_RELATION, index);
    }

    public void setWeblogicRdbmsRelation(WeblogicRdbmsRelation[] value) {
        this.setValue(WEBLOGIC_RDBMS_RELATION, value);
    }

    public WeblogicRdbmsRelation[] getWeblogicRdbmsRelation() {
        return (WeblogicRdbmsRelation[])this.getValues(WEBLOGIC_RDBMS_RELATION);
    }

    // Return the number of properties
    public int sizeWeblogicRdbmsRelation() {
        return this.size(WEBLOGIC_RDBMS_RELATION);
    }

    // Add a new element returning its index in the list
    public int addWeblogicRdbmsRelation(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation value) {
        return this.addValue(WEBLOGIC_RDBMS_RELATION, value);
    }

    public int removeWeblogicRdbmsRelation(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation value) {
        return this.removeValue(WEBLOGIC_RDBMS_RELATION, value);
    }

    // This attribute is optional
    public void setCreateDefaultDbmsTables(String value) {
        // The value is kept as a String without parsing; dump prints it trimmed.
        this.setValue(CREATE_DEFAULT_DBMS_TABLES, value);
    }

    public String getCreateDefaultDbmsTables() {
        return (String)this.getValue(CREATE_DEFAULT_DBMS_TABLES);
    }

    // This attribute is optional
    public void setValidateDbSchemaWith(String value) {
        this.setValue(VALIDATE_DB_SCHEMA_WITH, value);
    }

    public String getValidateDbSchemaWith() {
        return (String)this.getValue(VALIDATE_DB_SCHEMA_WITH);
    }

    public static void addComparator(BeanComparator c) {
        // Edits the Vector shared by every instance; see the comparators field.
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    /**
     * The node must contain a weblogic-rdbms-jar element. Otherwise the constructor throws a
     * RuntimeException.
     */
    public static WeblogicRdbmsJarEx createGraph(Node doc) {
        return new WeblogicRdbmsJarEx(doc, Common.NO_DEFAULT_VALUES);
    }

    public static WeblogicRdbmsJarEx createGraph(InputStream in) {
        // Parses without validation.
        return createGraph(in, false);
    }

    public static WeblogicRdbmsJarEx createGraph(InputStream in, boolean validate) {
        try {
            // Any failure is printed and rethrown as a RuntimeException carrying the
            // DOMGraphCreateFailed_msg text. This includes a parse error and a RuntimeException
            // thrown by createGraph(doc), since the catch takes any Exception.
            Document doc = GraphManager.createXmlDocument(in, validate);
            return createGraph(doc);
        } catch (Exception t) {
            t.printStackTrace();
            throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg",t.getMessage())); // NOI18N
        }
    }

    public static WeblogicRdbmsJarEx createGraph() {
        // Builds an empty graph: the node is null, so initFromNode creates the root element
        // itself.
        return new WeblogicRdbmsJarEx();
    }

    public void validate() throws ValidateException {
    }

    /**
     * The whole document is written as one string with writeUTF. writeUTF throws
     * UTFDataFormatException when the encoded form exceeds 65535 bytes.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        write(baos);
        // baos.toString() decodes with the platform default charset. readObject re-encodes with
        // str.getBytes(), which uses the same default.
        String str = baos.toString();
        out.writeUTF(str);
    }
    
    private void readObject(ObjectInputStream in) 
        throws IOException, ClassNotFoundException {
        try {
            // This class's constructors do not run during deserialization. So the comparators and
            // version are set here first. Then the text is parsed, and the two construction stages
            // run in the constructors' order, initOptions before initFromNode.
            this.init(comparators, new Version(1,	2,	0));
            String str = in.readUTF();
            ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
            // Parsed without validation, the same as createGraph(InputStream).
            Document doc = GraphManager.createXmlDocument(bais, false);
            initOptions(Common.NO_DEFAULT_VALUES);
            initFromNode(doc, Common.NO_DEFAULT_VALUES);
        } catch (Schema2BeansException e) {
            e.printStackTrace();
            throw new RuntimeException (e.getMessage());
        }
    }
    
    // Dump the content of this bean in an XML like format
    public void dump(StringBuffer str, String indent){
        String s;
        org.netbeans.modules.schema2beans.BaseBean n;

        // Dump the contents of this node
        str.append(indent);
        str.append("WeblogicRdbmsBean["+this.sizeWeblogicRdbmsBean()+"]");	// NOI18N
        for(int i=0; i<this.sizeWeblogicRdbmsBean(); i++)
        {
        str.append(indent+"\t");
        str.append("#"+i+":");
        n = this.getWeblogicRdbmsBean(i);
        if (n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");	// NOI18N
        this.dumpAttributes(WEBLOGIC_RDBMS_BEAN, i, str, indent);
        }
        str.append(indent);
        str.append("WeblogicRdbmsRelation["+this.sizeWeblogicRdbmsRelation()+"]");	// NOI18N
        for(int i=0; i<this.sizeWeblogicRdbmsRelation(); i++)
        {
        str.append(indent+"\t");
        str.append("#"+i+":");
        n = this.getWeblogicRdbmsRelation(i);
        if (n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");	// NOI18N
        this.dumpAttributes(WEBLOGIC_RDBMS_RELATION, i, str, indent);
        }
        str.append(indent);
        str.append(CREATE_DEFAULT_DBMS_TABLES);
        str.append(indent+"\t");
        str.append("<");
        s = this.getCreateDefaultDbmsTables();
        str.append(s==null?"null":s.trim());
        	str.append(">\n");	// NOI18N
        this.dumpAttributes(CREATE_DEFAULT_DBMS_TABLES, 0, str, indent);

        str.append(indent);
        str.append(VALIDATE_DB_SCHEMA_WITH);
        str.append(indent+"\t");
        str.append("<");
        s = this.getValidateDbSchemaWith();
        str.append(s==null?"null":s.trim());
        	str.append(">\n");	// NOI18N
        this.dumpAttributes(VALIDATE_DB_SCHEMA_WITH, 0, str, indent);

    }
    /**
     * Prefixes the class name and passes "\n  " as the indent, so each entry starts on a new line.
     * For example, an empty graph begins "WeblogicRdbmsJarEx\n\n  WeblogicRdbmsBean[0]".
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("WeblogicRdbmsJarEx\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is unchecked, so the
     * constructors need no checked-exception handling for class lookups. Only the message is kept.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	/**
	 * Static caches for the Class objects passed to createProperty. Each stays null until the
	 * first initOptions call fills it, and all instances share it.
	 */
	static Class weblogicRdbmsJarClass;
	static Class weblogicRdbmsBeanClass;
	static Class weblogicRdbmsRelationClass;
	static Class stringClass;
}
