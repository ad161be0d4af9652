package com.sun.forte4j.j2ee.lib.services;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo for {@link EjbRefServiceType}.
 *
 */
public class EjbRefServiceTypeBeanInfo extends SimpleBeanInfo {

    /** Describe the bean.
     */
    private static BeanDescriptor descr = new BeanDescriptor (EjbRefServiceType.class);
    /**
     * Shared by all instances and stays null until getIcon first runs.
     */
    private static Image icon;

    static {
        // Display name and tooltip keys are read from the bundle next to this class.
        descr.setValue("global", Boolean.TRUE);
        descr.setDisplayName(org.openide.util.NbBundle.getMessage(EjbRefServiceTypeBeanInfo.class, "LAB_EjbRefService"));
        descr.setShortDescription(org.openide.util.NbBundle.getMessage(EjbRefServiceTypeBeanInfo.class, "LAB_EjbRefServiceTooltip"));
    }
    
    public EjbRefServiceTypeBeanInfo() {}
    
    /** Get the bean descriptor for this bean.
     * @return the descriptor
     */
    public BeanDescriptor getBeanDescriptor () {
        return descr;
    }
    
    /**
     * @param type which icon kind to get
     * @return the icon to use for this service type
     */
    public Image getIcon(int type) {
	// Loaded once and returned for every icon kind; the type argument is ignored.
	if (icon == null)
	    icon = loadImage(
		"/com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16.gif");
	return icon;
    }
  
}
