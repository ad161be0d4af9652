package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 *
 * @class WeblogicRefBean
 * Provides edit access to a weblogic reference (e.g. weblogic-ejb-jar/weblogic-enterprise-bean/resource-ref/res-ref-name)
 * Provides the following capabilities:
 * <ul>
 * 	  <li>create a new wls-ref in the wls-dd
 *    <li>delete a wls-ref in the wls-dd if the ref is deleted in the standard dd.
 *    <li>rename the ref in the wls-dd if the ref is renamed in the standard dd
 *    <li>edit the ref in the wls-dd
 * </ul>
 * 
 */
public abstract class WeblogicRefBean implements ConfigBean {

    /** deployment descriptor (generated from weblogic DTD) */
    protected BaseBean ref;

    /** deployment descriptor (generated from weblogic DTD). The parent of 
		the weblogic weblogic-*-ref */
    protected BaseBean parent;

    /** deployment descriptor (generated from standard DTD) */
    protected StandardDDBean standard;
	
    /** deployment descriptor (generated from standard DTD). The parent of 
	the standard EJB/Resource refs */
    protected StandardDDBean parentStandard;

    /**
     * "." addresses the bean itself and ".." its parent. They are used with addXpathListener and
     * getChildBean.
     */
    public static final String HERE_XPATH = ".";
    public static final String PARENT_XPATH = "..";
  
    /* constructs a WeblogicRefBean to encapsulate editing refs */
    WeblogicRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
		this.parent = parent;
		this.parentStandard = parentStandard;
		this.standard = standard;
		// getStandardRefName yields "" rather than null when the standard ref has no name text, so
		// a nameless ref gets a stub named "".
		String refName = getStandardRefName(standard);
		
		// find matching refBean in the WLS-DD
		BaseBean allRefs[] = getRefsFromDD();
		// getRefsFromDD runs from the constructor, before subclass fields are set. Implementations
		// may rely only on parent, parentStandard and standard.
		if (allRefs != null && refName != null) {
			for (int i = 0; i < allRefs.length; i ++) {
				// The first ref with an equal name wins; later duplicates are never bound.
				if (refName.equals(getRefName(allRefs[i]))) {
					ref = allRefs[i];
					if (Logger.debug)
						Logger.logger.println(7, Logger.id, 
										13, 100,
										"WeblogicRefBean:found a matching ref for " + refName);
					break;
				}
			}
		}
		
		// A new stub is not added to the DD here. It stays detached, with no removal listener,
		// until addRef is called.
		if (ref == null) {
			// create a stub new ref: equivalent 
			// to adding new wls-*-ref without any subelements in the schema DTD
			ref = createNewRef(refName);
				
			if (Logger.debug)
					Logger.logger.println(7, Logger.id, 
						13, 100,
						"WeblogicRefBean:created new ref for " + refName);
		} else {
			listenForRemoval();
		}
		
