/*
 * Supplies WebLogic-specific configuration for one web module. The constructor loads the WebLogic
 * web descriptor graph from the first config stream, or builds a blank one, and keeps it in dd. dd
 * is then exposed as property sheet entries and as dialog data for EJB and resource references,
 * checked for missing resource JNDI names, and written back on save. Two listeners tie dd to the
 * module: any change to dd marks the module's custom data modified, and security role changes in
 * the standard descriptor remove stale role assignments. At packaging time a clone of dd gets a
 * description for every standard EJB reference, empty JNDI names filled from matching EJBs in the
 * same application, and is emitted as a UTF-8 entry under WEB-INF.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.Logger;
import com.sun.forte4j.j2ee.appsrv.weblogic.SchemaBeanHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetMapping;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ContainerDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.InputCharset;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.WeblogicWebApp;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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
 * Plugs into the web module's custom-data mechanism as its configurator, and holds per-module
 * state. The lazy getters at the end attach missing descriptor sections to dd, so property editors
 * and dialogs always receive a non-null object.
 */
public class WeblogicWebItem implements WebCustomData.WebConfigurator {
    /**
     * WebLogic descriptor graph being edited, never null once the constructor returns; every
     * getter, editor and save works on this one object.
     */
    WeblogicWebApp dd;
    WeblogicServer server;
    /**
     * Standard web module whose descriptor supplies the role names, EJB references and display
     * name used here.
     */
    WebStandardData.WebModule theModule;

