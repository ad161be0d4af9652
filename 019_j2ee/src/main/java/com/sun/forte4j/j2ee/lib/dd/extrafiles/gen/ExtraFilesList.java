/*
 * Holds the extra-files-list element as a schema2beans graph with a version string and an array of
 * DataObj beans. The int constructor registers the root and both properties. The Node constructor
 * runs the int constructor first, then binds the graph to a DOM document, making a new empty root
 * when none is given. createGraph therefore returns an empty list that is filled through the
 * setters.
 */
package com.sun.forte4j.j2ee.lib.dd.extrafiles.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.util.NbBundle;
import org.w3c.dom.Node;

/**
 * Root of the extra files of an archive: the schema version and one DataObj per data object.
 */
public class ExtraFilesList extends BaseBean {

    /**
     * One vector shared by every instance and handed to the BaseBean constructor.
     */
    static Vector comparators = new Vector();

    public static final String VERSION = "Version";	// NOI18N
    public static final String DATA_OBJ = "DataObj";	// NOI18N

    public ExtraFilesList() {
	this(null, Common.USE_DEFAULT_VALUES);
    }

    public ExtraFilesList(Node doc, int options) {
	this(Common.NO_DEFAULT_VALUES);
	// With no document a fresh extra-files-list root is made; if that fails too, construction
	// stops with an exception.
	if (doc == null) {
	    doc = GraphManager.createRootElementNode("extra-files-list");	// NOI18N
	    if (doc == null) {
	        throw new RuntimeException(NbBundle.getMessage(BaseBean.class, "CantCreateDOMRoot_msg"));
	    }
	}
	Node n = GraphManager.getElementNode("extra-files-list", doc);	// NOI18N
	if (n == null) {
	    throw new RuntimeException(NbBundle.getMessage(BaseBean.class, "DocRootNotInDOMGraph_msg"));
	}
	// The document is bound to the graph manager before createBean builds the bean from the root
	// node n.
	graphManager.setXmlDocument(doc);
	this.createBean(n, this.graphManager());
    }

    public ExtraFilesList(int options) {
	super(comparators, new GenBeans.Version(1, 0, 8));
	this.graphManager = new GraphManager(this);
	this.createRoot("extra-files-list", "ExtraFilesList",
	544,
	ExtraFilesList.class);
	createProperty("version", VERSION,
	65824,
	String.class);
	createProperty("data-obj", DATA_OBJ,
	66096,
	DataObj.class);
    }

    public void setVersion(String value) {
	setValue(VERSION, value);
    }

    public void setDataObj(DataObj[] value) {
	setValue(DATA_OBJ, value);
    }

    public static ExtraFilesList createGraph() {
	return new ExtraFilesList();
    }
}
