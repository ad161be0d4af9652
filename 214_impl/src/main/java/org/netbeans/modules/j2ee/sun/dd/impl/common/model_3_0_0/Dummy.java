package org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.Schema2BeansRuntimeException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

// This generated bean class Dummy matches the schema element 'dummy'.
//  The root bean class is Dummy
//
public class Dummy extends SunBaseBean 
{
	/**
	 * Shared by every Dummy instance, so addComparator and removeComparator change the comparator
	 * list for all of them.
	 */
	static Vector comparators = new Vector();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);
    
    private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";
    
    /*
     * Default constructor; wraps a new, empty Dummy XML document.
     */
    public Dummy()  
    {
	// A null node makes initFromNode create a new "dummy" root element, so this gives an empty
	// document.
	this(null, 1);
    }
    
    /**
     * Wraps the given Dummy XML DOM tree.
     * 
     * @param doc - a DOM document containing our parse tree
     * @param options - hints as to what to do with the Dummy tree
     */ 
    public Dummy(Node doc, int options)  
    {
        // The property tables and graph manager must exist before the DOM is attached. Checked
        // failures come out as RuntimeException.
        this(2);
        try {
            initFromNode(doc, options);
	} catch (Schema2BeansException e) {
	    throw new RuntimeException(e);
	}
    }

  protected void initFromNode(Node doc, int options) throws Schema2BeansException
    {
	// With no document given, a new one is built around a "dummy" root. Failing to create it is an
	// error.
	if (doc == null) {
	    doc = GraphManager.createRootElementNode("dummy");
	    if (doc==null)
		throw new Schema2BeansException(Common.getMessage(
		"CantCreateDOMRoot_msg", "dummy"));// NOI18N
        }

        // The document must hold a "dummy" element. If it does not, the message names the node
        // name of the document's first child.
        Node n = GraphManager.getElementNode("dummy", doc);
        if (n == null)
            throw new Schema2BeansException(Common.getMessage(
			"DocRootNotInDOMGraph_msg", // NOI18N
			"dummy", // NOI18N
			doc.getFirstChild().getNodeName()));
        graphManager.setXmlDocument(doc);
	    // Entry it into the graph
	createBean(n, this.graphManager());
	this.initialize(options);
    }


    /**
     * This form of the constructor is for internal use
     * Do not use it unless you know what you are doing
     */
    public Dummy(int options)
    {
		super(comparators, runtimeVersion);
	initOptions(options);
    }
    
    /**
     * Builds a new graph manager and the single pcdata property. readObject also calls this,
     * before it attaches the parsed document.
     */
    protected void initOptions(int options) {
	// Properties (see root bean comments for the bean graph)
	this.graphManager = new GraphManager(this);
	this.createRoot("dummy", "Dummy", 
		544, 
		Dummy.class);
	this.initPropertyTables(1);
	this.createProperty("#PCDATA", 
		PCDATA, 
		65824, 
		String.class);
	this.initialize(options);
    }
    
    void initialize(int options) {
    }

    
    public void setpcdata(String value) {
	this.setValue(PCDATA, value);
    }

    /**
     * Get the PCDATA property.
     */
    public String getpcdata() {
	return (String)this.getValue(PCDATA);
    }
    
    public static void addComparator(BeanComparator c) {
    	comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
}

    public static Dummy createGraph(Node doc) {
		// Wrap the given DOM document in a new bean graph
		return new Dummy(doc, 2);
    }

    public static Dummy createGraph(File f) throws IOException {
	// The stream is closed in the finally block, even when parsing throws.
	InputStream in = new FileInputStream(f);
	try {
	    return createGraph(in, false);
	} finally {
	    in.close();
	}
    }

    public static Dummy createGraph(InputStream in) {
	return createGraph(in, false);
    }
    
	public static Dummy createGraph(InputStream in, boolean validate) {
	    try {
               
            Document doc = GraphManager.createXmlDocument(in, validate);
            return createGraph(doc);
        }
	    catch(Exception t)
	    {
            // Any failure, including I/O while parsing, is rethrown unchecked.
            throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg",t));
	    }
	}
	
    public static Dummy createGraph() {
	return new Dummy();
    }




    /**
     * pcdata is required, so a null value fails with NULL_VALUE.
     */
    public void validate() throws ValidateException {
	boolean restrictionFailure = false;
	boolean restrictionPassed = false;
	// Validating property pcdata
	if (getpcdata() == null) {
		throw new ValidateException("getpcdata() == null", ValidateException.FailureType.NULL_VALUE, "pcdata", this);		// NOI18N
	}

	}
    
   public static final String PCDATA = "pcdata";	// NOI18N

		/**
		 * Serialization functions
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
                        
            // writeUTF takes at most 65535 encoded bytes per call, so the XML is written in slices
            // of at most this size.
            final int MAX_SIZE = 65535;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // output to
                this.write(baos, SERIALIZATION_HELPER_CHARSET);
                
                byte[] array = baos.toByteArray();
                
                // this will be the number of strings
                int numStrings = 0;
                for (int end = 0; end < array.length; numStrings++) {
                    end = sliceEnd(array, end, MAX_SIZE);
                }
                // The header is the slice count and then the slice size. readObject reads them
                // back in this same order.
                out.writeInt(numStrings);
                out.writeInt(MAX_SIZE);
                // write out others
                int offset = 0;
                for (int i = 0; i < numStrings; i++) {
                    int end = sliceEnd(array, offset, MAX_SIZE);
                    out.writeUTF(new String(array,offset,end - offset,SERIALIZATION_HELPER_CHARSET));
                    offset = end;
                }
            } catch (Schema2BeansException ex) {
                throw new Schema2BeansRuntimeException(ex);
            }
		}

		// Returns the end of the slice starting at offset, moved back so that it does not
		// split a multi-byte UTF-8 character.
		private static int sliceEnd(byte[] array, int offset, int maxSize) {
			int end = Math.min(array.length, offset + maxSize);
			while (end < array.length && end > offset + 1 && (array[end] & 0xC0) == 0x80) {
				end--;
			}
			return end;
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			try {
				// Constructors of a serializable class do not run on deserialization, so the
				// comparators and version are set here after the default fields.
				in.defaultReadObject();

				this.init(comparators, runtimeVersion);

                // read whatever is saved
                int numStrings = in.readInt();
                int max_size = in.readInt();
                // The capacity comes from the header. For example, 3 slices of 65535 reserve
                // 196605 characters.
                StringBuilder sb = new StringBuilder(numStrings * max_size);
                for (int i = 0; i < numStrings; i++) {
                    sb.append(in.readUTF());
                }

                // create doc from string
                ByteArrayInputStream bais = new ByteArrayInputStream(sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));

                // this is what we created so we know which way
                Document doc = GraphManager.createXmlDocument(bais,false);
                // The property tables and a new graph manager must be rebuilt before the parsed
                // document can be attached.
                initOptions(2);
                initFromNode(doc, 2);                
			} catch (Schema2BeansException e) {
                throw new RuntimeException(e);
			}
        }

	/**
		*   Sets the xsi:schemaLocation attribute of the root element,
		*   declaring the xsi namespace first if it is not present yet.
		*
		*   @param location The schema location for this xml instance.
		*/
	public void _setSchemaLocation(String location) {
		// The xmlns:xsi declaration is added together with the attribute, so the xsi prefix is
		// bound before schemaLocation is used.
		if (null == beanProp().getAttrProp("xsi:schemaLocation", true))
		{
			createAttribute("xmlns:xsi", "xmlns:xsi", 
				513 ,
				null, "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
			this.setAttributeValue(
				"xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");

			createAttribute("xsi:schemaLocation", "xsi:schemaLocation", 
				513 ,
				null, location); // NOI18N
		}

		this.setAttributeValue("xsi:schemaLocation", location);
	}

	/**
		*   Returns the xsi:schemaLocation attribute of the root element,
		*   declaring the attribute first if it is not present yet.
		*
		*   @return The schema location, or null if none is set.
		*/
	public String _getSchemaLocation() {
		// Reading has a side effect. If the attribute is absent, both attributes are declared,
		// with the location left null.
		if (null == beanProp().getAttrProp("xsi:schemaLocation", true))
		{
			createAttribute("xmlns:xsi", "xmlns:xsi", 
				513 ,
				null, "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
			this.setAttributeValue(
				"xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");

			createAttribute("xsi:schemaLocation", "xsi:schemaLocation", 
				513 ,
				null, null); // NOI18N
		}

		return this.getAttributeValue("xsi:schemaLocation");
	}

	/**
	 * Dump the content of this bean returning it as a String.
	 *  Each property is called out and dumped with a tab separator.
	 *  Arrays are enumerated and each value is dumped separately.
	 *	This does NOT recurse the bean graph.
	 */
	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("pcdata");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getpcdata();
		// A missing value prints as "null", and a present value is trimmed.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N		
		this.dumpAttributes("pcdata", 0, str, indent);	// NOI18N

	}

	/**
	* Returns the contents of this bean as a string, for debugging.
	*/
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Dummy\n");	// NOI18N
		// The leading newline in the indent starts each property on its own line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
