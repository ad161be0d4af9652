/*
 * Holds the WebLogic 7.0 deployment descriptor bean graph for one web module and connects it to
 * the IDE. The constructor loads `dd` from the `webwl70` stream, or parses the `webweblogic`
 * stream when upgrading is wanted and nothing usable was loaded. Sheet properties and the
 * reference dialogs then read and edit that one `dd` in place, and listeners mark the module
 * modified and prune stale role assignments. `saved` writes `dd` back. Packaging never touches
 * `dd`: it clones it, fills blank EJB JNDI names from the application's EJB modules, and emits the
 * clone as a UTF-8 entry under `WEB-INF`.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.SchemaBeanHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityPermission;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.WeblogicWebApp;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.ErrorManager;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Every method after the constructor relies on `dd` being non-null, which the constructor
 * guarantees by falling back to an empty graph.
 */
public class Wl70WebItem implements WebCustomData.WebConfigurator, WeblogicConstants {

    /**
     * Classpath resource read by `getXmlDesc`, which supplies both the packaged file name and the
     * doctype set on the packaged copy.
     */
    static String WEBLOGIC_WAR_XML_DESC =
	"com/sun/forte4j/j2ee/appsrv/weblogic/resources/War70Desc.xml";

    /**
     * The single descriptor graph that sheet properties, dialogs, `validate` and `saved` share.
     * Packaging works on a clone so derived JNDI names never reach the saved file.
     */
    WeblogicWebApp dd;
    Wl70Server server;

