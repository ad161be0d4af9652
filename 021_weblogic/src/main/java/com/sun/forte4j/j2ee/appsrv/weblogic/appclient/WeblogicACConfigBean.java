/*
 * Holds the WebLogic application-client descriptor graph together with its standard descriptor
 * bean. It hands out child config beans for the EJB, resource environment and resource references
 * at the three XPaths it reports. The graph is either created empty or parsed from a saved stream,
 * and save writes it back. Every child bean shares the same graph by reference and adds or removes
 * entries in it directly. Client command-line arguments live in the graph's StudioData element,
 * which is created the first time they are set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.appclient;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.Logger;
import com.sun.forte4j.j2ee.appsrv.weblogic.SchemaBeanHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicRefBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ApplicationClient;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.EjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.StudioData;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.ErrorManager;
import org.openide.util.NbBundle;

/** Weblogic application client deployment configuration bean.
 */
public class WeblogicACConfigBean implements ConfigBean {
    /**
     * Each path returned by getXpaths selects which child bean getConfigBean builds; a standard
     * bean's XPath must equal one of these strings exactly.
     */
    public static final String EJB_REF_PATH = "/application-client/ejb-ref";
    public static final String RESOURCE_ENV_REF_PATH = "/application-client/resource-env-ref";
    public static final String RESOURCE_REF_PATH = "/application-client/resource-ref";
    
    private static final ResourceBundle bundle = NbBundle.getBundle(Installer.class);

    /**
     * The standard descriptor bean this config bean belongs to; it is passed to every child as the
     * parent standard.
     */
    StandardDDBean standard;
    /**
     * Root of the WebLogic client descriptor graph; children take it as their parent and change it
     * in place.
     */
    ApplicationClient appClientDD;
    
    /**
     * Starts from an empty descriptor graph.
     */
    WeblogicACConfigBean(StandardDDBean standard) {
        this.standard = standard;
        appClientDD = new ApplicationClient();
        if (Logger.debug)
            Logger.logger.println(7, Logger.id, 12, 100,
                                  "WeblogicACConfigBean: created new bean");
    }

    /** Creates a new instance of ACConfigBean
     */
    WeblogicACConfigBean(StandardDDBean standard, InputStream in) throws ConfigurationException {
        this.standard = standard;
        // A null stream, or one reporting no available bytes, leaves the graph null and triggers
        // the throw below, so empty saved state is rejected instead of producing an empty bean.
        try {
            if (in != null && in.available() > 0)
                appClientDD = ApplicationClient.createGraph(in);
            if (appClientDD == null)
                throw new Exception();
        }
        catch (Exception e) {
            // Parse errors, IO errors and the empty-input case all surface as a
            // ConfigurationException annotated with the cause; in the empty case the message is
            // null because the bare Exception has none.
            throw (ConfigurationException) ErrorManager.getDefault().annotate(
                new ConfigurationException(e.getMessage()),e);
        }
        if (Logger.debug)
            Logger.logger.println(7, Logger.id, 12, 100,
                                  "WeblogicACConfigBean: initialized bean from input");
    }
    
    /**
     * Serializes the whole graph including StudioData, so restoring through the stream constructor
     * recovers the client arguments.
     */
    void save(OutputStream out) throws IOException {
        SchemaBeanHelper.saveBeanGraph(appClientDD, out);
    }
    
    public StandardDDBean getStandardDDBean() {
        return standard;
    }

    /**
     * Returns a fresh array on each call, listing the three paths this bean wants child beans for.
     */
    public String[] getXpaths() {
        return new String[] {
            EJB_REF_PATH,
            RESOURCE_ENV_REF_PATH,
            RESOURCE_REF_PATH,
        };
    }

