/*
 * Binds the root "sun-web-app" element of a deployment-descriptor XML tree, reported as schema
 * version 2.40, to a tree of beans that callers read and edit through typed accessors.
 * Construction happens in up to three steps. initOptions registers the root, the 15 child
 * properties and their attributes with the base class. initFromNode binds that table to a DOM
 * document, building a new root if none is given. initialize optionally adds default values. Each
 * accessor casts the API interface to its concrete model class and hands it to the base-class
 * setValue, getValue, addValue, removeValue or size, keyed by a property-name constant. Operations
 * this schema version lacks throw VersionNotSupportedException, and Java serialization stores the
 * graph as chunked XML text that readObject parses back through the same initialization steps.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_0;

import java.io.IOException;
import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.api.RootInterface;
import org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;
import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.WebserviceDescription;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1.Cache;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1.WebProperty;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;
import org.xml.sax.SAXParseException;

/**
 * This class matches the root of the DD XML
 * document.
 */
public class SunWebApp extends SunBaseBean
		implements  org.netbeans.modules.j2ee.sun.dd.api.web.SunWebApp
{
	/**
	 * Shared by every instance of this class. It is passed to the base class by the int
	 * constructor and again by readObject, and addComparator and removeComparator modify it in
	 * place.
	 */
	static Vector comparators = new Vector();
	/**
	 * Passed to the base class together with comparators, both at construction and after
	 * deserialization.
	 */
	private static final Version runtimeVersion = new Version(5, 0, 0);
	/**
	 * One charset is used in three places: writeObject encodes the graph to bytes and decodes them
	 * back to a String, and readObject re-encodes the joined text before parsing. If any of the
	 * three differed, non-ASCII text would not survive a round trip.
	 */
	static private final String SERIALIZATION_HELPER_CHARSET = "UTF-8";
	/**
	 * These property-name constants key every base-class call in this class and label each section
	 * in dump. Each one is registered once in initOptions against its XML element name.
	 */
	public static final String CONTEXT_ROOT = "ContextRoot";	// NOI18N
	public static final String SECURITY_ROLE_MAPPING = "SecurityRoleMapping";	// NOI18N
	public static final String SERVLET = "Servlet";	// NOI18N
	public static final String SESSION_CONFIG = "SessionConfig";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String SERVICE_REF = "ServiceRef";	// NOI18N
	public static final String CACHE = "Cache";	// NOI18N
	/**
	 * The registered name is "MyClassLoader", while the XML element is "class-loader". The value
	 * is a Boolean with two attributes rather than a nested bean.
	 */
	public static final String CLASS_LOADER = "MyClassLoader";	// NOI18N
	/**
	 * These two constants are never passed to createAttribute or the attribute accessors. Those
	 * calls use the literal names "ExtraClassPath" and "Delegate".
	 */
	public static final String MYCLASSLOADEREXTRACLASSPATH = "MyClassLoaderExtraClassPath";	//NOI18N
	public static final String MYCLASSLOADERDELEGATE = "MyClassLoaderDelegate";	//NOI18N
	public static final String JSP_CONFIG = "JspConfig";	// NOI18N
	public static final String LOCALE_CHARSET_INFO = "LocaleCharsetInfo";	// NOI18N
	/**
	 * Registered against the XML element "property", and its entries are WebProperty beans from
	 * the model_2_4_1 package.
	 */
	public static final String PROPERTY = "WebProperty";	// NOI18N
	public static final String MESSAGE_DESTINATION = "MessageDestination";	// NOI18N
	public static final String WEBSERVICE_DESCRIPTION = "WebserviceDescription";	// NOI18N

	/**
	 * Trace of the no-argument path: this(null, 1) runs this(2), which builds the property table
	 * without defaults. initFromNode(null, 1) then creates a fresh "sun-web-app" root, and
	 * initialize(1) sets the delegate to "true". A graph made this way therefore already holds a
	 * class-loader element set to TRUE.
	 */
	public SunWebApp() {
		this(null, 1);
	}
	
	/**
	 * Construction happens in two phases. this(2) registers the properties with no defaults, and
	 * initFromNode then binds them to doc using the caller's options.
	 */
	public SunWebApp(org.w3c.dom.Node doc, int options)
	{
		this(2);
		try {
			this.initFromNode(doc, options);
		}
		catch (org.netbeans.modules.schema2beans.Schema2BeansException e) {
			// The checked Schema2BeansException is rethrown unchecked, because this constructor
			// declares no checked exceptions.
			throw new RuntimeException(e);
		}
	}
	/**
	 * Binds this bean to doc, or to a newly created "sun-web-app" root when doc is null. It fails
	 * if no such element can be found. Defaults selected by options are applied last, onto the
	 * bound tree.
	 */
	protected void initFromNode(org.w3c.dom.Node doc, int options)
		throws org.netbeans.modules.schema2beans.Schema2BeansException
	{
		// A null document means "start empty": the graph manager is asked to create a root node
		// with the expected element name, and a failure there is reported as a
		// Schema2BeansException.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("sun-web-app");	// NOI18N
			if (doc == null)
				throw new org.netbeans.modules.schema2beans.Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg", "sun-web-app"));	// NOI18N
		}

		// Make sure they are using the proper element
		org.w3c.dom.Node n =
			GraphManager.getElementNode("sun-web-app", doc);	// NOI18N
		// The document's root element has a different name, so the message quotes both the
		// expected name and the name of the document's first child.
		if (n == null)
			throw new org.netbeans.modules.schema2beans.Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg",	// NOI18N
					"sun-web-app", doc.getFirstChild().getNodeName()));	// NOI18N
		// The document is recorded on the graph manager before createBean builds the bean tree
		// from n. graphManager() returns the manager assigned in initOptions, so initOptions must
		// have run first.
		graphManager().setXmlDocument(doc);
		// Entry point; register this bean
		createBean(n, graphManager());
		// Applied after the tree is built, so with bit 1 set the default delegate is written onto
		// the parsed content. createGraph and readObject pass 2, which leaves a parsed document
		// exactly as read.
		initialize(options);
	}
	/**
	 * Sets up the base class and the property table only. A document is bound later, by
	 * initFromNode.
	 */
	public SunWebApp(int options)
	{
		super(comparators, runtimeVersion);
		initOptions(options);
	}
	/**
	 * Creates a new GraphManager and registers the root and all 15 properties on each call.
	 * readObject calls it again to rebuild this table after deserialization.
	 */
	protected void initOptions(int options)
	{
		// This node is the root of the graph
		this.graphManager= new GraphManager(this);
		// The root element name and bean name are registered before any property. The numeric
		// flags here and below are passed to the base class unchanged.
		createRoot("sun-web-app", "SunWebApp",	// NOI18N
			544,
			SunWebApp.class);


		// The table size of 15 equals the number of createProperty calls that follow, from
		// context-root through webservice-description.
		this.initPropertyTables(15);

		// CONTEXT_ROOT - ContextRoot - ContextRoot - String - element - type java.lang.String 
		createProperty("context-root", 	// NOI18N
			CONTEXT_ROOT,
			65808,
			java.lang.String.class);

		// SECURITY_ROLE_MAPPING - SecurityRoleMapping - SecurityRoleMapping - SecurityRoleMapping - element - type SecurityRoleMapping 
		createProperty("security-role-mapping", 	// NOI18N
			SECURITY_ROLE_MAPPING,
			66096,
			SecurityRoleMapping.class);

		// SERVLET - Servlet - Servlet - Servlet - element - type Servlet 
		createProperty("servlet", 	// NOI18N
			SERVLET,
			66096,
			Servlet.class);

		// SESSION_CONFIG - SessionConfig - SessionConfig - SessionConfig - element - type SessionConfig 
		createProperty("session-config", 	// NOI18N
			SESSION_CONFIG,
			66064,
			SessionConfig.class);

		// EJB_REF - EjbRef - EjbRef - EjbRef - element - type EjbRef 
		createProperty("ejb-ref", 	// NOI18N
			EJB_REF,
			66096,
			EjbRef.class);

		// RESOURCE_REF - ResourceRef - ResourceRef - ResourceRef - element - type ResourceRef 
		createProperty("resource-ref", 	// NOI18N
			RESOURCE_REF,
			66096,
			ResourceRef.class);

		// RESOURCE_ENV_REF - ResourceEnvRef - ResourceEnvRef - ResourceEnvRef - element - type ResourceEnvRef 
		createProperty("resource-env-ref", 	// NOI18N
			RESOURCE_ENV_REF,
			66096,
			ResourceEnvRef.class);

		// SERVICE_REF - ServiceRef - ServiceRef - ServiceRef - element - type ServiceRef 
		createProperty("service-ref", 	// NOI18N
			SERVICE_REF,
			66096,
			ServiceRef.class);

		// CACHE - Cache - Cache - Cache - element - type Cache 
		createProperty("cache", 	// NOI18N
			CACHE,
			66064,
			Cache.class);
		// These attributes belong to the cache element registered just above. Their defaults are
		// given as strings: "4096" for max-entries and "30" for timeout-in-seconds.
		createAttribute(CACHE, "max-entries", "MaxEntries",
						1,
						null, "4096");
		createAttribute(CACHE, "timeout-in-seconds", "TimeoutInSeconds",
						1,
						null, "30");
		// enabled accepts only the eight listed words and defaults to "false".
		createAttribute(CACHE, "enabled", "Enabled",
						2,
						new String[] { "yes", "no", "on", "off", "1", "0", "true", "false" }, "false");

		// CLASS_LOADER - MyClassLoader - MyClassLoader - MyClassLoader - element - type Boolean 
		createProperty("class-loader", 	// NOI18N
			CLASS_LOADER,
			66320,
			Boolean.class);
			
		// extra-class-path has no default. delegate, below, accepts the same eight words and
		// defaults to "true", which is also the value initialize(1) writes.
		createAttribute(CLASS_LOADER,
				"extra-class-path", "ExtraClassPath",
							513,
							null, null);
		createAttribute(CLASS_LOADER,
				"delegate", "Delegate",
							2,
							new String[] { 	"yes", "no","on", "off", "1", "0", "true", "false" }, "true");
		// JSP_CONFIG - JspConfig - JspConfig - JspConfig - element - type JspConfig 
		createProperty("jsp-config", 	// NOI18N
			JSP_CONFIG,
			66064,
			JspConfig.class);

		// LOCALE_CHARSET_INFO - LocaleCharsetInfo - LocaleCharsetInfo - LocaleCharsetInfo - element - type LocaleCharsetInfo 
		createProperty("locale-charset-info", 	// NOI18N
			LOCALE_CHARSET_INFO,
			66064,
			LocaleCharsetInfo.class);
		// default-locale hangs on the locale-charset-info element and has neither an allowed-value
		// list nor a default.
		createAttribute(LOCALE_CHARSET_INFO, "default-locale", "DefaultLocale",
						257,
						null, null);

		// PROPERTY - WebProperty - WebProperty - WebProperty - element - type WebProperty 
		createProperty("property", 	// NOI18N
			PROPERTY,
			66096,
			WebProperty.class);
		// Each web property entry carries name and value attributes, both without a default.
		createAttribute(PROPERTY, "name", "Name",
						257,
						null, null);
		createAttribute(PROPERTY, "value", "Value",
						257,
						null, null);

		// MESSAGE_DESTINATION - MessageDestination - MessageDestination - MessageDestination - element - type MessageDestination 
		createProperty("message-destination", 	// NOI18N
			MESSAGE_DESTINATION,
			66096,
			MessageDestination.class);

		// WEBSERVICE_DESCRIPTION - WebserviceDescription - WebserviceDescription - WebserviceDescription - element - type WebserviceDescription 
		createProperty("webservice-description", 	// NOI18N
			WEBSERVICE_DESCRIPTION,
			66096,
			WebserviceDescription.class);

		// Runs with the options given to this constructor. When reached through this(2), bit 1 is
		// clear, so nothing is added at this stage.
		this.initialize(options);
	}
	/**
	 * Only bit 1 is tested. For example, options 1 or 3 set the delegate default, while options 0
	 * or 2 leave the graph untouched.
	 */
	void initialize(int options)
	{
		// option 1 requests default values
		if ((options & 1) == 1) {
			// a default myclassloaderdelegate
			this.setMyClassLoaderDelegate("true");
		}
	}
	// setter methods
	// set the value of the contextRoot property

	@Override
	public void setContextRoot(String value) {
		// context-root is single-valued: setValue replaces any earlier string. getContextRoot
		// returns null when the element is absent.
		setValue(CONTEXT_ROOT, value);
	}

	// getter methods
	// get the value of the cONTEXT_ROOT property

	@Override
	public String getContextRoot() {
		return (String)getValue(CONTEXT_ROOT);
	}

	// setter methods
	// set the value of the securityRoleMapping property

	@Override
	public void setSecurityRoleMapping(int index,org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface) {
		// The cast requires the concrete model_3_0_0 class. Any other implementation of the API
		// interface fails here with ClassCastException, so build entries with
		// newSecurityRoleMapping.
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		this.setValue(SECURITY_ROLE_MAPPING, index, value);
	}
	// set the value of the securityRoleMapping property to an array of values

	@Override
	public void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value) {
		// The array form passes the interface-typed array to the base class without casting each
		// element.
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}

	// getter methods
	// get the value of the securityRoleMapping property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index) {
		// index addresses the current entries, whose count sizeSecurityRoleMapping reports.
		SecurityRoleMapping retVal = (SecurityRoleMapping)this.getValue(SECURITY_ROLE_MAPPING, index);
		return retVal;
	}
	// get the value of the securityRoleMapping property

	@Override
	public int sizeSecurityRoleMapping() {
		// Gives the number of security-role-mapping entries, which bounds the index accepted by
		// the indexed getter and setter.
		return this.size(SECURITY_ROLE_MAPPING);
	}
	// return all values of the securityRoleMapping property as an array

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] getSecurityRoleMapping() {
		// The base class's array is cast to the concrete array type, which the interface return
		// type then widens.
		SecurityRoleMapping[] ret = (SecurityRoleMapping[])this.getValues(SECURITY_ROLE_MAPPING);
		return ret;
	}
	// add a value for the securityRoleMapping property

	@Override
	public int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface) {
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		// Returns the position that addValue reports for the appended entry.
		int positionOfNewItem = this.addValue(SECURITY_ROLE_MAPPING, value);
		return positionOfNewItem;
	}
	// remove a value for the securityRoleMapping property

	@Override
	public int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface) {
		SecurityRoleMapping value = (SecurityRoleMapping) valueInterface;
		// The int returned is whatever removeValue reports for this entry.
		return this.removeValue(SECURITY_ROLE_MAPPING, value);
	}

	// setter methods
	// set the value of the servlet property

	@Override
	public void setServlet(int index,org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface) {
		// Servlet follows the same indexed pattern as security-role mapping. The value must be
		// this package's Servlet class, or the cast throws.
		Servlet value = (Servlet) valueInterface;
		this.setValue(SERVLET, index, value);
	}
	// set the value of the servlet property to an array of values

	@Override
	public void setServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet[] value) {
		this.setValue(SERVLET, value);
	}

	// getter methods
	// get the value of the servlet property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet getServlet(int index) {
		// Returns the servlet entry at index, cast from the base class's stored object.
		Servlet retVal = (Servlet)this.getValue(SERVLET, index);
		return retVal;
	}
	// get the value of the servlet property

	@Override
	public int sizeServlet() {
		return this.size(SERVLET);
	}
	// return all values of the servlet property as an array

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet[] getServlet() {
		Servlet[] ret = (Servlet[])this.getValues(SERVLET);
		return ret;
	}
	// add a value for the servlet property

	@Override
	public int addServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface) {
		Servlet value = (Servlet) valueInterface;
		int positionOfNewItem = this.addValue(SERVLET, value);
		return positionOfNewItem;
	}
	// remove a value for the servlet property

	@Override
	public int removeServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface) {
		Servlet value = (Servlet) valueInterface;
		return this.removeValue(SERVLET, value);
	}

	// setter methods
	// set the value of the sessionConfig property

	@Override
	public void setSessionConfig(org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig valueInterface) {
		// session-config is single-valued, so setting it replaces any earlier entry. The value
		// must be this package's SessionConfig.
		SessionConfig value = (SessionConfig) valueInterface;
		this.setValue(SESSION_CONFIG, value);
	}

	// getter methods
	// get the value of the sessionConfig property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig getSessionConfig() {
		// Returns null when no session-config element is present.
		return (SessionConfig)this.getValue(SESSION_CONFIG);
	}

	// setter methods
	// set the value of the ejbRef property

	@Override
	public void setEjbRef(int index,org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface) {
		// EjbRef entries must be the model_2_1_0 class imported above, as the cast requires.
		EjbRef value = (EjbRef) valueInterface;
		this.setValue(EJB_REF, index, value);
	}
	// set the value of the ejbRef property to an array of values

	@Override
	public void setEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	// getter methods
	// get the value of the ejbRef property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef getEjbRef(int index) {
		EjbRef retVal = (EjbRef)this.getValue(EJB_REF, index);
		return retVal;
	}
	// get the value of the ejbRef property

	@Override
	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}
	// return all values of the ejbRef property as an array

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] getEjbRef() {
		EjbRef[] ret = (EjbRef[])this.getValues(EJB_REF);
		return ret;
	}
	// add a value for the ejbRef property

	@Override
	public int addEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface) {
		EjbRef value = (EjbRef) valueInterface;
		int positionOfNewItem = this.addValue(EJB_REF, value);
		return positionOfNewItem;
	}
	// remove a value for the ejbRef property

	@Override
	public int removeEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface) {
		EjbRef value = (EjbRef) valueInterface;
		return this.removeValue(EJB_REF, value);
	}

	// setter methods
	// set the value of the resourceRef property

	@Override
	public void setResourceRef(int index,org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface) {
		// ResourceRef entries must be the model_2_1_0 class, or the cast throws.
		ResourceRef value = (ResourceRef) valueInterface;
		this.setValue(RESOURCE_REF, index, value);
	}
	// set the value of the resourceRef property to an array of values

	@Override
	public void setResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	// getter methods
	// get the value of the resourceRef property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef getResourceRef(int index) {
		ResourceRef retVal = (ResourceRef)this.getValue(RESOURCE_REF, index);
		return retVal;
	}
	// get the value of the resourceRef property

	@Override
	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}
	// return all values of the resourceRef property as an array

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] getResourceRef() {
		ResourceRef[] ret = (ResourceRef[])this.getValues(RESOURCE_REF);
		return ret;
	}
	// add a value for the resourceRef property

	@Override
	public int addResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface) {
		ResourceRef value = (ResourceRef) valueInterface;
		int positionOfNewItem = this.addValue(RESOURCE_REF, value);
		return positionOfNewItem;
	}
	// remove a value for the resourceRef property

	@Override
	public int removeResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface) {
		ResourceRef value = (ResourceRef) valueInterface;
		return this.removeValue(RESOURCE_REF, value);
	}

	// setter methods
	// set the value of the resourceEnvRef property

	@Override
	public void setResourceEnvRef(int index,org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface) {
		// ResourceEnvRef entries must be the model_2_1_0 class, or the cast throws.
		ResourceEnvRef value = (ResourceEnvRef) valueInterface;
		this.setValue(RESOURCE_ENV_REF, index, value);
	}
	// set the value of the resourceEnvRef property to an array of values

	@Override
	public void setResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	// getter methods
	// get the value of the resourceEnvRef property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef getResourceEnvRef(int index) {
		ResourceEnvRef retVal = (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
		return retVal;
	}
	// get the value of the resourceEnvRef property

	@Override
	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}
	// return all values of the resourceEnvRef property as an array

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] getResourceEnvRef() {
		ResourceEnvRef[] ret = (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
		return ret;
	}
	// add a value for the resourceEnvRef property

	@Override
	public int addResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface) {
		ResourceEnvRef value = (ResourceEnvRef) valueInterface;
		int positionOfNewItem = this.addValue(RESOURCE_ENV_REF, value);
		return positionOfNewItem;
	}
	// remove a value for the resourceEnvRef property

	@Override
	public int removeResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface) {
		ResourceEnvRef value = (ResourceEnvRef) valueInterface;
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	// setter methods
	// set the value of the serviceRef property

	@Override
	public void setServiceRef(int index,org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface) {
		// ServiceRef entries must be the model_2_1_1 class, or the cast throws.
		ServiceRef value = (ServiceRef) valueInterface;
		this.setValue(SERVICE_REF, index, value);
	}
	// set the value of the serviceRef property to an array of values

	@Override
	public void setServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] value) {
		this.setValue(SERVICE_REF, value);
	}

	// getter methods
	// get the value of the serviceRef property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef getServiceRef(int index) {
		ServiceRef retVal = (ServiceRef)this.getValue(SERVICE_REF, index);
		return retVal;
	}
	// get the value of the serviceRef property

	@Override
	public int sizeServiceRef() {
		return this.size(SERVICE_REF);
	}
	// return all values of the serviceRef property as an array

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] getServiceRef() {
		ServiceRef[] ret = (ServiceRef[])this.getValues(SERVICE_REF);
		return ret;
	}
	// add a value for the serviceRef property

	@Override
	public int addServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface) {
		ServiceRef value = (ServiceRef) valueInterface;
		int positionOfNewItem = this.addValue(SERVICE_REF, value);
		return positionOfNewItem;
	}
	// remove a value for the serviceRef property

	@Override
	public int removeServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface) {
		ServiceRef value = (ServiceRef) valueInterface;
		return this.removeValue(SERVICE_REF, value);
	}

	// setter methods
	// set the value of the cache property

	@Override
	public void setCache(org.netbeans.modules.j2ee.sun.dd.api.web.Cache valueInterface) {
		// Cache comes from the model_2_4_1 package. An instance from newCache satisfies this cast.
		Cache value = (Cache) valueInterface;
		this.setValue(CACHE, value);
	}

	// getter methods
	// get the value of the cache property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.Cache getCache() {
		return (Cache)this.getValue(CACHE);
	}

	// setter methods
	// set the value of the myClassLoader property

	@Override
	public void setMyClassLoader(boolean value) {
		// Maps the primitive onto the two Boolean constants and stores it as the class-loader
		// element's value.
		this.setValue(CLASS_LOADER, value ? Boolean.TRUE : Boolean.FALSE);
	}
        
	// getter methods
	// get the value of the myClassLoader property

	@Override
	public boolean isMyClassLoader() {
		// A missing class-loader element gives null here. The next line then substitutes the
		// scalar default that Common supplies, so this method never unboxes null.
		Boolean ret = (Boolean) this.getValue(CLASS_LOADER);
                if (ret == null) ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	/**
	 * Attributes need an element to sit on, so a missing class-loader element is first created
	 * with the value TRUE. Setting the extra class path alone therefore also turns the class
	 * loader on.
	 */
	@Override
	public void setMyClassLoaderExtraClassPath(String value) {
            if (this.size(CLASS_LOADER)==0)
                this.setValue(CLASS_LOADER, Boolean.TRUE);
            this.setAttributeValue(CLASS_LOADER, "ExtraClassPath", value);
	}
        /**
         * Returns null when no class-loader element exists, rather than asking the base class for
         * the attribute.
         */
        @Override
        public String getMyClassLoaderExtraClassPath() {
            if (this.size(CLASS_LOADER)==0)
                return null;
           return this.getAttributeValue(CLASS_LOADER, "ExtraClassPath");
	} 
	/**
	 * Same create-then-set order as the extra class path. initialize(1) relies on this to add the
	 * element together with delegate "true".
	 */
	@Override
	public void setMyClassLoaderDelegate(String value) {
            if (this.size(CLASS_LOADER)==0)
                this.setValue(CLASS_LOADER, Boolean.TRUE);
            this.setAttributeValue(CLASS_LOADER, "Delegate", value);
	}
        /**
         * Returns null when no class-loader element exists.
         */
        @Override
        public String getMyClassLoaderDelegate() {
            if (this.size(CLASS_LOADER)==0)
                return null;
            return this.getAttributeValue(CLASS_LOADER, "Delegate");
	} 
        
	// setter methods
	// set the value of the jspConfig property

        @Override
        public void setJspConfig(org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig valueInterface) {
		// The value must be this package's JspConfig, or the cast throws.
		JspConfig value = (JspConfig) valueInterface;
		this.setValue(JSP_CONFIG, value);
	}

	// getter methods
	// get the value of the jspConfig property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig getJspConfig() {
		return (JspConfig)this.getValue(JSP_CONFIG);
	}

	// setter methods
	// set the value of the localeCharsetInfo property

	@Override
	public void setLocaleCharsetInfo(org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo valueInterface) {
		// The value must be this package's LocaleCharsetInfo, or the cast throws.
		LocaleCharsetInfo value = (LocaleCharsetInfo) valueInterface;
		this.setValue(LOCALE_CHARSET_INFO, value);
	}

	// getter methods
	// get the value of the localeCharsetInfo property

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo getLocaleCharsetInfo() {
		return (LocaleCharsetInfo)this.getValue(LOCALE_CHARSET_INFO);
	}

	// setter methods
	// set the value of the webProperty property

	@Override
	public void setWebProperty(int index,org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
		// Entries are model_2_4_1 WebProperty beans, stored under the PROPERTY constant.
		WebProperty value = (WebProperty) valueInterface;
		this.setValue(PROPERTY, index, value);
	}

	@Override
	public void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value) {
		this.setValue(PROPERTY, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index) {
		WebProperty retVal = (WebProperty)this.getValue(PROPERTY, index);
		return retVal;
	}

	@Override
	public int sizeWebProperty() {
		return this.size(PROPERTY);
	}


	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty() {
		// Returns every web property entry, cast to the concrete array type.
		WebProperty[] ret = (WebProperty[])this.getValues(PROPERTY);
		return ret;
	}

	@Override
	public int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
		WebProperty value = (WebProperty) valueInterface;
		int positionOfNewItem = this.addValue(PROPERTY, value);
		return positionOfNewItem;
	}

	@Override
	public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
		WebProperty value = (WebProperty) valueInterface;
		return this.removeValue(PROPERTY, value);
	}

	// setter methods
	// set the value of the messageDestination property

	@Override
	public void setMessageDestination(int index,org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface) {
		// MessageDestination entries must be the model_2_1_1 class, or the cast throws.
		MessageDestination value = (MessageDestination) valueInterface;
		this.setValue(MESSAGE_DESTINATION, index, value);
	}

	@Override
	public void setMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] value) {
		this.setValue(MESSAGE_DESTINATION, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination getMessageDestination(int index) {
		MessageDestination retVal = (MessageDestination)this.getValue(MESSAGE_DESTINATION, index);
		return retVal;
	}

	@Override
	public int sizeMessageDestination() {
		return this.size(MESSAGE_DESTINATION);
	}


	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] getMessageDestination() {
		MessageDestination[] ret = (MessageDestination[])this.getValues(MESSAGE_DESTINATION);
		return ret;
	}

	@Override
	public int addMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface) {
		MessageDestination value = (MessageDestination) valueInterface;
		int positionOfNewItem = this.addValue(MESSAGE_DESTINATION, value);
		return positionOfNewItem;
	}

	@Override
	public int removeMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface) {
		MessageDestination value = (MessageDestination) valueInterface;
		return this.removeValue(MESSAGE_DESTINATION, value);
	}

	// setter methods
	// set the value of the webserviceDescription property

	@Override
	public void setWebserviceDescription(int index,org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface) {
		// WebserviceDescription entries must be the model_2_1_1 class, or the cast throws.
		WebserviceDescription value = (WebserviceDescription) valueInterface;
		this.setValue(WEBSERVICE_DESCRIPTION, index, value);
	}

	@Override
	public void setWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription[] value) {
		this.setValue(WEBSERVICE_DESCRIPTION, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription getWebserviceDescription(int index) {
		WebserviceDescription retVal = (WebserviceDescription)this.getValue(WEBSERVICE_DESCRIPTION, index);
		return retVal;
	}

	@Override
	public int sizeWebserviceDescription() {
		return this.size(WEBSERVICE_DESCRIPTION);
	}


	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription[] getWebserviceDescription() {
		WebserviceDescription[] ret = (WebserviceDescription[])this.getValues(WEBSERVICE_DESCRIPTION);
		return ret;
	}

	@Override
	public int addWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface) {
		WebserviceDescription value = (WebserviceDescription) valueInterface;
		int positionOfNewItem = this.addValue(WEBSERVICE_DESCRIPTION, value);
		return positionOfNewItem;
	}

	@Override
	public int removeWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface) {
		WebserviceDescription value = (WebserviceDescription) valueInterface;
		return this.removeValue(WEBSERVICE_DESCRIPTION, value);
	}


	/**
	 * Each factory returns a new concrete bean that is not part of this graph until it is passed
	 * to the matching set or add method.
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping() {
		return new SecurityRoleMapping();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet newServlet() {
		return new Servlet();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig newSessionConfig() {
		return new SessionConfig();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef newEjbRef() {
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

	/**
	 * Returns the model_2_4_1 Cache, the class setCache casts to.
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.Cache newCache() {
		return new Cache();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig newJspConfig() {
		return new JspConfig();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo newLocaleCharsetInfo() {
		return new LocaleCharsetInfo();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
		return new WebProperty();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination newMessageDestination() {
		return new MessageDestination();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription newWebserviceDescription() {
		return new WebserviceDescription();
	}


	/**
	 * Changes the shared Vector that construction and readObject hand to the base class.
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}
	/**
	 * Option 2 leaves bit 1 clear, so a parsed document gets no default delegate added.
	 */
	public static SunWebApp createGraph(org.w3c.dom.Node doc) {
	    return new SunWebApp(doc, 2);
	}
	/**
	 * The stream is closed in the finally block whether parsing succeeds or throws. Validation is
	 * off.
	 */
	public static SunWebApp createGraph(java.io.File file) throws java.io.IOException
	{
		java.io.InputStream in = new java.io.FileInputStream(file);
		try {
			return createGraph(in, false);
		} finally {
			in.close();
		}
	}
	public static SunWebApp createGraph(java.io.InputStream in)
	{
		return createGraph(in, false);
	}
	/**
	 * Any exception is wrapped in a RuntimeException with a message built by Common. This includes
	 * the RuntimeException the constructor throws for a Schema2BeansException, which gets wrapped
	 * a second time.
	 */
	public static SunWebApp createGraph(java.io.InputStream in, boolean validate)
	{
		org.w3c.dom.Document doc;
		
		try {
			doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		}
		catch(Exception t) {
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t));	// NOI18N
		}
	}

	/**
	 * Unlike the document-based factories, this path applies defaults, so the returned graph
	 * already has a class-loader element with delegate "true".
	 */
	public static SunWebApp createGraph()
	{
		return new SunWebApp();
	}
	/**
	 * The argument is ignored. getVersion reports a fixed value regardless of what is passed.
	 */
	@Override
	public void setVersion(java.math.BigDecimal value) {
		// no-op
	}
	@Override
	public java.math.BigDecimal getVersion() {
		// A new BigDecimal is built on each call. Its scale is 2, so equals against new
		// BigDecimal("2.4") is false; compare with compareTo instead.
		return new java.math.BigDecimal("2.40");
	}

	/**
	 * Always returns null for this bean.
	 */
	public SAXParseException getError() {
		return null;
	}

	@Override
	public int getStatus() {
		// Always returns 0.
		return 0;
	}
	@Override
	public boolean isEventSource(RootInterface rootDD) {
		// Identity comparison: only this very object counts as the source.
		return (this==rootDD);
	}

	@Override
	public void setErrorUrl(String value)
		throws VersionNotSupportedException
	{
		// Each method from here down to the Valve group throws VersionNotSupportedException,
		// tagged with the same "2.40" that getVersion reports.
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public void setHttpservletSecurityProvider(String value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	/**
	 * The class loader is available only through the boolean accessor and its two attribute
	 * accessors. The object form throws.
	 */
	@Override
	public void setMyClassLoader(org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader getMyClassLoader()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader newMyClassLoader()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public String getErrorUrl()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public String getHttpservletSecurityProvider()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	/**
	 * Every idempotent-url-pattern accessor, including the size methods, throws rather than
	 * returning an empty result.
	 */
	@Override
	public void setIdempotentUrlPattern(int index, boolean value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public boolean isIdempotentUrlPattern (int index)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public int sizeIdempotentUrlPattern()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public void setIdempotentUrlPattern(boolean[] value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public boolean[] getIdempotentUrlPattern()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public int addIdempotentUrlPattern(boolean value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public int removeIdempotentUrlPattern(boolean value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public void removeIdempotentUrlPattern(int index)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
        /**
         * The per-entry url-pattern and num-of-retries accessors throw in the same way.
         */
        @Override
        public void setIdempotentUrlPatternUrlPattern(int index, java.lang.String value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
        @Override
        public java.lang.String getIdempotentUrlPatternUrlPattern (int index)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public int sizeIdempotentUrlPatternUrlPattern()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}        
        @Override
        public void setIdempotentUrlPatternNumOfRetries(int index, java.lang.String value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
        @Override
        public java.lang.String getIdempotentUrlPatternNumOfRetries (int index)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public int sizeIdempotentUrlPatternNumOfRetries()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	/**
	 * The parameter-encoding flag and both of its attributes throw for this version.
	 */
	@Override
	public void setParameterEncoding(boolean value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public boolean isParameterEncoding()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public void setParameterEncodingFormHintField(String value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public String getParameterEncodingFormHintField()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public void setParameterEncodingDefaultCharset(String value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public String getParameterEncodingDefaultCharset()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	/**
	 * Message destination refs are not supported here, unlike the message destinations above,
	 * which are stored normally.
	 */
	@Override
	public void setMessageDestinationRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public void setMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef getMessageDestinationRef(int index)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public int sizeMessageDestinationRef()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}


	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] getMessageDestinationRef()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public int addMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public int removeMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef newMessageDestinationRef()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	/**
	 * Valve accessors and newValve all throw.
	 */
	@Override
	public void setValve(int index,org.netbeans.modules.j2ee.sun.dd.api.web.Valve value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public void setValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve[] value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.Valve getValve(int index)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public int sizeValve()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}


	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.Valve[] getValve()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public int addValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}

	@Override
	public int removeValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve value)
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.Valve newValve()
		throws VersionNotSupportedException
	{
		throw new VersionNotSupportedException("2.40");
	}
	/**
	 * Has an empty body, so it never throws ValidateException.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException {}

	/**
	 * The stream layout is: default fields, the string count, the chunk size, then that many
	 * writeUTF strings. readObject reads back in exactly this order.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		int MAX_SIZE = 65535;	// max number of bytes of storage used by writeUTF
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		try {
			// The graph is serialized to XML bytes here. A Schema2BeansException from this step is
			// rethrown unchecked in the catch below.
			write(baos, SERIALIZATION_HELPER_CHARSET);

			String xml = baos.toString(SERIALIZATION_HELPER_CHARSET);
			// The text is split by characters into chunks of MAX_SIZE / 3 (21845), since writeUTF
			// stores each char in at most 3 bytes. Worked example: 50000 chars gives 2 full chunks
			// and a leftover of 6310, so the count written is 3. Exactly 43690 chars gives 2 full
			// chunks and no leftover, so the count is 2. Empty text writes a count of 0 and no strings.
			int chunkChars = MAX_SIZE / 3;
			int numStrings = xml.length() / chunkChars;
			int leftover = xml.length() % chunkChars;
			out.writeInt(numStrings + (0 == leftover ? 0 : 1));	// number of strings
			// The chunk size is stored so readObject can size its buffer without knowing MAX_SIZE.
			out.writeInt(chunkChars);

			int offset = 0;
			for (int i = 0; i < numStrings; i++) {
				// Splitting by char index may separate a surrogate pair. writeUTF encodes each
				// char on its own and readUTF restores it, so concatenating the chunks gives back
				// the original text.
				out.writeUTF(xml.substring(offset, offset + chunkChars));
				offset += chunkChars;
			}

			// The final chunk holds whatever follows the last full chunk, from 1 to 21844 chars.
			if (leftover > 0) {
				out.writeUTF(xml.substring(offset));
			}
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
			// writeObject may throw only IOException, so the checked schema exception is wrapped
			// in a runtime one.
			throw new org.netbeans.modules.schema2beans.Schema2BeansRuntimeException(ex);
		}
	}

	/**
	 * Rebuilds the graph from the text written by writeObject. It goes through the same
	 * initOptions and initFromNode steps as the constructors, with option 2, so no defaults are
	 * added.
	 */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
		try {
			in.defaultReadObject();
			// Hands the shared comparators and runtime version to the base class, as the int
			// constructor does through super.
			init(comparators, runtimeVersion);
			int numStrings = in.readInt();
			int max_size = in.readInt();
			// The capacity is an upper bound. For 3 chunks of 21845 chars it reserves 65535, and
			// the final chunk may be shorter.
			StringBuilder sb = new StringBuilder(numStrings * max_size);

			for (int i = 0; i < numStrings; i++) {
				// Chunks are appended in the order they were written.
				sb.append(in.readUTF());
			}
			java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));
			// Parsed without validation, matching createGraph's default.
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(bais, false);

			// initOptions must come first: it assigns the graph manager and registers the
			// properties that initFromNode then uses to bind doc.
			initOptions(2);
			initFromNode(doc, 2);

		} catch (org.netbeans.modules.schema2beans.Schema2BeansException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * On first use, both xmlns:xsi (with the XML Schema instance namespace) and xsi:schemaLocation
	 * are registered as root attributes. Later calls only update the location value.
	 */
	public void _setSchemaLocation(String location) {
		if(beanProp().getAttrProp("xsi:schemaLocation", true) == null) {
			createAttribute("xmlns:xsi", "xmlns:xsi", 513, null, "http://www.w3.org/2001/XMLSchema-instance");
			// The namespace attribute is set together with schemaLocation, because the xsi prefix
			// in xsi:schemaLocation depends on that namespace declaration.
			setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			createAttribute("xsi:schemaLocation", "xsi:schemaLocation", 513, null, location);
		}
		// Runs on every call, so a repeat call replaces the earlier location.
		setAttributeValue("xsi:schemaLocation", location);
	}

	/**
	 * Reading also has a side effect. When the attribute is missing, this getter registers the
	 * same two attributes (with a null location) before returning the value, which is then null.
	 */
	public String _getSchemaLocation() {
		if(beanProp().getAttrProp("xsi:schemaLocation", true) == null) {
			createAttribute("xmlns:xsi", "xmlns:xsi", 513, null, "http://www.w3.org/2001/XMLSchema-instance");
			setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			createAttribute("xsi:schemaLocation", "xsi:schemaLocation", 513, null, null);
		}
		return getAttributeValue("xsi:schemaLocation");
	}
	/**
	 * Appends one section per property in registration order. Repeated properties show "[count]"
	 * and then "#i:" per entry, and nested beans dump themselves one tab deeper. Each section ends
	 * with its attributes.
	 */
	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append(CONTEXT_ROOT);
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = getContextRoot();
		// The context root is trimmed; an absent value prints as "null".
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes(CONTEXT_ROOT, 0, str, indent);
		str.append(indent);
		// The size is read again on each loop test, so the count printed here and the number of
		// entries printed agree only while the list stays unchanged.
		str.append(SECURITY_ROLE_MAPPING+"[" + this.sizeSecurityRoleMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleMapping(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getSecurityRoleMapping(i);
			if (n != null) {
				// A nested bean dumps itself one tab deeper, and a null entry prints "null".
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
		}
		str.append(indent);
		str.append(SERVLET+"[" + this.sizeServlet()+"]");	// NOI18N
		for(int i=0; i<this.sizeServlet(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getServlet(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(SERVLET, i, str, indent);
		}
		str.append(indent);
		str.append(SESSION_CONFIG);
		// Single-valued child beans print their own dump or "null", with no count.
		n = (org.netbeans.modules.schema2beans.BaseBean) getSessionConfig();
		if (n != null) {
			n.dump(str, indent + "\t");
		} else
			str.append(indent+"\tnull");

		dumpAttributes(SESSION_CONFIG, 0, str, indent);
		str.append(indent);
		str.append(EJB_REF+"[" + this.sizeEjbRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getEjbRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(EJB_REF, i, str, indent);
		}
		str.append(indent);
		str.append(RESOURCE_REF+"[" + this.sizeResourceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getResourceRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(RESOURCE_REF, i, str, indent);
		}
		str.append(indent);
		str.append(RESOURCE_ENV_REF+"[" + this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getResourceEnvRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}
		str.append(indent);
		str.append(SERVICE_REF+"[" + this.sizeServiceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeServiceRef(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getServiceRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(SERVICE_REF, i, str, indent);
		}
		str.append(indent);
		str.append(CACHE);
		n = (org.netbeans.modules.schema2beans.BaseBean) getCache();
		if (n != null) {
			n.dump(str, indent + "\t");
		} else
			str.append(indent+"\tnull");

		dumpAttributes(CACHE, 0, str, indent);
		str.append(indent);
		str.append(CLASS_LOADER);
		str.append(indent+"\t");
		// Prints isMyClassLoader, so an absent element shows the default from Common rather than
		// "null".
		str.append((this.isMyClassLoader()?"true":"false"));	// NOI18N
		dumpAttributes(CLASS_LOADER, 0, str, indent);
		str.append(indent);
		str.append(JSP_CONFIG);
		n = (org.netbeans.modules.schema2beans.BaseBean) getJspConfig();
		if (n != null) {
			n.dump(str, indent + "\t");
		} else
			str.append(indent+"\tnull");

		dumpAttributes(JSP_CONFIG, 0, str, indent);
		str.append(indent);
		str.append(LOCALE_CHARSET_INFO);
		n = (org.netbeans.modules.schema2beans.BaseBean) getLocaleCharsetInfo();
		if (n != null) {
			n.dump(str, indent + "\t");
		} else
			str.append(indent+"\tnull");

		dumpAttributes(LOCALE_CHARSET_INFO, 0, str, indent);
		str.append(indent);
		str.append(PROPERTY+"[" + this.sizeWebProperty()+"]");	// NOI18N
		for(int i=0; i<this.sizeWebProperty(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getWebProperty(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(PROPERTY, i, str, indent);
		}
		str.append(indent);
		str.append(MESSAGE_DESTINATION+"[" + this.sizeMessageDestination()+"]");	// NOI18N
		for(int i=0; i<this.sizeMessageDestination(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getMessageDestination(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(MESSAGE_DESTINATION, i, str, indent);
		}
		str.append(indent);
		str.append(WEBSERVICE_DESCRIPTION+"[" + this.sizeWebserviceDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeWebserviceDescription(); i++)
			{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getWebserviceDescription(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent+"\tnull");

			dumpAttributes(WEBSERVICE_DESCRIPTION, i, str, indent);
		}
	}
	@Override
	public String dumpBeanNode(){
		// The "\n  " indent makes every section label start on a new line, two spaces in, beneath
		// the "SunWebApp" header.
		StringBuffer str = new StringBuffer();
		str.append("SunWebApp\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
