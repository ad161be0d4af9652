/*
 * Edits one WeblogicRefBean's reference through a copy. setConfigBean binds the customizer and
 * takes the reference bean from it. getCopy clones that bean into a second customizer and
 * registers a rename listener so the clone follows the standard reference while it is edited.
 * updateFromCopy merges the edited clone back, adds the reference to the DD when it has no parent
 * yet, and unregisters the copy's listener. setConfigBean must run before getCopy, getPanel or
 * getParent, since they all read the fields it sets.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class WeblogicRefBeanCustomizer implements ConfigBeanCustomizer {
	
    /**
     * Only getCopy sets this, on the customizer it builds, so the bound original keeps false.
     */
    private boolean isCopy = false;
    public WeblogicRefBean refBean;
    public StandardDDBean standardRef;
	public BaseBean ref;
    /**
     * Set only on copies, so it stays null for the original and updateFromCopy then has nothing to
     * unregister.
     */
    private XpathListener listener;
    
     public static final String HERE_XPATH = ".";
     private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicRefBeanCustomizer.class);
    
    public WeblogicRefBeanCustomizer() {
    }
	
	public void setConfigBean(ConfigBean config) {
        refBean = (WeblogicRefBean) config;
        standardRef = config.getStandardDDBean();
		ref = refBean.getRef();
		if (Logger.debug) {
				Logger.logger.println(7, Logger.id, 
									  13, 100,
									  "WeblogicRefBeanCustomizer.setConfigBean: initializing " + refBean.getTypeName());
				StringBuffer buf = new StringBuffer();
				ref.dump(buf, "");
				Logger.logger.println(7, Logger.id, 
									  13, 100,
								"Standard ref = " +
								  ((WeblogicRefBean)config).getStandardRefName(standardRef) +
								"\nWeblogic ref =\n" + buf);
				buf = new StringBuffer();
				getParent().dump(buf, "");
				Logger.logger.println(7, Logger.id, 
									  13, 100,
									  "Weblogic ref parent:\n" + buf);
		}		
    }
    
    public ConfigBeanCustomizer getCopy() {
        WeblogicRefBeanCustomizer copy;
        if (!isCopy()) {
            copy = new WeblogicRefBeanCustomizer();
            copy.isCopy = true;
            // Cloning keeps dialog edits off the live ref until updateFromCopy merges them.
            copy.ref = (BaseBean) ref.clone();
            copy.refBean = refBean;
            copy.standardRef = standardRef;
            // The listener renames the clone, not ref, so the edited clone follows renames of the
            // standard reference made during editing.
            copy.listener = new WeblogicRefBean.RefRenameListener(copy.ref, refBean);
            standardRef.addXpathListener (HERE_XPATH, copy.listener);
			if (Logger.debug) {
				StringBuffer buf = new StringBuffer();
				ref.dump(buf, "");
				Logger.logger.println(7, Logger.id, 
									  13, 100,
									  "WeblogicRefBeanCustomizer.getCopy called on" +
									"\n" + buf);
			}		
        } else {
            // A copy returns itself, so no second clone or listener is created.
            copy = this;            
			if (Logger.debug)
				Logger.logger.println(7, Logger.id, 
									  13, 100,
									  "WeblogicRefBeanCustomizer.getCopy called on the copy");
        }
		return copy;
    }
    
    public boolean isCopy() {
        return isCopy;
    }
    
    public void updateFromCopy(ConfigBeanCustomizer theCopy) {
		BaseBean editedRef = ((WeblogicRefBeanCustomizer)theCopy).ref;

		if (Logger.debug) {
			StringBuffer buf = new StringBuffer();
			ref.dump(buf, "");
			Logger.logger.println(7, Logger.id, 
								  13, 100,
								  "WeblogicRefBeanCustomizer.updateFromCopy: Ref\n" + buf);
			buf = new StringBuffer();
			editedRef.dump(buf, "");
			Logger.logger.println(7, Logger.id, 
								  13, 100,
								  "WeblogicRefBeanCustomizer.updateFromCopy: Copy\n" + buf);
		}		
		if (!isCopy) {
			// add the ref to the dd after any text has been filled in
			ref.merge(editedRef);
			// No parent means the ref is not yet in the DD, such as a stub from createNewRef;
			// addRef inserts it and starts listening for removal of the standard ref.
			if (ref.parent() == null) {
				if (Logger.debug) {
					Logger.logger.println(7, Logger.id, 13, 100,
										"WeblogicRefBeanCustomizer.updateFromCopy: adding ref to DD ");
				}

				refBean.addRef();
			}
		} else {
			if (Logger.debug) {
				Logger.logger.println(7, Logger.id, 13, 100,
									  "WeblogicRefBeanCustomizer.updateFromCopy called on the copy!");
			}
		}
		
        // Runs in both branches, so the copy's listener stops renaming a clone that is no longer
        // used.
        XpathListener l = ((WeblogicRefBeanCustomizer)theCopy).listener;
        if (l!=null)
            standardRef.removeXpathListener (HERE_XPATH, l);
    }
    
    public CustomDialogPanel getPanel() {
        return refBean.getPanel(ref);
    }
    
    public BaseBean getParent() {
        return refBean.getParent();
    }
}