    /**
     * Compares XPath strings exactly, and any other path yields null. Each call builds a new child
     * over the same graph, e.g. two calls for the EJB path give two beans editing the same ejb-ref
     * list.
     */
    public ConfigBean getConfigBean(StandardDDBean subStandard) {
        String xpath = subStandard.getXpath();
        if (Logger.debug)
            Logger.logger.println(7, Logger.id, 12, 100,
                                  "WeblogicACConfigBean.getConfigBean called for " + xpath);
        
        if (xpath.equals(EJB_REF_PATH)) 
            return new ACEjbRefBean(appClientDD, standard, subStandard);
        else if (xpath.equals(RESOURCE_ENV_REF_PATH))
            return new ACResourceEnvRefBean(appClientDD, standard, subStandard);
        else if (xpath.equals(RESOURCE_REF_PATH))
            return new ACResourceRefBean(appClientDD, standard, subStandard);

        return null;
    }

    public void removeConfigBean(ConfigBean bean) {
    }

    public void notifyStandardDDBeanChanged() {
    }

    /**
     * Listeners are attached to the descriptor graph, not to this object.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        appClientDD.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        appClientDD.removePropertyChangeListener(pcl);
    }
    
    /**
     * Creates and attaches StudioData on first use so the arguments are stored in the graph; e.g.
     * on a fresh bean, setClientArgs("-v") adds the element, and getClientArgs then returns -v.
     */
    public void setClientArgs(String args) {
        StudioData data = appClientDD.getStudioData();
        if (data == null) {
            data = new StudioData();
            appClientDD.setStudioData(data);
        }
        data.setCommandArguments(args);
    }
    
    /**
     * Returns the empty string when no StudioData exists; otherwise returns the stored value as it
     * is, which may be null.
     */
    public String getClientArgs() {
        StudioData data = appClientDD.getStudioData();
        if (data == null) {
            return "";
        }
        return data.getCommandArguments();
    }

    /**
     * Binds the generic EJB reference logic to the client descriptor's ejb-ref list; every
     * BaseBean passed in must be an EjbRef, or the casts throw ClassCastException.
     */
    public static class ACEjbRefBean extends WeblogicRefBean.EjbRefBean {

        ACEjbRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
        }
        
        public String getRefName(BaseBean ref) {
            return ((EjbRef) ref).getEjbRefName();
        }

        public void setRefName(BaseBean ref, String name) {
            ((EjbRef) ref).setEjbRefName(name);
        }