    /**
     * The module's standard data; its security roles decide which `SecurityRoleAssignment` entries
     * survive, and its EJB refs drive packaging.
     */
    WebStandardData.WebModule theModule;
    /**
     * The `Installer` class is looked up once and cached in the static `installerClass`, so later
     * instances reuse it.
     */
    ResourceBundle bundle =
        NbBundle.getBundle(
            installerClass == null
                ? (installerClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Installer"))
                : installerClass);


    
    /**
     * `files` may contain null entries, which `WebInputStreams` skips. An `IOException` while
     * probing or parsing surfaces as an unchecked `RuntimeException`.
     */
    public Wl70WebItem(WebStandardData.WebModule webMod, Wl70Server server, ConfigInputStream[] files) {
	theModule = webMod;
	this.server = server;

	WebInputStreams streams = new WebInputStreams(files);
		
	try {		
	    // The `available() > 0` check means an empty or missing 7.0 stream leaves `dd` null
	    // instead of being parsed.
	    if (streams.web7In != null && streams.web7In.available() > 0) {
		// A parse that yields null is treated as a hard failure, not as a reason to fall back to
		// the 6.x stream.
		if ((dd = WeblogicWebApp.createGraph(streams.web7In)) == null) {
		    throw new IllegalArgumentException(
			"failed to load WeblogicWebApp!");
		}
	    }

	    // If nothing usable was loaded, try upgrading from the 6.x descriptor
	    if (dd == null || WeblogicUtil.isEmptyBean(dd)) {
		// The 6.x stream is parsed straight into the 7.0 bean class, and only when
		// `Installer.isUpgradeDesired()` allows it and that stream has data.
		if (Installer.isUpgradeDesired() && streams.web6In != null &&
			streams.web6In.available() > 0) {
		    dd = WeblogicWebApp.createGraph(streams.web6In);
		}
	    }
	}
	catch (IOException io) {
	    throw new RuntimeException(io);	    
	}		
	
	// The final fallback is a fresh graph with an empty `ReferenceDescriptor`, so no later code
	// sees a null `dd`.
	if (dd == null) {
	    dd = WeblogicWebApp.createGraph();
	    dd.setReferenceDescriptor(new ReferenceDescriptor());        
	}		
	
	// Any change in the graph flags the module's custom data as modified, which is how edits made
	// through the sheet or dialogs become savable.
	dd.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
		theModule.customDataModified();
	    }
	});

	// Matching is by substring, so any standard-descriptor property whose name contains
	// `SecurityRole` triggers a prune of role assignments.
	theModule.getDD().addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
	        String propName = evt.getPropertyName();
		if (propName.indexOf("SecurityRole") != -1)
		    updateSecurityRoleAssignments();
	    }
	});
    }

    /**
     * Removes each assignment whose role name no longer exists in the standard descriptor. For
     * example, with standard roles {admin} and assignments {admin, guest}, only guest is removed.
     */
    private void updateSecurityRoleAssignments() {
	SecurityRoleAssignment[] securityRoles = dd.getSecurityRoleAssignment();

	for (int i = 0; i < securityRoles.length; i++) {
	    SecurityRoleAssignment securityRole = securityRoles[i];
	    
	    if (getSecurityRole(securityRole.getRoleName()) == null) {
	        dd.removeSecurityRoleAssignment(securityRole);
	    }
	}
    }

    /**
     * Exact, case-sensitive linear search over the standard security roles; returns null when no
     * role matches.
     */
    private WebStandardData.SecurityRoleData getSecurityRole(String roleName) {
        WebStandardData.SecurityRoleData[] securityRoles = theModule.getDD().getSecurityRoles();

	for (int i = 0; i < securityRoles.length; i++) {
	    WebStandardData.SecurityRoleData securityRole = securityRoles[i];
	    
	    if (securityRole.getRoleName().equals(roleName))
	        return securityRole;
	}
	
	return null;
    }

    
    /**
     * Builds a single sheet set. The read-only entries return the descriptor's sub-beans
     * themselves, so their editors change `dd` directly rather than through `setValue`.
     */
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
        Sheet.Set set = new Sheet.Set();
        set.setName(bundle.getString("TTL_TabName70"));
        set.setValue("helpID","weblogic7plgn_web_module_prop");   //NOI18N
        
	// Each property type's `Class` is loaded once and cached in a static field shared by all
	// instances.
	set.put(new PropertySupport.ReadOnly("SecurityRoleAssignmentProperty", // NOI18N
				  securityRoleAssignmentClass == null
				      ? (securityRoleAssignmentClass =
				             loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityRoleAssignment"))
				      : securityRoleAssignmentClass,
				  bundle.getString("TTL_SecurityRoleAssignment"),
				  bundle.getString("TTL_SecurityRoleAssignment_Tip")) { // NOI18N
	    public Object getValue() {
	       return dd.getSecurityRoleAssignment();
	    }
        public boolean canWrite() { return false; }
	});
	
	set.put(new PropertySupport.ReadOnly("SessionDescriptorProperty", // NOI18N
				  sessionDescriptorClass == null
				      ? (sessionDescriptorClass =
				             loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor"))
				      : sessionDescriptorClass, 
				  bundle.getString("TTL_SessionDescriptor"),
				  bundle.getString("TTL_SessionDescriptor_Tip")) { // NOI18N
	    public Object getValue() {
	       // Reading this property adds an empty session descriptor to `dd` if none exists yet, so
	       // merely viewing it can alter the graph.
	       return getSessionDescriptor();
	    }
        public boolean canWrite() { return false; }	    
	});

	set.put(new PropertySupport.ReadOnly("JspDescriptorProperty", // NOI18N
				  JspDescriptor.class, 
				  bundle.getString("TTL_JspDescriptor"),
				  bundle.getString("TTL_JspDescriptor_Tip")) { // NOI18N
	    public Object getValue() {
	       // Like the session property, this creates and attaches an empty JSP descriptor when
	       // absent.
	       return getJspDescriptor();
	    }
        public boolean canWrite() { return false; }	    
	});

	set.put(new PropertySupport.ReadOnly("InputCharsetProperty", // NOI18N
				  inputCharsetClass == null
				      ? (inputCharsetClass =
				             loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.InputCharset"))
				      : inputCharsetClass, 
				  bundle.getString("TTL_InputCharset"),
				  bundle.getString("TTL_InputCharset_Tip")) { // NOI18N
	    public Object getValue() {
	       // `getCharsetParams` ensures the parent `CharsetParams` element exists before its input
	       // charset is read.
	       return getCharsetParams().getInputCharset();
	    }
        public boolean canWrite() { return false; }	    
	});

	set.put(new PropertySupport.ReadOnly("CharsetMappingProperty", // NOI18N
				  charsetMappingClass == null
				      ? (charsetMappingClass =
				             loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetMapping"))
				      : charsetMappingClass, 
				  bundle.getString("TTL_CharsetMapping"),
				  bundle.getString("TTL_CharsetMapping_Tip")) { // NOI18N
	    public Object getValue() {
	       return getCharsetParams().getCharsetMapping();
	    }
        public boolean canWrite() { return false; }	    
	});

	set.put(new PropertySupport.ReadOnly("ContainerDescriptorProperty", // NOI18N
				  containerDescriptorClass == null
				      ? (containerDescriptorClass =
				             loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ContainerDescriptor"))
				      : containerDescriptorClass, 
				  bundle.getString("TTL_ContainerDescriptor"),
				  bundle.getString("TTL_ContainerDescriptor_Tip")) { // NOI18N
	    public Object getValue() {
	       // Unlike the session, JSP and charset properties, this reads the container descriptor
	       // without creating one, so it can return null.
	       return dd.getContainerDescriptor();
	    }
        public boolean canWrite() { return false; }	    
	});

	set.put(new PropertySupport.ReadWrite("AuthFilterProperty", // NOI18N
				  stringClass == null
				      ? (stringClass = loadClass("java.lang.String"))
				      : stringClass, 
				  bundle.getString("TTL_AuthFilter"),
				  bundle.getString("TTL_AuthFilter_Tip")) { // NOI18N

	    public Object getValue() {
	       return dd.getAuthFilter();
	    }

	    public void setValue(java.lang.Object val) {
	       // The value is set as given; an empty or null string is not filtered here.
	       dd.setAuthFilter((String)val);
	    }

	});

	// The security-permission and context-root properties are added last, after the fixed entries
	// above.
	createSecurityPermissionSpecProperty(set);
	createContextRootProperty(set);

	Sheet.Set[] setArray = new Sheet.Set[] { set};
	
        return setArray;
    }

    /**
     * Reading returns null when no security permission exists. Writing creates the parent element
     * on first use and then sets its spec text.
     */
    private void createSecurityPermissionSpecProperty(Sheet.Set set) {
	set.put(new PropertySupport.ReadWrite("SecurityPermissionSpec", // NOI18N
				  stringClass == null
				      ? (stringClass = loadClass("java.lang.String"))
				      : stringClass, 
				  bundle.getString("TTL_SecurityPermissionSpec"),
				  bundle.getString("TTL_SecurityPermissionSpec_Tip")) { // NOI18N

	    public Object getValue() {
	       SecurityPermission permission = dd.getSecurityPermission();
	       return permission == null ? null : permission.getSecurityPermissionSpec();
	    }

	    public void setValue(java.lang.Object val) {
	       // The parent element must exist before the spec can be stored on it.
	       if (dd.getSecurityPermission() == null)
		   dd.setSecurityPermission(new SecurityPermission());
	       dd.getSecurityPermission().setSecurityPermissionSpec((String)val);
	    }
	});
    }

    /**
     *  Add a new property sheet property to modify the context-root for the J2EE compliant module.
     */

    private void createContextRootProperty (Sheet.Set set) {
	/**
         * Property that modifies the weblogic specific context-root field
         */
	set.put (new PropertySupport.ReadWrite ("ContextRoot", // NOI18N
				    stringClass == null 
				     ? (stringClass = loadClass("java.lang.String")) 
				     : stringClass, 
				    bundle.getString("TTL_ContextRoot"), 
				    bundle.getString("TTL_ContextRoot_Tip"))
	        {
		    public Object getValue() {
			return dd.getContextRoot();
		    }

		    public void setValue (Object val) {
			// Writes the WebLogic-specific context root straight into `dd`.
			dd.setContextRoot ((String)val);
		    }
	        }
		);
    }

    /**
     * Identity comparison: only the exact `Wl70Server` instance passed to the constructor matches.
     */
    public boolean forServer(Server server) {
	return this.server == server;
    }

    public Server getServer() {
	return server;
    }
    
    public Node[] getChildren(StandardData dataobj) {
	return null;
    }

    public Component createCustomizer(StandardData dataobj) {
	return null;
    }

    /**
     * Only `files[0]` receives the graph, so callers must place the 7.0 descriptor stream first.
     */
    public void saved(ConfigOutputStream[] files) throws IOException {
	SchemaBeanHelper.saveBeanGraph(dd, files[0].getOutputStream());
    }
    
    public void setExtraClassPath(File[] roots) {
    }

    public CustomDialogData getServletJspCustomData(WebStandardData.ServletJspData dd) {
	return null;
    }

    /**
     * Looks up the WebLogic description for this EJB ref by name in a reference descriptor created
     * on demand. With no match, or a null name, it builds a new description carrying that name but
     * does not add it to `refDescriptor`; both objects are handed to `WeblogicEjbRef`.
     */
    public CustomDialogData getEjbRefCustomData(WebStandardData.EjbRefData dataobj) {
	String refName = dataobj.getEjbRefName();
	EjbReferenceDescription matchingRef = null;
	ReferenceDescriptor refDescriptor = getReferenceDescriptor();

	if (refName != null) {
	    EjbReferenceDescription[] refs = refDescriptor.getEjbReferenceDescription();

	    if (refs != null) {
		for (int i = 0; i < refs.length; i++) {
		    if (refName.equals(refs[i].getEjbRefName())) {
		        matchingRef = refs[i];
			break;
		    }
		}
	    }
	}

	if (matchingRef == null) {
	    matchingRef = new EjbReferenceDescription();
	    matchingRef.setEjbRefName(refName);
	}

	return new WeblogicEjbRef(this, dataobj, refDescriptor, matchingRef);
    }



    public CustomDialogData getEjbLocalRefCustomData(WebStandardData.EjbLocalRefData dd) {
	return null;
    }


    /**
     * Same find-or-create pattern as the EJB ref dialog, keyed on the resource-env ref name.
     */
    public CustomDialogData getResourceEnvRefCustomData(WebStandardData.ResourceEnvRefData dataobj) {
	String resEnvName = dataobj.getResourceEnvRefName();
	ResourceEnvDescription matchingRef = null;
	ReferenceDescriptor refDescriptor = getReferenceDescriptor();

	if (resEnvName != null) {
	    ResourceEnvDescription[] refs = refDescriptor.getResourceEnvDescription();

	    if (refs != null) {
		for (int i = 0; i < refs.length; i++) {
		    if (resEnvName.equals(refs[i].getResEnvRefName())) {
		        matchingRef = refs[i];
			break;
		    }
		}
	    }
	}

	if (matchingRef == null) {
	    matchingRef = new ResourceEnvDescription();
	    matchingRef.setResEnvRefName(resEnvName);
	}

	return new WeblogicResourceEnvRef(this, dataobj, refDescriptor, matchingRef);
    }



    public CustomDialogData getEnvEntryCustomData(WebStandardData.EnvironmentEntryData dd) {
	return null;
    }


    /**
     * Same find-or-create pattern, keyed on the resource ref name; a new description is not
     * attached to `refDescriptor` here.
     */
    public CustomDialogData getResourceRefCustomData(WebStandardData.ResourceRefData dataobj) {
	String refName = dataobj.getResRefName();
	ResourceDescription matchingRef = null;
	ReferenceDescriptor refDescriptor = getReferenceDescriptor();

	if (refName != null) {
	    ResourceDescription[] refs = refDescriptor.getResourceDescription();

	    if (refs != null) {
		for (int i = 0; i < refs.length; i++) {
		    if (refName.equals(refs[i].getResRefName())) {
		        matchingRef = refs[i];
			break;
		    }
		}
	    }
	}

	if (matchingRef == null) {
	    matchingRef = new ResourceDescription();
	    matchingRef.setResRefName(refName);
	}

	return new WeblogicResourceRef(this, dataobj, refDescriptor, matchingRef);
    }

    
    public CustomData getJarCustomData(WebStandardData.WebJar jar) {
	return null;
    }

    /**
     * True for null or whitespace-only input; for example, `"  "` trims to length 0 and counts as
     * blank.
     */
    public static boolean nullString(String theString) {
        // Checks string for blankness
	if (theString == null || theString.trim().length() == 0)
	    return true;
	else
	    return false;
    }

    /**
     * Reports every resource description whose JNDI name is blank rather than stopping at the
     * first, naming the ref and the module's display name. Returns false if any were reported.
     */
    public boolean validate(MessageReporter reporter) {
	boolean valid = true;
	        
        ReferenceDescriptor refDesc = dd.getReferenceDescriptor();
	
	if (refDesc != null) {
	    ResourceDescription[] resDescs = refDesc.getResourceDescription();
	
            for (int i = 0; i < resDescs.length; i++) {
	        ResourceDescription resDesc = resDescs[i];
		
		if (nullString(resDesc.getJndiName())) {
		    reporter.message(bundle, "MSG_NoWebResourceRefJNDIName",
		                     new Object[] { resDesc.getResRefName(),
		                                    theModule.getDD().getDisplayName() });
		    valid = false;
		}
	    }
	}
	    
	    return valid;
    }

    /**
     * Cached metadata for the WebLogic WAR descriptor, filled on the first call to `getXmlDesc`
     * and shared by all instances.
     */
    static WeblogicXmlDescriptor _xmlDesc = null;
    static WeblogicXmlDescriptor getXmlDesc() {
	if (_xmlDesc != null)
	    return _xmlDesc;
		
	_xmlDesc = WeblogicUtil.getWeblogicXmlDescriptor(WEBLOGIC_WAR_XML_DESC);
	
	return _xmlDesc;
    }
	    
    /**
     * Name of the descriptor file, used as the entry name under `WEB-INF` when packaging.
     */
    static String getConfigFileName() {
	return getXmlDesc().getFileName();
    }

    /**
     * Only `getFinalJarInput` contributes an archive entry; validation delegates to the outer
     * `validate`.
     */
    public Packager getPackagingData(final J2eeAppStandardData appData) {
        return new Packager() {
	    public ArchiveEntry[] getJarInput(StandardData standardData, Collection jarCurrentFiles) {
	        return null;
	    }

	    // Resolution happens on a clone, so JNDI names filled in for packaging never change the
	    // configured `dd`.
	    public ArchiveEntry[] getFinalJarInput(StandardData standardData, Collection jarCurrentObjects) { //NOI18N
		WeblogicWebApp info = createWeblogicWebApp();
		
	        resolveEjbRefs(info, appData);
		return createArchiveEntries(info);
	    }

	    public boolean validate(StandardData standardData, Collection c, MessageReporter reporter) {
	        return Wl70WebItem.this.validate(reporter);
	    }

	    public void archiveCreated(StandardData standardData) {
	    }

	    // Finds the session or entity EJB whose home interface name equals the ref's home,
	    // searching every EJB module of the application. Returns that bean's custom data for this
	    // server at the first match, or null if the home is unset or nothing matches.
	    private Wl70EjbItem getEjbCustomData(J2eeAppStandardData appData,
				     			     WebStandardData.EjbRefData refData) {
	        String ejbHome = refData.getHome();
           
		if (ejbHome == null)
		    return null;
		
		J2eeAppStandardData.AppModule[] appModules = appData.getAppModules();
			
		for (int i = 0; i < appModules.length; i++) {
				J2eeAppStandardData.AppModule appModule = appModules[i];
				 
				if (appModule.isEjbModule()) {
                     EjbModuleStandardData.Module ejbModule =
				      		(EjbModuleStandardData.Module)appModule.getModuleStandardData();

					if (ejbModule != null) {
					    EjbStandardData.Ejb[] ejbs = ejbModule.getBaseEjbs();

					    for (int j = 0; j < ejbs.length; j++) {
				        	 EjbStandardData.Ejb ejb = ejbs[j];
							 
							 if (ejb != null && (ejb instanceof EjbStandardData.SessionEjb ||
							     				 ejb instanceof EjbStandardData.EntityEjb)) {
						     	// The custom data is cast to `Wl70EjbItem`, so the matched bean
						     	// must carry 7.0 configuration for this server.
						     	if (ejbHome.equals(((EjbStandardData.SessionOrEntityEjb)ejb).getHome()))
									return (Wl70EjbItem)ejb.getCustomData(Wl70WebItem.this.server);
							}
					     }
					}
				}
			}
		 
		 return null;
	} 

	// Linear search by exact ref name over the standard descriptor's EJB refs; returns null when
	// absent.
	private WebStandardData.EjbRefData getEjbRefData(String ejbRefName) {
	     WebStandardData.EjbRefData[] ejbRefs = theModule.getDD().getEjbRefs();
		 
	     for (int i = 0; i < ejbRefs.length; i++) {
             WebStandardData.EjbRefData ejbRef = ejbRefs[i];
			 
			 if (ejbRef.getEjbRefName().equals(ejbRefName))
			     return ejbRef;
		 }
		 
		 return null;
	}

	// Same exact-name search, over the WebLogic descriptions inside `refDesc`.
	private EjbReferenceDescription getEjbReferenceDescription(ReferenceDescriptor refDesc, String ejbRefName) {
		EjbReferenceDescription[] ejbRefs = refDesc.getEjbReferenceDescription();

		for (int i = 0; i < ejbRefs.length; i++) {
			EjbReferenceDescription ejbRef = ejbRefs[i];

			if (ejbRef.getEjbRefName().equals(ejbRefName))
				return ejbRef;
		}

		return null;
	}

	// Ensures every EJB ref in the standard descriptor has a description in `info`, so resolution
	// also covers refs the user never configured. A missing `ReferenceDescriptor` is created only
	// when there is at least one ref.
	private void validateEjbRefs(WeblogicWebApp info) {
	    WebStandardData.EjbRefData[] ejbRefs = theModule.getDD().getEjbRefs();

	    if (ejbRefs.length > 0) {
		ReferenceDescriptor refDesc = info.getReferenceDescriptor();

		if (refDesc == null) {
		    refDesc = new ReferenceDescriptor();
		    info.setReferenceDescriptor(refDesc);
		}

		for (int i = 0; i < ejbRefs.length; i++) {
		    WebStandardData.EjbRefData ejbRef = ejbRefs[i];
		    String ejbRefName = ejbRef.getEjbRefName();

		    if (getEjbReferenceDescription(refDesc, ejbRefName) == null) {
			EjbReferenceDescription ejbRefDesc =
			    new EjbReferenceDescription();
			ejbRefDesc.setEjbRefName(ejbRefName);
			refDesc.addEjbReferenceDescription(ejbRefDesc);
		    }
		}
	    }
	}

	// Fills each blank or whitespace-only JNDI name from the target EJB's WebLogic descriptor. For
	// example, ref `ejb/Cart` with home `CartHome` and no JNDI name takes the JNDI name of the EJB
	// whose home is `CartHome`. Names already set are kept.
	private void resolveEjbRefs(WeblogicWebApp info, J2eeAppStandardData appData) {
		validateEjbRefs(info);

		ReferenceDescriptor refDesc = info.getReferenceDescriptor();
	    
		if (refDesc == null)
	        return;
		    
		EjbReferenceDescription[] ejbRefs = refDesc.getEjbReferenceDescription();

		for (int i = 0; i < ejbRefs.length; i++) {
		    EjbReferenceDescription ejbRef = ejbRefs[i];
	       
			String jndiName = ejbRef.getJndiName();
				 
			if (jndiName == null || jndiName.trim().equals("")) {
			    WebStandardData.EjbRefData refData = getEjbRefData(ejbRef.getEjbRefName());
			    
			    if (refData != null) {
			        Wl70EjbItem ejbCustomData = getEjbCustomData(appData, refData);
					
			        if (ejbCustomData != null)
						ejbRef.setJndiName(ejbCustomData.getEjbDD().getJndiName());
				}
			}
		}
	}

	// The clone gets the doctype public and system IDs from the XML descriptor metadata before it
	// is written.
	private WeblogicWebApp createWeblogicWebApp() {
		WeblogicWebApp info = (WeblogicWebApp) dd.clone();

		info.graphManager().setDoctype(getXmlDesc().getDoctypePublicId(),
			       		           getXmlDesc().getDoctypeSystemId()); 

		return info;
	}

	// Returns a one-element array. If writing fails, the error is logged at informational level
	// and the element stays null.
	private ArchiveEntry[] createArchiveEntries(WeblogicWebApp info) {
	    UTF8ArchiveEntry[] entry = new UTF8ArchiveEntry[1];

		try {
		    ByteArrayOutputStream out = new ByteArrayOutputStream();

		    info.write(out);
		    // Serialized bytes are decoded as UTF-8 and placed at `WEB-INF/` followed by the
		    // descriptor file name.
		    entry[0] = new UTF8ArchiveEntry("WEB-INF/" + getXmlDesc().getFileName(),
			           			     out.toString("UTF8")); //NOI18N
		}
		catch (IOException e) {
		    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
		}

		return entry;
	}

};
}

    /**
     * Creates and attaches an empty reference descriptor on first use, so dialogs always get a
     * live parent from `dd`.
     */
    private ReferenceDescriptor getReferenceDescriptor() {
	ReferenceDescriptor refDescriptor = dd.getReferenceDescriptor();

	if (refDescriptor == null) {
	    refDescriptor = new ReferenceDescriptor();
	    dd.setReferenceDescriptor(refDescriptor);
	}

	return refDescriptor;
    }

    /**
     * Returns the session descriptor, creating and attaching one to `dd` when absent.
     */
    final SessionDescriptor getSessionDescriptor() {
	    SessionDescriptor sessionDescriptor = dd.getSessionDescriptor();

		if (sessionDescriptor == null) {
		    sessionDescriptor = new SessionDescriptor();
			dd.setSessionDescriptor(sessionDescriptor);
		}

		return sessionDescriptor;
	}

	/**
	 * Returns the JSP descriptor, creating and attaching one to `dd` when absent.
	 */
	final JspDescriptor getJspDescriptor() {
	    JspDescriptor jspDescriptor = dd.getJspDescriptor();

		if (jspDescriptor == null) {
		    jspDescriptor = new JspDescriptor();
			dd.setJspDescriptor(jspDescriptor);
		}

		return jspDescriptor;
	}

	/**
	 * Returns the charset parameters, creating and attaching them to `dd` when absent.
	 */
	final CharsetParams getCharsetParams() {
	    CharsetParams charsetParams = dd.getCharsetParams();

		if (charsetParams == null) {
		    charsetParams = new CharsetParams();
			dd.setCharsetParams(charsetParams);
		}

		return charsetParams;
	}


    /**
     * Classes used by this class  
     */
    
    static Class installerClass;
    static Class securityRoleAssignmentClass;
    static Class sessionDescriptorClass;
    static Class inputCharsetClass;
    static Class charsetMappingClass;
    static Class containerDescriptorClass;

    static Class stringClass;

    /**
     * Turns a missing class into a `NoClassDefFoundError`, so the lazy `Class` caches above never
     * hold a failed lookup.
     */
    static Class loadClass(String className) {
        try { 
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage()); // NOI18N
        }
    }

    /**
     * Sorts output streams by file extension. The loop stops once both are found; before that, a
     * later stream with the same extension replaces an earlier one.
     */
    public static class WebOutputStreams{
	public OutputStream web7Out;
	public OutputStream web6Out;
	
	public WebOutputStreams(ConfigOutputStream[] files) {
		for (int i=0; i < files.length; i++) {
		    if (files[i] == null)
				continue;

			String suffix =  files[i].getFileExtension();
			
			if ("webwl70".equals(suffix))
			    web7Out = files[i].getOutputStream();
			else if ("webweblogic".equals(suffix))
			    web6Out = files[i].getOutputStream();

			if (web7Out != null && web6Out != null)
			    return;
		}
	}
    }
    
    /**
     * Input counterpart of `WebOutputStreams`. Null entries and unknown extensions are skipped,
     * and either field stays null when no stream carries its extension.
     */
    public static class WebInputStreams{
	public InputStream web7In;
	public InputStream web6In;
	
	public WebInputStreams(ConfigInputStream[] files) {
	    for (int i=0; i < files.length; i++) {
	        if (files[i] == null)
				continue;

		    String suffix =  files[i].getFileExtension();
			
			if ("webwl70".equals(suffix))
			    web7In = files[i].getInputStream();
			else if ("webweblogic".equals(suffix))
			    web6In = files[i].getInputStream();

			if (web7In != null && web6In != null)
			    return;
		}
	}
    }

}
