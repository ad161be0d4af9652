/*
 * Reads web.xml into a schema2beans graph rooted at web-app, with an optional description, an
 * optional display name and any number of Servlet beans. The int constructor creates the graph
 * manager and registers the root before its properties. createGraph parses a stream into a DOM
 * document, binds it to a fresh graph and fills the bean from the web-app element.
 */
package com.sun.forte4j.j2ee.lib.dd.web;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the web application deployment descriptor (web.xml): the web-app element, with the
 * parts an assembly shows: its names and its servlets.
 */
public class WebApp extends BaseBean {

	/**
	 * Shared by every instance and handed to the BaseBean constructor.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SERVLET = "Servlet";	// NOI18N

	public WebApp() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WebApp(int options) {
		super(comparators, new Version(2, 3, 0));
		this.graphManager = new GraphManager(this);
		this.createRoot("web-app", "WebApp", Common.TYPE_1 | Common.TYPE_BEAN, WebApp.class);
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("display-name", DISPLAY_NAME,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("servlet", SERVLET,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			Servlet.class);
	}

	public static WebApp createGraph(InputStream in) {
		try {
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, false);
			WebApp graph = new WebApp(Common.NO_DEFAULT_VALUES);
			// The document must be bound before createBean reads the web-app element from it.
			graph.graphManager.setXmlDocument(doc);
			graph.createBean(GraphManager.getElementNode("web-app", doc), graph.graphManager());	// NOI18N
			return graph;
		} catch (java.io.IOException e) {
			// An IOException while reading leaves no graph; it is rethrown unchecked, keeping its
			// message and cause.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

}
