/*
 * A schema2beans bean for the "data-mappings" root element, holding one DataMapRegistry child and
 * an indexed list of DataMapping children. A graph can be built empty, from an existing DOM node,
 * or from an XML stream that GraphManager parses and createGraph(Node) then wraps. Construction
 * always goes through the int constructor first, which declares the root and the two properties,
 * so the Node constructor can then bind the DOM and fill the bean from the element. Comparators
 * are held in one static Vector shared by every instance, and dump/dumpBeanNode render the child
 * tree as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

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

// BEGIN_NOI18N
public class DataMappings extends BaseBean
{
	/**
	 * Static, so every DataMappings shares it; addComparator and removeComparator change the list
	 * handed to BaseBean by later constructions.
	 */
	static Vector comparators = new Vector();
	public static final String DATA_MAP_REGISTRY = "DataMapRegistry";	// NOI18N
	public static final String DATA_MAPPING = "DataMapping";	// NOI18N

	/**
	 * Class objects cached lazily: each ternary below calls loadClass only while its field is
	 * still null, so Class.forName runs once per name.
	 */
	static Class class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMapRegistry; // com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRegistry;
	static Class class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMapping; // com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping;
	static Class class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMappings; // com.sun.forte4j.j2ee.lib.dd.dvmap.DataMappings;
	static Class class$org$netbeans$modules$schema2beans$BaseBean; // org.netbeans.modules.schema2beans.BaseBean;
	
	public DataMappings() {
		this(null, Common.USE_DEFAULT_VALUES);
	}
	/**
	 * A null doc makes the constructor create a fresh "data-mappings" root; both initialize calls
	 * reached from here are no-ops.
	 */
	public DataMappings(Node doc, int options) {
		this(Common.NO_DEFAULT_VALUES);
		if (doc == null) {
			doc = GraphManager.createRootElementNode("data-mappings");	// NOI18N
			if (doc == null) {
				throw new RuntimeException(NbBundle.getMessage(class$org$netbeans$modules$schema2beans$BaseBean != null ? class$org$netbeans$modules$schema2beans$BaseBean : (class$org$netbeans$modules$schema2beans$BaseBean = loadClass("org.netbeans.modules.schema2beans.BaseBean")), "CantCreateDOMRoot_msg"));
			}
		}
		// The root element must be present in the supplied node, or construction fails with a
		// bundle message rather than building an empty bean.
		Node n = GraphManager.getElementNode("data-mappings", doc);	// NOI18N
		if (n == null) {
			throw new RuntimeException(NbBundle.getMessage(class$org$netbeans$modules$schema2beans$BaseBean != null ? class$org$netbeans$modules$schema2beans$BaseBean : (class$org$netbeans$modules$schema2beans$BaseBean = loadClass("org.netbeans.modules.schema2beans.BaseBean")), "DocRootNotInDOMGraph_msg"));
		} 
		// The document is registered with the graph manager before createBean, which populates
		// this bean from n through that manager.
		graphManager.setXmlDocument(doc);
		this.createBean(n, graphManager());
		this.initialize(options);
	}
	
	/**
	 * Properties must be declared here before any accessor uses the DATA_MAP_REGISTRY or
	 * DATA_MAPPING names; the numeric flags are passed to schema2beans unchanged.
	 */
	public DataMappings(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 7));
		
		// Root
		
		graphManager = new GraphManager(this);
		createRoot("data-mappings", "DataMappings", 544, class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMappings != null ? class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMappings : (class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMappings = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataMappings")));	// NOI18N
		
		// Properties
		createProperty("data-map-registry", DATA_MAP_REGISTRY, 66064, class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMapRegistry != null ? class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMapRegistry : (class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMapRegistry = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRegistry")));	// NOI18N
		createProperty("data-mapping", DATA_MAPPING, 66096, class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMapping != null ? class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMapping : (class$com$sun$forte4j$j2ee$lib$dd$dvmap$DataMapping = loadClass("com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping")));	// NOI18N
		
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	public void setDataMapRegistry(DataMapRegistry value) {
		this.setValue(DATA_MAP_REGISTRY, value);
	}
	
	public DataMapRegistry getDataMapRegistry() {
		return (DataMapRegistry)this.getValue(DATA_MAP_REGISTRY);
	}
	
	public void setDataMapping(int index, DataMapping value) {
		this.setValue(DATA_MAPPING, index, value);
	}
	
	public DataMapping getDataMapping(int index) {
		return (DataMapping)this.getValue(DATA_MAPPING, index);
	}
	
	/**
	 * Replaces the whole DataMapping list, unlike the indexed setter, which changes one slot.
	 */
	public void setDataMapping(DataMapping[] value) {
		this.setValue(DATA_MAPPING, value);
	}
	
	public DataMapping[] getDataMapping() {
		return (DataMapping[])this.getValues(DATA_MAPPING);
	}
	
	// Return the number of properties
	public int sizeDataMapping() {
		return this.size(DATA_MAPPING);
	}
	
	// Add a value to the property, returns the property index
	public int addDataMapping(DataMapping value) {
		return this.addValue(DATA_MAPPING, value);
	}
	
	// Remove a value from the property
	public int removeDataMapping(DataMapping value) {
		return this.removeValue(DATA_MAPPING, value);
	}
	
	/**
	 * Performs no checks and returns true for any content.
	 */
	public boolean verify() {
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	/**
	 * Beans built from an existing DOM use NO_DEFAULT_VALUES, so no defaults are filled in.
	 */
	public static DataMappings createGraph(Node doc) {
		return new DataMappings(doc, Common.NO_DEFAULT_VALUES);
	}
	
	public static DataMappings createGraph(InputStream in) {
		return createGraph(in, false);
	}
	
	/**
	 * Any Throwable from parsing or wrapping is printed and rethrown as a RuntimeException; only
	 * its message is carried into the new exception, not the throwable as a cause.
	 */
	public static DataMappings createGraph(InputStream in, boolean validate) {
		try {
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		}
		catch (Throwable t) {
			t.printStackTrace();
			throw new RuntimeException(NbBundle.getMessage(class$org$netbeans$modules$schema2beans$BaseBean != null ? class$org$netbeans$modules$schema2beans$BaseBean : (class$org$netbeans$modules$schema2beans$BaseBean = loadClass("org.netbeans.modules.schema2beans.BaseBean")), "DOMGraphCreateFailed_msg", t.getMessage()));
		}
	}
	
	public static DataMappings createGraph() {
		return new DataMappings();
	}
	
	/**
	 * Writes the registry, then a "DataMapping[n]" header and one "#i:" entry per mapping; for two
	 * mappings that gives "DataMapping[2]", "#0:" and "#1:". A null child prints "null", and its
	 * attributes are dumped after it.
	 */
	public void dump(StringBuffer buf, String indent) {
		buf.append(indent);
		buf.append(DATA_MAP_REGISTRY);
		BaseBean n = (BaseBean)getDataMapRegistry();
		if (n != null) {
			n.dump(buf, indent+"\t");	// NOI18N
		}
		else {
			buf.append(indent+"\t"+"null");	// NOI18N
		}
		dumpAttributes(DATA_MAP_REGISTRY, 0, buf, indent);
		buf.append(indent);
		buf.append(DATA_MAPPING+"["+this.sizeDataMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeDataMapping(); i++) {
			buf.append(indent+"\t");	// NOI18N
			buf.append("#"+i+":");	// NOI18N
			n = (BaseBean)getDataMapping(i);
			if (n != null) {
				n.dump(buf, indent+"\t");	// NOI18N
			}
			else {
				buf.append(indent+"\t"+"null");	// NOI18N
			}
			dumpAttributes(DATA_MAPPING, i, buf, indent);
		}
	}
	
	public String dumpBeanNode(){
		StringBuffer buf = new StringBuffer();

		buf.append("DataMappings\n");	// NOI18N
		// The indent "\n  " makes every dumped line start on a new line with two spaces.
		dump(buf, "\n  ");	// NOI18N
		return buf.toString();
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
	 * the original as its cause, so it can be used inside constructor expressions without a throws
	 * clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}
// END_NOI18N