		// rename the ref in the DD if the ref is renamed
		standard.addXpathListener(HERE_XPATH, new RefRenameListener(ref, this));
    }
    
    /**
     * Returns the first text at getRefNamePath, or "" when there is none.
     */
    public String getStandardRefName(StandardDDBean standardRef) {
		String strings[] = standardRef.getText(getRefNamePath());
		if( (strings == null) || (strings.length == 0) )
		    // must have a res-ref-name here?
		    return "";
		else
		    return strings[0];
		    
    }							
    
    /** 
     * @return the current ref for this bean
     * 
     */
    public BaseBean getRef() {
		return ref;
    }
    
    /** 
     * @return the current parent for this bean (the wls-dd element under which the ref will be added)
     * 
     */
    public BaseBean getParent() {
		return parent;
    }
    
    /** 
     * @return the default StandardDDBean for this bean.
     * 
     */
    public StandardDDBean getStandard() {
		return standard;
    }
    
    /**
     * @return the typename for this ref.
     */
    public abstract String getTypeName();
    
    /**
     * @return the parent element for the ref (e.g. [weblogic-ejb-jar]/weblogic-enterprise-bean/resource-ref)
     */
    public abstract String getRefPath();
    
    /**
     * @return the Xpath of the name element of the standard ref.
     */
    public abstract String getRefNamePath();
    
    /**
     * @return all refs of this type already in the WLS-DD.
     */
    public abstract BaseBean [] getRefsFromDD();
      
    /**
     * Removes the ref from the wls-dd (e.g. [weblogic-ejb-jar]/weblogic-enterprise-bean/resource-ref)
     */
    public abstract void removeRefFromDD(BaseBean ref);
    
    /**
     * Adds the ref to the wls-dd (e.g. [weblogic-ejb-jar]/weblogic-enterprise-bean/resource-ref)
     */
    public abstract void addRefToDD(BaseBean ref);

    /**
     * @return the current name of the ref in the DD
     */
    public abstract String getRefName(BaseBean ref);

    /**
     * Sets the new name of the ref in the DD
     */
    public abstract void setRefName(BaseBean ref, String newName);

    /**
     * Creates a new default ref with the specified name
     */
    public abstract BaseBean createNewRef(String refName);    

    /**
     * The panel that edits the ref
     */
    public abstract CustomDialogPanel getPanel(BaseBean ref);
    
    /**
     * Add the ref to the DD and listen for its removal.
     */
    public void addRef() {
		// The DD entry must exist before the removal listener is registered. Each call registers
		// one more listener.
		addRefToDD(ref);
		listenForRemoval();
    }
	
	/**
     * Listen for a remove event on the resource-ref element. If there is one then delete the wls ref from the DD.
     */
    private void listenForRemoval() {
		// listen for a remove event. if there is one then remove the wls ref from the DD
		parentStandard.addXpathListener(HERE_XPATH, new RefRemoveListener());
	}
    
    /**
     * Registered on parentStandard so it sees the removal of any sibling ref. It acts only when
     * the removed bean is this bean's standard ref.
     */
    protected class RefRemoveListener implements XpathListener {
    
    	public RefRemoveListener() {
        }

		// fire an XpathEvent is one of the standard refs is removed
        public void fireXpathEvent(XpathEvent xpe) {
			// does this event contain an XpathEvent.EVENT_REMOVE event id?
			if (!xpe.isRemoveEvent()) {
				return;
			}
	
			if (Logger.debug)
				Logger.println(13, 100, 
							   "WeblogicRefBean.RefRemoveListener: got remove event for StandardDDBean " + xpe.getBean().getXpath());
			
			StandardDDBean bean = xpe.getBean();
			
			if (bean == standard) {
				if (Logger.debug)
					Logger.println(13, 100, 
								   "WeblogicRefBean.RefPropListener: removing ref from DD: " + getRefName(ref));
			
				removeRefFromDD(ref);
				// Unregistering stops a later remove event for the same bean from removing the ref
				// again.
				parentStandard.removeXpathListener(HERE_XPATH, this);
			}
		}
    }

    // defined by ConfigBean.  	
	public StandardDDBean getStandardDDBean() {
		return standard;
    }
	// not used, defined by ConfigBean.
    public ConfigBean getConfigBean(StandardDDBean standardDDBean) { 
		return null; 
    }

    // not used, defined by ConfigBean.
    public String[] getXpaths() { return null; }

    // not used, defined by ConfigBean.
    public void removeConfigBean(ConfigBean configBean) {}


	/** 
	 * just log a message - no decisions are made here.
	 */
    public void notifyStandardDDBeanChanged() {
		if (Logger.debug) {
			String standardName = getStandardRefName(standard);
			Logger.logger.println(7, Logger.id, 13, 100,
							"WeblogicRefBean.notifyStandardDDBeanChanged: standard name = " + standardName);
		}
    }

    /**
     * Listeners go to the ref chosen in the constructor, whether it was found or created.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
		ref.addPropertyChangeListener(listener);
    }
	
    public void removePropertyChangeListener(PropertyChangeListener listener) {
		ref.removePropertyChangeListener(listener);
    }

	/**
	 * refToRename may be a customizer's clone rather than refBean's own ref, so renames made
	 * during editing reach the clone.
	 */
	public static class RefRenameListener implements XpathListener {
		private WeblogicRefBean refBean;
		private BaseBean refToRename;
		
		public RefRenameListener(BaseBean refToRename, WeblogicRefBean refBean) {
			this.refToRename = refToRename;
			this.refBean = refBean;
		}

		public void fireXpathEvent(XpathEvent xpe) {
			String newName = null;

			// A removed name element never clears the WebLogic name.
			if (xpe.isRemoveEvent()) {
				return;
			}
		
			if (Logger.debug)
				Logger.println(13, 100, 
							   "RIRefBean.RefRenameListener: got event for xpath " + xpe.getBean().getXpath());
			// our hack to get the new name. think about better API
			StandardDDBean eventBean = xpe.getBean();
			// The event bean's parent must be this standard ref, and its xpath must end with the
			// name path. For example, ".../resource-ref/res-ref-name" matches a ResourceRefBean.
			StandardDDBean parentBean[] = eventBean.getChildBean(PARENT_XPATH);
			if (parentBean != null &&
			parentBean.length != 0 &&
			parentBean[0] == refBean.getStandard() &&
			eventBean.getXpath().endsWith(refBean.getRefNamePath())) {
			
				// An add event carries no new value, so the current text is read instead. If there
				// is no text, null is passed to setRefName.
				if (xpe.isChangeEvent()) {
					newName = (String) xpe.getChangeEvent().getNewValue();
				} else { 
					// may be an add event
					String name[] = eventBean.getText(HERE_XPATH);
					if (name != null && name.length != 0) {
						newName = name[0];
					}
				}
				if (Logger.debug)
					Logger.println(13, 100, 
							   "WeblogicRefBean.RefRenameListener: renaming ref from " + refBean.getRefName(refToRename) + " to " + newName);
				refBean.setRefName(refToRename, newName);
			}
		}
	}

	
    /**
     * NAME_IN_REF_PATH is the standard element matched by RefRenameListener's endsWith test.
     */
    public abstract static class EjbRefBean extends WeblogicRefBean {
		private static String NAME_IN_REF_PATH = "ejb-ref-name";
		public EjbRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
			super(parent, parentStandard, standard);
		}
    	
		public String getRefNamePath() {
			return NAME_IN_REF_PATH;
		}
    }
    
    public abstract static class ResourceRefBean extends WeblogicRefBean {
		private static String NAME_IN_REF_PATH = "res-ref-name";
		public ResourceRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
			super(parent, parentStandard, standard);
		}
		
		public String getRefNamePath() {
			return NAME_IN_REF_PATH;
		}
    }
    
    public abstract static class ResourceEnvRefBean extends WeblogicRefBean {
		private static String NAME_IN_REF_PATH = "resource-env-ref-name";
		public ResourceEnvRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
			super(parent, parentStandard, standard);
		}
		
		public String getRefNamePath() {
			return NAME_IN_REF_PATH;
		}
    }
	

}
