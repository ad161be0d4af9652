/*
 * Holds a sun-web-app deployment descriptor as a schema2beans bean tree for model version 2.50,
 * with typed accessors for reading and editing its elements and attributes. Setup always runs
 * initOptions first, which registers the child properties and the root attributes, and then
 * initFromNode, which binds the bean to a DOM document and creates an empty sun-web-app root when
 * none is given. The static createGraph factories parse files, streams or DOM nodes and feed them
 * into that path. Each accessor forwards to the inherited setValue, getValue, addValue or
 * removeValue under a property-name constant, and most typed arguments are cast to the concrete
 * bean classes imported here. Java serialization stores the tree as XML text split into
 * writeUTF-sized pieces, and readObject rebuilds the tree by parsing that text again.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.api.RootInterface;
import org.netbeans.modules.j2ee.sun.dd.api.web.Valve;
import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.WebserviceDescription;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1.WebProperty;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.Schema2BeansRuntimeException;
import org.netbeans.modules.schema2beans.Version;
import org.xml.sax.SAXParseException;

public class SunWebApp extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.SunWebApp
{
        /**
         * Comparators registered through addComparator and removeComparator. This one static list
         * is shared by every instance; the constructor hands it to the base class, and readObject
         * hands it over again.
         */
        static Vector comparators = new Vector();
        /**
         * Runtime version given to the base class together with the comparators, both at
         * construction and when readObject re-initialises a deserialized instance.
         */
        private static final Version runtimeVersion = new Version(5, 0, 0);

    /**
     * Charset used to encode the XML in writeObject and to decode it in readObject. Both sides use
     * this same constant, so non-ASCII text survives the round trip.
     */
    private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8"; // NOI18N
	/**
	 * Bean property names. Each constant is the key passed to setValue, getValue and the related
	 * calls, while the XML name is the separate first argument in initOptions. For example,
	 * CLASS_LOADER is "MyClassLoader" but is bound to the class-loader element, and PROPERTY is
	 * "WebProperty" for the property element.
	 */
	public static final String ERRORURL = 	"ErrorUrl";	// NOI18N
	public static final String HTTPSERVLETSECURITYPROVIDER = 	"HttpservletSecurityProvider";	// NOI18N
	public static final String CONTEXT_ROOT = 	"ContextRoot";	// NOI18N
	public static final String SECURITY_ROLE_MAPPING = 	"SecurityRoleMapping";	// NOI18N
	public static final String SERVLET = 	"Servlet";	// NOI18N
	public static final String IDEMPOTENT_URL_PATTERN = 	"IdempotentUrlPattern";	// NOI18N
	/**
	 * Bean names for the url-pattern and num-of-retries attributes of idempotent-url-pattern. The
	 * accessors below pass the short names "UrlPattern" and "NumOfRetries", which initOptions
	 * registers.
	 */
	public static final String IDEMPOTENTURLPATTERNURLPATTERN = 	"IdempotentUrlPatternUrlPattern";	// NOI18N
	public static final String IDEMPOTENTURLPATTERNNUMOFRETRIES = 	"IdempotentUrlPatternNumOfRetries";	// NOI18N
	public static final String SESSION_CONFIG = 	"SessionConfig";	// NOI18N
	public static final String EJB_REF = 	"EjbRef";	// NOI18N
	public static final String RESOURCE_REF = 	"ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = 	"ResourceEnvRef";	// NOI18N
	public static final String SERVICE_REF = 	"ServiceRef";	// NOI18N
	public static final String MESSAGE_DESTINATION_REF = 	"MessageDestinationRef";	// NOI18N
	public static final String CACHE = 	"Cache";	// NOI18N
	public static final String CLASS_LOADER = 	"MyClassLoader";	// NOI18N
	public static final String JSP_CONFIG = 	"JspConfig";	// NOI18N
	public static final String LOCALE_CHARSET_INFO = 	"LocaleCharsetInfo";	// NOI18N
	public static final String PARAMETER_ENCODING = 	"ParameterEncoding";	// NOI18N
	public static final String PARAMETERENCODINGFORMHINTFIELD = 	"ParameterEncodingFormHintField";	// NOI18N
	public static final String PARAMETERENCODINGDEFAULTCHARSET = 	"ParameterEncodingDefaultCharset";	// NOI18N
	public static final String PROPERTY = 	"WebProperty";	// NOI18N
	public static final String MESSAGE_DESTINATION = 	"MessageDestination";	// NOI18N
	public static final String WEBSERVICE_DESCRIPTION = 	"WebserviceDescription";	// NOI18N

	/**
	 * Builds an empty descriptor. It goes through the DOM constructor with a null node, so a new
	 * sun-web-app root is created, and passes options 1, so initialize then sets ErrorUrl to the
	 * empty string.
	 */
	public SunWebApp()
	{
		this(null, 1);
	}
	
	/**
	 * this(2) runs first so that the property tables and the graph manager exist before doc is
	 * bound. The checked Schema2BeansException from binding is rethrown unchecked, so this
	 * constructor declares nothing.
	 */
	public SunWebApp(org.w3c.dom.Node doc, int options)
	{
		this(2);
		try {
			initFromNode(doc, options);
		}
		catch (Schema2BeansException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Binds this bean to a DOM tree. A null doc is replaced by a fresh sun-web-app root; otherwise
	 * the sun-web-app element is looked up in doc. The document is handed to the graph manager,
	 * createBean reads the element, and initialize runs last with the caller's options. So when
	 * bit 1 is set, ErrorUrl is set to the empty string after the content has been read.
	 */
	protected void initFromNode(org.w3c.dom.Node doc, int options)
		throws Schema2BeansException
	{
		if (doc == null) {
			doc = GraphManager.createRootElementNode("sun-web-app");	// NOI18N
			// Creating the root can yield null. That case becomes a checked exception instead of
			// going on with no document.
			if (doc == null)
				throw new Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg", "sun-web-app"));	// NOI18N
		}
		// If no sun-web-app element is found, the error message names the document's first child,
		// which shows which root element was actually present.
		org.w3c.dom.Node n = GraphManager.getElementNode("sun-web-app",	// NOI18N
						doc);
		if (n == null)
			throw  new Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg",	// NOI18N
					"sun-web-app",	// NOI18N
					doc.getFirstChild().getNodeName()));
		graphManager.setXmlDocument(doc);
		createBean( n, graphManager());
		this.initialize(options);
	}

	/**
	 * Called with 2 by the DOM constructor. It passes the shared comparators and runtime version
	 * to the superclass, then registers every property. Because 2 & 1 is 0, the initialize call at
	 * the end of initOptions applies no defaults at this stage.
	 */
	public SunWebApp(int options)
	{
                super(comparators, runtimeVersion);
		this.initOptions(options);
	}
	
	protected void initOptions(int options)
	{
		// A new graph manager is created on each call. readObject calls initOptions before
		// initFromNode, and initFromNode hands the document to this manager.
		this.graphManager = new GraphManager(this);
		// Declares the root element and the class that represents it, before any child property is
		// attached to it.
		this.createRoot( "sun-web-app", "SunWebApp", 544, SunWebApp.class);
		// The table is sized for the eighteen createProperty calls that follow, one per child
		// element type.
		this.initPropertyTables(18);
		// Each createProperty binds an XML element name to the bean property name the accessors
		// use and to the Java class of its values. String marks a text element, Boolean marks the
		// idempotent-url-pattern and parameter-encoding entries, and the other classes are nested
		// beans.
		this.createProperty("context-root", 	// NOI18N
			CONTEXT_ROOT, 
			65808, java.lang.String.class);
		this.createProperty("security-role-mapping", 	// NOI18N
			SECURITY_ROLE_MAPPING, 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping.class);
		this.createProperty("servlet", 	// NOI18N
			SERVLET, 
			66096, Servlet.class);
		// idempotent-url-pattern entries are stored as Boolean values. Their data is carried by
		// the url-pattern and num-of-retries attributes, which are registered right after this
		// call.
		this.createProperty("idempotent-url-pattern", 	// NOI18N
			IDEMPOTENT_URL_PATTERN, 
			66352, Boolean.class);
		// Arguments of createAttribute: the property the attribute belongs to, its XML name, its
		// bean name for getAttributeValue and setAttributeValue, a flag value, a list of allowed
		// values where one is given, and a default value.
		this.createAttribute(IDEMPOTENT_URL_PATTERN, "url-pattern",
				"UrlPattern", 
				257,
				null, null);
		// num-of-retries defaults to the string "-1", while url-pattern has no default.
		this.createAttribute(IDEMPOTENT_URL_PATTERN, "num-of-retries",
				"NumOfRetries", 
				1,
				null, "-1");
		this.createProperty("session-config", 	// NOI18N
			SESSION_CONFIG, 
			66064, SessionConfig.class);
		this.createProperty("ejb-ref", 	// NOI18N
			EJB_REF, 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef.class);
		this.createProperty("resource-ref", 	// NOI18N
			RESOURCE_REF, 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef.class);
		this.createProperty("resource-env-ref", 	// NOI18N
			RESOURCE_ENV_REF, 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef.class);
		this.createProperty("service-ref", 	// NOI18N
			SERVICE_REF, 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef.class);
		this.createProperty("message-destination-ref", 	// NOI18N
			MESSAGE_DESTINATION_REF, 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef.class);
		// The cache attributes default to the strings given here: max-entries "4096",
		// timeout-in-seconds "30", enabled "true".
		this.createProperty("cache", 	// NOI18N
			CACHE, 
			66064, Cache.class);
		this.createAttribute(CACHE, "max-entries",
				"MaxEntries", 
				1,
				null, "4096");
		this.createAttribute(CACHE, "timeout-in-seconds",
				"TimeoutInSeconds", 
				1,
				null, "30");
		// enabled lists eight allowed spellings in yes/no, on/off, 1/0 and true/false pairs.
		this.createAttribute(CACHE, "enabled",
				"Enabled", 
				2,
				new String[] {
					"yes",	// NOI18N
					"no",	// NOI18N
					"on",	// NOI18N
					"off",	// NOI18N
					"1",	// NOI18N
					"0",	// NOI18N
					"true",	// NOI18N
					"false"	// NOI18N
					}
				, "true");
		this.createProperty("class-loader", 	// NOI18N
			CLASS_LOADER, 
			66064, MyClassLoader.class);
		// The three class-loader attributes: extra-class-path, delegate and
		// dynamic-reload-interval. Only delegate has a list of allowed values and a default, which
		// is "true".
		this.createAttribute(CLASS_LOADER, "extra-class-path",
				"ExtraClassPath", 
				513,
				null, null);
		this.createAttribute(CLASS_LOADER, "delegate",
				"Delegate", 
				2,
				new String[] {
					"yes",	// NOI18N
					"no",	// NOI18N
					"on",	// NOI18N
					"off",	// NOI18N
					"1",	// NOI18N
					"0",	// NOI18N
					"true",	// NOI18N
					"false"	// NOI18N
					}
				, "true");
		this.createAttribute(CLASS_LOADER, "dynamic-reload-interval",
				"DynamicReloadInterval", 
				513,
				null, null);
		this.createProperty("jsp-config", 	// NOI18N
			JSP_CONFIG, 
			66064, JspConfig.class);
		this.createProperty("locale-charset-info", 	// NOI18N
			LOCALE_CHARSET_INFO, 
			66064, LocaleCharsetInfo.class);
		this.createAttribute(LOCALE_CHARSET_INFO, "default-locale",
				"DefaultLocale", 
				513,
				null, null);
		// parameter-encoding is a single Boolean entry. Its form-hint-field and default-charset
		// attributes are reached through the ParameterEncoding accessors further down.
		this.createProperty("parameter-encoding", 	// NOI18N
			PARAMETER_ENCODING, 
			66320, Boolean.class);
		this.createAttribute(PARAMETER_ENCODING, "form-hint-field",
				"FormHintField", 
				513,
				null, null);
		this.createAttribute(PARAMETER_ENCODING, "default-charset",
				"DefaultCharset", 
				513,
				null, null);
		// Each property element carries name and value attributes, registered just below under the
		// bean names "Name" and "Value".
		this.createProperty("property", 	// NOI18N
			PROPERTY, 
			66096, WebProperty.class);
		this.createAttribute(PROPERTY, "name",
				"Name", 
				257,
				null, null);
		this.createAttribute(PROPERTY, "value",
				"Value", 
				257,
				null, null);
		this.createProperty("message-destination", 	// NOI18N
			MESSAGE_DESTINATION, 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination.class);
		this.createProperty("webservice-description", 	// NOI18N
			WEBSERVICE_DESCRIPTION, 
			66096, org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.WebserviceDescription.class);
		// Attributes
		this.createAttribute("error-url", "ErrorUrl", 	// NOI18N
						1, 
						null, "");
		// Like error-url above, this attribute belongs to the root element itself, since no
		// property name is given. Unlike error-url, whose default is the empty string, it has no
		// default.
		this.createAttribute("httpservlet-security-provider", "HttpservletSecurityProvider", 	// NOI18N
						513, 
						null, null);
		// Runs with this constructor's options. On the DOM path, initialize runs a second time
		// from initFromNode with the caller's options.
		this.initialize(options);
	}

	// Applies default values when requested by the options
	void initialize(int options)
	{
		// Only bit 1 of options asks for defaults. The no-arg constructor passes 1 and gets
		// ErrorUrl "". createGraph passes 2 and keeps whatever value the document holds.
		if ((options & 1) == 1) {
			this.setErrorUrl("");
		}
	}

	// This attribute is optional
	public void setErrorUrl(java.lang.String value)
	{
		// Root attributes are addressed by bean name alone. The idempotent-url-pattern attributes
		// also need an element index.
		this.setAttributeValue(ERRORURL, value);
	}

	public java.lang.String getErrorUrl()
	{
		return (java.lang.String)this.getAttributeValue(ERRORURL);
	}

	// This attribute is optional
	public void setHttpservletSecurityProvider(java.lang.String value)
	{
		this.setAttributeValue(HTTPSERVLETSECURITYPROVIDER, value);
	}

	public java.lang.String getHttpservletSecurityProvider()
	{
		return (java.lang.String)this.getAttributeValue(HTTPSERVLETSECURITYPROVIDER);
	}

	// This attribute is optional
	public void setContextRoot(java.lang.String value)
	{
		// context-root is a child element, so it goes through setValue like the beans below, not
		// through setAttributeValue like ErrorUrl.
		this.setValue(CONTEXT_ROOT, value);
	}

	public java.lang.String getContextRoot()
	{
		return (java.lang.String)this.getValue(CONTEXT_ROOT);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface)
	{
                // The cast requires the concrete SecurityRoleMapping class imported from
                // model_3_0_0. Any other implementation of the API interface fails here with a
                // ClassCastException. The indexed setters, adders and removers of the other bean
                // properties follow the same rule for their own classes.
                SecurityRoleMapping value = (SecurityRoleMapping)valueInterface;
		this.setValue(SECURITY_ROLE_MAPPING, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index)
	{
		// An indexed getValue reads one entry of the array property; sizeSecurityRoleMapping gives
		// the valid range of indexes.
		return (SecurityRoleMapping)this.getValue(SECURITY_ROLE_MAPPING, index);
	}

	// Return the number of properties
	public int sizeSecurityRoleMapping()
	{
		// The valid indexes for the indexed accessors run from 0 to this count minus one.
		return this.size(SECURITY_ROLE_MAPPING);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value)
	{
		// Replaces the whole array in one step. Unlike the indexed setter and the adder, this
		// setter does not cast its elements here.
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping [] getSecurityRoleMapping()
	{
		// Casts the array returned by getValues to the class registered for this property in
		// initOptions.
		return (SecurityRoleMapping[]) this.getValues(SECURITY_ROLE_MAPPING);
	}

	// Add a new element returning its index in the list
	public int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface)
	{
                SecurityRoleMapping value = (SecurityRoleMapping)valueInterface;
		// Returns the position at which addValue placed the new entry.
		int positionOfNewItem = this.addValue(SECURITY_ROLE_MAPPING, value);
		return positionOfNewItem;
	}

	public int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface)
	{
        	SecurityRoleMapping value = (SecurityRoleMapping)valueInterface;
		// The bean is matched by removeValue, and its int result is returned unchanged.
		return this.removeValue(SECURITY_ROLE_MAPPING, value);
	}

	// This attribute is an array, possibly empty
	public void setServlet(int index, org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface)
	{
                // Servlet here is this package's implementation class, not the API interface named
                // in the parameter.
                Servlet value = (Servlet)valueInterface;
		this.setValue(SERVLET, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet getServlet(int index)
	{
		return (Servlet)this.getValue(SERVLET, index);
	}

	// Return the number of properties
	public int sizeServlet()
	{
		return this.size(SERVLET);
	}

	// This attribute is an array, possibly empty
	public void setServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet[] value)
	{
		this.setValue(SERVLET, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet [] getServlet()
	{
		return (Servlet[]) this.getValues(SERVLET);
	}

	// Add a new element returning its index in the list
	public int addServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface)
	{
                Servlet value = (Servlet)valueInterface;
		int positionOfNewItem = this.addValue(SERVLET, value);
		return positionOfNewItem;
	}

	public int removeServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface)
	{
        	Servlet value = (Servlet)valueInterface;
		return this.removeValue(SERVLET, value);
	}

	// This attribute is an array, possibly empty
	public void setIdempotentUrlPattern(int index, boolean value)
	{
		// Primitive booleans are boxed to the shared Boolean constants before they are stored.
		this.setValue(IDEMPOTENT_URL_PATTERN, index, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isIdempotentUrlPattern(int index)
	{
		Boolean ret = (Boolean)this.getValue(IDEMPOTENT_URL_PATTERN, index);
		// A null entry falls back to Common's default scalar for the given type code instead of
		// failing when unboxed.
		if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	// Return the number of properties
	public int sizeIdempotentUrlPattern()
	{
		// The idempotent-url-pattern attribute accessors below report this same count as their
		// size.
		return this.size(IDEMPOTENT_URL_PATTERN);
	}

	// This attribute is an array, possibly empty
	public void setIdempotentUrlPattern(boolean[] value)
	{
		// A null array is passed on as null. Otherwise each boolean is boxed in order, so {true,
		// false} is stored as {TRUE, FALSE}.
		Boolean[] values = null;
		if (value != null) {
			values = new Boolean[value.length];
			for (int i = 0; i < value.length; ++i) values[i] = value[i] ? Boolean.TRUE : Boolean.FALSE;
		}
		this.setValue(IDEMPOTENT_URL_PATTERN, values);
	}

	public boolean[] getIdempotentUrlPattern()
	{
		boolean[] ret = null;
		Boolean[] values = (Boolean[])this.getValues(IDEMPOTENT_URL_PATTERN);
		// Unboxes every stored entry. A null array from getValues gives null, not an empty array.
		if (values != null) {
			ret = new boolean[values.length];
			for (int i = 0; i < values.length; ++i) ret[i] = values[i].booleanValue();
		}
		return ret;
	}

	// Add a new element returning its index in the list
	public int addIdempotentUrlPattern(boolean value)
	{
		int positionOfNewItem = this.addValue(IDEMPOTENT_URL_PATTERN, value ? Boolean.TRUE : Boolean.FALSE);
		return positionOfNewItem;
	}

	public int removeIdempotentUrlPattern(boolean value)
	{
		// Removes by value. Every entry is either TRUE or FALSE, so when several are equal,
		// removeValue decides which one goes.
		return this.removeValue(IDEMPOTENT_URL_PATTERN, value ? Boolean.TRUE : Boolean.FALSE);
	}

	// Remove an element using its index
	public void removeIdempotentUrlPattern(int index)
	{
		// Removal by index is the only way to target one particular entry when several hold the
		// same Boolean.
		this.removeValue(IDEMPOTENT_URL_PATTERN, index);
	}

	// This attribute is mandatory
	public void setIdempotentUrlPatternUrlPattern(int index, java.lang.String value)
	{
		// An empty list first gets one TRUE entry so that index 0 exists. The entry at index is
		// then set to TRUE before its UrlPattern attribute is written. Example: on an empty
		// descriptor, setIdempotentUrlPatternUrlPattern(0, "/a") leaves one entry with url-pattern
		// "/a".
		if (this.size(IDEMPOTENT_URL_PATTERN) == 0)	// NOI18N
			this.addValue(IDEMPOTENT_URL_PATTERN, Boolean.TRUE);
		this.setValue(IDEMPOTENT_URL_PATTERN,index, Boolean.TRUE);
		// Writes the attribute on the entry at index, using the bean name registered in
		// initOptions.
		this.setAttributeValue(IDEMPOTENT_URL_PATTERN, index, "UrlPattern", value);
	}

	public java.lang.String getIdempotentUrlPatternUrlPattern(int index)
	{
		// Returns null without reading any attribute when no entries exist.
		if (this.size(IDEMPOTENT_URL_PATTERN) == 0) return null;
		return (java.lang.String)this.getAttributeValue(IDEMPOTENT_URL_PATTERN, index, "UrlPattern");
	}

	// Return the number of values for this attribute
	public int sizeIdempotentUrlPatternUrlPattern()
	{
		// Each entry carries one url-pattern attribute, so the attribute count is the entry count.
		return size(IDEMPOTENT_URL_PATTERN);
	}

	// This attribute is optional
	public void setIdempotentUrlPatternNumOfRetries(int index, java.lang.String value)
	{
		// Follows the same steps as the UrlPattern setter, so setting only NumOfRetries also
		// creates the entry.
		if (this.size(IDEMPOTENT_URL_PATTERN) == 0)	// NOI18N
			this.addValue(IDEMPOTENT_URL_PATTERN, Boolean.TRUE);
		this.setValue(IDEMPOTENT_URL_PATTERN,index, Boolean.TRUE);
		this.setAttributeValue(IDEMPOTENT_URL_PATTERN, index, "NumOfRetries", value);
	}

	public java.lang.String getIdempotentUrlPatternNumOfRetries(int index)
	{
		if (this.size(IDEMPOTENT_URL_PATTERN) == 0) return null;
		return (java.lang.String)this.getAttributeValue(IDEMPOTENT_URL_PATTERN, index, "NumOfRetries");
	}

	// Return the number of values for this attribute
	public int sizeIdempotentUrlPatternNumOfRetries()
	{
		return size(IDEMPOTENT_URL_PATTERN);
	}

	// This attribute is optional
	public void setSessionConfig(org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig valueInterface)
	{
                // A single optional child is stored without an index, and a later call replaces
                // the previous bean.
                SessionConfig value = (SessionConfig)valueInterface;
		this.setValue(SESSION_CONFIG, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig getSessionConfig()
	{
		// Returns the single child. dump treats a null result as an absent element.
		return (SessionConfig)this.getValue(SESSION_CONFIG);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface)
	{
                EjbRef value = (EjbRef)valueInterface;
		this.setValue(EJB_REF, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef getEjbRef(int index)
	{
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	// Return the number of properties
	public int sizeEjbRef()
	{
		return this.size(EJB_REF);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] value)
	{
		this.setValue(EJB_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef [] getEjbRef()
	{
		return (EjbRef[]) this.getValues(EJB_REF);
	}

	// Add a new element returning its index in the list
	public int addEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface)
	{
                EjbRef value = (EjbRef)valueInterface;
		int positionOfNewItem = this.addValue(EJB_REF, value);
		return positionOfNewItem;
	}

	public int removeEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface)
	{
        	EjbRef value = (EjbRef)valueInterface;
		return this.removeValue(EJB_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface)
	{
                ResourceRef value = (ResourceRef)valueInterface;
		this.setValue(RESOURCE_REF, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef getResourceRef(int index)
	{
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	// Return the number of properties
	public int sizeResourceRef()
	{
		return this.size(RESOURCE_REF);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] value)
	{
		this.setValue(RESOURCE_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef [] getResourceRef()
	{
		return (ResourceRef[]) this.getValues(RESOURCE_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface)
	{
                ResourceRef value = (ResourceRef)valueInterface;
		int positionOfNewItem = this.addValue(RESOURCE_REF, value);
		return positionOfNewItem;
	}

	public int removeResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface)
	{
        	ResourceRef value = (ResourceRef)valueInterface;
		return this.removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface)
	{
                ResourceEnvRef value = (ResourceEnvRef)valueInterface;
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef getResourceEnvRef(int index)
	{
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	// Return the number of properties
	public int sizeResourceEnvRef()
	{
		return this.size(RESOURCE_ENV_REF);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] value)
	{
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef [] getResourceEnvRef()
	{
		return (ResourceEnvRef[]) this.getValues(RESOURCE_ENV_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface)
	{
                ResourceEnvRef value = (ResourceEnvRef)valueInterface;
		int positionOfNewItem = this.addValue(RESOURCE_ENV_REF, value);
		return positionOfNewItem;
	}

	public int removeResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface)
	{
        	ResourceEnvRef value = (ResourceEnvRef)valueInterface;
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setServiceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface)
	{
                ServiceRef value = (ServiceRef)valueInterface;
		this.setValue(SERVICE_REF, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef getServiceRef(int index)
	{
		return (ServiceRef)this.getValue(SERVICE_REF, index);
	}

	// Return the number of properties
	public int sizeServiceRef()
	{
		return this.size(SERVICE_REF);
	}

	// This attribute is an array, possibly empty
	public void setServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] value)
	{
		this.setValue(SERVICE_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef [] getServiceRef()
	{
		return (ServiceRef[]) this.getValues(SERVICE_REF);
	}

	// Add a new element returning its index in the list
	public int addServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface)
	{
                ServiceRef value = (ServiceRef)valueInterface;
		int positionOfNewItem = this.addValue(SERVICE_REF, value);
		return positionOfNewItem;
	}

	public int removeServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface)
	{
        	ServiceRef value = (ServiceRef)valueInterface;
		return this.removeValue(SERVICE_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setMessageDestinationRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface)
	{
                MessageDestinationRef value = (MessageDestinationRef)valueInterface;
		this.setValue(MESSAGE_DESTINATION_REF, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef getMessageDestinationRef(int index)
	{
		return (MessageDestinationRef)this.getValue(MESSAGE_DESTINATION_REF, index);
	}

	// Return the number of properties
	public int sizeMessageDestinationRef()
	{
		return this.size(MESSAGE_DESTINATION_REF);
	}

	// This attribute is an array, possibly empty
	public void setMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] value)
	{
		this.setValue(MESSAGE_DESTINATION_REF, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef [] getMessageDestinationRef()
	{
		return (MessageDestinationRef[]) this.getValues(MESSAGE_DESTINATION_REF);
	}

	// Add a new element returning its index in the list
	public int addMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface)
	{
                MessageDestinationRef value = (MessageDestinationRef)valueInterface;
		int positionOfNewItem = this.addValue(MESSAGE_DESTINATION_REF, value);
		return positionOfNewItem;
	}

	public int removeMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface)
	{
        	MessageDestinationRef value = (MessageDestinationRef)valueInterface;
		return this.removeValue(MESSAGE_DESTINATION_REF, value);
	}

	// This attribute is optional
	public void setCache(org.netbeans.modules.j2ee.sun.dd.api.web.Cache valueInterface)
	{
                Cache value = (Cache)valueInterface;
		this.setValue(CACHE, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.Cache getCache()
	{
		return (Cache)this.getValue(CACHE);
	}

	// This attribute is optional
	public void setMyClassLoader(org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader valueInterface)
	{
                // This overload stores a class-loader bean. The boolean and string class-loader
                // methods further down throw instead.
                MyClassLoader value = (MyClassLoader)valueInterface;
		this.setValue(CLASS_LOADER, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader getMyClassLoader()
	{
		return (MyClassLoader)this.getValue(CLASS_LOADER);
	}

	// This attribute is optional
	public void setJspConfig(org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig valueInterface)
	{
                JspConfig value = (JspConfig)valueInterface;
		this.setValue(JSP_CONFIG, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig getJspConfig()
	{
		return (JspConfig)this.getValue(JSP_CONFIG);
	}

	// This attribute is optional
	public void setLocaleCharsetInfo(org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo valueInterface)
	{
                LocaleCharsetInfo value = (LocaleCharsetInfo)valueInterface;
		this.setValue(LOCALE_CHARSET_INFO, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo getLocaleCharsetInfo()
	{
		return (LocaleCharsetInfo)this.getValue(LOCALE_CHARSET_INFO);
	}

	// This attribute is optional
	public void setParameterEncoding(boolean value)
	{
		// Boxes the flag into the single parameter-encoding entry; no index is involved because
		// the property holds at most one value.
		this.setValue(PARAMETER_ENCODING, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isParameterEncoding()
	{
		Boolean ret = (Boolean)this.getValue(PARAMETER_ENCODING);
		// Falls back to Common's default scalar when no entry exists, just as
		// isIdempotentUrlPattern does.
		if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	// This attribute is optional
	public void setParameterEncodingFormHintField(java.lang.String value)
	{
		// With no parameter-encoding entry, one is created as TRUE so the attribute has an element
		// to sit on. An existing entry keeps its Boolean value.
		if (this.size(PARAMETER_ENCODING) == 0)	// NOI18N
			this.setValue(PARAMETER_ENCODING, Boolean.TRUE);
		this.setAttributeValue(PARAMETER_ENCODING, "FormHintField", value);
	}

	public java.lang.String getParameterEncodingFormHintField()
	{
		// Returns null when the element is absent, without reading the attribute.
		if (this.size(PARAMETER_ENCODING) == 0) return null;
		return (java.lang.String)this.getAttributeValue(PARAMETER_ENCODING, "FormHintField");
	}

	// This attribute is optional
	public void setParameterEncodingDefaultCharset(java.lang.String value)
	{
		if (this.size(PARAMETER_ENCODING) == 0)	// NOI18N
			this.setValue(PARAMETER_ENCODING, Boolean.TRUE);
		this.setAttributeValue(PARAMETER_ENCODING, "DefaultCharset", value);
	}

	public java.lang.String getParameterEncodingDefaultCharset()
	{
		if (this.size(PARAMETER_ENCODING) == 0) return null;
		return (java.lang.String)this.getAttributeValue(PARAMETER_ENCODING, "DefaultCharset");
	}

	// This attribute is an array, possibly empty
	public void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface)
	{
                WebProperty value = (WebProperty)valueInterface;
		this.setValue(PROPERTY, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index)
	{
		return (WebProperty)this.getValue(PROPERTY, index);
	}

	// Return the number of properties
	public int sizeWebProperty()
	{
		return this.size(PROPERTY);
	}

	// This attribute is an array, possibly empty
	public void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value)
	{
		this.setValue(PROPERTY, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty [] getWebProperty()
	{
		return (WebProperty[]) this.getValues(PROPERTY);
	}

	// Add a new element returning its index in the list
	public int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface)
	{
                WebProperty value = (WebProperty)valueInterface;
		int positionOfNewItem = this.addValue(PROPERTY, value);
		return positionOfNewItem;
	}

	public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface)
	{
        	WebProperty value = (WebProperty)valueInterface;
		return this.removeValue(PROPERTY, value);
	}

	// This attribute is an array, possibly empty
	public void setMessageDestination(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface)
	{
                MessageDestination value = (MessageDestination)valueInterface;
		this.setValue(MESSAGE_DESTINATION, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination getMessageDestination(int index)
	{
		return (MessageDestination)this.getValue(MESSAGE_DESTINATION, index);
	}

	// Return the number of properties
	public int sizeMessageDestination()
	{
		return this.size(MESSAGE_DESTINATION);
	}

	// This attribute is an array, possibly empty
	public void setMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] value)
	{
		this.setValue(MESSAGE_DESTINATION, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination [] getMessageDestination()
	{
		return (MessageDestination[]) this.getValues(MESSAGE_DESTINATION);
	}

	// Add a new element returning its index in the list
	public int addMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface)
	{
                MessageDestination value = (MessageDestination)valueInterface;
		int positionOfNewItem = this.addValue(MESSAGE_DESTINATION, value);
		return positionOfNewItem;
	}

	public int removeMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface)
	{
        	MessageDestination value = (MessageDestination)valueInterface;
		return this.removeValue(MESSAGE_DESTINATION, value);
	}

	// This attribute is an array, possibly empty
	public void setWebserviceDescription(int index, org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface)
	{
                WebserviceDescription value = (WebserviceDescription)valueInterface;
		this.setValue(WEBSERVICE_DESCRIPTION, index, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription getWebserviceDescription(int index)
	{
		return (WebserviceDescription)this.getValue(WEBSERVICE_DESCRIPTION, index);
	}

	// Return the number of properties
	public int sizeWebserviceDescription()
	{
		return this.size(WEBSERVICE_DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public void setWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription[] value)
	{
		this.setValue(WEBSERVICE_DESCRIPTION, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription [] getWebserviceDescription()
	{
		return (WebserviceDescription[]) this.getValues(WEBSERVICE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface)
	{
                WebserviceDescription value = (WebserviceDescription)valueInterface;
		int positionOfNewItem = this.addValue(WEBSERVICE_DESCRIPTION, value);
		return positionOfNewItem;
	}

	public int removeWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface)
	{
        	WebserviceDescription value = (WebserviceDescription)valueInterface;
		return this.removeValue(WEBSERVICE_DESCRIPTION, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping()
	{
		// These factories return new, unattached beans of the concrete classes that the typed
		// setters and adders cast to, so beans made here pass those casts.
		return new SecurityRoleMapping();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet newServlet()
	{
		return new Servlet();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig newSessionConfig()
	{
		return new SessionConfig();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef newEjbRef()
	{
		return new EjbRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef newResourceRef()
	{
		return new ResourceRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef newResourceEnvRef()
	{
		return new ResourceEnvRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef newServiceRef()
	{
		return new ServiceRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef newMessageDestinationRef()
	{
		return new MessageDestinationRef();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.Cache newCache()
	{
		return new Cache();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader newMyClassLoader()
	{
		return new MyClassLoader();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig newJspConfig()
	{
		return new JspConfig();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo newLocaleCharsetInfo()
	{
		return new LocaleCharsetInfo();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty()
	{
		return new WebProperty();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination newMessageDestination()
	{
		return new MessageDestination();
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription newWebserviceDescription()
	{
		return new WebserviceDescription();
	}

	public static void addComparator(BeanComparator c)
	{
		// Changes the shared static list. This affects every SunWebApp, including instances
		// rebuilt later by readObject.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}
	
	public static SunWebApp createGraph(org.w3c.dom.Node doc)
	{
		// Options 2 leaves bit 1 clear, so a parsed document's ErrorUrl is not overwritten by the
		// default.
		return new SunWebApp(doc, 2);
	}
	
	public static SunWebApp createGraph(File f)
	throws IOException	{
		// The stream is closed in the finally block, whether parsing succeeds or throws.
		InputStream in = new FileInputStream(f);
		try	{
			// Input from a File is parsed without validation.
			return createGraph(in, false);
		}
		finally	{
			in.close();
		}
	}
	
	public static SunWebApp createGraph(InputStream in)	{
		return createGraph(in, false);
	}
	
	public static SunWebApp createGraph(InputStream in, boolean validate)	{
		// Create a document from the input stream
		try	{
			// Any exception from parsing or binding is caught, including the RuntimeException the
			// DOM constructor throws when no sun-web-app root exists. It is rethrown as a
			// RuntimeException whose message is built from the failure.
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception t) {
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t));
		}
	}
	
	public static SunWebApp createGraph()	{
		// Unlike the parsing factories, this one applies the default: ErrorUrl starts as the empty
		// string.
		return new SunWebApp();
	}

        /**
         * The version is fixed by this class. The given value is ignored, and getVersion keeps
         * returning 2.50.
         */
        @Override
        public void setVersion(BigDecimal value) {
        }

        @Override
        public BigDecimal getVersion() {
            // A new BigDecimal is made on each call, with scale 2 taken from the literal. So
            // equals against new BigDecimal("2.5") is false, while compareTo reports the two as
            // equal.
            return new BigDecimal("2.50");
        }

        /**
         * This bean keeps no parse error, so this method returns null, and getStatus returns 0.
         */
        public SAXParseException getError() {
            return null;
        }

        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public boolean isEventSource(RootInterface rootDD) {
            // Compares by reference, so only this very instance counts as the event source, never
            // an equal copy.
            return (this == rootDD);
        }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public void setMyClassLoader(boolean value)
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        // The boolean and string class-loader accessors are not part of the 2.50 model. Each of
        // them throws VersionNotSupportedException naming that version.
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public boolean isMyClassLoader()
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public void setMyClassLoaderExtraClassPath(String value)
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public String getMyClassLoaderExtraClassPath()
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public void setMyClassLoaderDelegate(String value)
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public String getMyClassLoaderDelegate()
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public void setValve(int index, Valve value)
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        // Valve entries do not exist in this model version. Every Valve method, newValve included,
        // throws instead of returning a value.
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public Valve getValve(int index)
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public int sizeValve()
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public void setValve(Valve[] value)
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public Valve[] getValve()
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public int addValve(Valve value)
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public int removeValve(Valve value)
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    /**
     * @throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException
     */
    @Override
    public Valve newValve()
            throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException {
        throw new org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException("2.50");
    }

    public void validate() throws org.netbeans.modules.schema2beans.ValidateException {
    }

    /**
     * Writes the default fields, then the whole descriptor as XML text. writeUTF cannot take a
     * string whose encoded form exceeds 65535 bytes, so the text is cut into pieces. The stream
     * holds the piece count, then the limit used, then the pieces in order, and readObject reads
     * them back in that same order.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();

        // 65535 is the largest encoded byte length that writeUTF accepts.
        final int MAX_SIZE = 64 * 1024 - 1; // 65535

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            // write can raise Schema2BeansException. It is rethrown unchecked below, since
            // writeObject declares only IOException.
            write(baos, SERIALIZATION_HELPER_CHARSET);

            // Decoding back to a String lets the split be measured in characters, so no piece ends
            // inside a multi-byte sequence.
            String xml = new String(baos.toByteArray(), SERIALIZATION_HELPER_CHARSET);
            // Pieces are cut between characters, measuring each character as writeUTF encodes it.
            List<Integer> ends = new ArrayList<Integer>();
            for (int i = 0, size = 0; i < xml.length(); i++) {
                char c = xml.charAt(i);
                // Byte counts as modified UTF-8 encodes them: 1 for 0x0001 to 0x007F, and 2 for
                // anything up to 0x07FF, including the null character 0x0000. Everything else
                // counts as 3, each surrogate half included.
                int len = (c >= 0x0001 && c <= 0x007F) ? 1 : (c <= 0x07FF ? 2 : 3);
                // When the next character would push the piece past the limit, a cut is recorded
                // before it and the count restarts. Example: 70000 ASCII characters give a cut at
                // 65535, and after the loop an end at 70000, so two pieces of 65535 and 4465
                // characters.
                if (size + len > MAX_SIZE) {
                    ends.add(i);
                    size = 0;
                }
                size += len;
            }
            // This final end closes the last piece. Empty text adds no end, so a count of zero and
            // no pieces are written.
            if (xml.length() > 0) {
                ends.add(xml.length());
            }

            // write the number of Strings
            out.writeInt(ends.size());

            // write the max size constant
            out.writeInt(MAX_SIZE);

            // Each piece runs from the previous end to its own, so the pieces join back into the
            // full text.
            for (int start = 0, i = 0; i < ends.size(); i++) {
                int end = ends.get(i);
                // writeUTF prefixes each piece with its encoded length, which the cuts above keep
                // at 65535 or less.
                out.writeUTF(xml.substring(start, end));
                start = end;
            }
        } catch (Schema2BeansException ex){
            // re-throw this as a RuntimeException
            throw new Schema2BeansRuntimeException(ex);
        }
    }

    /**
     * Mirrors writeObject. It restores the default fields and re-initialises the base class, then
     * reads the piece count and the limit and joins the pieces. The joined UTF-8 text is parsed
     * into a DOM document, which then becomes the bean's content.
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            in.defaultReadObject();
            // Deserialization runs no constructor of this class, so the base-class setup that the
            // constructor does through super is repeated here.
            init(this.comparators, SunWebApp.runtimeVersion);
            int numStrings = in.readInt();
            // The limit read back sizes the buffer below: count times limit, for example 2 × 65535
            // = 131070 characters. That is enough, because each character takes at least one byte,
            // so no piece has more characters than the limit.
            int max_size = in.readInt();
            // create StringBuilder to avoid a lot of buffer grow in StringBuffer impl
            StringBuilder sb = new StringBuilder(numStrings * max_size);
            for (int i = 0; i < numStrings; i++) {
                // Each readUTF call returns exactly one piece, in the order the pieces were
                // written.
                sb.append(in.readUTF());
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    sb.toString().getBytes(SERIALIZATION_HELPER_CHARSET));

            // The joined text is parsed without validation.
            org.w3c.dom.Document doc =
                    GraphManager.createXmlDocument(bais, false);

            // initOptions must run before initFromNode. It rebuilds the property tables and the
            // graph manager that initFromNode hands the document to.
            this.initOptions(2);
            // Binding with options 2 sets no defaults, so the restored content stays as it was
            // serialized.
            this.initFromNode(doc, 2);
        } catch (Schema2BeansException e){
            // re-throw this as a RuntimeException
            throw new RuntimeException(e);
        }
    }

    /**
     * Set value of the schemaLocation attribute in the xsi: namespace
     */
    public void _setSchemaLocation(String location) {
        /* If xsi:schemaLocation is not among the attributes yet, create
         * xmlns:xsi first, then create schemaLocation
         */
        if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {
            // On first use, the xmlns:xsi namespace declaration is created and set before the
            // xsi:schemaLocation attribute, so the prefix is declared whenever that attribute
            // exists.
            createAttribute("xmlns:xsi", "xmlns:xsi",
                    513, null, "http://www.w3.org/2001/XMLSchema-instance");
            setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            createAttribute("xsi:schemaLocation", "xsi:schemaLocation",
                    513, null, location);

        }
        // Runs on both paths, so an existing schemaLocation is overwritten.
        setAttributeValue("xsi:schemaLocation", location);
    }
    
    /**
     * Get value of the schemaLocation attribute in the xsi: namespace
     */
    public String _getSchemaLocation() {
        /* If xsi:schemaLocation is not among the attributes yet, create
         * xmlns:xsi first, then create schemaLocation
         */
        if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {
            // Reading also creates the xmlns:xsi declaration and an xsi:schemaLocation attribute
            // with no default when they are missing. So the first call to this getter changes the
            // bean's attributes.
            createAttribute("xmlns:xsi", "xmlns:xsi",
                    513, null, "http://www.w3.org/2001/XMLSchema-instance");
            setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            createAttribute("xsi:schemaLocation", "xsi:schemaLocation",
                    513, null, null);

        }
        return getAttributeValue("xsi:schemaLocation");
    }


    // Appends a readable dump of this bean and its sub-tree to str
    public void dump(StringBuffer str, String indent){
        // Properties are written in the order registered in initOptions. Arrays show their size in
        // brackets and one #i entry per element, child beans dump themselves one tab deeper, and
        // absent children print null.
        BaseBean n;
        Object o;
        str.append(indent);str.append("ContextRoot");	// NOI18N
        str.append(indent+"\t");
        str.append("<");
        o = this.getContextRoot();
        // Text values are trimmed before printing, and a missing context root prints as null.
        str.append(o==null?"null":o.toString().trim()); // NOI18N
        str.append(">\n");
        this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);

        str.append(indent);str.append("SecurityRoleMapping["+this.sizeSecurityRoleMapping()+"]");	// NOI18N
        for(int i=0; i<this.sizeSecurityRoleMapping(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getSecurityRoleMapping(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            // dumpAttributes after each element prints the attributes of that element at index i.
            this.dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
        }
        str.append(indent);str.append("Servlet["+this.sizeServlet()+"]");	// NOI18N
        for(int i=0; i<this.sizeServlet(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getServlet(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(SERVLET, i, str, indent);
        }
        str.append(indent);str.append("IdempotentUrlPattern["+this.sizeIdempotentUrlPattern()+"]");	// NOI18N
        for(int i=0; i<this.sizeIdempotentUrlPattern(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            str.append(indent+"\t");
            // Boolean entries print as true or false. Their url-pattern and num-of-retries
            // attributes come from the dumpAttributes call that follows.
            str.append(this.isIdempotentUrlPattern(i)?"true":"false");
            this.dumpAttributes(IDEMPOTENT_URL_PATTERN, i, str, indent);
        }
        str.append(indent);str.append("SessionConfig");	// NOI18N
        n = (BaseBean)this.getSessionConfig();
        if (n!=null) n.dump(str, indent+"\t");	// NOI18N
        else str.append(indent+"\tnull");	// NOI18N

        this.dumpAttributes(SESSION_CONFIG, 0, str, indent);

        str.append(indent);str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeEjbRef(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getEjbRef(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(EJB_REF, i, str, indent);
        }
        str.append(indent);str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeResourceRef(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getResourceRef(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(RESOURCE_REF, i, str, indent);
        }
        str.append(indent);str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeResourceEnvRef(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getResourceEnvRef(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
        }
        str.append(indent);str.append("ServiceRef["+this.sizeServiceRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeServiceRef(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getServiceRef(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(SERVICE_REF, i, str, indent);
        }
        str.append(indent);str.append("MessageDestinationRef["+this.sizeMessageDestinationRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeMessageDestinationRef(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getMessageDestinationRef(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(MESSAGE_DESTINATION_REF, i, str, indent);
        }
        str.append(indent);str.append("Cache");	// NOI18N
        n = (BaseBean)this.getCache();
        if (n!=null) n.dump(str, indent+"\t");	// NOI18N
        else str.append(indent+"\tnull");	// NOI18N

        this.dumpAttributes(CACHE, 0, str, indent);

        str.append(indent);str.append("MyClassLoader");	// NOI18N
        n = (BaseBean)this.getMyClassLoader();
        if (n!=null) n.dump(str, indent+"\t");	// NOI18N
        else str.append(indent+"\tnull");	// NOI18N

        this.dumpAttributes(CLASS_LOADER, 0, str, indent);

        str.append(indent);str.append("JspConfig");	// NOI18N
        n = (BaseBean)this.getJspConfig();
        if (n!=null) n.dump(str, indent+"\t");	// NOI18N
        else str.append(indent+"\tnull");	// NOI18N

        this.dumpAttributes(JSP_CONFIG, 0, str, indent);

        str.append(indent);str.append("LocaleCharsetInfo");	// NOI18N
        n = (BaseBean)this.getLocaleCharsetInfo();
        if (n!=null) n.dump(str, indent+"\t");	// NOI18N
        else str.append(indent+"\tnull");	// NOI18N

        this.dumpAttributes(LOCALE_CHARSET_INFO, 0, str, indent);

        str.append(indent);str.append("ParameterEncoding");	// NOI18N
        str.append(indent+"\t");
        // isParameterEncoding supplies the default when the entry is absent, so a missing element
        // still prints a boolean.
        str.append(this.isParameterEncoding()?"true":"false");
        this.dumpAttributes(PARAMETER_ENCODING, 0, str, indent);

        str.append(indent);str.append("WebProperty["+this.sizeWebProperty()+"]");	// NOI18N
        for(int i=0; i<this.sizeWebProperty(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getWebProperty(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(PROPERTY, i, str, indent);
        }
        str.append(indent);str.append("MessageDestination["+this.sizeMessageDestination()+"]");	// NOI18N
        for(int i=0; i<this.sizeMessageDestination(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getMessageDestination(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(MESSAGE_DESTINATION, i, str, indent);
        }
        str.append(indent);str.append("WebserviceDescription["+this.sizeWebserviceDescription()+"]");	// NOI18N
        for(int i=0; i<this.sizeWebserviceDescription(); i++)
        {
            str.append(indent+"\t");str.append("#"+i+":");	// NOI18N
            n = (BaseBean)this.getWebserviceDescription(i);
            if (n!=null) n.dump(str, indent+"\t");	// NOI18N
            else str.append(indent+"\tnull");	// NOI18N

            this.dumpAttributes(WEBSERVICE_DESCRIPTION, i, str, indent);
        }
    }
    public String dumpBeanNode(){
        // A StringBuffer is used because that is the type dump takes.
        StringBuffer str = new StringBuffer();
        str.append("SunWebApp\n");	// NOI18N
        // The indent starts with a newline, so each label appended with the indent begins on a new
        // line, two spaces in.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
