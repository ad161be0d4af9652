/*
 * Builds the lookup tables that a JAXB context needs for the elements of a web application
 * deployment descriptor (web-app, servlet, filter-mapping and the like), and hands them to the
 * DefaultJAXBContextImpl superclass. Class initialization first creates two empty HashMaps and
 * wraps them in a shared GrammarInfoImpl. A static block then fills one map from content interface
 * to implementation class name, and the other from element QName to content interface. Every class
 * looked up by name goes through a static cache field and the loadClass helper, which turns a
 * missing class into an Error. Instances add typed create methods that construct implementation
 * objects directly, while newInstance and the property accessors defer to the superclass.
 */
package com.sun.tools.profiler.discovery.jaxb.web;

import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.DefaultJAXBContextImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.GrammarInfo;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

/**
 * Serves both as the JAXB context, through DefaultJAXBContextImpl, and as the factory for content
 * objects. The class declares no instance fields, so any per-instance state belongs to the
 * superclass. Every instance is built on the one static grammarInfo, whose maps are filled once
 * during class initialization and not touched again by this class.
 */
public class ObjectFactory
   extends DefaultJAXBContextImpl
{

   /**
    * Maps each content interface Class to the fully qualified name of its implementation, stored
    * as a String rather than a Class, so filling it never calls loadClass on an implementation. It
    * is a raw HashMap, so nothing enforces those key and value types. A second put for an
    * interface already present silently replaces the earlier name instead of failing.
    */
   private static HashMap defaultImplementations = new HashMap();
   /**
    * Maps a QName built from an element name to the content interface Class for that element.
    * Together with defaultImplementations it forms a two-step chain: element name to interface,
    * then interface to implementation class name. Values here are Class objects, unlike the String
    * values of the other map.
    */
   private static HashMap rootTagMap = new HashMap();

   /**
    * Static initializers run in textual order, so this is built before the static block below.
    * Both maps are still empty at this point and are passed as references; the block fills those
    * same HashMap objects afterwards. This field reads both map fields, so it must stay below
    * their declarations.
    */
   public final static GrammarInfo grammarInfo =
       new GrammarInfoImpl(
           rootTagMap,
           defaultImplementations,
           (ObjectFactory.objectFactoryClass == null) ? (ObjectFactory.objectFactoryClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ObjectFactory")):ObjectFactory.objectFactoryClass
       );

   /**
    * Loads and initializes the JAXBVersion class as part of ObjectFactory's own initialization. If
    * that class is absent, the NoClassDefFoundError from loadClass aborts initialization of
    * ObjectFactory itself, before any map is filled. It uses the same qualified-name form as
    * grammarInfo, because jaxbVersionClass is declared below.
    */
   public final static Class version = (ObjectFactory.jaxbVersionClass == null) ? (ObjectFactory.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):ObjectFactory.jaxbVersionClass;

  /**
   * These cache fields must stay without initializers. The grammarInfo and version initializers
   * above have already stored classes in objectFactoryClass and jaxbVersionClass. An explicit "=
   * null" here would run afterwards in textual order and wipe those values, so the next use would
   * load the class again.
   */
  static Class objectFactoryClass;
   /**
    * Holds the JAXBVersion class stored by the version initializer. It is the same Class object
    * that version exposes publicly.
    */
   static Class jaxbVersionClass;
   /**
    * Each field from here down caches the Class of one content interface named after it, with
    * "Class" appended. The static block fills each one on its first mention and reuses it on the
    * second, so each interface goes through Class.forName once per initialization. The fields are
    * package-private and not final, so other code in this package can read or overwrite them.
    */
   static Class authMethodClass;
   static Class displayNameClass;
   static Class authConstraintClass;
   static Class taglibLocationClass;
   static Class largeIconClass;
   /**
    * Holds the ServletClass interface, not Servlet. Servlet is cached separately in servletClass
    * at the end of this list, and each map entry must name the field that matches its string.
    */
   static Class servletClassClass;
   static Class resourceEnvRefTypeClass;
   static Class envEntryNameClass;
   static Class remoteClass;
   static Class filterMappingClass;
   static Class resSharingScopeClass;
   static Class envEntryTypeClass;
   static Class formLoginConfigClass;
   static Class ejbLocalRefClass;
   static Class resAuthClass;
   static Class runAsClass;
   static Class taglibUriClass;
   static Class mimeMappingClass;
   static Class sessionTimeoutClass;
   static Class sessionConfigClass;
   static Class descriptionClass;
   /**
    * Holds ListenerClass. The similarly named listenerClass further down holds the Listener
    * interface, and both are needed because each has its own entries in both maps.
    */
   static Class listenerClassClass;
   static Class roleLinkClass;
   static Class homeClass;
   static Class distributableClass;
   /**
    * Holds the Filter interface. FilterClass is a different interface, cached in filterClassClass
    * below.
    */
   static Class filterClass;
   static Class iconClass;
   static Class roleNameClass;
   static Class paramValueClass;
   static Class resourceRefClass;
   static Class securityRoleClass;
   static Class paramNameClass;
   static Class formLoginPageClass;
   static Class initParamClass;
   static Class securityRoleRefClass;
   static Class servletMappingClass;
   static Class resourceEnvRefClass;
   static Class errorCodeClass;
   static Class resRefNameClass;
   /**
    * Holds the Listener interface, the counterpart of listenerClassClass, which holds
    * ListenerClass.
    */
   static Class listenerClass;
   static Class servletNameClass;
   static Class formErrorPageClass;
   static Class localHomeClass;
   static Class contextParamClass;
   static Class userDataConstraintClass;
   static Class loadOnStartupClass;
   static Class webResourceCollectionClass;
   static Class jspFileClass;
   static Class welcomeFileClass;
   static Class ejbRefNameClass;
   static Class resTypeClass;
   static Class envEntryValueClass;
   /**
    * Holds FilterClass, not Filter. The element filter-class maps to this field's interface, while
    * the element filter maps to filterClass.
    */
   static Class filterClassClass;
   static Class ejbLinkClass;
   static Class httpMethodClass;
   static Class extensionClass;
   static Class localClass;
   static Class realmNameClass;
   static Class welcomeFileListClass;
   static Class errorPageClass;
   static Class ejbRefClass;
   static Class filterNameClass;
   static Class transportGuaranteeClass;
   static Class exceptionTypeClass;
   static Class smallIconClass;
   static Class mimeTypeClass;
   static Class taglibClass;
   static Class locationClass;
   static Class resourceEnvRefNameClass;
   static Class loginConfigClass;
   static Class urlPatternClass;
   static Class webResourceNameClass;
   static Class webAppClass;
   static Class securityConstraintClass;
   static Class envEntryClass;
   static Class ejbRefTypeClass;
   /**
    * Holds the Servlet interface. This is the last cache field, and the static block mentions it
    * in both maps like the others.
    */
   static Class servletClass;

    /**
     * Runs after every field initializer above, so both maps already exist and grammarInfo already
     * refers to them when they are filled. The JVM holds the class-initialization lock throughout,
     * so another thread that touches ObjectFactory waits until both maps are complete. If any
     * loadClass call throws, its Error leaves initialization unchanged, ObjectFactory is marked
     * unusable, and later uses fail with NoClassDefFoundError.
     */
    static
   {
      // First mention of AuthMethod. authMethodClass is still null, so loadClass loads the
      // interface, the assignment inside the conditional stores it, and the map gets AuthMethod
      // paired with the AuthMethodImpl class name. When the rootTagMap section mentions
      // auth-method, the field is already set and the cached Class is reused without calling
      // Class.forName again.
      defaultImplementations.put(((authMethodClass == null) ? (authMethodClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.AuthMethod")):authMethodClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.AuthMethodImpl");
      // Each entry names the cache field three times and the interface once, and all four must
      // agree. Suppose an entry copied from this one kept displayNameClass but loaded another
      // interface's name. It would find displayNameClass already set, put DisplayName again, and
      // overwrite DisplayName's implementation name, while the new interface was never loaded.
      defaultImplementations.put(((displayNameClass == null) ? (displayNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.DisplayName")):displayNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.DisplayNameImpl");
      defaultImplementations.put(((authConstraintClass == null) ? (authConstraintClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.AuthConstraint")):authConstraintClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.AuthConstraintImpl");
      defaultImplementations.put(((taglibLocationClass == null) ? (taglibLocationClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.TaglibLocation")):taglibLocationClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibLocationImpl");
      defaultImplementations.put(((largeIconClass == null) ? (largeIconClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.LargeIcon")):largeIconClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl");
      // Uses servletClassClass for the ServletClass interface. Writing servletClass here instead
      // would mix its cache with the Servlet entry near the end of this section.
      defaultImplementations.put(((servletClassClass == null) ? (servletClassClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ServletClass")):servletClassClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl");
      defaultImplementations.put(((resourceEnvRefTypeClass == null) ? (resourceEnvRefTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType")):resourceEnvRefTypeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefTypeImpl");
      defaultImplementations.put(((envEntryNameClass == null) ? (envEntryNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EnvEntryName")):envEntryNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryNameImpl");
      // Remote, Home, Local and LocalHome each get their own entry and their own implementation
      // name. Only the string and the cache field tell them apart, so a copied entry has to change
      // both.
      defaultImplementations.put(((remoteClass == null) ? (remoteClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Remote")):remoteClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.RemoteImpl");
      defaultImplementations.put(((filterMappingClass == null) ? (filterMappingClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FilterMapping")):filterMappingClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.FilterMappingImpl");
      defaultImplementations.put(((resSharingScopeClass == null) ? (resSharingScopeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResSharingScope")):resSharingScopeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ResSharingScopeImpl");
      defaultImplementations.put(((envEntryTypeClass == null) ? (envEntryTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EnvEntryType")):envEntryTypeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryTypeImpl");
      defaultImplementations.put(((formLoginConfigClass == null) ? (formLoginConfigClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FormLoginConfig")):formLoginConfigClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.FormLoginConfigImpl");
      defaultImplementations.put(((ejbLocalRefClass == null) ? (ejbLocalRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbLocalRef")):ejbLocalRefClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl");
      defaultImplementations.put(((resAuthClass == null) ? (resAuthClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResAuth")):resAuthClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ResAuthImpl");
      defaultImplementations.put(((runAsClass == null) ? (runAsClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.RunAs")):runAsClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.RunAsImpl");
      defaultImplementations.put(((taglibUriClass == null) ? (taglibUriClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.TaglibUri")):taglibUriClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibUriImpl");
      defaultImplementations.put(((mimeMappingClass == null) ? (mimeMappingClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.MimeMapping")):mimeMappingClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.MimeMappingImpl");
      defaultImplementations.put(((sessionTimeoutClass == null) ? (sessionTimeoutClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SessionTimeout")):sessionTimeoutClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.SessionTimeoutImpl");
      defaultImplementations.put(((sessionConfigClass == null) ? (sessionConfigClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SessionConfig")):sessionConfigClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.SessionConfigImpl");
      defaultImplementations.put(((descriptionClass == null) ? (descriptionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Description")):descriptionClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl");
      defaultImplementations.put(((listenerClassClass == null) ? (listenerClassClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ListenerClass")):listenerClassClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ListenerClassImpl");
      defaultImplementations.put(((roleLinkClass == null) ? (roleLinkClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.RoleLink")):roleLinkClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.RoleLinkImpl");
      defaultImplementations.put(((homeClass == null) ? (homeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Home")):homeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.HomeImpl");
      defaultImplementations.put(((distributableClass == null) ? (distributableClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Distributable")):distributableClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.DistributableImpl");
      // Pairs Filter with FilterImpl through filterClass. The FilterClass interface gets a
      // separate entry further down through filterClassClass, so each of these two fields is
      // filled on its own entry.
      defaultImplementations.put(((filterClass == null) ? (filterClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Filter")):filterClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl");
      defaultImplementations.put(((iconClass == null) ? (iconClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Icon")):iconClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl");
      defaultImplementations.put(((roleNameClass == null) ? (roleNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.RoleName")):roleNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.RoleNameImpl");
      defaultImplementations.put(((paramValueClass == null) ? (paramValueClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ParamValue")):paramValueClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ParamValueImpl");
      defaultImplementations.put(((resourceRefClass == null) ? (resourceRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceRef")):resourceRefClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceRefImpl");
      defaultImplementations.put(((securityRoleClass == null) ? (securityRoleClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SecurityRole")):securityRoleClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityRoleImpl");
      defaultImplementations.put(((paramNameClass == null) ? (paramNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ParamName")):paramNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ParamNameImpl");
      defaultImplementations.put(((formLoginPageClass == null) ? (formLoginPageClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FormLoginPage")):formLoginPageClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.FormLoginPageImpl");
      defaultImplementations.put(((initParamClass == null) ? (initParamClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.InitParam")):initParamClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl");
      defaultImplementations.put(((securityRoleRefClass == null) ? (securityRoleRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SecurityRoleRef")):securityRoleRefClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityRoleRefImpl");
      defaultImplementations.put(((servletMappingClass == null) ? (servletMappingClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ServletMapping")):servletMappingClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ServletMappingImpl");
      defaultImplementations.put(((resourceEnvRefClass == null) ? (resourceEnvRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRef")):resourceEnvRefClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefImpl");
      defaultImplementations.put(((errorCodeClass == null) ? (errorCodeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ErrorCode")):errorCodeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ErrorCodeImpl");
      defaultImplementations.put(((resRefNameClass == null) ? (resRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResRefName")):resRefNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ResRefNameImpl");
      // listenerClass, the cache for Listener, is first set here. It is independent of
      // listenerClassClass, which the ListenerClass entry above filled.
      defaultImplementations.put(((listenerClass == null) ? (listenerClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Listener")):listenerClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ListenerImpl");
      defaultImplementations.put(((servletNameClass == null) ? (servletNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ServletName")):servletNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ServletNameImpl");
      defaultImplementations.put(((formErrorPageClass == null) ? (formErrorPageClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FormErrorPage")):formErrorPageClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.FormErrorPageImpl");
      defaultImplementations.put(((localHomeClass == null) ? (localHomeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.LocalHome")):localHomeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.LocalHomeImpl");
      defaultImplementations.put(((contextParamClass == null) ? (contextParamClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ContextParam")):contextParamClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl");
      defaultImplementations.put(((userDataConstraintClass == null) ? (userDataConstraintClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint")):userDataConstraintClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.UserDataConstraintImpl");
      defaultImplementations.put(((loadOnStartupClass == null) ? (loadOnStartupClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.LoadOnStartup")):loadOnStartupClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.LoadOnStartupImpl");
      defaultImplementations.put(((webResourceCollectionClass == null) ? (webResourceCollectionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WebResourceCollection")):webResourceCollectionClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceCollectionImpl");
      defaultImplementations.put(((jspFileClass == null) ? (jspFileClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.JspFile")):jspFileClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.JspFileImpl");
      defaultImplementations.put(((welcomeFileClass == null) ? (welcomeFileClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WelcomeFile")):welcomeFileClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.WelcomeFileImpl");
      defaultImplementations.put(((ejbRefNameClass == null) ? (ejbRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbRefName")):ejbRefNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefNameImpl");
      defaultImplementations.put(((resTypeClass == null) ? (resTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResType")):resTypeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ResTypeImpl");
      defaultImplementations.put(((envEntryValueClass == null) ? (envEntryValueClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue")):envEntryValueClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryValueImpl");
      // Fills filterClassClass with FilterClass. The filter-class element in rootTagMap reads this
      // cache later.
      defaultImplementations.put(((filterClassClass == null) ? (filterClassClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FilterClass")):filterClassClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.FilterClassImpl");
      defaultImplementations.put(((ejbLinkClass == null) ? (ejbLinkClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbLink")):ejbLinkClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLinkImpl");
      defaultImplementations.put(((httpMethodClass == null) ? (httpMethodClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.HttpMethod")):httpMethodClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.HttpMethodImpl");
      defaultImplementations.put(((extensionClass == null) ? (extensionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Extension")):extensionClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ExtensionImpl");
      defaultImplementations.put(((localClass == null) ? (localClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Local")):localClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.LocalImpl");
      defaultImplementations.put(((realmNameClass == null) ? (realmNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.RealmName")):realmNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.RealmNameImpl");
      defaultImplementations.put(((welcomeFileListClass == null) ? (welcomeFileListClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WelcomeFileList")):welcomeFileListClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.WelcomeFileListImpl");
      defaultImplementations.put(((errorPageClass == null) ? (errorPageClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ErrorPage")):errorPageClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ErrorPageImpl");
      defaultImplementations.put(((ejbRefClass == null) ? (ejbRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbRef")):ejbRefClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefImpl");
      defaultImplementations.put(((filterNameClass == null) ? (filterNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FilterName")):filterNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.FilterNameImpl");
      defaultImplementations.put(((transportGuaranteeClass == null) ? (transportGuaranteeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee")):transportGuaranteeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.TransportGuaranteeImpl");
      defaultImplementations.put(((exceptionTypeClass == null) ? (exceptionTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ExceptionType")):exceptionTypeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ExceptionTypeImpl");
      defaultImplementations.put(((smallIconClass == null) ? (smallIconClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SmallIcon")):smallIconClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.SmallIconImpl");
      defaultImplementations.put(((mimeTypeClass == null) ? (mimeTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.MimeType")):mimeTypeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.MimeTypeImpl");
      defaultImplementations.put(((taglibClass == null) ? (taglibClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Taglib")):taglibClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibImpl");
      defaultImplementations.put(((locationClass == null) ? (locationClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Location")):locationClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.LocationImpl");
      defaultImplementations.put(((resourceEnvRefNameClass == null) ? (resourceEnvRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName")):resourceEnvRefNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefNameImpl");
      defaultImplementations.put(((loginConfigClass == null) ? (loginConfigClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.LoginConfig")):loginConfigClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.LoginConfigImpl");
      defaultImplementations.put(((urlPatternClass == null) ? (urlPatternClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.UrlPattern")):urlPatternClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.UrlPatternImpl");
      defaultImplementations.put(((webResourceNameClass == null) ? (webResourceNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WebResourceName")):webResourceNameClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl");
      // Like every entry, this pairs WebApp with its implementation name. Nothing in this map
      // gives WebApp a special rank among the content interfaces.
      defaultImplementations.put(((webAppClass == null) ? (webAppClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WebApp")):webAppClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.WebAppImpl");
      defaultImplementations.put(((securityConstraintClass == null) ? (securityConstraintClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SecurityConstraint")):securityConstraintClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityConstraintImpl");
      defaultImplementations.put(((envEntryClass == null) ? (envEntryClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EnvEntry")):envEntryClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl");
      defaultImplementations.put(((ejbRefTypeClass == null) ? (ejbRefTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbRefType")):ejbRefTypeClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefTypeImpl");
      // Last interface-to-implementation entry. Every cache field used by the rootTagMap entries
      // below has been filled by this section, so that section reads cached classes instead of
      // loading them. Keeping both sections in step matters: an interface with no element entry
      // can still be created but has no element mapped to it, and an element whose interface has
      // no entry here has no implementation name.
      defaultImplementations.put(((servletClass == null) ? (servletClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Servlet")):servletClass), "com.sun.tools.profiler.discovery.jaxb.web.impl.ServletImpl");
      // Each key is a QName made from the namespace argument "" and the hyphenated element name.
      // Since QName equality compares both the namespace URI and the local part, a lookup finds an
      // entry only with exactly these two values. Each value is the interface Class from the
      // shared cache field, not an implementation.
      rootTagMap.put(new QName("", "auth-method"),((authMethodClass == null) ? (authMethodClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.AuthMethod")):authMethodClass));
      rootTagMap.put(new QName("", "web-resource-name"),((webResourceNameClass == null) ? (webResourceNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WebResourceName")):webResourceNameClass));
      // servlet-name becomes ServletName: every hyphen-separated word is capitalized and the
      // hyphens are dropped. That rule connects each key in this section to its interface,
      // including multi-word ones such as ejb-local-ref to EjbLocalRef and load-on-startup to
      // LoadOnStartup.
      rootTagMap.put(new QName("", "servlet-name"),((servletNameClass == null) ? (servletNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ServletName")):servletNameClass));
      // The element filter-class maps to FilterClass through filterClassClass. The element filter,
      // further down, maps to Filter through filterClass.
      rootTagMap.put(new QName("", "filter-class"),((filterClassClass == null) ? (filterClassClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FilterClass")):filterClassClass));
      rootTagMap.put(new QName("", "exception-type"),((exceptionTypeClass == null) ? (exceptionTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ExceptionType")):exceptionTypeClass));
      rootTagMap.put(new QName("", "display-name"),((displayNameClass == null) ? (displayNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.DisplayName")):displayNameClass));
      rootTagMap.put(new QName("", "init-param"),((initParamClass == null) ? (initParamClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.InitParam")):initParamClass));
      rootTagMap.put(new QName("", "ejb-link"),((ejbLinkClass == null) ? (ejbLinkClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbLink")):ejbLinkClass));
      rootTagMap.put(new QName("", "home"),((homeClass == null) ? (homeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Home")):homeClass));
      rootTagMap.put(new QName("", "role-link"),((roleLinkClass == null) ? (roleLinkClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.RoleLink")):roleLinkClass));
      rootTagMap.put(new QName("", "welcome-file-list"),((welcomeFileListClass == null) ? (welcomeFileListClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WelcomeFileList")):welcomeFileListClass));
      rootTagMap.put(new QName("", "env-entry"),((envEntryClass == null) ? (envEntryClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EnvEntry")):envEntryClass));
      // listener-class maps to ListenerClass. The element listener, further down, maps to the
      // Listener interface through listenerClass.
      rootTagMap.put(new QName("", "listener-class"),((listenerClassClass == null) ? (listenerClassClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ListenerClass")):listenerClassClass));
      rootTagMap.put(new QName("", "security-role"),((securityRoleClass == null) ? (securityRoleClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SecurityRole")):securityRoleClass));
      rootTagMap.put(new QName("", "location"),((locationClass == null) ? (locationClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Location")):locationClass));
      rootTagMap.put(new QName("", "mime-type"),((mimeTypeClass == null) ? (mimeTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.MimeType")):mimeTypeClass));
      rootTagMap.put(new QName("", "extension"),((extensionClass == null) ? (extensionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Extension")):extensionClass));
      rootTagMap.put(new QName("", "param-value"),((paramValueClass == null) ? (paramValueClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ParamValue")):paramValueClass));
      rootTagMap.put(new QName("", "param-name"),((paramNameClass == null) ? (paramNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ParamName")):paramNameClass));
      rootTagMap.put(new QName("", "taglib-uri"),((taglibUriClass == null) ? (taglibUriClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.TaglibUri")):taglibUriClass));
      rootTagMap.put(new QName("", "large-icon"),((largeIconClass == null) ? (largeIconClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.LargeIcon")):largeIconClass));
      rootTagMap.put(new QName("", "form-login-page"),((formLoginPageClass == null) ? (formLoginPageClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FormLoginPage")):formLoginPageClass));
      rootTagMap.put(new QName("", "remote"),((remoteClass == null) ? (remoteClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Remote")):remoteClass));
      rootTagMap.put(new QName("", "jsp-file"),((jspFileClass == null) ? (jspFileClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.JspFile")):jspFileClass));
      rootTagMap.put(new QName("", "env-entry-value"),((envEntryValueClass == null) ? (envEntryValueClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue")):envEntryValueClass));
      rootTagMap.put(new QName("", "ejb-ref-type"),((ejbRefTypeClass == null) ? (ejbRefTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbRefType")):ejbRefTypeClass));
      rootTagMap.put(new QName("", "res-sharing-scope"),((resSharingScopeClass == null) ? (resSharingScopeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResSharingScope")):resSharingScopeClass));
      // The element servlet maps to the Servlet interface held in servletClass. servlet-class maps
      // elsewhere to ServletClass through servletClassClass, so the two field names must not be
      // swapped.
      rootTagMap.put(new QName("", "servlet"),((servletClass == null) ? (servletClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Servlet")):servletClass));
      rootTagMap.put(new QName("", "session-config"),((sessionConfigClass == null) ? (sessionConfigClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SessionConfig")):sessionConfigClass));
      rootTagMap.put(new QName("", "auth-constraint"),((authConstraintClass == null) ? (authConstraintClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.AuthConstraint")):authConstraintClass));
      rootTagMap.put(new QName("", "resource-env-ref"),((resourceEnvRefClass == null) ? (resourceEnvRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRef")):resourceEnvRefClass));
      rootTagMap.put(new QName("", "ejb-ref"),((ejbRefClass == null) ? (ejbRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbRef")):ejbRefClass));
      rootTagMap.put(new QName("", "resource-env-ref-type"),((resourceEnvRefTypeClass == null) ? (resourceEnvRefTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType")):resourceEnvRefTypeClass));
      // Maps listener to the Listener interface. A duplicate QName key would replace this entry
      // silently, because HashMap.put overwrites without complaint.
      rootTagMap.put(new QName("", "listener"),((listenerClass == null) ? (listenerClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Listener")):listenerClass));
      rootTagMap.put(new QName("", "transport-guarantee"),((transportGuaranteeClass == null) ? (transportGuaranteeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee")):transportGuaranteeClass));
      rootTagMap.put(new QName("", "context-param"),((contextParamClass == null) ? (contextParamClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ContextParam")):contextParamClass));
      rootTagMap.put(new QName("", "ejb-local-ref"),((ejbLocalRefClass == null) ? (ejbLocalRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbLocalRef")):ejbLocalRefClass));
      rootTagMap.put(new QName("", "security-constraint"),((securityConstraintClass == null) ? (securityConstraintClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SecurityConstraint")):securityConstraintClass));
      rootTagMap.put(new QName("", "session-timeout"),((sessionTimeoutClass == null) ? (sessionTimeoutClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SessionTimeout")):sessionTimeoutClass));
      rootTagMap.put(new QName("", "resource-ref"),((resourceRefClass == null) ? (resourceRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceRef")):resourceRefClass));
      rootTagMap.put(new QName("", "ejb-ref-name"),((ejbRefNameClass == null) ? (ejbRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbRefName")):ejbRefNameClass));
      rootTagMap.put(new QName("", "security-role-ref"),((securityRoleRefClass == null) ? (securityRoleRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SecurityRoleRef")):securityRoleRefClass));
      rootTagMap.put(new QName("", "res-auth"),((resAuthClass == null) ? (resAuthClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResAuth")):resAuthClass));
      rootTagMap.put(new QName("", "form-error-page"),((formErrorPageClass == null) ? (formErrorPageClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FormErrorPage")):formErrorPageClass));
      rootTagMap.put(new QName("", "res-ref-name"),((resRefNameClass == null) ? (resRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResRefName")):resRefNameClass));
      rootTagMap.put(new QName("", "error-code"),((errorCodeClass == null) ? (errorCodeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ErrorCode")):errorCodeClass));
      rootTagMap.put(new QName("", "env-entry-name"),((envEntryNameClass == null) ? (envEntryNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EnvEntryName")):envEntryNameClass));
      rootTagMap.put(new QName("", "http-method"),((httpMethodClass == null) ? (httpMethodClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.HttpMethod")):httpMethodClass));
      rootTagMap.put(new QName("", "filter"),((filterClass == null) ? (filterClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Filter")):filterClass));
      rootTagMap.put(new QName("", "user-data-constraint"),((userDataConstraintClass == null) ? (userDataConstraintClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint")):userDataConstraintClass));
      rootTagMap.put(new QName("", "local"),((localClass == null) ? (localClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Local")):localClass));
      rootTagMap.put(new QName("", "filter-name"),((filterNameClass == null) ? (filterNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FilterName")):filterNameClass));
      rootTagMap.put(new QName("", "icon"),((iconClass == null) ? (iconClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Icon")):iconClass));
      rootTagMap.put(new QName("", "login-config"),((loginConfigClass == null) ? (loginConfigClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.LoginConfig")):loginConfigClass));
      rootTagMap.put(new QName("", "resource-env-ref-name"),((resourceEnvRefNameClass == null) ? (resourceEnvRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName")):resourceEnvRefNameClass));
      rootTagMap.put(new QName("", "web-resource-collection"),((webResourceCollectionClass == null) ? (webResourceCollectionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WebResourceCollection")):webResourceCollectionClass));
      rootTagMap.put(new QName("", "taglib-location"),((taglibLocationClass == null) ? (taglibLocationClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.TaglibLocation")):taglibLocationClass));
      rootTagMap.put(new QName("", "distributable"),((distributableClass == null) ? (distributableClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Distributable")):distributableClass));
      rootTagMap.put(new QName("", "taglib"),((taglibClass == null) ? (taglibClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Taglib")):taglibClass));
      rootTagMap.put(new QName("", "mime-mapping"),((mimeMappingClass == null) ? (mimeMappingClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.MimeMapping")):mimeMappingClass));
      // Worked lookup: rootTagMap.get(new QName("", "web-app")) yields the WebApp interface, and
      // defaultImplementations.get of that interface yields the WebAppImpl class name. The two
      // maps share only the interface Class as their link.
      rootTagMap.put(new QName("", "web-app"),((webAppClass == null) ? (webAppClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WebApp")):webAppClass));
      rootTagMap.put(new QName("", "realm-name"),((realmNameClass == null) ? (realmNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.RealmName")):realmNameClass));
      rootTagMap.put(new QName("", "load-on-startup"),((loadOnStartupClass == null) ? (loadOnStartupClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.LoadOnStartup")):loadOnStartupClass));
      rootTagMap.put(new QName("", "env-entry-type"),((envEntryTypeClass == null) ? (envEntryTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EnvEntryType")):envEntryTypeClass));
      rootTagMap.put(new QName("", "role-name"),((roleNameClass == null) ? (roleNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.RoleName")):roleNameClass));
      rootTagMap.put(new QName("", "filter-mapping"),((filterMappingClass == null) ? (filterMappingClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FilterMapping")):filterMappingClass));
      rootTagMap.put(new QName("", "servlet-mapping"),((servletMappingClass == null) ? (servletMappingClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ServletMapping")):servletMappingClass));
      rootTagMap.put(new QName("", "error-page"),((errorPageClass == null) ? (errorPageClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ErrorPage")):errorPageClass));
      rootTagMap.put(new QName("", "form-login-config"),((formLoginConfigClass == null) ? (formLoginConfigClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FormLoginConfig")):formLoginConfigClass));
      rootTagMap.put(new QName("", "run-as"),((runAsClass == null) ? (runAsClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.RunAs")):runAsClass));
      rootTagMap.put(new QName("", "welcome-file"),((welcomeFileClass == null) ? (welcomeFileClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.WelcomeFile")):welcomeFileClass));
      rootTagMap.put(new QName("", "res-type"),((resTypeClass == null) ? (resTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResType")):resTypeClass));
      rootTagMap.put(new QName("", "description"),((descriptionClass == null) ? (descriptionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Description")):descriptionClass));
      rootTagMap.put(new QName("", "servlet-class"),((servletClassClass == null) ? (servletClassClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ServletClass")):servletClassClass));
      rootTagMap.put(new QName("", "small-icon"),((smallIconClass == null) ? (smallIconClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.SmallIcon")):smallIconClass));
      rootTagMap.put(new QName("", "local-home"),((localHomeClass == null) ? (localHomeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.LocalHome")):localHomeClass));
      // Final entry. Once the block ends, class initialization is complete and both maps hold
      // every pairing that grammarInfo will offer to the context.
      rootTagMap.put(new QName("", "url-pattern"),((urlPatternClass == null) ? (urlPatternClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.UrlPattern")):urlPatternClass));
   }

   /**
    * A constructor can run only after class initialization has finished, so the grammarInfo it
    * passes on already wraps fully populated maps. Every instance receives that same GrammarInfo
    * object.
    */
   public ObjectFactory()
   {
      // Passes the shared grammarInfo to DefaultJAXBContextImpl. Everything the superclass learns
      // about elements and implementations comes from this one argument.
      super(grammarInfo);
   }

   /**
    * Delegates unchanged. Turning the given interface Class into an object is left to
    * DefaultJAXBContextImpl, which received defaultImplementations through grammarInfo. The typed
    * create methods below do not go through this path.
    */
   public Object newInstance(Class javaContentInterface)
         throws javax.xml.bind.JAXBException
   {
      return super.newInstance(javaContentInterface);
   }

   /**
    * Pure delegation: any property name the superclass rejects surfaces as its PropertyException,
    * and this class keeps no properties of its own.
    */
   public Object getProperty(String name)
       throws javax.xml.bind.PropertyException
   {
      return super.getProperty(name);
   }

   /**
    * Delegates unchanged, so validation of name and value, and where the value is stored, are
    * entirely the superclass's.
    */
   public void setProperty(String name, Object value)
      throws javax.xml.bind.PropertyException
   {
      super.setProperty(name, value);
   }

    /**
     * Constructs the implementation directly with new, bypassing both defaultImplementations and
     * loadClass. The String stored for AuthMethod in that map and the class named here are two
     * separate statements of the same pairing, and a change to one must be made in the other. Each
     * call returns a fresh, unshared object.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.AuthMethod
createAuthMethod()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.AuthMethodImpl();
    }

    /**
     * As with every create method, the first call loads and initializes the implementation class,
     * DisplayNameImpl here. The static block only records its name as a String.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.DisplayName
createDisplayName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.DisplayNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.AuthConstraint
createAuthConstraint()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.AuthConstraintImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.TaglibLocation
createTaglibLocation()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibLocationImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.LargeIcon
createLargeIcon()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl();
    }

    /**
     * Returns a ServletClass object, not a Servlet; createServlet at the end of this class builds
     * the Servlet implementation.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.ServletClass
createServletClass()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType
createResourceEnvRefType()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefTypeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EnvEntryName
createEnvEntryName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Remote
createRemote()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.RemoteImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.FilterMapping
createFilterMapping()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.FilterMappingImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResSharingScope
createResSharingScope()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResSharingScopeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EnvEntryType
createEnvEntryType()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryTypeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.FormLoginConfig
createFormLoginConfig()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.FormLoginConfigImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EjbLocalRef
createEjbLocalRef()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResAuth
createResAuth()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResAuthImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.RunAs
createRunAs()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.RunAsImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.TaglibUri
createTaglibUri()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibUriImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.MimeMapping
createMimeMapping()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.MimeMappingImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.SessionTimeout
createSessionTimeout()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.SessionTimeoutImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.SessionConfig
createSessionConfig()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.SessionConfigImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Description
createDescription()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl();
    }

    /**
     * Builds ListenerClassImpl; createListener further down builds ListenerImpl. The two are
     * distinct types with distinct map entries.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.ListenerClass
createListenerClass()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ListenerClassImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.RoleLink
createRoleLink()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.RoleLinkImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Home
createHome()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.HomeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Distributable
createDistributable()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.DistributableImpl();
    }

    /**
     * Returns a new FilterImpl. The similarly named createFilterClass returns FilterClassImpl,
     * matching the separate filter-class element.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.Filter
createFilter()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Icon
createIcon()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.RoleName
createRoleName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.RoleNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ParamValue
createParamValue()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ParamValueImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResourceRef
createResourceRef()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceRefImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.SecurityRole
createSecurityRole()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityRoleImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ParamName
createParamName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ParamNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.FormLoginPage
createFormLoginPage()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.FormLoginPageImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.InitParam
createInitParam()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.SecurityRoleRef
createSecurityRoleRef()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityRoleRefImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ServletMapping
createServletMapping()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ServletMappingImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRef
createResourceEnvRef()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ErrorCode
createErrorCode()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ErrorCodeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResRefName
createResRefName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResRefNameImpl();
    }

    /**
     * Produces the Listener implementation, the type stored under the listener element key in
     * rootTagMap.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.Listener
createListener()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ListenerImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ServletName
createServletName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ServletNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.FormErrorPage
createFormErrorPage()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.FormErrorPageImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.LocalHome
createLocalHome()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.LocalHomeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ContextParam
createContextParam()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.UserDataConstraint
createUserDataConstraint()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.UserDataConstraintImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.LoadOnStartup
createLoadOnStartup()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.LoadOnStartupImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.WebResourceCollection
createWebResourceCollection()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceCollectionImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.JspFile
createJspFile()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.JspFileImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.WelcomeFile
createWelcomeFile()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.WelcomeFileImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EjbRefName
createEjbRefName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResType
createResType()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResTypeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue
createEnvEntryValue()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryValueImpl();
    }

    /**
     * Counterpart of createFilter for the FilterClass interface. Its implementation name also
     * appears as a String in defaultImplementations, and the two must stay in step.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.FilterClass
createFilterClass()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.FilterClassImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EjbLink
createEjbLink()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLinkImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.HttpMethod
createHttpMethod()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.HttpMethodImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Extension
createExtension()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ExtensionImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Local
createLocal()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.LocalImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.RealmName
createRealmName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.RealmNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.WelcomeFileList
createWelcomeFileList()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.WelcomeFileListImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ErrorPage
createErrorPage()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ErrorPageImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EjbRef
createEjbRef()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.FilterName
createFilterName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.FilterNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee
createTransportGuarantee()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.TransportGuaranteeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ExceptionType
createExceptionType()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ExceptionTypeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.SmallIcon
createSmallIcon()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.SmallIconImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.MimeType
createMimeType()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.MimeTypeImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Taglib
createTaglib()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Location
createLocation()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.LocationImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName
createResourceEnvRefName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefNameImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.LoginConfig
createLoginConfig()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.LoginConfigImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.UrlPattern
createUrlPattern()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.UrlPatternImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.WebResourceName
createWebResourceName()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl();
    }

    /**
     * Creates the implementation behind the web-app element. The result starts with whatever
     * defaults WebAppImpl's constructor gives it; nothing here fills it in.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.WebApp
createWebApp()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.WebAppImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.SecurityConstraint
createSecurityConstraint()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.SecurityConstraintImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EnvEntry
createEnvEntry()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EnvEntryImpl();
    }

    public com.sun.tools.profiler.discovery.jaxb.web.EjbRefType
createEjbRefType()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefTypeImpl();
    }

    /**
     * Last factory method; it pairs the Servlet interface with ServletImpl, the same pairing that
     * the servletClass entry records in defaultImplementations as a name.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.Servlet
createServlet()
 throws JAXBException
    {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ServletImpl();
    }

   /**
    * Package-private and static because it is called from static field initializers and the static
    * block, where no instance exists. Its result feeds the lazily filled cache fields, so each
    * name passed in is resolved once per initialization.
    */
   static Class loadClass(String className)
   {
      try
      {
         // The single-argument Class.forName resolves the name with the class loader that defined
         // ObjectFactory, and initializes the class it returns. Any static initializer of the
         // named type therefore runs during ObjectFactory's own initialization.
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
          // Field initializers and static blocks cannot throw checked exceptions, so
          // ClassNotFoundException is rethrown as NoClassDefFoundError, keeping only its message
          // and not attaching it as a cause. Because NoClassDefFoundError is an Error, class
          // initialization propagates it as it is, rather than wrapping it in
          // ExceptionInInitializerError.
          throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
