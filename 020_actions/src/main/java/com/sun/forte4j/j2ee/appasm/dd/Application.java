/*
 * schema2beans bean for the root application element, with exactly one display-name and one or
 * more module children. It is either built empty with default values, or parsed from a stream by
 * createGraph and bound to that document's application element.
 */
package com.sun.forte4j.j2ee.appasm.dd;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the J2EE application deployment descriptor (application.xml): the application element,
 * with its name and its modules.
 */
public class Application extends BaseBean {

	/**
	 * A shared, static comparator list handed to every instance's BaseBean.
	 */
	static Vector comparators = new Vector();

	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String MODULE = "Module";	// NOI18N

	public Application() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Application(int options) {
		super(comparators, new Version(1, 3, 0));
		// The graph manager is set before createRoot and the property definitions that follow.
		this.graphManager = new GraphManager(this);
		this.createRoot("application", "Application", Common.TYPE_1 | Common.TYPE_BEAN, Application.class);
		// TYPE_1 allows exactly one display-name.
		this.createProperty("display-name", DISPLAY_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// TYPE_1_N allows one or more module elements, each a Module bean.
		this.createProperty("module", MODULE,
			Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			Module.class);
	}

	/**
	 * Builds the bean without default values, so its properties come only from the parsed
	 * document; an IOException is rethrown unchecked with the same message.
	 */
	public static Application createGraph(InputStream in) {
		try {
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, false);
			Application graph = new Application(Common.NO_DEFAULT_VALUES);
			graph.graphManager.setXmlDocument(doc);
			graph.createBean(GraphManager.getElementNode("application", doc), graph.graphManager());	// NOI18N
			return graph;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	/**
	 * Appends a module element and returns the index that addValue reports.
	 */
	public int addModule(Module value) {
		return this.addValue(MODULE, value);
	}

}