  /**
   * The bundle is looked up relative to WeblogicEjbItem, so every TTL_ and MSG_ key used below
   * must exist in that package's bundle.
   */
  ResourceBundle bundle = NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem.class);

  /**
   * Classpath resource handed to WeblogicUtil; the descriptor read from it gives the packaged file
   * name and the doctype ids.
   */
  static String WEBLOGIC_WAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/WarDesc.xml";
  /**
   * Shared by all instances and filled on first use by getXmlDesc.
   */
  static WeblogicXmlDescriptor _xmlDesc = null;

    /**
     * Only files[0] is read, and the same index is written in saved, so both sides must agree on
     * the stream order.
     */
    public WeblogicWebItem(WebStandardData.WebModule webMod, WeblogicServer server, ConfigInputStream[] files) throws IOException {
	this.theModule = webMod;
	this.server = server;

        InputStream inStream = files[0].getInputStream();
	// An absent or empty stream falls through to the blank-graph branch instead of being parsed.
	if (inStream != null && inStream.available() > 0) {
	    dd = WeblogicWebApp.createGraph(inStream);
	    if(dd == null)  System.out.println("failed to load WeblogicWebApp!");
	}

	// This also covers a stream that was present but failed to parse.
	if((dd==null))
	{
	    // no dd found, so make a blank one
	    dd = WeblogicWebApp.createGraph();
	    // Attached at once so a freshly created descriptor already has a reference section for the
	    // reference dialogs.
	    ReferenceDescriptor rd = new ReferenceDescriptor();
	    dd.setReferenceDescriptor(rd);
	}

        // Listen for any changes in the dd so that it can be saved
        dd.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                theModule.customDataModified();
            }
        });
  
       // We're especially interested in security role add/removes so
       // that we can ensure the security-role-assignment is in step
       theModule.getDD().addPropertyChangeListener(new PropertyChangeListener() {
           public void propertyChange(PropertyChangeEvent evt) {
               String propName = evt.getPropertyName();
               // This is a substring test, so any standard-descriptor property whose name contains
               // SecurityRole triggers the pruning.
               if (propName.indexOf("SecurityRole") != -1) {
                   updateSecurityRoleAssignments();
               }
           }
       });
    }

    /**
     * Removes each WebLogic role assignment whose role name no longer matches a role in the
     * standard descriptor. For example, with standard roles admin and user and assignments for
     * admin and guest, only the guest assignment is removed. Assignments are never added here.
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
     * Exact, case-sensitive name match against the standard descriptor's roles; returns the first
     * match, or null when none matches.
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
     * Builds a single property set whose entries read and write sections of dd directly, so edits
     * land in the same graph that saved writes out.
     */
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
        Sheet.Set set = new Sheet.Set();
        set.setName
            (bundle.getString("TTL_TabName")); //NOI18N
        set.setValue("helpID", "weblogicplgn_web_module_prop"); //NOI18N

        set.put(new PropertySupport.ReadWrite("SecurityRoleAssignmentProperty",
                                              SecurityRoleAssignment.class,
                                              bundle.getString("TTL_SecurityRoleAssignment"), //NOI18N
                                              bundle.getString("TTL_SecurityRoleAssignment_Tip")) { //NOI18N
                public Object getValue() {
                    // The editor for this property receives the whole descriptor graph rather than
                    // a single assignment.
                    return dd;
                }

                public void setValue(Object value) {
                }
            }
            );

        set.put(new PropertySupport.ReadWrite("SessionDescriptorProperty",
                                              SessionDescriptor.class,
                                              bundle.getString("TTL_SessionDescriptor"), //NOI18N
                                              bundle.getString("TTL_SessionDescriptor_Tip")) { //NOI18N
                public Object getValue() {
                    // Goes through the lazy getter, so opening the sheet can attach an empty
                    // session section to dd.
                    return getSessionDescriptor();
                }

                public void setValue(Object value) {
                    dd.setSessionDescriptor((SessionDescriptor) value);
                }
            }
            );

        set.put(new PropertySupport.ReadWrite("JspDescriptorProperty",
                                              JspDescriptor.class,
                                              bundle.getString("TTL_JspDescriptor"), //NOI18N
                                              bundle.getString("TTL_JspDescriptor_Tip")) { //NOI18N
                public Object getValue() {
                    return getJspDescriptor();
                }

                public void setValue(Object value) {
                    dd.setJspDescriptor((JspDescriptor) value);
                }
            }
            );

        set.put(new PropertySupport.ReadWrite("InputCharsetProperty",
                                              InputCharset.class,
                                              bundle.getString("TTL_InputCharset"), //NOI18N
                                              bundle.getString("TTL_InputCharset_Tip")) { //NOI18N
                public Object getValue() {
                    // This property and the charset-mapping property below both read and replace
                    // the same CharsetParams object, so setting either swaps the section both of
                    // them show.
                    return getCharsetParams();
                }

                public void setValue(Object value) {
                    dd.setCharsetParams((CharsetParams) value);
                }
            }
            );

        set.put(new PropertySupport.ReadWrite("CharsetMappingProperty",
                                              CharsetMapping.class,
                                              bundle.getString("TTL_CharsetMapping"), //NOI18N
                                              bundle.getString("TTL_CharsetMapping_Tip")) { //NOI18N
                public Object getValue() {
                    return getCharsetParams();
                }

                public void setValue(Object value) {
                    dd.setCharsetParams((CharsetParams) value);
                }
            }
            );

        set.put(new PropertySupport.ReadWrite("ContainerDescriptorProperty",
                                              ContainerDescriptor.class,
                                              bundle.getString("TTL_ContainerDescriptor"), //NOI18N
                                              bundle.getString("TTL_ContainerDescriptor_Tip")) { //NOI18N
                public Object getValue() {
                    // Unlike the session, JSP and charset entries, this reads dd directly and can
                    // return null when the section is absent.
                    return dd.getContainerDescriptor();
                }

                public void setValue(Object value) {
                    dd.setContainerDescriptor((ContainerDescriptor) value);
                }
            }
            );

        set.put(new PropertySupport.ReadWrite("AuthFilterProperty",
                                              String.class,
                                              bundle.getString("TTL_AuthFilter"), //NOI18N
                                              bundle.getString("TTL_AuthFilter_Tip")) { //NOI18N
                public Object getValue() {
                    return dd.getAuthFilter();
                }

                public void setValue(Object value) {
                    dd.setAuthFilter((String) value);
                }
            }
            );
	Sheet.Set[] setArray = {set};
	return setArray;
    }

    /**
     * Identity comparison: the item answers true only for the exact server instance it was created
     * with.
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
     * Writes the whole dd graph to the first output stream, the same index the constructor read
     * from.
     */
    public void saved(ConfigOutputStream[] files) throws IOException {
        SchemaBeanHelper.saveBeanGraph(dd, files[0].getOutputStream());
    }

    public void setExtraClassPath(File[] roots) {
    }

    public CustomDialogData getServletJspCustomData(WebStandardData.ServletJspData servletJspData) {
	return null;
    }
    
      /**
       * Finds the WebLogic description whose name equals the standard reference's name. If none is
       * found, or the name is null, it makes a new description that is not yet added to rd. Both
       * rd and the description are handed to WeblogicEjbRef.
       */
      public CustomDialogData getEjbRefCustomData(WebStandardData.EjbRefData dataobj) {
	if (Logger.debug)
	    Logger.logger.println(7, Logger.id, 9, 100, "entering RIWebTopItem.getEjbRefCustomData for "+theModule+" with Ref named "+dataobj.getEjbRefName());

	String refName = dataobj.getEjbRefName();
	EjbReferenceDescription bd = null; 

	// The lazy getter guarantees a reference section, adding one to dd if it is missing.
	ReferenceDescriptor rd = getReferenceDescriptor();

	if(refName!=null) {
	  EjbReferenceDescription[] rds = rd.getEjbReferenceDescription();
	  if(rds!=null)
	    for(int i=0;i<rds.length;i++) {
	       if(refName.equals(rds[i].getEjbRefName())) {
		  bd = rds[i];
		  break;
		}
	    }
	}

	if(bd==null) {
	  // not found, so create a new description
	  bd = new EjbReferenceDescription();
	  bd.setEjbRefName(refName); // might be null
	}
	  
	return new WeblogicEjbRef(this, dataobj, rd, bd);
    }
    
    public CustomDialogData getEjbLocalRefCustomData(WebStandardData.EjbLocalRefData ejbLocalRefData) {
	return null;
    }
    
    public CustomDialogData getResourceEnvRefCustomData(WebStandardData.ResourceEnvRefData dataobj) {
	return null;
    }
    
    public CustomDialogData getEnvEntryCustomData(WebStandardData.EnvironmentEntryData environmentEntryData) {
	return null;
    }
    
    /**
     * Same lookup-or-create pattern as getEjbRefCustomData, keyed by the resource reference name
     * instead.
     */
    public CustomDialogData getResourceRefCustomData(WebStandardData.ResourceRefData dataobj) {
      if (Logger.debug)
	Logger.logger.println(7, Logger.id, 9, 100, "entering RIWebTopItem.getResourceRefCustomData for "+theModule+" with Ref named "+dataobj.getResRefName());

	String refName = dataobj.getResRefName();
	ResourceDescription bd = null; 

	ReferenceDescriptor rd = getReferenceDescriptor();

	if(refName!=null) {
	  ResourceDescription[] rds = rd.getResourceDescription();
	  if(rds!=null)
	    for(int i=0;i<rds.length;i++) {
	       if(refName.equals(rds[i].getResRefName())) {
		  bd = rds[i];
		  break;
		}
	    }
	}

	if(bd==null) {
	  // not found, so create a new description
	  bd = new ResourceDescription();
	  bd.setResRefName(refName); // might be null
	}
	  
	return new WeblogicResourceRef(this, dataobj, rd, bd);
    }
    
    public CustomData getJarCustomData(WebStandardData.WebJar jar) {
	return null;
    }

  /**
   * True for null, empty or whitespace-only text; for example "  " trims to length 0 and gives
   * true, while " a " gives false.
   */
  public static boolean nullString(String theString) {
        if (theString == null || theString.trim().length() == 0) {
            return(true);
        }
        return(false);
    }
    
    /**
     * Reports every resource description whose JNDI name is blank, not just the first one, each
     * with its reference name and the module's display name. Returns false if any was reported.
     * EJB reference descriptions are not checked here.
     */
    public boolean validate(MessageReporter reporter) {
       boolean valid = true;
       ReferenceDescriptor rd = dd.getReferenceDescriptor();
       if (rd != null) {
           ResourceDescription[] descriptions = rd.getResourceDescription();
           for (int i = 0; i < descriptions.length; i++) {
               ResourceDescription description = descriptions[i];
               if (nullString(description.getJndiName())) {
                   reporter.message(bundle, "MSG_NoWebResourceRefJNDIName", 
                       new Object []{description.getResRefName(), theModule.getDD().getDisplayName()});
                   valid = false;
               }
         }
       }
       
       return valid;
    }

    /**
     * Loads the descriptor once and caches it in the static field for all later calls.
     */
    static WeblogicXmlDescriptor getXmlDesc() {
      if (_xmlDesc != null)
	return _xmlDesc;

      _xmlDesc = WeblogicUtil.getWeblogicXmlDescriptor(WEBLOGIC_WAR_XML_DESC);
      return _xmlDesc;
    }

    /**
     * The packaged entry is named WEB-INF/ followed by this file name.
     */
    public static String getConfigFileName() {
	return getXmlDesc().getFileName();
    }   

    /**
     * The returned packager's callbacks run against this item's current dd and server. appData is
     * the enclosing application, which is searched for the EJBs behind each reference.
     */
    public Packager getPackagingData(final J2eeAppStandardData appData) {
        return new Packager() {
		public ArchiveEntry[] getJarInput(StandardData standardData, Collection jarCurrentFiles) {
		    return null;
		}

        // Steps run in order: clone dd with the doctype set, add and resolve EJB references on
        // that clone, then serialize it into one archive entry.
        public ArchiveEntry[] getFinalJarInput(StandardData standardData, Collection jarCurrentObjects) {
            WeblogicWebApp info = createWeblogicWebApp();
            resolveEjbRefs(info, appData);
            return createArchiveEntries(info);
        }

		public boolean validate(StandardData standardData, Collection jarCurrentFiles, MessageReporter reporter) {
		    // Delegates to the outer item's validate, so packaging checks the same resource JNDI
		    // names.
		    return WeblogicWebItem.this.validate(reporter);
		}

		public void archiveCreated(StandardData standardData) {
		}

      // Searches every EJB module of the application for a session or entity bean whose home
      // interface name equals the reference's home. It returns that bean's custom data for this
      // server, cast to WeblogicEjbItem. The first match wins; it returns null when the home is
      // null or no bean matches.
      private WeblogicEjbItem getEjbCustomData(J2eeAppStandardData appData, WebStandardData.EjbRefData refData) {
	String ejbHome = refData.getHome();
	if (ejbHome == null) {
	  return null;
	}
    
	J2eeAppStandardData.AppModule [] appModules = appData.getAppModules();
	for (int i = 0; i < appModules.length; i++) {
	    J2eeAppStandardData.AppModule appModule = appModules[i];
	    if (appModule.isEjbModule()) {
		
		EjbModuleStandardData.Module ejbModule = (EjbModuleStandardData.Module)appModule.getModuleStandardData();
		if (ejbModule != null) {
		    EjbStandardData.Ejb [] ejbs = ejbModule.getBaseEjbs();
		    for (int j = 0; j < ejbs.length; j++) {    
		      EjbStandardData.Ejb ejb = ejbs[j];  
		      
		      if(ejb == null)  {		    
		    	continue;
		      }
		    
		      // Only these two kinds are checked, because the home comparison needs the
		      // SessionOrEntityEjb type.
		      if (ejb instanceof EjbStandardData.SessionEjb ||
			  ejb instanceof EjbStandardData.EntityEjb) {
			  String home = ((EjbStandardData.SessionOrEntityEjb)ejb).getHome();
			if (ejbHome.equals(home)) {
			    
			    CustomData cfg = ejb.getCustomData(server); 
			    return (WeblogicEjbItem) cfg;
			}
		      }
		    }
		}
	    }
	}


	return null;
    }

    // Looks up a standard EJB reference by exact name; returns null when absent.
    private WebStandardData.EjbRefData getEjbRefData(String ejbRefName) {
	WebStandardData.EjbRefData [] ejbRefs = theModule.getDD().getEjbRefs();
	for (int i = 0; i < ejbRefs.length; i++) {
	    WebStandardData.EjbRefData ejbRef = ejbRefs[i];
	    if (ejbRef.getEjbRefName().equals(ejbRefName))
		return ejbRef;
	}

	return null;
    }
      // Looks up a WebLogic EJB description by exact name in the given section; returns null when
      // absent.
      private EjbReferenceDescription getEjbReferenceDescription(ReferenceDescriptor refDesc, String ejbRefName) {
	EjbReferenceDescription [] ejbRefs = refDesc.getEjbReferenceDescription();
	for (int i = 0; i < ejbRefs.length; i++) {
	    EjbReferenceDescription ejbRef = ejbRefs[i];
	    if (ejbRef.getEjbRefName().equals(ejbRefName))
		return ejbRef;
	}

	return null;
    }
    
    // Makes sure every standard EJB reference has a WebLogic description in info, creating the
    // reference section if needed. For example, with standard refs ejb/A and ejb/B and only ejb/A
    // described, it adds ejb/B with no JNDI name. resolveEjbRefs then tries to fill that name.
    private void validateEjbRefs(WeblogicWebApp info) {
	WebStandardData.EjbRefData [] ejbRefs = theModule.getDD().getEjbRefs();
	// With no standard references nothing is created, so info may still lack a reference section.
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
		    EjbReferenceDescription ejbRefDesc = new EjbReferenceDescription();
		    ejbRefDesc.setEjbRefName(ejbRefName);
		    refDesc.addEjbReferenceDescription(ejbRefDesc);
		}
	    }
	}
    }

    // Must run validateEjbRefs first, so that references the user never described also get JNDI
    // names.
    private void resolveEjbRefs(WeblogicWebApp info, J2eeAppStandardData appData) {
        validateEjbRefs(info);
	// resolve names
	ReferenceDescriptor refDesc = info.getReferenceDescriptor();
	// Reached only when there are no standard EJB references and the clone had no reference
	// section.
	if (refDesc == null)  {
	  return;
	}

	EjbReferenceDescription [] ejbRefs = refDesc.getEjbReferenceDescription();
	for (int i = 0; i < ejbRefs.length; i++) {
	    EjbReferenceDescription ejbRef = ejbRefs[i];

	    // take care of resolving ejb bean names - if not specified by user
	    String jndiName = ejbRef.getJndiName();
	    // A JNDI name the user entered is kept; only null or blank names are filled. A name stays
	    // blank when there is no standard reference or no matching EJB in the application.
	    if (jndiName == null || jndiName.trim().equals("")) {
		WebStandardData.EjbRefData refData = getEjbRefData(ejbRef.getEjbRefName());
		if (refData != null) {
		    WeblogicEjbItem ejbCustomData = 
                        getEjbCustomData(appData, refData);
		    if (ejbCustomData != null) {
			// set global bean name
			ejbRef.setJndiName(ejbCustomData.getEjbDD().getJndiName());
		    }
		}
	    }
	}
    }

        // Packaging works on a clone of dd, and the doctype ids from the WAR descriptor are set on
        // the copy.
        private WeblogicWebApp createWeblogicWebApp() {
      WeblogicWebApp info = (WeblogicWebApp)dd.clone();
      info.graphManager().setDoctype(getXmlDesc().getDoctypePublicId(), getXmlDesc().getDoctypeSystemId());
      return info;
    }

    // Serializes info to memory and decodes the bytes as UTF-8 into one entry under WEB-INF. An
    // IOException is reported through ErrorManager as a warning instead of being thrown.
    private ArchiveEntry [] createArchiveEntries(WeblogicWebApp info) {
        UTF8ArchiveEntry [] entry = new UTF8ArchiveEntry[1]; 
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            info.write(out);

            entry[0] = new UTF8ArchiveEntry("WEB-INF/"+WeblogicWebItem.getConfigFileName(),
						      out.toString("UTF8")); 
        }
        catch (java.io.IOException e) {
            ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
        }

        return entry;
    }
        };
    }

  /**
   * Returns the reference section of dd, creating and attaching an empty one first if it is
   * missing.
   */
  private ReferenceDescriptor getReferenceDescriptor() {
      ReferenceDescriptor rd = dd.getReferenceDescriptor();
      if (rd == null) {
	rd = new ReferenceDescriptor();
	dd.setReferenceDescriptor(rd);
      }
      return rd;
    }

  /**
   * Same lazy pattern as getReferenceDescriptor, for the session section.
   */
  final SessionDescriptor getSessionDescriptor() {
      SessionDescriptor s = dd.getSessionDescriptor();
      if (s == null) {
	s = new SessionDescriptor();
	dd.setSessionDescriptor(s);
      }
      return s;
    }

  /**
   * Same lazy pattern, for the JSP section.
   */
  final JspDescriptor getJspDescriptor() {
      JspDescriptor j = dd.getJspDescriptor();
      if (j == null) {
	j = new JspDescriptor();
	dd.setJspDescriptor(j);
      }
      return j;
    }

  /**
   * Same lazy pattern, for the charset section shared by two sheet properties.
   */
  final CharsetParams getCharsetParams() {
      CharsetParams c = dd.getCharsetParams();
      if (c == null) {
	c = new CharsetParams();
	dd.setCharsetParams(c);
      }
      return c;
    }

}
