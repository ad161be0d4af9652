/*
 * Holds the root element of a sun-application-client deployment document as an in-memory bean tree
 * built on the schema2beans base classes. Construction runs initOptions, which makes the graph
 * manager and registers seven child properties. It then runs initFromNode, which attaches a DOM
 * document (a fresh root element when none is given) and builds child beans from it. The
 * createGraph factories parse a file, stream or DOM node and all funnel into that same constructor
 * path. Typed accessors read and change children by property name, casting API interfaces to
 * concrete model classes. Java serialization stores the tree as XML text and rebuilds it by
 * reparsing through the same two init steps.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.xml.sax.SAXParseException;

/**
 * This class matches the root tag of the sun-application-client.xml file.
 */
public class SunApplicationClient extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.client.SunApplicationClient {
	/**
	 * Comparators kept in one static list; the constructor hands it to the base class and
	 * readObject hands it again after deserialization, so addComparator and removeComparator
	 * change the list that all instances are given.
	 */
	static Vector comparators = new Vector();
	/**
	 * Runtime version given to the base class together with the comparators, both at construction
	 * and in readObject.
	 */
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);
    
    /**
     * The same charset is used to write the XML to bytes, to decode those bytes to text in
     * writeObject, and to encode the joined text again in readObject; the sides must agree or
     * non-ASCII text is corrupted.
     */
    private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";		// NOI18N
    
  /**
   * Property names used as keys for every setValue, getValue, size, addValue and removeValue call;
   * each must equal the second argument given to createProperty in initOptions, or the lookups
   * name a property that was never registered.
   */
  static public final String EJB_REF = "EjbRef";	// NOI18N
  static public final String RESOURCE_REF = "ResourceRef";	// NOI18N
  static public final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
  static public final String SERVICE_REF = "ServiceRef";	// NOI18N
  static public final String MESSAGE_DESTINATION_REF = "MessageDestinationRef";	// NOI18N
  static public final String MESSAGE_DESTINATION = "MessageDestination";	// NOI18N
  static public final String JAVA_WEB_START_ACCESS = "JavaWebStartAccess";	// NOI18N
  
	/**
	 * Delegates to the (Node, int) constructor with a null document, so initFromNode creates a new
	 * empty sun-application-client root element instead of reading one.
	 */
	public SunApplicationClient() {
		this(null, 1);
	}

	/**
	 * Builds the graph manager and property tables without attaching a document; the (Node, int)
	 * constructor and readObject follow it with initFromNode.
	 */
	public SunApplicationClient(int options)
	{
		super(comparators, runtimeVersion);
		initOptions(options);
	}
    
	protected void initOptions(int options) {
		// The graphManager is a singleton associated with this service bean.
		// All the sub-classes will share this same instance created at the
		// root of the tree
		graphManager = new org.netbeans.modules.schema2beans.GraphManager(this);
		// Registers this bean as the root named sun-application-client before any child property
		// is created.
		this.createRoot("sun-application-client", "SunApplicationClient", 544, org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0.SunApplicationClient.class);

		// Properties (see schema2beans.Property)
		initPropertyTables(7);
		this.createProperty("ejb-ref", EJB_REF,
						66096,
						org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef.class);

		this.createProperty("resource-ref", RESOURCE_REF,
						66096,
						org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef.class);

		this.createProperty("resource-env-ref", RESOURCE_ENV_REF,
						66096,
						org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef.class);

		this.createProperty("service-ref", SERVICE_REF,
						66096,
						org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef.class);

		this.createProperty("message-destination-ref", MESSAGE_DESTINATION_REF,
						66096,
						org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef.class);

		this.createProperty("message-destination", MESSAGE_DESTINATION,
						66096,
						org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination.class);

		// The only child accessed without an index below, unlike the six list properties above.
		this.createProperty("java-web-start-access", JAVA_WEB_START_ACCESS,
						66064,
						org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0.JavaWebStartAccess.class);

		// initialize has an empty body, so this call and the one at the end of initFromNode do
		// nothing beyond the setup above.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	//
	// Create the 'setter' and 'getter' APIs
	//
	// JavaBean patterns for design patterns.
	//
	public void setEjbRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef value) {
		// The cast requires this package's model_2_1_0 EjbRef, which newEjbRef returns; any other
		// implementation of the API interface throws ClassCastException.
		this.setValue(EJB_REF, index, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef)value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef getEjbRef(int index)
	{
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef)this.getValue(EJB_REF, index);
	}

	// Return the number of properties
	public int sizeEjbRef()
	{
		return this.size(EJB_REF);
	}

	public void setEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] value) {
		// Replaces the whole list with the array's elements; unlike the indexed setter, no cast to
		// the concrete class is made here.
		this.setValue(EJB_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] getEjbRef() {
		// Casts the array getValues returns to the concrete EjbRef array type before returning it
		// as the API array type.
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef[]) this.getValues(EJB_REF);
	}

	// Add a new element returning its index in the list
	public int addEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef value) {
		// Returns the index the base class reports for the appended element.
		int positionOfNewItem = this.addValue(EJB_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef value) {
		return this.removeValue(EJB_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef)value);
	}

	public void setResourceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef value) {
		this.setValue(RESOURCE_REF, index, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef)value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef getResourceRef(int index)
	{
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	// Return the number of properties
	public int sizeResourceRef()
	{
		return this.size(RESOURCE_REF);
	}

	public void setResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] getResourceRef() {
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef[]) this.getValues(RESOURCE_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef value) {
		int positionOfNewItem = this.addValue(RESOURCE_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef value) {
		return this.removeValue(RESOURCE_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef)value);
	}

	public void setResourceEnvRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef value) {
		this.setValue(RESOURCE_ENV_REF, index, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef)value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef getResourceEnvRef(int index)
	{
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	// Return the number of properties
	public int sizeResourceEnvRef()
	{
		return this.size(RESOURCE_ENV_REF);
	}

	public void setResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] getResourceEnvRef() {
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef[]) this.getValues(RESOURCE_ENV_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef value) {
		int positionOfNewItem = this.addValue(RESOURCE_ENV_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef)value);
	}

	public void setServiceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef value) {
		// ServiceRef uses the model_2_1_1 class, not model_2_1_0 like the first three lists;
		// values must come from newServiceRef or be instances of that class.
		this.setValue(SERVICE_REF, index, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef)value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef getServiceRef(int index)
	{
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef)this.getValue(SERVICE_REF, index);
	}

	// Return the number of properties
	public int sizeServiceRef()
	{
		return this.size(SERVICE_REF);
	}

	public void setServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] value) {
		this.setValue(SERVICE_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] getServiceRef() {
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef[]) this.getValues(SERVICE_REF);
	}

	// Add a new element returning its index in the list
	public int addServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef value) {
		int positionOfNewItem = this.addValue(SERVICE_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef value) {
		return this.removeValue(SERVICE_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef)value);
	}

	public void setMessageDestinationRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value) {
		// MessageDestinationRef uses the model_3_0_0 class, so a bean from any other model package
		// fails this cast.
		this.setValue(MESSAGE_DESTINATION_REF, index, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef)value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef getMessageDestinationRef(int index)
	{
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef)this.getValue(MESSAGE_DESTINATION_REF, index);
	}

	// Return the number of properties
	public int sizeMessageDestinationRef()
	{
		return this.size(MESSAGE_DESTINATION_REF);
	}

	public void setMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] value) {
		this.setValue(MESSAGE_DESTINATION_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] getMessageDestinationRef() {
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef[]) this.getValues(MESSAGE_DESTINATION_REF);
	}

	// Add a new element returning its index in the list
	public int addMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value) {
		int positionOfNewItem = this.addValue(MESSAGE_DESTINATION_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value) {
		return this.removeValue(MESSAGE_DESTINATION_REF, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef)value);
	}

	public void setMessageDestination(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination value) {
		this.setValue(MESSAGE_DESTINATION, index, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination)value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination getMessageDestination(int index)
	{
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination)this.getValue(MESSAGE_DESTINATION, index);
	}

	// Return the number of properties
	public int sizeMessageDestination()
	{
		return this.size(MESSAGE_DESTINATION);
	}

	public void setMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] value) {
		this.setValue(MESSAGE_DESTINATION, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] getMessageDestination() {
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination[]) this.getValues(MESSAGE_DESTINATION);
	}

	// Add a new element returning its index in the list
	public int addMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination value) {
		int positionOfNewItem = this.addValue(MESSAGE_DESTINATION, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination)value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination value) {
		return this.removeValue(MESSAGE_DESTINATION, (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination)value);
	}

	public void setJavaWebStartAccess(org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess value) {
		// Single-valued setter with no index; the cast requires this package's JavaWebStartAccess.
		this.setValue(JAVA_WEB_START_ACCESS, (org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0.JavaWebStartAccess)value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess getJavaWebStartAccess() {
		return (org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0.JavaWebStartAccess)this.getValue(JAVA_WEB_START_ACCESS);
	}

	//
	// Create the 'new' methods
	//
	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef newEjbRef() {
		// Each factory returns the exact concrete class that the matching setter and add method
		// cast to, so objects from these methods pass those casts.
		return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef newResourceRef() {
		return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef newResourceEnvRef() {
		return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef newServiceRef() {
		return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef newMessageDestinationRef() {
		return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination newMessageDestination() {
		return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess newJavaWebStartAccess() {
		return new org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0.JavaWebStartAccess();
	}

	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		// Changes the shared static list that the constructor passes to every instance built
		// afterwards.
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	// Factory method to create the Graph with a root bean
	static public SunApplicationClient createGraph(org.w3c.dom.Node doc) {
		// Options value 2 is also the value readObject uses when rebuilding from a parsed
		// document.
		return new SunApplicationClient(doc, 2);
	}

	// Create the graph from a xml file
	static public SunApplicationClient createGraph(java.io.File f)
								throws java.io.IOException {
		// The stream is closed in the finally block whether parsing succeeds or throws.
		java.io.InputStream in = new java.io.FileInputStream(f);    
		try {
			return createGraph(in, false);
		} finally {
			in.close();
		} 
	}

	static public SunApplicationClient createGraph(java.io.InputStream in)
	{
		// Parses without validation.
		return createGraph(in, false);
	}

	static public SunApplicationClient createGraph(java.io.InputStream in, boolean validate)    {
		try {
			// Any failure in parsing or building the tree, checked or not, is rethrown as an
			// unchecked RuntimeException with a localized message, so callers of this overload see
			// no checked exception.
			org.w3c.dom.Document doc = org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(in, validate);
			return createGraph (doc);
		}
		catch (Exception t) {
			throw new RuntimeException(Common.getMessage(
			"DOMGraphCreateFailed_msg", t));
		}
	}

	static public SunApplicationClient createGraph()
	{
		// Same as the no-argument constructor: an empty tree under a newly created root element.
		return new SunApplicationClient();
	}


	public SunApplicationClient(org.w3c.dom.Node doc, int options) {
		// The graph manager and property tables must exist before initFromNode, which stores the
		// document on graphManager and builds child beans into those properties.
		this(2);
		try {
			this.initFromNode(doc, options);
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
			// Wrapping keeps this constructor free of checked exceptions.
			throw new RuntimeException(ex); // NOI18N
		}
	}

	protected void initFromNode(org.w3c.dom.Node doc, int options) throws org.netbeans.modules.schema2beans.Schema2BeansException {
		// A null document, as from the no-argument constructor, is replaced by a freshly created
		// root element node; if none can be created, a Schema2BeansException is thrown.
		if (doc == null) {
			doc = org.netbeans.modules.schema2beans.GraphManager.createRootElementNode("sun-application-client"); // NOI18N
			if (doc == null) {
				throw new org.netbeans.modules.schema2beans.Schema2BeansException(
					Common.getMessage(
					"CantCreateDOMRoot_msg", "sun-application-client")	// NOI18N
				);
			}
		}
		// Looks up the sun-application-client element from the given node; when it is absent, the
		// exception message names the document's actual first child instead.
		org.w3c.dom.Node n = org.netbeans.modules.schema2beans.GraphManager.getElementNode("sun-application-client", doc); // NOI18N
		if (n == null) {			
			throw new org.netbeans.modules.schema2beans.Schema2BeansException(
				Common.getMessage(
				"DocRootNotInDOMGraph_msg",	// NOI18N
				"sun-application-client",	// NOI18N
				doc.getFirstChild().getNodeName())
			);  // NOI18N
		}
		// Stored on the shared graph manager before createBean builds the child beans from element
		// n.
		this.graphManager.setXmlDocument(doc);

		// Entry point of the createBean() is the bean associated with
		// the root of the graph
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	/**
	 * Ignores its argument, because the version of this model is fixed.
	 */
	public void setVersion(java.math.BigDecimal value) {
	}

	public java.math.BigDecimal getVersion() {
		// Always 6.0, regardless of the document contents or any setVersion call.
		return new java.math.BigDecimal("6.0");
	}


	/**
	 * Always null, and getStatus always 0: this class records no parse error or status of its own.
	 */
	public SAXParseException getError() {
		return null;
	}

	public int getStatus() {
		return 0;
	}
	
	public boolean isEventSource(org.netbeans.modules.j2ee.sun.dd.api.RootInterface rootDD) {
		// Identity comparison, so an equal but distinct root does not count as the source.
		return this == rootDD;
	}
	
	/**
	 * Empty body, so it never throws ValidateException.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException {
	}
    
    /**
     * The XML is written after the default fields as text cut into pieces of at most MAX_SIZE
     * chars, because writeUTF rejects strings whose encoded form is longer than 65535 bytes and
     * encodes a char in at most 3.
     */
    private void writeObject(java.io.ObjectOutputStream out)
		throws java.io.IOException {
		// Default fields go first so readObject can restore them with defaultReadObject before
		// reading the XML pieces.
		out.defaultWriteObject();
		final int MAX_SIZE = 65535 / 3;
		java.io.ByteArrayOutputStream baos =
						new java.io.ByteArrayOutputStream();
		try {
			// Writes the whole tree as XML into memory, then decodes it with the same charset to
			// get the text to split.
			this.write(baos, SERIALIZATION_HELPER_CHARSET);
			String xml = baos.toString(SERIALIZATION_HELPER_CHARSET);
			// For a 50000-char document, numStrings = 2 and leftover = 6310, so the count written
			// is 3: two pieces of 21845 chars, then one of 6310.
			int numStrings = (xml.length() / MAX_SIZE);
			int leftover = (xml.length() % MAX_SIZE);
			// The piece count is written first and the piece size second; readObject reads them
			// back in that order and uses their product only to size its buffer.
			out.writeInt(numStrings + (0 == leftover ? 0 : 1));
			out.writeInt(MAX_SIZE);
			int offset = 0;
			for (int i = 0; i < numStrings; i++) {
				out.writeUTF(xml.substring(offset, offset + MAX_SIZE));
				offset += MAX_SIZE;
			}
			if (leftover > 0) {
				// The final shorter piece, written only when the length is not a multiple of
				// MAX_SIZE.
				out.writeUTF(xml.substring(offset));
			}
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
			// Rethrown unchecked because writeObject may only declare IOException.
			throw new org.netbeans.modules.schema2beans.Schema2BeansRuntimeException(ex);
		}
	}

    private void readObject(java.io.ObjectInputStream in) 
        throws java.io.IOException, ClassNotFoundException {
		try {        
			// Default fields first, mirroring writeObject.
			in.defaultReadObject();

			// initComparators
			init(comparators, runtimeVersion);

			int numStrings = in.readInt();
			int max_size = in.readInt();
			// The capacity is an upper bound: with 3 pieces of at most 21845 chars, 65535 chars
			// are reserved.
			StringBuilder sb = new StringBuilder(numStrings * max_size);
			for (int i = 0; i < numStrings; i++) {
				// Pieces are appended in the order they were written, restoring the original text.
				sb.append(in.readUTF());
			}
			java.io.ByteArrayInputStream bais =
							new java.io.ByteArrayInputStream(
							sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));
			// Reparsed without validation, matching the default of createGraph.
			org.w3c.dom.Document doc =
				org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(bais, false);
			// initOptions must run before initFromNode, because it creates the graph manager and
			// the property tables that initFromNode fills.
			initOptions(2);
			initFromNode(doc, 2);

		} catch (org.netbeans.modules.schema2beans.Schema2BeansException e) {
			throw new RuntimeException(e);
		} 
    }
	public void _setSchemaLocation(String loc) {
		// The two attributes are registered only when the schemaLocation attribute is missing;
		// later calls just set the value.
		if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {
			createAttribute("xmlns:xsi", "xmlns:xsi",
						513, null, "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
			setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
			createAttribute("xsi:schemaLocation", "xsi:schemaLocation",
						513, null, loc); // NOI18N
		}
		setAttributeValue("xsi:schemaLocation", loc);	// NOI18N
	}
 
	/**
	 * Reading also registers both attributes when they are missing, here with a null default, so
	 * getAttributeValue has an attribute to look up; a call to this getter can therefore change
	 * the bean.
	 */
	public String _getSchemaLocation() {
		if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {
			createAttribute("xmlns:xsi", "xmlns:xsi",
						513, null, "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
			setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"); // NOI18N
			createAttribute("xsi:schemaLocation", "xsi:schemaLocation",
						513, null, null); // NOI18N
		}
		return getAttributeValue("xsi:schemaLocation");	// NOI18N
	}
    /**
		Dump the content of this bean returning it as a String.
		@param str A string buffer where the dump is placed.
		@param indent A prefix for each line (used for nested beans)
     */
    public void dump(StringBuffer str, String indent){
        // n is reused for every child, so each nested bean, whatever its property, is dumped
        // through the common BaseBean.dump.
        org.netbeans.modules.schema2beans.BaseBean n;
        str.append(indent);
        // Each list section prints the property name with its element count, then one "#i:" entry
        // per element, nested one tab deeper or shown as "null", followed by that element's
        // attributes.
        str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeEjbRef(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean) this.getEjbRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else {
					str.append(indent + "\tnull");
			}
			dumpAttributes("EjbRef", i, str, indent);
        }
        str.append(indent);
        str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeResourceRef(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean) this.getResourceRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else {
					str.append(indent + "\tnull");
			}
			dumpAttributes("ResourceRef", i, str, indent);
        }
        str.append(indent);
        str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeResourceEnvRef(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean) this.getResourceEnvRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else {
					str.append(indent + "\tnull");
			}
			dumpAttributes("ResourceEnvRef", i, str, indent);
        }
        str.append(indent);
        str.append("ServiceRef["+this.sizeServiceRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeServiceRef(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean) this.getServiceRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else {
					str.append(indent + "\tnull");
			}
			dumpAttributes("ServiceRef", i, str, indent);
        }
        str.append(indent);
        str.append("MessageDestinationRef["+this.sizeMessageDestinationRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeMessageDestinationRef(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean) this.getMessageDestinationRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else {
					str.append(indent + "\tnull");
			}
			dumpAttributes("MessageDestinationRef", i, str, indent);
        }
        str.append(indent);
        str.append("MessageDestination["+this.sizeMessageDestination()+"]");	// NOI18N
        for(int i=0; i<this.sizeMessageDestination(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (org.netbeans.modules.schema2beans.BaseBean) this.getMessageDestination(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else {
					str.append(indent + "\tnull");
			}
			dumpAttributes("MessageDestination", i, str, indent);
        }
        str.append(indent);
        // The single-valued child is printed without a count, and its attributes are dumped under
        // index 0.
        str.append("JavaWebStartAccess");	// NOI18N
        n = (org.netbeans.modules.schema2beans.BaseBean) this.getJavaWebStartAccess();
			if (n != null) {
				n.dump(str, indent + "\t");
			} else {
					str.append(indent + "\tnull");
			}
			dumpAttributes("JavaWebStartAccess", 0, str, indent);
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("SunApplicationClient\n");	// NOI18N
        // The indent starts with a newline, so every appended indent begins a new line and each
        // section lands on its own line.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
