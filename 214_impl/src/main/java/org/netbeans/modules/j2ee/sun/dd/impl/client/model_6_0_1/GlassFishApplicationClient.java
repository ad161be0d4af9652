/*
 * Models the root element of an application-client deployment descriptor as a typed bean graph
 * bound to a DOM document, built on the schema2beans base classes. Construction first registers
 * the element's eight child properties in initOptions and then binds the bean to a DOM node in
 * initFromNode. After that, every accessor reads or writes one registered property by its string
 * key through the base-class value methods. The static createGraph factories parse a node, file or
 * stream into a new instance. Java serialization saves the whole graph as chunked UTF-8 XML text
 * and rebuilds it by parsing that text again.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_1;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.api.client.SunApplicationClient;
import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;

public class GlassFishApplicationClient extends SunBaseBean implements SunApplicationClient {
	/**
	 * One Vector shared by every instance: it is handed to the base constructor and to init during
	 * deserialization, so addComparator and removeComparator change the object all instances were
	 * given.
	 */
	static Vector comparators = new Vector();
	/**
	 * Passed together with comparators to the base class, both at construction and again in
	 * readObject.
	 */
	private static final Version runtimeVersion = new Version(5, 0, 0);
	/**
	 * writeObject encodes the XML with this charset and readObject decodes it with the same one;
	 * the two must stay equal or non-ASCII text is corrupted on the round trip.
	 */
	private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";
		
	/**
	 * Property keys used both in createProperty and in every accessor below; a key that differs
	 * from its registration string would refer to an unregistered property.
	 */
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String SERVICE_REF = "ServiceRef";	// NOI18N
	public static final String MESSAGE_DESTINATION_REF = "MessageDestinationRef";	// NOI18N
	public static final String MESSAGE_DESTINATION = "MessageDestination";	// NOI18N
	public static final String JAVA_WEB_START_ACCESS = "JavaWebStartAccess";	// NOI18N
	public static final String VERSION_IDENTIFIER = "VersionIdentifier";	// NOI18N

	
	/**
	 * A null node makes initFromNode create a fresh root element, so the new graph starts with no
	 * children.
	 */
	public GlassFishApplicationClient() {
		this(null, 1);
	}

         /**
          * Runs this(2) first, so the property tables and the GraphManager exist before
          * initFromNode uses them. The options argument only reaches initFromNode; initOptions
          * always receives 2. A checked Schema2BeansException is rethrown unchecked.
          */
         public GlassFishApplicationClient(org.w3c.dom.Node doc, int options)  {
		this(2);
                try {
                   // initialize from XML document
                  initFromNode(doc, options);
                } catch (Schema2BeansException ex) {
                    throw new RuntimeException(ex);
                }
        }
         
       /**
        * Binds an already-configured bean to a DOM tree: it finds the root element, gives the
        * document to the GraphManager, builds the bean graph from that element and then runs
        * initialize. It needs initOptions to have run, because it uses the graphManager field that
        * initOptions creates.
        */
       protected void initFromNode(org.w3c.dom.Node doc, int options) throws Schema2BeansException {
             // With no document, a new one holding just the root element is created; if even that
             // fails, the failure is reported as a checked exception rather than a later null
             // dereference.
             if (doc == null) {
                        doc = GraphManager.createRootElementNode("glassfish-application-client"); // NOI18N
                        if (doc == null)
                            throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", "glassfish-application-client"));
               }
               // The supplied node must contain the expected root element; otherwise construction
               // fails with a message naming the node actually found.
               org.w3c.dom.Node n = GraphManager.getElementNode("glassfish-application-client", doc);	// NOI18N
               if (n == null)
                    throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "glassfish-application-client", doc.getFirstChild().getNodeName()));	// NOI18N
               // The document is attached before createBean so that the graph being built belongs
               // to this GraphManager.
               graphManager.setXmlDocument(doc);
               // Create the common graph (DAG, tree)
               createBean(n, graphManager());
               // Initialize the bean
               initialize(options);
       }

	/**
	 * Sets up the shared comparators and version through the base constructor, then registers the
	 * root and its properties; no DOM is attached yet.
	 */
	public GlassFishApplicationClient(int options) {
		super(comparators, runtimeVersion);
		initOptions(options);
	}

	/**
	 * Must run before initFromNode and before any accessor call, because it creates the
	 * GraphManager and the property table that those use. readObject calls it again for the same
	 * reason.
	 */
	protected void initOptions(int options) {
          graphManager = new GraphManager(this);
          createRoot("glassfish-application-client", "GlassFishApplicationClient", 544, GlassFishApplicationClient.class);
          // Sized for the eight createProperty calls that follow; adding a property means raising
          // this count.
          this.initPropertyTables(8);
	
		// Each call maps an XML element name to a property key and to the bean class that holds
		// its content; the accessors cast values to exactly these classes.
		this.createProperty("ejb-ref", 
			EJB_REF,
			66096,
			EjbRef.class);
		this.createProperty("resource-ref", 
			RESOURCE_REF,
			66096,
			ResourceRef.class);
		this.createProperty("resource-env-ref", 
			RESOURCE_ENV_REF,
			66096,
			ResourceEnvRef.class);
		this.createProperty("service-ref", 
			SERVICE_REF,
			66096,
			ServiceRef.class);
		this.createProperty("message-destination-ref", 
			MESSAGE_DESTINATION_REF,
			66096,
			MessageDestinationRef.class);
		this.createProperty("message-destination", 
			MESSAGE_DESTINATION,
			66096,
			MessageDestination.class);
		this.createProperty("java-web-start-access", 
			JAVA_WEB_START_ACCESS,
			66064,
			JavaWebStartAccess.class);
		this.createProperty("version-identifier", 
			VERSION_IDENTIFIER,
			65808,
			String.class);
            // The options argument ends up here; initialize has an empty body, so options
            // currently change nothing in this path.
            this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {
		
	}

	// This attribute is an array, possibly empty
	@Override
	public void setEjbRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface) {
		// The API interface is cast to this package's implementation class, so passing any other
		// implementation of the interface throws ClassCastException.
		EjbRef value = (EjbRef) valueInterface;
		// Replaces the element at an existing position in the list rather than inserting one.
		this.setValue(EJB_REF, index, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef getEjbRef(int index) {
		return (EjbRef) this.getValue(EJB_REF, index);
	}

	// Return the number of properties
	@Override
	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] value) {
		// Replaces the whole list with the given array's elements, in array order.
		this.setValue(EJB_REF, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] getEjbRef() {
		// The cast works only because getValues builds its array with the class that was
		// registered for this key in initOptions.
		return (EjbRef[]) this.getValues(EJB_REF);
	}

	// Add a new element returning its index in the list
	@Override
	public int addEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface) {
		EjbRef value = (EjbRef) valueInterface;
		// Appends to the end of the list, so the returned position equals the previous
		// sizeEjbRef() value; for example, adding to a list of 2 returns 2.
		int positionOfNewItem = this.addValue(EJB_REF, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the item was removed from
	@Override
	public int removeEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface) {
		EjbRef value = (EjbRef) valueInterface;
		// The element is found by reference, as the existing comment says, so an equal but
		// distinct object is not a match.
		return this.removeValue(EJB_REF, value);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setResourceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface) {
		// Every list property below repeats the EjbRef pattern: cast to the implementation class,
		// then delegate by key.
		ResourceRef value = (ResourceRef) valueInterface;
		this.setValue(RESOURCE_REF, index, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef getResourceRef(int index) {
		return (ResourceRef) this.getValue(RESOURCE_REF, index);
	}

	// Return the number of properties
	@Override
	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] getResourceRef() {
		return (ResourceRef[]) this.getValues(RESOURCE_REF);
	}

	// Add a new element returning its index in the list
	@Override
	public int addResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface) {
		ResourceRef value = (ResourceRef) valueInterface;
		int positionOfNewItem = this.addValue(RESOURCE_REF, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the item was removed from
	@Override
	public int removeResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface) {
		ResourceRef value = (ResourceRef) valueInterface;
		return this.removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setResourceEnvRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface) {
		ResourceEnvRef value = (ResourceEnvRef) valueInterface;
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef) this.getValue(RESOURCE_ENV_REF, index);
	}

	// Return the number of properties
	@Override
	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[]) this.getValues(RESOURCE_ENV_REF);
	}

	// Add a new element returning its index in the list
	@Override
	public int addResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface) {
		ResourceEnvRef value = (ResourceEnvRef) valueInterface;
		int positionOfNewItem = this.addValue(RESOURCE_ENV_REF, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the item was removed from
	@Override
	public int removeResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface) {
		ResourceEnvRef value = (ResourceEnvRef) valueInterface;
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setServiceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface) {
		ServiceRef value = (ServiceRef) valueInterface;
		this.setValue(SERVICE_REF, index, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef getServiceRef(int index) {
		return (ServiceRef) this.getValue(SERVICE_REF, index);
	}

	// Return the number of properties
	@Override
	public int sizeServiceRef() {
		return this.size(SERVICE_REF);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] value) {
		this.setValue(SERVICE_REF, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] getServiceRef() {
		return (ServiceRef[]) this.getValues(SERVICE_REF);
	}

	// Add a new element returning its index in the list
	@Override
	public int addServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface) {
		ServiceRef value = (ServiceRef) valueInterface;
		int positionOfNewItem = this.addValue(SERVICE_REF, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the item was removed from
	@Override
	public int removeServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface) {
		ServiceRef value = (ServiceRef) valueInterface;
		return this.removeValue(SERVICE_REF, value);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setMessageDestinationRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface) {
		MessageDestinationRef value = (MessageDestinationRef) valueInterface;
		this.setValue(MESSAGE_DESTINATION_REF, index, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef getMessageDestinationRef(int index) {
		return (MessageDestinationRef) this.getValue(MESSAGE_DESTINATION_REF, index);
	}

	// Return the number of properties
	@Override
	public int sizeMessageDestinationRef() {
		return this.size(MESSAGE_DESTINATION_REF);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] value) {
		this.setValue(MESSAGE_DESTINATION_REF, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] getMessageDestinationRef() {
		return (MessageDestinationRef[]) this.getValues(MESSAGE_DESTINATION_REF);
	}

	// Add a new element returning its index in the list
	@Override
	public int addMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface) {
		MessageDestinationRef value = (MessageDestinationRef) valueInterface;
		int positionOfNewItem = this.addValue(MESSAGE_DESTINATION_REF, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the item was removed from
	@Override
	public int removeMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface) {
		MessageDestinationRef value = (MessageDestinationRef) valueInterface;
		return this.removeValue(MESSAGE_DESTINATION_REF, value);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setMessageDestination(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface) {
		MessageDestination value = (MessageDestination) valueInterface;
		this.setValue(MESSAGE_DESTINATION, index, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination getMessageDestination(int index) {
		return (MessageDestination) this.getValue(MESSAGE_DESTINATION, index);
	}

	// Return the number of properties
	@Override
	public int sizeMessageDestination() {
		return this.size(MESSAGE_DESTINATION);
	}

	// This attribute is an array, possibly empty
	@Override
	public void setMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] value) {
		this.setValue(MESSAGE_DESTINATION, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] getMessageDestination() {
		return (MessageDestination[]) this.getValues(MESSAGE_DESTINATION);
	}

	// Add a new element returning its index in the list
	@Override
	public int addMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface) {
		MessageDestination value = (MessageDestination) valueInterface;
		int positionOfNewItem = this.addValue(MESSAGE_DESTINATION, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the item was removed from
	@Override
	public int removeMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface) {
		MessageDestination value = (MessageDestination) valueInterface;
		return this.removeValue(MESSAGE_DESTINATION, value);
	}

	// This attribute is optional
	@Override
	public void setJavaWebStartAccess(org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess valueInterface) {
		JavaWebStartAccess value = (JavaWebStartAccess) valueInterface;
		// A single optional child, so there is no index; the value is stored directly under its
		// key.
		this.setValue(JAVA_WEB_START_ACCESS, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess getJavaWebStartAccess() {
		return (JavaWebStartAccess) this.getValue(JAVA_WEB_START_ACCESS);
	}

	// This attribute is optional
	public void setVersionIdentifier(String value) {
		// Stored as plain text, with no bean class of its own.
		this.setValue(VERSION_IDENTIFIER, value);
	}

	public String getVersionIdentifier() {
		return (String) this.getValue(VERSION_IDENTIFIER);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef newEjbRef() {
		// Each new factory returns a detached bean; the shown code does not attach it to this
		// graph, so it appears only after being passed to the matching add or set method.
		return new EjbRef();
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef newResourceRef() {
		return new ResourceRef();
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef newResourceEnvRef() {
		return new ResourceEnvRef();
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef newServiceRef() {
		return new ServiceRef();
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef newMessageDestinationRef() {
		return new MessageDestinationRef();
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination newMessageDestination() {
		return new MessageDestination();
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess newJavaWebStartAccess() {
		return new JavaWebStartAccess();
	}
	/**
	 * Adds a comparator
	 */
	static public void addComparator(BeanComparator c) {
		// Changes the shared static Vector, so the change is seen by every instance that holds
		// that Vector, not only by new ones.
		GlassFishApplicationClient.comparators.add(c);
	}
	/**
	 * Removes a comparator
	 */
	static public void removeComparator(BeanComparator c) {
		GlassFishApplicationClient.comparators.remove(c);
	}
	/**
	 * Create a GlassFishApplicationClient graph from a DOM graph.
	 */
	static public GlassFishApplicationClient createGraph(org.w3c.dom.Node doc) {
		// Uses the same options value, 2, that the other construction paths pass.
		return new GlassFishApplicationClient(doc, 2);
	}
	/**
	 * Create a GlassFishApplicationClient graph from an XML document file.
	 */
	static public GlassFishApplicationClient createGraph(java.io.File f) throws java.io.IOException {
		// The finally block closes the stream on every exit. A parse failure comes back as the
		// RuntimeException from createGraph(InputStream, boolean), not as IOException.
		InputStream in = new FileInputStream(f);
		try {
			return createGraph(in, false);
		} finally {
			in.close();
		}
	}
	/**
	 * Create a GlassFishApplicationClient graph from an InputStream.
	 */
	static public GlassFishApplicationClient createGraph(java.io.InputStream in) {
		return createGraph(in, false);
	}
	/**
	 * Create a GlassFishApplicationClient graph from an InputStream with optional validation.
	 */
	static public GlassFishApplicationClient createGraph(java.io.InputStream in, boolean validate) {
		try {
			// Parsing and bean construction share this try block, so a failure in either one is
			// wrapped in the same unchecked exception with a formatted message.
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception t) {
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t));
		}
	}
	/**
	 * Create an empty GlassFishApplicationClient graph.
	 */
	static public GlassFishApplicationClient createGraph() {
		// Same result as createGraph(null): a new root element with no children.
		return new GlassFishApplicationClient ();
	}

	// Setting the version attribute is NOT ALLOWED
    @Override
    public void setVersion(java.math.BigDecimal value) {}
    
	@Override
	public java.math.BigDecimal getVersion() {
		// A fixed value that does not depend on the document content or on setVersion. A new
		// BigDecimal with scale 2 is made on each call, so BigDecimal.equals against 6.010 is
		// false; compareTo returns 0 for it.
		return new java.math.BigDecimal("6.01");
	}

	public org.xml.sax.SAXParseException getError() {
		return null;
	}
    
    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public boolean isEventSource(org.netbeans.modules.j2ee.sun.dd.api.RootInterface rootDD) {
        // Identity comparison: true only for this very object, never for another graph with equal
        // content.
        return this == rootDD;
    } 

    public void validate() throws org.netbeans.modules.schema2beans.ValidateException {
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException { 
        // Default fields go first; readObject reads its custom data in the same order, so the
        // order of writes here must not change.
        out.defaultWriteObject();
        // writeUTF refuses any string whose encoded form is longer than 65535 bytes and encodes
        // a char in at most 3, so the serialized XML is cut into chunks of at most this many chars.
        int MAX_SIZE = 0xFFFF / 3;
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();        
        try {
            // Serializes the whole bean graph as XML bytes, which are then decoded with the same
            // charset to get the text to split into chunks.
            write(baos, SERIALIZATION_HELPER_CHARSET);
            String xml = baos.toString(SERIALIZATION_HELPER_CHARSET);
            int numStrings = xml.length() / MAX_SIZE;
            int leftover = xml.length() % MAX_SIZE;
            // The count is rounded up when a partial chunk remains. For example, 50000 chars
            // gives 2 full chunks of 21845 and a leftover of 6310, so 3 is written. An empty
            // text writes 0 and no strings.
            out.writeInt(numStrings + ((0 == leftover) ? 0 : 1));
            // The chunk size is stored in the stream so that readObject can size its buffer
            // without recomputing the limit.
            out.writeInt(MAX_SIZE);
            int offset = 0;
            // Full chunks only; with 50000 chars this writes ranges 0 to 21845 and 21845 to 43690,
            // leaving offset at 43690.
            for (int i = 0; i < numStrings; i++) {
                out.writeUTF(xml.substring(offset, offset + MAX_SIZE));
                offset += MAX_SIZE;
            }
            // The remaining tail, 43690 to 50000 in that example, is written as the last string,
            // which matches the rounded-up count.
            if (leftover > 0) {
                out.writeUTF(xml.substring(offset));
            }       
        } catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
            // writeObject may throw only IOException, so the schema2beans exception is passed on
            // as a runtime exception.
            throw new org.netbeans.modules.schema2beans.Schema2BeansRuntimeException(ex);
        }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
         try {         
                in.defaultReadObject();
                // Deserialization does not run this class's constructors, so the shared
                // comparators and the version are reattached here before anything else.
                init(comparators, runtimeVersion);
                // Read in the order writeObject wrote them: chunk count, then chunk size, then the
                // strings.
                int numStrings = in.readInt();
                int maxSize = in.readInt();
                // Count times size is an upper bound on the text length; for 3 chunks of 21845 the
                // capacity is 65535 for 50000 actual chars.
                StringBuilder sb = new StringBuilder(numStrings * maxSize);
                for (int i = 0; i < numStrings; i++) {
                    sb.append(in.readUTF());
                }
                // The joined text is encoded again with the shared charset and parsed without
                // validation.
                java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));
                org.w3c.dom.Document doc = GraphManager.createXmlDocument(bais, false);
                // Redoes the constructor's set-up, because initFromNode needs the GraphManager and
                // property table that initOptions creates.
                initOptions(2);
                // Initialize the bean
                initFromNode(doc, 2);
         } catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
                   // A parse or bind failure here becomes unchecked, since readObject may throw
                   // only IOException and ClassNotFoundException.
                   throw new RuntimeException(ex);
        }
    }    

    /**
     * Only the first call, when no schemaLocation attribute is registered yet, registers both the
     * xmlns:xsi declaration and schemaLocation and sets the namespace to the XML Schema instance
     * URI. Every call, including later ones, then overwrites the location with loc.
     */
    public void _setSchemaLocation(String loc) {
		String nsPrefix = "xmlns:xsi";	// xmlns:xsi
		String attrPrefix = "xsi:schemaLocation";	// xsi:schemaLocation
		if(beanProp().getAttrProp(attrPrefix, true) == null) {
			createAttribute(
				nsPrefix,
				nsPrefix,
				513,
				null,
				"http://www.w3.org/2001/XMLSchema-instance"
				);
			setAttributeValue(nsPrefix, "http://www.w3.org/2001/XMLSchema-instance");	// "http://www.w3.org/2001/XMLSchema-instance"
			createAttribute(
				attrPrefix,
				attrPrefix,
				513,
				null,
				loc
				);
		}
		// Runs on every call, so after the first one this method only changes the stored value.
		setAttributeValue(attrPrefix, loc);	// loc
	}
	
	/**
	 * Reading has a side effect: if the attributes are not registered yet, it registers them, with
	 * no default location, before returning the value.
	 */
	public String _getSchemaLocation() {
		String nsPrefix = "xmlns:xsi";	// xmlns:xsi
		String attrPrefix = "xsi:schemaLocation";	// xsi:schemaLocation
		if(beanProp().getAttrProp(attrPrefix, true) == null) {
			createAttribute(
				nsPrefix,
				nsPrefix,
				513,
				null,
				"http://www.w3.org/2001/XMLSchema-instance"
				);
			setAttributeValue(nsPrefix, "http://www.w3.org/2001/XMLSchema-instance");	// "http://www.w3.org/2001/XMLSchema-instance"
			createAttribute(
				attrPrefix,
				attrPrefix,
				513,
				null,
				null
				);
		}
		// On a bean where no location was ever set, this returns the attribute's value right after
		// it was registered with no default.
		return getAttributeValue(attrPrefix);
	}
	

	/**
	 * Appends a text tree of the bean's content. Each list is shown as its name and size, then
	 * each entry as "#i:" followed by its nested dump one tab deeper, or "null", then its
	 * attributes. The single child and the version text come last.
	 */
	@Override
	public void dump(StringBuffer str, String indent){
	    // indent is never changed in this method, so indent0 always holds the caller's indent that
	    // is passed to dumpAttributes.
	    String indent0 = indent;
		// For example, with indent "\n  " and two entries this writes a new line, two spaces and
		// "EjbRef[2]", and each entry then starts on its own tab-indented line.
		str.append(indent).append("EjbRef[" + this.sizeEjbRef() + "]");	// NOI18N
        for(int i__=0; i__ < this.sizeEjbRef(); ++i__) {
            str.append(indent+"\t");
            str.append("#" + i__ + ":");
            // Nested beans print themselves through their own dump, so the depth of the output
            // grows with the bean tree.
            BaseBean n = (BaseBean) this.getEjbRef(i__);
            if (n!= null)
               n.dump(str, indent + "\t");
            else
   					str.append(indent + "\tnull");
	dumpAttributes("EjbRef", i__, str, indent0);
        }
		str.append(indent).append("ResourceRef[" + this.sizeResourceRef() + "]");	// NOI18N
        for(int i__=0; i__ < this.sizeResourceRef(); ++i__) {
            str.append(indent+"\t");
            str.append("#" + i__ + ":");
            BaseBean n = (BaseBean) this.getResourceRef(i__);
            if (n!= null)
               n.dump(str, indent + "\t");
            else
   					str.append(indent + "\tnull");
	dumpAttributes("ResourceRef", i__, str, indent0);
        }
		str.append(indent).append("ResourceEnvRef[" + this.sizeResourceEnvRef() + "]");	// NOI18N
        for(int i__=0; i__ < this.sizeResourceEnvRef(); ++i__) {
            str.append(indent+"\t");
            str.append("#" + i__ + ":");
            BaseBean n = (BaseBean) this.getResourceEnvRef(i__);
            if (n!= null)
               n.dump(str, indent + "\t");
            else
   					str.append(indent + "\tnull");
	dumpAttributes("ResourceEnvRef", i__, str, indent0);
        }
		str.append(indent).append("ServiceRef[" + this.sizeServiceRef() + "]");	// NOI18N
        for(int i__=0; i__ < this.sizeServiceRef(); ++i__) {
            str.append(indent+"\t");
            str.append("#" + i__ + ":");
            BaseBean n = (BaseBean) this.getServiceRef(i__);
            if (n!= null)
               n.dump(str, indent + "\t");
            else
   					str.append(indent + "\tnull");
	dumpAttributes("ServiceRef", i__, str, indent0);
        }
		str.append(indent).append("MessageDestinationRef[" + this.sizeMessageDestinationRef() + "]");	// NOI18N
        for(int i__=0; i__ < this.sizeMessageDestinationRef(); ++i__) {
            str.append(indent+"\t");
            str.append("#" + i__ + ":");
            BaseBean n = (BaseBean) this.getMessageDestinationRef(i__);
            if (n!= null)
               n.dump(str, indent + "\t");
            else
   					str.append(indent + "\tnull");
	dumpAttributes("MessageDestinationRef", i__, str, indent0);
        }
		str.append(indent).append("MessageDestination[" + this.sizeMessageDestination() + "]");	// NOI18N
        for(int i__=0; i__ < this.sizeMessageDestination(); ++i__) {
            str.append(indent+"\t");
            str.append("#" + i__ + ":");
            BaseBean n = (BaseBean) this.getMessageDestination(i__);
            if (n!= null)
               n.dump(str, indent + "\t");
            else
   					str.append(indent + "\tnull");
	dumpAttributes("MessageDestination", i__, str, indent0);
        }
		str.append(indent);
		str.append("JavaWebStartAccess");	// NOI18N
		// A single optional child, so there is no count header or index prefix, and its attributes
		// are dumped with index 0.
		BaseBean n1 = (BaseBean) this.getJavaWebStartAccess();
        if (n1!= null)
           n1.dump(str, indent + "\t");
        else
   			str.append(indent + "\tnull");
	dumpAttributes("JavaWebStartAccess", 0, str, indent0);
		str.append(indent);
		str.append("VersionIdentifier");	// NOI18N
    str.append(indent+"\t");
    str.append("<");
    Object o;
    o = this.getVersionIdentifier();
    // The text is trimmed and wrapped in angle brackets, so a value of " 1.0 " prints as "<1.0>"
    // followed by a new line.
    str.append(o== null?"null":o.toString().trim());
    str.append(">\n");
	dumpAttributes("VersionIdentifier", 0, str, indent0);
	}
	
	@Override
	public String dumpBeanNode(){
	    StringBuffer str = new StringBuffer();
	    str.append("GlassFishApplicationClient\n");	// NOI18N
	    // The indent starts with a newline, so every top-level entry after the class-name header
	    // begins on its own line, indented two spaces.
	    this.dump(str, "\n  ");	// NOI18N
	    return str.toString();
	}
}
