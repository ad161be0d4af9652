/*
 * Keeps the WebLogic 7.0 application-client descriptor graph (an ApplicationClient) for one
 * standard descriptor bean. It also hands out child config beans for EJB, resource-env and
 * resource references. The constructors either start an empty graph or parse one from a stream,
 * and save writes the graph back out. getConfigBean matches a child's xpath against the three path
 * constants and builds the matching inner bean around the same ApplicationClient, so edits made
 * through children land in the graph that save writes. Client command arguments live in a
 * StudioData element that is created on first set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.SchemaBeanHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicRefBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ApplicationClient;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.EjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.StudioData;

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

public class Wl70AppClientConfigBean implements ConfigBean {

    /**
     * getConfigBean matches these exactly, and each inner bean's getRefPath returns the same
     * literal string, so a path changed here must be changed there too.
     */
    public static final String EJB_REF_PATH = "/application-client/ejb-ref";
    public static final String RESOURCE_ENV_REF_PATH = "/application-client/resource-env-ref";
    public static final String RESOURCE_REF_PATH = "/application-client/resource-ref";

    /**
     * Loaded from the Installer class's bundle and used only for the tab title of each reference
     * panel.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle ( Installer.class );
    
    /**
     * Passed to every child bean as its parent standard bean.
     */
    StandardDDBean standard;   
    /**
     * Root of the graph; every child bean gets this same object as its parent.
     */
    ApplicationClient appClientDD;

    /**
     * Starts with an empty graph, for when there is no saved configuration.
     */
    Wl70AppClientConfigBean(StandardDDBean standard) {
	this.standard = standard;
	appClientDD = new ApplicationClient();
    }    

    
    /**
     * Restores a saved graph; a null stream, or one reporting no available bytes, yields an empty
     * graph just like the other constructor.
     */
    Wl70AppClientConfigBean(StandardDDBean standard, InputStream in) throws 
	                                                   ConfigurationException {
	this.standard = standard;
	try {
	    if (in == null || in.available() <= 0) {
		appClientDD = new ApplicationClient();
	    } else {
	        appClientDD = ApplicationClient.createGraph(in);
	    }
	    // A null graph is turned into an exception so the one catch block reports it as a
	    // configuration failure.
	    if (appClientDD == null) {
	        throw new Exception();
	    }
	} catch (Exception e) {
            // Parse errors, IOException from available() and the null case all become a
            // ConfigurationException annotated with the original cause; for the bare exception
            // above the message is null.
            ErrorManager eManager = ErrorManager.getDefault();
            throw (ConfigurationException) eManager.annotate(new ConfigurationException(e.getMessage()), e);
	}
    }    

 
    /**
     * Package-private; Wl70AppClientSupport.saveClientConfigBean reaches it through a cast.
     */
    void save(java.io.OutputStream out) throws IOException {
	SchemaBeanHelper.saveBeanGraph(appClientDD, out);
    }  
       
    public StandardDDBean getStandardDDBean() {
	return standard;
    }    

    /**
     * Builds a new array on each call, so callers may change it freely.
     */
    public String [] getXpaths() {
	String [] xpaths = {EJB_REF_PATH, RESOURCE_ENV_REF_PATH, 
	                    RESOURCE_REF_PATH};
	return xpaths;
    }
    
    /**
     * Builds a new child on each call, with no caching; any xpath other than the three constants
     * gives null.
     */
    public ConfigBean getConfigBean(StandardDDBean subStandard) {
	String xpath = subStandard.getXpath();

	if (xpath.equals(EJB_REF_PATH)) {
	    return new ACEjbRefBean(appClientDD, standard, subStandard);
	} else if (xpath.equals(RESOURCE_ENV_REF_PATH)) {
	    return new ACResourceEnvRefBean(appClientDD, standard, subStandard);
	} else if (xpath.equals(RESOURCE_REF_PATH)) {
	    return new ACResourceRefBean(appClientDD, standard, subStandard);
	}

	return null;
    }

    public void removeConfigBean(ConfigBean configBean) {
    }

    public void notifyStandardDDBeanChanged() {
    } 

     /**
      * Listeners are registered on the descriptor graph itself, not held by this bean.
      */
     public void addPropertyChangeListener(PropertyChangeListener pcl) {
         appClientDD.addPropertyChangeListener(pcl);
     }
     
     public void removePropertyChangeListener(PropertyChangeListener pcl) {
         appClientDD.removePropertyChangeListener(pcl);
     }
     
    /**
     * StudioData is created and attached to the graph on the first call; later calls reuse it.
     */
    public void setClientArgs(String args) {
	StudioData studioData = appClientDD.getStudioData();
	if (studioData == null) {
	    studioData = new StudioData();
	    appClientDD.setStudioData(studioData);
	}
	studioData.setCommandArguments(args);
    }

    /**
     * Gives "" when no StudioData exists; if it exists, whatever getCommandArguments holds is
     * returned unchanged.
     */
    public String getClientArgs() {
	StudioData studioData = appClientDD.getStudioData();
	if (studioData == null)
	    return "";
	else
	    return studioData.getCommandArguments();

    }    

    // Inner Bean classes
    //
    public static class ACEjbRefBean extends WeblogicRefBean.EjbRefBean {

	/**
	 * Maps the generic EJB reference bean onto the app-client graph: the name is ejb-ref-name, and
	 * list, add and remove act on the ApplicationClient passed as parent, which the casts require.
	 */
	ACEjbRefBean(org.netbeans.modules.schema2beans.BaseBean parent,
		     StandardDDBean parentStandard, 
		     StandardDDBean standard) {
	    super(parent, parentStandard, standard);
	}
	
	public String getRefName(BaseBean ref) {
	    return ((EjbRef)ref).getEjbRefName();
	}

	public void setRefName(BaseBean ref, String name) {
	    ((EjbRef)ref).setEjbRefName(name);
	}

	/**
	 * The new ref holds only its name and is not yet in the graph; addRefToDD is what puts it
	 * there.
	 */
	public BaseBean createNewRef(String name) {
	    EjbRef ref = new EjbRef();
	    ref.setEjbRefName(name);
	    return ref;
	}

	public BaseBean[] getRefsFromDD() {
	    return ((ApplicationClient)getParent()).getEjbRef();
	}

	public void removeRefFromDD(BaseBean ref) {
	    ((ApplicationClient)getParent()).removeEjbRef((EjbRef)ref);
	}

	public void addRefToDD(BaseBean ref) {
	    ((ApplicationClient)getParent()).addEjbRef((EjbRef)ref);
	}

	public String getRefPath() {
	    return "/application-client/ejb-ref";
	}

	public String getTypeName() {
	    return "Appclient EJB";
	}

	public CustomDialogPanel getPanel(BaseBean ref) {
	    // The second argument names the dialog's help context, and the tab title comes from the
	    // shared bundle.
	    WeblogicReferencePanel panel = new WeblogicReferencePanel(ref, "weblogicplgn_ejb_reference_add_edit_dialog");
            panel.getPanel().setName(bundle.getString("TTL_TabName70"));
            return panel;
	}
    } // end class ACEjbRefBean       



    public static class ACResourceEnvRefBean 
                                  extends WeblogicRefBean.ResourceEnvRefBean {

	/**
	 * Same pattern as the EJB bean, but for resource-env-ref entries keyed by
	 * resource-env-ref-name.
	 */
	ACResourceEnvRefBean(org.netbeans.modules.schema2beans.BaseBean parent,
			     StandardDDBean parentStandard, 
			     StandardDDBean standard) {
	    super(parent, parentStandard, standard);
	}
	
	public String getRefName(BaseBean ref) {
	    return ((ResourceEnvRef)ref).getResourceEnvRefName();
	}
	
	public void setRefName(BaseBean ref, String name) {
	    ((ResourceEnvRef)ref).setResourceEnvRefName(name);
	}
	
	public BaseBean createNewRef(String name) {
	    ResourceEnvRef ref = new ResourceEnvRef();
	    ref.setResourceEnvRefName(name);
	    return ref;
	}
	
	public BaseBean[] getRefsFromDD() {
	    return ((ApplicationClient)getParent()).getResourceEnvRef();
	}
	
	public void removeRefFromDD(BaseBean ref) {
	    ((ApplicationClient)getParent()).
		removeResourceEnvRef((ResourceEnvRef)ref);
	}
	
	public void addRefToDD(BaseBean ref) {
	    ((ApplicationClient)getParent()).addResourceEnvRef((ResourceEnvRef)ref);
	}
	
	public String getRefPath() {
	    return "/application-client/resource-env-ref";
	}
	
	public String getTypeName() {
	    return "Appclient resource env";
	}
	
	public CustomDialogPanel getPanel(BaseBean ref) {
	    WeblogicReferencePanel panel = new WeblogicReferencePanel(ref, "weblogicplgn_resource_env_refs_add_edit_dialog");
            panel.getPanel().setName(bundle.getString("TTL_TabName70"));
            return panel;
	}
    } // end class ACResourceEnvRefBean       


    public static class ACResourceRefBean extends WeblogicRefBean.ResourceRefBean{

	/**
	 * Same pattern for resource-ref entries, whose name is res-ref-name.
	 */
	ACResourceRefBean(org.netbeans.modules.schema2beans.BaseBean parent,
			  StandardDDBean parentStandard, 
			  StandardDDBean standard) {
	    super(parent, parentStandard, standard);
	}
	
	public String getRefName(BaseBean ref) {
	    return ((ResourceRef)ref).getResRefName();
	}
	
	public void setRefName(BaseBean ref, String name) {
	    ((ResourceRef)ref).setResRefName(name);
	}
	
	public BaseBean createNewRef(String name) {
	    ResourceRef ref = new ResourceRef();
	    ref.setResRefName(name);
	    return ref;
	}
	
	public BaseBean[] getRefsFromDD() {
	    return ((ApplicationClient)getParent()).getResourceRef();
	}
	
	public void removeRefFromDD(BaseBean ref) {
	    ((ApplicationClient)getParent()).removeResourceRef((ResourceRef)ref);
	}
	
	public void addRefToDD(BaseBean ref) {
	    ((ApplicationClient)getParent()).addResourceRef((ResourceRef)ref);
	}
	
	public String getRefPath() {
	    return "/application-client/resource-ref";
	}
	
	public String getTypeName() {
	    return "Appclient resource";
	}
	
	public CustomDialogPanel getPanel(BaseBean ref) {
	    WeblogicReferencePanel panel = new WeblogicReferencePanel(ref, "weblogicplgn_resource_factory_refs_add_edit_dialog");
            panel.getPanel().setName(bundle.getString("TTL_TabName70"));
            return panel;
	}
    } // end class ACResourceRefBean      
}