        /**
         * Sets only the reference name; the new entry is not in the graph until addRefToDD adds
         * it.
         */
        public BaseBean createNewRef(String name) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 13, 100,
                                  "WeblogicRefBean.EjbRefBean.createNewRef: creating " + name);
            EjbRef newRef = new EjbRef();
            newRef.setEjbRefName(name);
            return newRef;
        }

        /**
         * Reads the current ejb-ref array of the parent graph given to the constructor.
         */
        public BaseBean[] getRefsFromDD() {
            return ((ApplicationClient) getParent()).getEjbRef();
        }

        public void removeRefFromDD(BaseBean ref) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 12, 100,
                                      "ACEjbRefBean.removeRefFromDD: removing ref: " + ref);
            ((ApplicationClient) getParent()).removeEjbRef((EjbRef) ref);
        }

        public void addRefToDD(BaseBean ref) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 12, 100,
                                      "ACEjbRefBean.addRefToDD: adding ref: " + ref);
            ((ApplicationClient) getParent()).addEjbRef((EjbRef) ref);
        }

        public String getRefPath() {
            return EJB_REF_PATH;
        }

        public String getTypeName() {
            return "Appclient EJB";
        }

        /**
         * The string names the dialog used by WeblogicReferencePanel; the tab title comes from the
         * Installer bundle.
         */
        public CustomDialogPanel getPanel(BaseBean ref) {
            CustomDialogPanel panel = new WeblogicReferencePanel(ref, 
                                                                 "weblogicplgn_ejb_reference_add_edit_dialog");
            panel.getPanel().setName(bundle.getString("TTL_TabName"));
            return panel;
        }
    }

    /**
     * Follows the same pattern as ACEjbRefBean for resource-env-ref entries; each ref must be a
     * ResourceEnvRef.
     */
    public static class ACResourceEnvRefBean extends WeblogicRefBean.ResourceEnvRefBean {

        ACResourceEnvRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
        }

        public String getRefName(BaseBean ref) {
            return ((ResourceEnvRef) ref).getResourceEnvRefName();
        }
        
        public void setRefName(BaseBean ref, String name) {
            ((ResourceEnvRef) ref).setResourceEnvRefName(name);
        }

        /**
         * Builds a detached entry with the given name; addRefToDD adds it to the graph.
         */
        public BaseBean createNewRef(String name) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 13, 100,
                                  "WeblogicRefBean.ResourceEnvRefBean.createNewRef: creating " + name);
            ResourceEnvRef newRef = new ResourceEnvRef();
            newRef.setResourceEnvRefName(name);
            return newRef;
        }

        public BaseBean[] getRefsFromDD() {
            return ((ApplicationClient) getParent()).getResourceEnvRef();
        }

        public void removeRefFromDD(BaseBean ref) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 12, 100,
                                      "ACResourceEnvRefBean.removeRefFromDD: removing ref: " + ref);
            ((ApplicationClient) getParent()).removeResourceEnvRef((ResourceEnvRef) ref);
        }

        public void addRefToDD(BaseBean ref) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 12, 100,
                                      "ACResourceEnvRefBean.addRefToDD: adding ref: " + ref);
            ((ApplicationClient) getParent()).addResourceEnvRef((ResourceEnvRef) ref);
        }

        public String getRefPath() {
            return RESOURCE_ENV_REF_PATH;
        }

        public String getTypeName() {
            return "Appclient resource env";
        }

        public CustomDialogPanel getPanel(BaseBean ref) {
            CustomDialogPanel panel = new WeblogicReferencePanel(ref, 
                                                                 "weblogicplgn_resource_env_refs_add_edit_dialog");
            panel.getPanel().setName(bundle.getString("TTL_TabName"));
            return panel;
        }   
    }
    
    /**
     * Follows the same pattern for resource-ref entries, whose name property is res-ref-name; each
     * ref must be the ResourceRef type imported here.
     */
    public static class ACResourceRefBean extends WeblogicRefBean.ResourceRefBean {

        ACResourceRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
        }

        public String getRefName(BaseBean ref) {
            return ((ResourceRef) ref).getResRefName();
        }
        
        public void setRefName(BaseBean ref, String name) {
            ((ResourceRef) ref).setResRefName(name);
        }

        public BaseBean createNewRef(String name) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 13, 100,
                                      "WeblogicRefBean.ResourceRefBean.createNewRef: creating " + name);
            ResourceRef newRef = new ResourceRef();
            newRef.setResRefName(name);
            return newRef;
        }

        /**
         * Returns the graph's resource-ref array, the list that the add and remove methods below
         * change.
         */
        public BaseBean[] getRefsFromDD() {
            return ((ApplicationClient) getParent()).getResourceRef();
        }

        public void removeRefFromDD(BaseBean ref) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 12, 100,
                                      "ACResourceRefBean.removeRefFromDD: removing ref: " + ref);
            ((ApplicationClient) getParent()).removeResourceRef((ResourceRef) ref);
        }

        public void addRefToDD(BaseBean ref) {
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 12, 100,
                                      "ACResourceRefBean.addRefToDD: adding ref: " + ref);
            ((ApplicationClient) getParent()).addResourceRef((ResourceRef) ref);
        }

        public String getRefPath() {
            return RESOURCE_REF_PATH;
        }

        public String getTypeName() {
            return "Appclient resource";
        }

        /**
         * Uses the resource-factory reference dialog, with the same tab title as the other two
         * panels.
         */
        public CustomDialogPanel getPanel(BaseBean ref) {
            CustomDialogPanel panel = new WeblogicReferencePanel(ref, 
                                                                 "weblogicplgn_resource_factory_refs_add_edit_dialog");
            panel.getPanel().setName(bundle.getString("TTL_TabName"));
            return panel;
        }
    }

}
