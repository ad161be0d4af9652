/*
 * Root bean for a data-value-defs XML document, holding an ordered, possibly empty list of
 * DataValueDef children. A graph is built either empty, through the no-argument constructor, or
 * from a DOM node or input stream through createGraph. That path locates the data-value-defs
 * element, attaches the document to the GraphManager and builds the bean tree from it. The list
 * accessors read and change children by index, count them, and add or remove them by reference,
 * and dump walks every child recursively.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.util.NbBundle;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Class DataValueDefs
 *
 */

public class DataValueDefs
extends BaseBean
{

    static Vector comparators = new Vector();
    /**
     * The schema2beans name for this property
     */
    public static final String	DATA_VALUE_DEF = "DataValueDef";	// NOI18N

    public DataValueDefs() {
	this(null, Common.USE_DEFAULT_VALUES);
    }

    /**
     * options is not passed to the int constructor, which always runs with
     * Common.NO_DEFAULT_VALUES; options reaches only initialize, which does nothing.
     */
    public DataValueDefs(Node doc, int options) {
	this(Common.NO_DEFAULT_VALUES);
	// A null doc means a fresh graph: a new root element node is made, and failing to make one
	// ends in a RuntimeException.
	if (doc == null) {
	    doc = GraphManager.createRootElementNode("data-value-defs");	// NOI18N
	    if (doc == null) {
	        throw new RuntimeException(NbBundle.getMessage(BaseBean.class, "CantCreateDOMRoot_msg"));
	    }
	}
	// If no data-value-defs element is found from doc, a RuntimeException is thrown before the
	// graph manager receives the document.
	Node n = GraphManager.getElementNode("data-value-defs", doc);	// NOI18N
	if (n == null) {
	    throw new RuntimeException(NbBundle.getMessage(BaseBean.class, "DocRootNotInDOMGraph_msg"));
	}
	graphManager.setXmlDocument(doc);
	this.createBean(n, this.graphManager());
	this.initialize(options);
    }

    public DataValueDefs(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Unlike the other beans in this package, the root creates its own GraphManager, which the
	// DOM-based constructor later fills with the document.
	this.graphManager = new GraphManager(this);
	this.createRoot("data-value-defs", "DataValueDefs", 
	544, 
	com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDefs.class);
	createProperty("data-value-def", 
	DATA_VALUE_DEF, 
	66096, 
	com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDef.class);
	this.initialize(options);
    }

    // No extra initialization
    void initialize(int options) {
    }

    // This attribute is an array, possibly empty
    public void setDataValueDef(int index, DataValueDef value) {
	setValue(DATA_VALUE_DEF, index, value);
    }

    //
    public DataValueDef getDataValueDef(int index) {
	return (DataValueDef)getValue(DATA_VALUE_DEF, index);
    }

    // This attribute is an array, possibly empty
    public void setDataValueDef(DataValueDef[] value) {
	setValue(DATA_VALUE_DEF, value);
    }

    //
    public DataValueDef[] getDataValueDef() {
	return (DataValueDef[])getValues(DATA_VALUE_DEF);
    }

    // Return the number of properties
    public int sizeDataValueDef() {
	return size(DATA_VALUE_DEF);
    }

    // Add a new element returning its index in the list
    public int addDataValueDef(com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDef value) {
	return addValue(DATA_VALUE_DEF, value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeDataValueDef(com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDef value) {
	return removeValue(DATA_VALUE_DEF, value);
    }

    public boolean verify() {
	// Interdependencies can be verified
	return true;
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    public static DataValueDefs createGraph(org.w3c.dom.Node doc) {
	return new DataValueDefs(doc, Common.NO_DEFAULT_VALUES);
    }

    public static DataValueDefs createGraph(InputStream in) {
	return DataValueDefs.createGraph(in, false);	// NOI18N
    }

    /**
     * Any Throwable from parsing or building, not only exceptions, is printed and rethrown as a
     * RuntimeException that carries just its message, so the original is not attached as the
     * cause.
     */
    public static DataValueDefs createGraph(InputStream in, boolean validate) {
	try {
	    Document doc = GraphManager.createXmlDocument(in, validate);
	    return DataValueDefs.createGraph(doc);
	} catch (Throwable t) {
	        t.printStackTrace();
	    throw new RuntimeException(NbBundle.getMessage(BaseBean.class, "DOMGraphCreateFailed_msg", t.getMessage()));
	}
    }

    public static DataValueDefs createGraph() {
	return new DataValueDefs();
    }

    public void dump(StringBuffer str, String indent) {
	BaseBean n;
	str.append(indent);
		str.append("DataValueDef[" + sizeDataValueDef() + "]");
	// Prints DataValueDef[n] and then one #ix: entry per child; with two children the text holds
	// #0: and #1:, each followed by that child's dump one tab deeper, or by null.
	for (int ix = 0; ix < sizeDataValueDef(); ix++) {
	    str.append(indent+"\t");
	    str.append("#"+ix + ":");
	    n = (BaseBean) getDataValueDef(ix);
	    if (n != null) {
	        n.dump(str, indent + "\t");
	    } else {
	        str.append(indent+"\tnull");
	    }
	    this.dumpAttributes(DATA_VALUE_DEF, ix, str, indent);
	}

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataValueDefs\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }

};
