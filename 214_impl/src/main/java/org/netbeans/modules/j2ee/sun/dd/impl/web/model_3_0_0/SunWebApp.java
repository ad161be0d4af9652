package org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.api.RootInterface;
import org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;
import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.EjbRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceEnvRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_0.ResourceRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MessageDestination;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.ServiceRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.WebserviceDescription;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.Schema2BeansRuntimeException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

public class SunWebApp extends SunBaseBean
    implements org.netbeans.modules.j2ee.sun.dd.api.web.SunWebApp {
    
    /**
     * One list is shared by all SunWebApp instances. It is handed to every new bean and again by
     * readObject, so addComparator and removeComparator affect all graphs built afterwards.
     */
    static Vector comparators = new Vector();
    
    private static final Version runtimeVersion = new Version(5, 0, 0);
    
    //for java.io.Serializable 
    private static final String SERIALIZATION_HELPER_CHARSET = "UTF-8";
    
    /**
     * This must equal the bean name passed to createAttribute for "error-url" in initOptions, or
     * the accessors find no attribute.
     */
    public final static String ERRORURL = "ErrorUrl";
    /**
     * This must equal the bean name given to the root attribute "httpservlet-security-provider" in
     * initOptions.
     */
    public final static String HTTPSERVLETSECURITYPROVIDER = "HttpservletSecurityProvider";
    public final static String CONTEXT_ROOT = "ContextRoot";	// NOI18N
    public final static String SECURITY_ROLE_MAPPING = "SecurityRoleMapping";	// NOI18N
    public final static String SERVLET = "Servlet";	// NOI18N
    public final static String IDEMPOTENT_URL_PATTERN = "IdempotentUrlPattern";	// NOI18N
    public final static String IDEMPOTENTURLPATTERNURLPATTERN = "IdempotentUrlPatternUrlPattern";	// NOI18N
    
    public final static String IDEMPOTENTURLPATTERNNUMOFRETRIES = "IdempotentUrlPatternNumOfRetries";	// NOI18N
    public final static String SESSION_CONFIG = "SessionConfig";	// NOI18N
    public final static String EJB_REF = "EjbRef";	// NOI18N
    public final static String RESOURCE_REF = "ResourceRef";	// NOI18N
    public final static String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
    public final static String SERVICE_REF = "ServiceRef";	// NOI18N
    public final static String MESSAGE_DESTINATION_REF = "MessageDestinationRef";	// NOI18N
    public final static String CACHE = "Cache";	// NOI18N
    /**
     * Accessors use this bean name, not the element name "class-loader". The two differ, so
     * lookups must go through the constant.
     */
    public final static String CLASS_LOADER = "MyClassLoader";	// NOI18N
    public final static String JSP_CONFIG = "JspConfig";	// NOI18N
    public final static String LOCALE_CHARSET_INFO = "LocaleCharsetInfo";	// NOI18N
    public final static String PARAMETER_ENCODING = "ParameterEncoding";	// NOI18N
    
    public final static String PARAMETERENCODINGFORMHINTFIELD = "ParameterEncodingFormHintField";	// NOI18N
    
    public final static String PARAMETERENCODINGDEFAULTCHARSET = "ParameterEncodingDefaultCharset";	// NOI18N
    
    /**
     * The bean name "WebProperty" is paired with the element name "property" in initOptions. The
     * accessors rely on that pairing.
     */
    public final static String PROPERTY = "WebProperty";	// NOI18N
    public final static String VALVE = "Valve";	// NOI18N
    public final static String MESSAGE_DESTINATION = "MessageDestination";	// NOI18N
    public final static String WEBSERVICE_DESCRIPTION = "WebserviceDescription";	// NOI18N
    
    /**
     * This creates a new empty sun-web-app document. Option 1 sets ErrorUrl to the default
     * declared for it in initOptions.
     */
    public SunWebApp() {
        this(null, 1);
    }
    
    /**
     * This first builds the empty property tables, with no defaults applied. It then binds doc and
     * applies the caller's options once the document is attached. A null doc gets a fresh
     * sun-web-app root.
     */
    public SunWebApp(Node doc, int options){
        // Option 2 keeps initOptions from applying defaults before any document is bound. The
        // defaults asked for by the caller are applied later, in initFromNode.
        this(2);
        try {
            initFromNode(doc, options);
        }
        catch (Schema2BeansException ex) {
            // Schema2BeansException is checked, so it is wrapped here; constructors that chain to
            // this one therefore never declare it.
            throw new RuntimeException(ex);
        }
    }
    
    protected void initFromNode(Node doc, int options)
    throws Schema2BeansException{
        // A null doc is allowed and means "start a new document". If even the new root cannot be
        // made, a Schema2BeansException is raised.
        if(doc==null) {
            doc = GraphManager.createRootElementNode("sun-web-app");	// NOI18N
            if(doc==null) 
                throw new Schema2BeansException(
                    Common.getMessage(
                    "CantCreateDOMRoot_msg", //NOI18N
                    "sun-web-app")	// NOI18N
                );
        }
        // The root of doc must be a sun-web-app element. Otherwise the error names the element
        // that was actually found first.
        Node n = GraphManager.getElementNode("sun-web-app", doc);	// NOI18N
        if(n==null)
            throw new Schema2BeansException(
                Common.getMessage(
                "DocRootNotInDOMGraph_msg", // NOI18N
                "sun-web-app", // NOI18N
                doc.getFirstChild().getNodeName())	// NOI18N
            );

        // The document is registered with the graph manager before createBean walks the
        // sun-web-app node.
        graphManager.setXmlDocument(doc);

        // Entry point of the createBean() calls
        this.createBean(n, this.graphManager());
        // Defaults are applied after createBean, so they land on the loaded graph. When bit 1 of
        // options is set, ErrorUrl is replaced by the default even if doc carried a value.
        // createGraph passes 2, so parsed documents keep their own value.
        this.initialize(options);
    }
    
    /**
     * This builds the root and property tables only; no DOM document is bound yet. initOptions
     * also runs initialize with the same options.
     */
    public SunWebApp(int options)
    {
        super(comparators, runtimeVersion);
        initOptions(options);
    }
    
    /**
     * Creates the graph manager, the root and the property and attribute
     * tables of this bean.
     */
    protected void initOptions(int options) {
        this.graphManager = new GraphManager(this);
        // The root bean name and class passed here identify this model class within the graph.
        this.createRoot("sun-web-app", "SunWebApp", 544, 
                                     org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.SunWebApp.class);	// NOI18N
        // The 19 here matches the nineteen createProperty calls below. Adding or removing a
        // property means changing this count as well.
        initPropertyTables(19);
        this.createProperty("context-root", 
                                     CONTEXT_ROOT, 
            65808,
            String.class);
        this.createProperty("security-role-mapping", 
                                     SECURITY_ROLE_MAPPING, 
            66096,
            org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping.class);
        this.createProperty("servlet", 
                                     SERVLET, 
            66096,
            org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.Servlet.class);
        this.createProperty("idempotent-url-pattern", 
                                     IDEMPOTENT_URL_PATTERN, 
            66352,
            java.lang.Boolean.class);
        // Attributes created with a property name belong to each child element of that property.
        // Each idempotent-url-pattern entry carries its own UrlPattern and NumOfRetries.
        this.createAttribute(IDEMPOTENT_URL_PATTERN, "url-pattern", "UrlPattern",
                            257,
                            null, null);
        // The default is "-1" when an entry has no num-of-retries.
        this.createAttribute(IDEMPOTENT_URL_PATTERN, "num-of-retries", "NumOfRetries",
                            1,
                            null, "-1");
        this.createProperty("session-config", 
                                     SESSION_CONFIG, 
            66064,
            org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.SessionConfig.class);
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
            org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef.class);
        this.createProperty("cache", 
                                     CACHE, 
            66064,
            org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.Cache.class);
        // The default entry limit is "4096" and the default timeout is "30" seconds.
        this.createAttribute(CACHE, "max-entries", "MaxEntries",
                            1,
                            null, "4096");
        this.createAttribute(CACHE, "timeout-in-seconds", "TimeoutInSeconds",
                            1,
                            null, "30");
        // Enabled accepts only the listed spellings, and it defaults to "true".
        this.createAttribute(CACHE, "enabled", "Enabled",
                            2,
                            new String [] {"yes","no","on","off","1","0","true","false"}, "true");
        this.createProperty("class-loader", 
                                     CLASS_LOADER, 
            66064,
            org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.MyClassLoader.class);
        this.createAttribute(CLASS_LOADER, "extra-class-path", "ExtraClassPath",
                            513,
                            null, null);
        // Delegate takes the same set of spellings as Cache.Enabled, and it also defaults to
        // "true".
        this.createAttribute(CLASS_LOADER, "delegate", "Delegate",
                            2,
                            new String [] {"yes","no","on","off","1","0","true","false"}, "true");
        this.createAttribute(CLASS_LOADER, "dynamic-reload-interval", "DynamicReloadInterval",
                            513,
                            null, null);
        this.createProperty("jsp-config", 
                                     JSP_CONFIG, 
            66064,
            org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.JspConfig.class);
        this.createProperty("locale-charset-info", 
                                     LOCALE_CHARSET_INFO, 
            66064,
            org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.LocaleCharsetInfo.class);
        this.createAttribute(LOCALE_CHARSET_INFO, "default-locale", "DefaultLocale",
                            513,
                            null, null);
        this.createProperty("parameter-encoding", 
                                     PARAMETER_ENCODING, 
            66320,
            java.lang.Boolean.class);
        this.createAttribute(PARAMETER_ENCODING, "form-hint-field", "FormHintField",
                            513,
                            null, null);
        this.createAttribute(PARAMETER_ENCODING, "default-charset", "DefaultCharset",
                            513,
                            null, null);
        this.createProperty("property", 
                                     PROPERTY, 
            66096,
            org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.WebProperty.class);
        this.createAttribute(PROPERTY, "name", "Name",
                            257,
                            null, null);
        this.createAttribute(PROPERTY, "value", "Value",
                            257,
                            null, null);
        this.createProperty("valve", 
                                     VALVE, 
            66096,
            org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.Valve.class);
        this.createAttribute(VALVE, "name", "Name",
                            257,
                            null, null);
        this.createAttribute(VALVE, "class-name", "ClassName",
                            257,
                            null, null);
        this.createProperty("message-destination", 
                                     MESSAGE_DESTINATION, 
            66096,
            MessageDestination.class);
        this.createProperty("webservice-description", 
                                     WEBSERVICE_DESCRIPTION, 
            66096,
            WebserviceDescription.class);
        // Attributes created without a property name belong to the sun-web-app root element
        // itself.
        this.createAttribute("error-url", "ErrorUrl",
                            1,
                            null, "");	// NOI18N
        this.createAttribute("httpservlet-security-provider", "HttpservletSecurityProvider",
                            513,
                            null, null);	// NOI18N
        this.initialize(options);
    }
    
    // Sets the default error URL when default values are requested
    void initialize(int options) {
        // Only bit 1 of options is tested. The value 2, used by createGraph, by readObject and by
        // the node constructor's first step, sets no defaults.
        if ((options & 1) == 1) {
            setErrorUrl("");
        }
    }
                
    // This attribute is optional
    
    /**
     * Sets the "ErrorUrl" attribute
     * @param value Value to set the attribute to
     *        
     */
    public void setErrorUrl(String value) {
        setAttributeValue(ERRORURL, value);
    }
    
    /**
     * Returns the "ErrorUrl" attribute
     * @return The attribute value, or NULL if not set
     *        
     */
    public String getErrorUrl() {
        return (String)getAttributeValue(ERRORURL);
    }
    
    
    
    // This attribute is optional
    
    /**
     * Sets the "HttpservletSecurityProvider" attribute
     * @param value Value to set the attribute to
     *        
     */
    public void setHttpservletSecurityProvider(String value) {
        setAttributeValue(HTTPSERVLETSECURITYPROVIDER, value);
    }
    
    /**
     * Returns the "HttpservletSecurityProvider" attribute
     * @return The attribute value, or NULL if not set
     *        
     */
    public String getHttpservletSecurityProvider() {
        return (String)getAttributeValue(HTTPSERVLETSECURITYPROVIDER);
    }
    
    
    /**
     * Set the attribute "contextRoot" (does not set attributes, only sets child
     * element).
     *  (java.lang.String)
     *        
     */
    public void setContextRoot(String value) {
        this.setValue(CONTEXT_ROOT, value);
    }        
    
    /**
     * Returns the attribute "contextRoot" (does not access attributes, only gets the
     * child of same name).
     * @return String
     *
     */
    public String getContextRoot(){
        return (String)this.getValue(CONTEXT_ROOT);
    }
    
    
    /**
     * Set the attribute "securityRoleMapping" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping)
     *        
     */
    public void setSecurityRoleMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface) {
        // Only the implementation class imported here is accepted. Any other implementation of the
        // API interface fails this cast with ClassCastException. The same holds for every setter
        // and adder below that casts its argument.
        SecurityRoleMapping value = (SecurityRoleMapping)valueInterface;
        this.setValue(SECURITY_ROLE_MAPPING, index, value);
    }
    
    /**
     * Returns the attribute "securityRoleMapping" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index){
        return (SecurityRoleMapping)this.getValue(SECURITY_ROLE_MAPPING, index);
    }
    
    /**
     * Returns the existence of attribute "securityRoleMapping" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeSecurityRoleMapping(){
        return this.size(SECURITY_ROLE_MAPPING);
    }
    
    
    /**
     * Set the attribute "securityRoleMapping" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly. (org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping)
     *        
     */
    public void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value) {
        this.setValue(SECURITY_ROLE_MAPPING, value);
    }
    /**
     * Returns the attribute "securityRoleMapping" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] getSecurityRoleMapping(){
        return (SecurityRoleMapping[])this.getValues(SECURITY_ROLE_MAPPING);
    }
    
    
    
    /**
     * Adds the "securityRoleMapping" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping)
     *        
     */
    public int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface){
        SecurityRoleMapping value = (SecurityRoleMapping)valueInterface;

        int positionOfNewItem = this.addValue(SECURITY_ROLE_MAPPING, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "securityRoleMapping" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping)
     *        
     */
    public int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface){
        SecurityRoleMapping value = (SecurityRoleMapping)valueInterface;
        return this.removeValue(SECURITY_ROLE_MAPPING, value);
    }
    
    
    /**
     * Set the attribute "servlet" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.Servlet)
     *        
     */
    public void setServlet(int index, org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface) {
        Servlet value = (Servlet)valueInterface;
        this.setValue(SERVLET, index, value);
    }
    
    /**
     * Returns the attribute "servlet" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.Servlet
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet getServlet(int index){
        return (Servlet)this.getValue(SERVLET, index);
    }
    
    /**
     * Returns the existence of attribute "servlet" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeServlet(){
        return this.size(SERVLET);
    }
    
    
    /**
     * Set the attribute "servlet" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly. (org.netbeans.modules.j2ee.sun.dd.api.web.Servlet)
     *        
     */
    public void setServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet[] value) {
        this.setValue(SERVLET, value);
    }
    /**
     * Returns the attribute "servlet" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.Servlet[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet[] getServlet(){
        return (Servlet[])this.getValues(SERVLET);
    }
    
    
    
    /**
     * Adds the "servlet" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.Servlet)
     *        
     */
    public int addServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface){
        Servlet value = (Servlet)valueInterface;

        int positionOfNewItem = this.addValue(SERVLET, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "servlet" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.Servlet)
     *        
     */
    public int removeServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface){
        Servlet value = (Servlet)valueInterface;
        return this.removeValue(SERVLET, value);
    }
    
    
    /**
     * Set the attribute "idempotentUrlPattern" (does not set attributes, only sets child
     * element).
     *  (java.lang.Boolean)
     *        
     */
    public void setIdempotentUrlPattern(int index, boolean value) {
        // The primitive is boxed to the shared Boolean constants before storing.
        this.setValue(IDEMPOTENT_URL_PATTERN, index, value ? Boolean.TRUE : Boolean.FALSE);
    }
    
    /**
     * Returns the attribute "idempotentUrlPattern" (does not access attributes, only gets the
     * child of same name).
     * @return boolean
     *
     */
    public boolean isIdempotentUrlPattern(int index){
        // An absent value falls back to Common.defaultScalarValue rather than being unboxed, which
        // would throw a NullPointerException.
        Boolean ret = (Boolean)this.getValue(IDEMPOTENT_URL_PATTERN, index);
        if (ret == null) {
            ret = (Boolean)Common.defaultScalarValue(768);
        }
        return ret.booleanValue();
    }
    
    /**
     * Returns the existence of attribute "idempotentUrlPattern" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeIdempotentUrlPattern(){
        return this.size(IDEMPOTENT_URL_PATTERN);
    }
    
    
    /**
     * Set the attribute "idempotentUrlPattern" (does not set attributes, only sets child
     * element).
     *   (java.lang.Boolean)
     *        
     */
    public void setIdempotentUrlPattern(boolean[] value) {
        Boolean[] values = null;
        // A null array passes null through to setValue, while an empty array gives an empty
        // Boolean array.
        if(value!=null) {
            values = new Boolean[value.length];
            for (int i=0; i<value.length; i++) {
                values[i] = value[i]?Boolean.TRUE:Boolean.FALSE;
            }
        }
        this.setValue(IDEMPOTENT_URL_PATTERN, values);
    }
    /**
     * Returns the attribute "idempotentUrlPattern" (does not access attributes, only gets the
     * child of same name).
     * @return boolean[]
     *
     */
    public boolean[] getIdempotentUrlPattern(){
        boolean[] ret = null;
        Boolean[] values = (Boolean[])this.getValues(IDEMPOTENT_URL_PATTERN);
        // getValues may return null, and then null is returned, not an empty array.
        if(values!=null) {
            ret = new boolean[values.length];
            for (int i=0; i<values.length; i++) {
                ret[i] = values[i].booleanValue();
            }
        }
        return ret;
    }
    
    
    
    /**
     * Adds the "idempotentUrlPattern" (does not set attributes, only sets child
     * element).
     *  (java.lang.Boolean)
     *        
     */
    public int addIdempotentUrlPattern(boolean value){
        int positionOfNewItem = this.addValue(IDEMPOTENT_URL_PATTERN, value ? Boolean.TRUE : Boolean.FALSE);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "idempotentUrlPattern" (does not set attributes, only sets child
     * element).
     *  (java.lang.Boolean)
     *        
     */
    public int removeIdempotentUrlPattern(boolean value){
        return this.removeValue(IDEMPOTENT_URL_PATTERN, value ? Boolean.TRUE : Boolean.FALSE);
    }
    
    
    /**
     * Remove element at the specified index.
     * @param index Index of the element to remove
     *        
     */
    public void removeIdempotentUrlPattern(int index){
        this.removeValue(IDEMPOTENT_URL_PATTERN, index);
    }
    
    // This attribute is required
    
    /**
     * Sets the "UrlPattern" attribute
     * @param value Value to set the attribute to
     *        
     */
    public void setIdempotentUrlPatternUrlPattern(int index, String value) {
        // If adding new attribute to non existing element and adding the first
        // attribute, init element first.
        if (this.size(IDEMPOTENT_URL_PATTERN) == 0) {
            // When no idempotent-url-pattern entry exists yet, one is created so that index 0 has
            // an element to carry the attribute. With one or more entries present, nothing is
            // added, so index must name an existing entry.
            this.addValue(IDEMPOTENT_URL_PATTERN, Boolean.TRUE);
        }
        // Setting either attribute also forces that entry's own value to true, replacing whatever
        // it held.
        this.setValue(IDEMPOTENT_URL_PATTERN, index, Boolean.TRUE);
        this.setAttributeValue(IDEMPOTENT_URL_PATTERN, index, "UrlPattern", value);
    }
    
    /**
     * Returns the "UrlPattern" attribute
     * @return The attribute value, or NULL if not set
     *        
     */
    public String getIdempotentUrlPatternUrlPattern(int index) {
        // An empty list returns null here instead of indexing into it, so index 0 is safe to ask
        // about when nothing exists.
        if (this.size(IDEMPOTENT_URL_PATTERN) == 0) return null;
        return this.getAttributeValue(IDEMPOTENT_URL_PATTERN, index, "UrlPattern");
    }
    
    
    /**
     * Returns the size of the "UrlPattern" attribute
     * @return The attribute array size
     *        
     */
    public int sizeIdempotentUrlPatternUrlPattern() {
        return this.size(IDEMPOTENT_URL_PATTERN);
    }
    
    // This attribute is optional
    
    /**
     * Sets the "NumOfRetries" attribute
     * @param value Value to set the attribute to
     *        
     */
    public void setIdempotentUrlPatternNumOfRetries(int index, String value) {
        // If adding new attribute to non existing element and adding the first
        // attribute, init element first.
        if (this.size(IDEMPOTENT_URL_PATTERN) == 0) {
            // This is the same rule as for UrlPattern. An empty list gets one entry, and a later
            // index must already exist.
            this.addValue(IDEMPOTENT_URL_PATTERN, Boolean.TRUE);
        }
        // Setting NumOfRetries also resets the entry's value to true.
        this.setValue(IDEMPOTENT_URL_PATTERN, index, Boolean.TRUE);
        this.setAttributeValue(IDEMPOTENT_URL_PATTERN, index, "NumOfRetries", value);
    }
    
    /**
     * Returns the "NumOfRetries" attribute
     * @return The attribute value, or NULL if not set
     *        
     */
    public String getIdempotentUrlPatternNumOfRetries(int index) {
        // An empty list gives null, the same as an absent attribute.
        if (this.size(IDEMPOTENT_URL_PATTERN) == 0) return null;
        return this.getAttributeValue(IDEMPOTENT_URL_PATTERN, index, "NumOfRetries");
    }
    
    
    /**
     * Returns the size of the "NumOfRetries" attribute
     * @return The attribute array size
     *        
     */
    public int sizeIdempotentUrlPatternNumOfRetries() {
        return this.size(IDEMPOTENT_URL_PATTERN);
    }
    
    
    /**
     * Set the attribute "sessionConfig" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig)
     *        
     */
    public void setSessionConfig(org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig valueInterface) {
        SessionConfig value = (SessionConfig)valueInterface;
        this.setValue(SESSION_CONFIG, value);
    }
    
    /**
     * Returns the attribute "sessionConfig" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig getSessionConfig(){
        return (SessionConfig)this.getValue(SESSION_CONFIG);
    }
    
    
    
    /**
     * Set the attribute "ejbRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef)
     *        
     */
    public void setEjbRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface) {
        EjbRef value = (EjbRef)valueInterface;
        this.setValue(EJB_REF, index, value);
    }
    
    /**
     * Returns the attribute "ejbRef" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef getEjbRef(int index){
        return (EjbRef)this.getValue(EJB_REF, index);
    }
    
    /**
     * Returns the existence of attribute "ejbRef" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeEjbRef(){
        return this.size(EJB_REF);
    }
    
    
    /**
     * Set the attribute "ejbRef" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly. (org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef)
     *        
     */
    public void setEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] value) {
        this.setValue(EJB_REF, value);
    }
    /**
     * Returns the attribute "ejbRef" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] getEjbRef(){
        return (EjbRef[])this.getValues(EJB_REF);
    }
    
    
    
    /**
     * Adds the "ejbRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef)
     *        
     */
    public int addEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface){
        EjbRef value = (EjbRef)valueInterface;

        int positionOfNewItem = this.addValue(EJB_REF, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "ejbRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef)
     *        
     */
    public int removeEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface){
        EjbRef value = (EjbRef)valueInterface;
        return this.removeValue(EJB_REF, value);
    }
    
    
    /**
     * Set the attribute "resourceRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef)
     *        
     */
    public void setResourceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface) {
        ResourceRef value = (ResourceRef)valueInterface;
        this.setValue(RESOURCE_REF, index, value);
    }
    
    /**
     * Returns the attribute "resourceRef" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef getResourceRef(int index){
        return (ResourceRef)this.getValue(RESOURCE_REF, index);
    }
    
    /**
     * Returns the existence of attribute "resourceRef" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeResourceRef(){
        return this.size(RESOURCE_REF);
    }
    
    
    /**
     * Set the attribute "resourceRef" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly.
     * (org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef)
     *        
     */
    public void setResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] value) {
        this.setValue(RESOURCE_REF, value);
    }
    /**
     * Returns the attribute "resourceRef" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] getResourceRef(){
        return (ResourceRef[])this.getValues(RESOURCE_REF);
    }
    
    
    
    /**
     * Adds the "resourceRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef)
     *        
     */
    public int addResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface){
        ResourceRef value = (ResourceRef)valueInterface;

        int positionOfNewItem = this.addValue(RESOURCE_REF, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "resourceRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef)
     *        
     */
    public int removeResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface){
        ResourceRef value = (ResourceRef)valueInterface;
        return this.removeValue(RESOURCE_REF, value);
    }
    
    
    /**
     * Set the attribute "resourceEnvRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef)
     *        
     */
    public void setResourceEnvRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface) {
        ResourceEnvRef value = (ResourceEnvRef)valueInterface;
        this.setValue(RESOURCE_ENV_REF, index, value);
    }
    
    /**
     * Returns the attribute "resourceEnvRef" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef getResourceEnvRef(int index){
        return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
    }
    
    /**
     * Returns the existence of attribute "resourceEnvRef" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeResourceEnvRef(){
        return this.size(RESOURCE_ENV_REF);
    }
    
    
    /**
     * Set the attribute "resourceEnvRef" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly.
     * (org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef)
     *        
     */
    public void setResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] value) {
        this.setValue(RESOURCE_ENV_REF, value);
    }
    /**
     * Returns the attribute "resourceEnvRef" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] getResourceEnvRef(){
        return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
    }
    
    
    
    /**
     * Adds the "resourceEnvRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef)
     *        
     */
    public int addResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface){
        ResourceEnvRef value = (ResourceEnvRef)valueInterface;

        int positionOfNewItem = this.addValue(RESOURCE_ENV_REF, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "resourceEnvRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef)
     *        
     */
    public int removeResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface){
        ResourceEnvRef value = (ResourceEnvRef)valueInterface;
        return this.removeValue(RESOURCE_ENV_REF, value);
    }
    
    
    /**
     * Set the attribute "serviceRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef)
     *        
     */
    public void setServiceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface) {
        ServiceRef value = (ServiceRef)valueInterface;
        this.setValue(SERVICE_REF, index, value);
    }
    
    /**
     * Returns the attribute "serviceRef" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef getServiceRef(int index){
        return (ServiceRef)this.getValue(SERVICE_REF, index);
    }
    
    /**
     * Returns the existence of attribute "serviceRef" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeServiceRef(){
        return this.size(SERVICE_REF);
    }
    
    
    /**
     * Set the attribute "serviceRef" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly.
     * (org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef)
     *        
     */
    public void setServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] value) {
        this.setValue(SERVICE_REF, value);
    }
    /**
     * Returns the attribute "serviceRef" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] getServiceRef(){
        return (ServiceRef[])this.getValues(SERVICE_REF);
    }
    
    
    
    /**
     * Adds the "serviceRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef)
     *        
     */
    public int addServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface){
        ServiceRef value = (ServiceRef)valueInterface;

        int positionOfNewItem = this.addValue(SERVICE_REF, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "serviceRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef)
     *        
     */
    public int removeServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface){
        ServiceRef value = (ServiceRef)valueInterface;
        return this.removeValue(SERVICE_REF, value);
    }
    
    
    /**
     * Set the attribute "messageDestinationRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef)
     *        
     */
    public void setMessageDestinationRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface) {
        MessageDestinationRef value = (MessageDestinationRef)valueInterface;
        this.setValue(MESSAGE_DESTINATION_REF, index, value);
    }
    
    /**
     * Returns the attribute "messageDestinationRef" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef getMessageDestinationRef(int index){
        return (MessageDestinationRef)this.getValue(MESSAGE_DESTINATION_REF, index);
    }
    
    /**
     * Returns the existence of attribute "messageDestinationRef" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeMessageDestinationRef(){
        return this.size(MESSAGE_DESTINATION_REF);
    }
    
    
    /**
     * Set the attribute "messageDestinationRef" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly.
     * (org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef)
     *        
     */
    public void setMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] value) {
        this.setValue(MESSAGE_DESTINATION_REF, value);
    }
    /**
     * Returns the attribute "messageDestinationRef" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] getMessageDestinationRef(){
        return (MessageDestinationRef[])this.getValues(MESSAGE_DESTINATION_REF);
    }
    
    
    
    /**
     * Adds the "messageDestinationRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef)
     *        
     */
    public int addMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface){
        MessageDestinationRef value = (MessageDestinationRef)valueInterface;

        int positionOfNewItem = this.addValue(MESSAGE_DESTINATION_REF, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "messageDestinationRef" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef)
     *        
     */
    public int removeMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface){
        MessageDestinationRef value = (MessageDestinationRef)valueInterface;
        return this.removeValue(MESSAGE_DESTINATION_REF, value);
    }
    
    
    /**
     * Set the attribute "cache" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.Cache)
     *        
     */
    public void setCache(org.netbeans.modules.j2ee.sun.dd.api.web.Cache valueInterface) {
        Cache value = (Cache)valueInterface;
        this.setValue(CACHE, value);
    }
    
    /**
     * Returns the attribute "cache" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.Cache
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.Cache getCache(){
        return (Cache)this.getValue(CACHE);
    }
    
    
    
    /**
     * Set the attribute "classLoader" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader)
     *        
     */
    public void setMyClassLoader(org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader valueInterface) {
        MyClassLoader value = (MyClassLoader)valueInterface;
        this.setValue(CLASS_LOADER, value);
    }
    
    /**
     * Returns the attribute "classLoader" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader getMyClassLoader(){
        return (MyClassLoader)this.getValue(CLASS_LOADER);
    }
    
    
    
    /**
     * Set the attribute "jspConfig" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig)
     *        
     */
    public void setJspConfig(org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig valueInterface) {
        JspConfig value = (JspConfig)valueInterface;
        this.setValue(JSP_CONFIG, value);
    }
    
    /**
     * Returns the attribute "jspConfig" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig getJspConfig(){
        return (JspConfig)this.getValue(JSP_CONFIG);
    }
    
    
    
    /**
     * Set the attribute "localeCharsetInfo" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo)
     *        
     */
    public void setLocaleCharsetInfo(org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo valueInterface) {
        LocaleCharsetInfo value = (LocaleCharsetInfo)valueInterface;
        this.setValue(LOCALE_CHARSET_INFO, value);
    }
    
    /**
     * Returns the attribute "localeCharsetInfo" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo getLocaleCharsetInfo(){
        return (LocaleCharsetInfo)this.getValue(LOCALE_CHARSET_INFO);
    }
    
    
    /**
     * Set the attribute "parameterEncoding" (does not set attributes, only sets child
     * element).
     *  (java.lang.Boolean)
     *        
     */
    public void setParameterEncoding(boolean value) {
        this.setValue(PARAMETER_ENCODING, value ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
    }
    
    /**
     * Returns the attribute "parameterEncoding" (does not access attributes, only gets the
     * child of same name).
     * @return boolean
     *
     */
    public boolean isParameterEncoding(){
        // This uses the same fallback as isIdempotentUrlPattern when no parameter-encoding element
        // exists.
        Boolean ret = (Boolean)this.getValue(PARAMETER_ENCODING);
        if (ret == null) {
            ret = (Boolean)Common.defaultScalarValue(768);
        }
        return ret.booleanValue();
    }
    
    
    /**
     * Sets the "FormHintField" attribute
     * @param value Value to set the attribute to
     *        
     */
    public void setParameterEncodingFormHintField(String value) {
        // If adding new attribute to non existing element and adding the first
        // attribute, init element first.
        if (this.size(PARAMETER_ENCODING) == 0) {
            // The parameter-encoding element is created as true only when it is absent. An
            // existing value, true or false, is left as it is when an attribute is set.
            this.setValue(PARAMETER_ENCODING, Boolean.TRUE);
        }
        this.setAttributeValue(PARAMETER_ENCODING, "FormHintField", value);
    }
    
    /**
     * Returns the "FormHintField" attribute
     * @return The attribute value, or NULL if not set
     *        
     */
    public String getParameterEncodingFormHintField() {
        // Without the element there is no attribute to read, so null is returned.
        if (this.size(PARAMETER_ENCODING) == 0) return null;
        return this.getAttributeValue(PARAMETER_ENCODING, "FormHintField");
    }
    
    
    
    /**
     * Sets the "DefaultCharset" attribute
     * @param value Value to set the attribute to
     *        
     */
    public void setParameterEncodingDefaultCharset(String value) {
        // If adding new attribute to non existing element and adding the first
        // attribute, init element first.
        if (this.size(PARAMETER_ENCODING) == 0) {
            // This follows the same rule as FormHintField: the element is created as true only if
            // missing, otherwise its value is kept.
            this.setValue(PARAMETER_ENCODING, Boolean.TRUE);
        }
        this.setAttributeValue(PARAMETER_ENCODING, "DefaultCharset", value);
    }
    
    /**
     * Returns the "DefaultCharset" attribute
     * @return The attribute value, or NULL if not set
     *        
     */
    public String getParameterEncodingDefaultCharset() {
        if (this.size(PARAMETER_ENCODING) == 0) return null;
        return this.getAttributeValue(PARAMETER_ENCODING, "DefaultCharset");
    }
    
    
    
    
    /**
     * Set the attribute "webProperty" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty)
     *        
     */
    public void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
        WebProperty value = (WebProperty)valueInterface;
        this.setValue(PROPERTY, index, value);
    }
    
    /**
     * Returns the attribute "webProperty" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index){
        return (WebProperty)this.getValue(PROPERTY, index);
    }
    
    /**
     * Returns the existence of attribute "webProperty" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeWebProperty(){
        return this.size(PROPERTY);
    }
    
    
    /**
     * Set the attribute "webProperty" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly.
     * (org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty)
     *        
     */
    public void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value) {
        this.setValue(PROPERTY, value);
    }
    /**
     * Returns the attribute "webProperty" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty(){
        return (WebProperty[])this.getValues(PROPERTY);
    }
    
    
    
    /**
     * Adds the "webProperty" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty)
     *        
     */
    public int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface){
        WebProperty value = (WebProperty)valueInterface;

        int positionOfNewItem = this.addValue(PROPERTY, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "webProperty" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty)
     *        
     */
    public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface){
        WebProperty value = (WebProperty)valueInterface;
        return this.removeValue(PROPERTY, value);
    }
    
    
    /**
     * Set the attribute "valve" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.Valve)
     *        
     */
    public void setValve(int index, org.netbeans.modules.j2ee.sun.dd.api.web.Valve valueInterface) {
        Valve value = (Valve)valueInterface;
        this.setValue(VALVE, index, value);
    }
    
    /**
     * Returns the attribute "valve" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.Valve
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.Valve getValve(int index){
        return (Valve)this.getValue(VALVE, index);
    }
    
    /**
     * Returns the existence of attribute "valve" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeValve(){
        return this.size(VALVE);
    }
    
    
    /**
     * Set the attribute "valve" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly.
     * (org.netbeans.modules.j2ee.sun.dd.api.web.Valve)
     *        
     */
    public void setValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve[] value) {
        this.setValue(VALVE, value);
    }
    /**
     * Returns the attribute "valve" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.web.Valve[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.Valve[] getValve(){
        return (Valve[])this.getValues(VALVE);
    }
    
    
    
    /**
     * Adds the "valve" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.Valve)
     *        
     */
    public int addValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve valueInterface){
        Valve value = (Valve)valueInterface;

        int positionOfNewItem = this.addValue(VALVE, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "valve" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.web.Valve)
     *        
     */
    public int removeValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve valueInterface){
        Valve value = (Valve)valueInterface;
        return this.removeValue(VALVE, value);
    }
    
    
    /**
     * Set the attribute "messageDestination" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination)
     *        
     */
    public void setMessageDestination(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface) {
        MessageDestination value = (MessageDestination)valueInterface;
        this.setValue(MESSAGE_DESTINATION, index, value);
    }
    
    /**
     * Returns the attribute "messageDestination" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination getMessageDestination(int index){
        return (MessageDestination)this.getValue(MESSAGE_DESTINATION, index);
    }
    
    /**
     * Returns the existence of attribute "messageDestination" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeMessageDestination(){
        return this.size(MESSAGE_DESTINATION);
    }
    
    
    /**
     * Set the attribute "messageDestination" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly.
     * (org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination)
     *        
     */
    public void setMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] value) {
        this.setValue(MESSAGE_DESTINATION, value);
    }
    /**
     * Returns the attribute "messageDestination" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] getMessageDestination(){
        return (MessageDestination[])this.getValues(MESSAGE_DESTINATION);
    }
    
    
    
    /**
     * Adds the "messageDestination" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination)
     *        
     */
    public int addMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface){
        MessageDestination value = (MessageDestination)valueInterface;

        int positionOfNewItem = this.addValue(MESSAGE_DESTINATION, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "messageDestination" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination)
     *        
     */
    public int removeMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface){
        MessageDestination value = (MessageDestination)valueInterface;
        return this.removeValue(MESSAGE_DESTINATION, value);
    }
    
    
    /**
     * Set the attribute "webserviceDescription" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription)
     *        
     */
    public void setWebserviceDescription(int index, org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface) {
        WebserviceDescription value = (WebserviceDescription)valueInterface;
        this.setValue(WEBSERVICE_DESCRIPTION, index, value);
    }
    
    /**
     * Returns the attribute "webserviceDescription" (does not access attributes, only gets the
     * child of same name).
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription getWebserviceDescription(int index){
        return (WebserviceDescription)this.getValue(WEBSERVICE_DESCRIPTION, index);
    }
    
    /**
     * Returns the existence of attribute "webserviceDescription" (does not access attributes, 
     * only inspects count of child of same name).
     * @return int number of attributes
     *
     */
    public int sizeWebserviceDescription(){
        return this.size(WEBSERVICE_DESCRIPTION);
    }
    
    
    /**
     * Set the attribute "webserviceDescription" (does not set attributes, only sets child
     * element).
     *  Can be called repeatedly.
     * (org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription)
     *        
     */
    public void setWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription[] value) {
        this.setValue(WEBSERVICE_DESCRIPTION, value);
    }
    /**
     * Returns the attribute "webserviceDescription" (does not access attributes, only gets the
     * child of same name). Can be called repeatedly.
     * @return org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription[]
     *
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription[] getWebserviceDescription(){
        return (WebserviceDescription[])this.getValues(WEBSERVICE_DESCRIPTION);
    }
    
    
    
    /**
     * Adds the "webserviceDescription" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription)
     *        
     */
    public int addWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface){
        WebserviceDescription value = (WebserviceDescription)valueInterface;

        int positionOfNewItem = this.addValue(WEBSERVICE_DESCRIPTION, value);
        return positionOfNewItem;
    }
    
    
    /**
     * Removes the "webserviceDescription" (does not set attributes, only sets child
     * element).
     *  (org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription)
     *        
     */
    public int removeWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface){
        WebserviceDescription value = (WebserviceDescription)valueInterface;
        return this.removeValue(WEBSERVICE_DESCRIPTION, value);
    }
    
    
    public org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.SecurityRoleMapping();
    }
    
    
    public org.netbeans.modules.j2ee.sun.dd.api.web.Servlet newServlet() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.Servlet();
    }
    
    
    
    
    
    public org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig newSessionConfig() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.SessionConfig();
    }
    
    /**
     * Each new* factory returns the same class that the matching setter and adder cast to, so its
     * result is always accepted by this bean. Here that class comes from the model_2_1_0 package.
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef newEjbRef() {
        return new EjbRef();
    }
    
    public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef newResourceRef() {
        return new ResourceRef();
    }
    
    public org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef newResourceEnvRef() {
        return new ResourceEnvRef();
    }
    
    /**
     * ServiceRef, MessageDestination and WebserviceDescription come from the model_2_1_1 package.
     * SecurityRoleMapping and MessageDestinationRef come from model_3_0_0.
     */
    public org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef newServiceRef() {
        return new ServiceRef();
    }
    
    public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef newMessageDestinationRef() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.MessageDestinationRef();
    }
    
    public org.netbeans.modules.j2ee.sun.dd.api.web.Cache newCache() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.Cache();
    }
    

    
    public org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader newMyClassLoader() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.MyClassLoader();
    }
    
        public org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig newJspConfig() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.JspConfig();
    }
    
    
    public org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo newLocaleCharsetInfo() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.LocaleCharsetInfo();
    }
    
    
    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.WebProperty();
    }
    

    
    public org.netbeans.modules.j2ee.sun.dd.api.web.Valve newValve() {
        return new org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.Valve();
    }
    
    public org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination newMessageDestination() {
        return new MessageDestination();
    }
    
    public org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription newWebserviceDescription() {
        return new WebserviceDescription();
    }
    
    /**
     * Changes reach every later SunWebApp, not only one graph.
     */
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }
    
    /**
     * Option 2 applies no defaults, so a parsed document keeps exactly the attributes it has.
     */
    public static SunWebApp createGraph(Node doc) {
        return new SunWebApp(doc, 2);
    }
    
    /**
     * The file stream is closed in the finally block, even when parsing fails with a
     * RuntimeException.
     */
    public static SunWebApp createGraph(File f) throws IOException 
    {
        InputStream in = new FileInputStream(f);
        try{
            return createGraph(in, false);
        } finally {
            in.close();
        }
    }
    
    public static SunWebApp createGraph(InputStream in) {
        return createGraph(in, false);
    }
    
    /**
     * Every failure, checked or not, becomes a RuntimeException that carries the localized
     * message. Callers see no checked exception.
     */
    public static SunWebApp createGraph(InputStream inStream, boolean validate)
    {
        try{
            Document doc = GraphManager.createXmlDocument(inStream, validate);
            return createGraph(doc);
        } catch (Exception t) {
            throw new RuntimeException(
                Common.getMessage("DOMGraphCreateFailed_msg", t)
            );
        }
    }
    /**
     * This is the same as the no-argument constructor: a new document with ErrorUrl at its
     * default.
     */
    public static SunWebApp createGraph()
    {
        return new SunWebApp();
    }	
    
    public void setVersion(BigDecimal value)  {
    }

    /**
     * This always returns 3.00 for this model, whatever is passed to setVersion.
     */
    public BigDecimal getVersion() {
        return new BigDecimal("3.00");
    }

    public SAXParseException getError() {
        return null;
    }
    
    public int getStatus() {
        return 0;
    }

    /**
     * This is an identity test. Only this very instance counts, not an equal graph.
     */
    public boolean isEventSource(RootInterface rootDD) {
        if (this == rootDD)
            return true;
        else
            return false;
    }

    /**
     * In this model the class loader is reached only as a child bean, through
     * setMyClassLoader(MyClassLoader) and getMyClassLoader(). The boolean and attribute forms
     * always throw, naming version 3.00.
     */
    public void setMyClassLoader(boolean value) throws VersionNotSupportedException {
        throw new VersionNotSupportedException("3.00");
    }
    public boolean isMyClassLoader() throws VersionNotSupportedException {
        throw new VersionNotSupportedException("3.00");
    }
    public void setMyClassLoaderExtraClassPath(  java.lang.String  value) throws VersionNotSupportedException {
        throw new VersionNotSupportedException("3.00");
    }
    public java.lang.String getMyClassLoaderExtraClassPath() throws VersionNotSupportedException {
        throw new VersionNotSupportedException("3.00");
    }
    public void setMyClassLoaderDelegate(  java.lang.String  value) throws VersionNotSupportedException {
        throw new VersionNotSupportedException("3.00");
    }
    public java.lang.String getMyClassLoaderDelegate() throws VersionNotSupportedException {
        throw new VersionNotSupportedException("3.00");
    }
    
    public void validate() throws ValidateException {
        
    }

    /**
     * The object's own fields are written first, then the whole graph as XML text. readObject
     * reads them back in the same order, so the two methods must change together. The XML goes out
     * as a count, a chunk size and then the chunks.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException {
        out.defaultWriteObject();
        final int MAX_SIZE = 65535 / 3; // chars, each at most 3 of writeUTF's 65535 bytes

          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          try {
              this.write(baos,SunWebApp.SERIALIZATION_HELPER_CHARSET);
              String xml = baos.toString(SunWebApp.SERIALIZATION_HELPER_CHARSET);
              // The chunk size keeps the encoded chunk within the 16-bit length limit of writeUTF,
              // so each full chunk is one writeUTF call.
              int numStrings = xml.length() / MAX_SIZE;
              int leftover =  xml.length() % MAX_SIZE;

              // This is the number of chunks, with a shorter last chunk counted when the length is
              // not an exact multiple. For 50000 chars it gives 2 full chunks of 21845 plus 6310
              // left over, so 3 is written. For exactly 43690 chars it gives 2. An empty text
              // gives 0, and no strings follow.
              out.writeInt(numStrings + (0 == leftover ? 0 : 1));
              // The chunk size is written even though readObject uses it only to size its buffer.
              out.writeInt(MAX_SIZE);

              int offset = 0;
              for (int i = 0; i < numStrings; i++) {
                  out.writeUTF(xml.substring(offset, offset + MAX_SIZE));
                  offset += MAX_SIZE;
              }
              if (leftover > 0) {
                  out.writeUTF(xml.substring(offset));
              }
          } catch (Schema2BeansException ex) {
              // The checked write failure is rethrown unchecked, because writeObject may only
              // declare IOException.
              throw new Schema2BeansRuntimeException(ex);
          }
   }

    /**
     * This mirrors writeObject. It restores the default fields, rebuilds the base state from the
     * shared comparators, joins the chunks, parses the XML without validation and rebuilds the
     * bean graph from it.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        try{
            in.defaultReadObject();
            // reinitialize 
            init(comparators, runtimeVersion);
            
            
            // This is the chunk count written by writeObject. Zero means no chunks follow and the
            // builder stays empty.
            int numStrings = in.readInt();
            int max_size = in.readInt();
            
            
            // max_size only presizes the builder. The chunks are joined in the order they were
            // read, so no boundary information is kept.
            StringBuilder sb = new StringBuilder(numStrings * max_size);

            for (int i = 0; i < numStrings; i++) {
                sb.append(in.readUTF());
            }

            ByteArrayInputStream bais = 
                new ByteArrayInputStream(sb.toString().getBytes(SunWebApp.SERIALIZATION_HELPER_CHARSET));
            // The joined text goes back to bytes in the serialization charset and is parsed with
            // validation off.
            Document doc = GraphManager.createXmlDocument(bais, false);
            // Regenerate graphManager and beanProp
            initOptions(2);

            // initOptions(2) has just recreated the graph manager and the property tables.
            // initFromNode needs them to bind the parsed document. Option 2 leaves bit 1 clear, so
            // the restored ErrorUrl is not overwritten with the default.
            initFromNode(doc, 2);
        }
        
        catch (Schema2BeansException e){
            // Schema errors during restore surface as unchecked exceptions, not as IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * The two attributes are declared on first use. After that, only the schemaLocation value is
     * replaced.
     */
    public void _setSchemaLocation(String loc)
    {
        if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {	// NOI18N
            createAttribute("xmlns:xsi", "xmlns:xsi",	// NOI18N
                513,
                null, "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
            // The namespace declaration is written together with the first schemaLocation, so the
            // xsi prefix is always bound when it appears.
            setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
            createAttribute("xsi:schemaLocation", "xsi:schemaLocation",	// NOI18N
                513,
                null, loc);
        }
        setAttributeValue("xsi:schemaLocation", loc);	// NOI18N
    }

    /**
     * A read has a side effect. On the first call it declares xmlns:xsi and xsi:schemaLocation on
     * the root, and it writes the xmlns:xsi value into the document.
     */
    public String _getSchemaLocation()
    {
        // The check looks only at xsi:schemaLocation. Once that attribute is declared, neither
        // attribute is declared again.
        if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {	// NOI18N
            createAttribute("xmlns:xsi", "xmlns:xsi",	// NOI18N
                513,
                null, "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
            setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
            createAttribute("xsi:schemaLocation", "xsi:schemaLocation",	// NOI18N
                513,
                null, null);
        }
        return (String)getAttributeValue("xsi:schemaLocation");	// NOI18N
    }
    
    /**
     * Indexed properties print "Name[size]" followed by "#i:" for each entry. A missing single
     * bean prints "null", and boolean entries print the is* result, so an absent value shows its
     * default.
     */
    public void dump(StringBuffer str, String indent){
        Object o;
        str.append(indent);
        str.append(CONTEXT_ROOT);
        str.append(indent+"\t");
        str.append("<");
        o = this.getContextRoot();
        str.append((o==null?"null":o.toString().trim()));
        str.append(">\n");
        this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);
        
        str.append(indent);
        str.append(SECURITY_ROLE_MAPPING+"["+this.sizeSecurityRoleMapping()+"]");
        for(int i=0; i<this.sizeSecurityRoleMapping(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            BaseBean n = (BaseBean)this.getSecurityRoleMapping(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
        }
        
        str.append(indent);
        str.append(SERVLET+"["+this.sizeServlet()+"]");
        for(int i=0; i<this.sizeServlet(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            BaseBean n = (BaseBean)this.getServlet(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(SERVLET, i, str, indent);
        }
        
        str.append(indent);
        str.append(IDEMPOTENT_URL_PATTERN+"["+this.sizeIdempotentUrlPattern()+"]");
        for(int i=0; i<this.sizeIdempotentUrlPattern(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            str.append(indent+"\t");
            // The primitive is shown as text, since there is no bean to dump.
            str.append(this.isIdempotentUrlPattern(i)?"true":"false");
            this.dumpAttributes(IDEMPOTENT_URL_PATTERN, i, str, indent);
        }
        
        str.append(indent);
        str.append(SESSION_CONFIG);
        // n is declared here and reused by every later section.
        BaseBean n = (BaseBean)this.getSessionConfig();
        if(n!=null)
            n.dump(str, indent+"\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(SESSION_CONFIG, 0, str, indent);
        
        str.append(indent);
        str.append(EJB_REF+"["+this.sizeEjbRef()+"]");
        for(int i=0; i<this.sizeEjbRef(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getEjbRef(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(EJB_REF, i, str, indent);
        }
        
        str.append(indent);
        str.append(RESOURCE_REF+"["+this.sizeResourceRef()+"]");
        for(int i=0; i<this.sizeResourceRef(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getResourceRef(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(RESOURCE_REF, i, str, indent);
        }
        
        str.append(indent);
        str.append(RESOURCE_ENV_REF+"["+this.sizeResourceEnvRef()+"]");
        for(int i=0; i<this.sizeResourceEnvRef(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getResourceEnvRef(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
        }
        
        str.append(indent);
        str.append(SERVICE_REF+"["+this.sizeServiceRef()+"]");
        for(int i=0; i<this.sizeServiceRef(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getServiceRef(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(SERVICE_REF, i, str, indent);
        }
        
        str.append(indent);
        str.append(MESSAGE_DESTINATION_REF+"["+this.sizeMessageDestinationRef()+"]");
        for(int i=0; i<this.sizeMessageDestinationRef(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getMessageDestinationRef(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(MESSAGE_DESTINATION_REF, i, str, indent);
        }
        
        str.append(indent);
        str.append(CACHE);
        n = (BaseBean)this.getCache();
        if(n!=null)
            n.dump(str, indent+"\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(CACHE, 0, str, indent);
        
        str.append(indent);
        str.append(CLASS_LOADER);
        n = (BaseBean)this.getMyClassLoader();
        if(n!=null)
            n.dump(str, indent+"\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(CLASS_LOADER, 0, str, indent);
        
        str.append(indent);
        str.append(JSP_CONFIG);
        n = (BaseBean)this.getJspConfig();
        if(n!=null)
            n.dump(str, indent+"\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(JSP_CONFIG, 0, str, indent);
        
        str.append(indent);
        str.append(LOCALE_CHARSET_INFO);
        n = (BaseBean)this.getLocaleCharsetInfo();
        if(n!=null)
            n.dump(str, indent+"\t");
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(LOCALE_CHARSET_INFO, 0, str, indent);
        
        str.append(indent);
        str.append(PARAMETER_ENCODING);
        str.append(indent+"\t");
        str.append(this.isParameterEncoding()?"true":"false");
        this.dumpAttributes(PARAMETER_ENCODING, 0, str, indent);
        
        str.append(indent);
        str.append(PROPERTY+"["+this.sizeWebProperty()+"]");
        for(int i=0; i<this.sizeWebProperty(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getWebProperty(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(PROPERTY, i, str, indent);
        }
        
        str.append(indent);
        str.append(VALVE+"["+this.sizeValve()+"]");
        for(int i=0; i<this.sizeValve(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getValve(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(VALVE, i, str, indent);
        }
        
        str.append(indent);
        str.append(MESSAGE_DESTINATION+"["+this.sizeMessageDestination()+"]");
        for(int i=0; i<this.sizeMessageDestination(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getMessageDestination(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(MESSAGE_DESTINATION, i, str, indent);
        }
        
        str.append(indent);
        str.append(WEBSERVICE_DESCRIPTION+"["+this.sizeWebserviceDescription()+"]");
        for(int i=0; i<this.sizeWebserviceDescription(); i++){
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = (BaseBean)this.getWebserviceDescription(i);
            if(n!=null)
                n.dump(str, indent+"\t");
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(WEBSERVICE_DESCRIPTION, i, str, indent);
        }
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("SunWebApp\n");
        // The indent begins with a newline, so every dumped property starts on its own line.
        this.dump(str, "\n  ");
        return str.toString();
    }
}
