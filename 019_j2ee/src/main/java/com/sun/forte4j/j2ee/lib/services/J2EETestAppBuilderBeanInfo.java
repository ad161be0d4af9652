package com.sun.forte4j.j2ee.lib.services;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo for {@link J2EETestAppBuilder}.
 *
 */
public class J2EETestAppBuilderBeanInfo extends SimpleBeanInfo {

    /** Describe the bean.
     */
    private static BeanDescriptor descr = new BeanDescriptor (J2EETestAppBuilder.class);
    /**
     * Shared by all instances and stays null until getIcon first runs.
     */
    private static Image icon;

    static {
        descr.setValue("global", Boolean.TRUE);
        // The keys are looked up through EjbRefServiceTypeBeanInfo's class, so they must exist in
        // that class's bundle, not this one's.
        descr.setDisplayName(org.openide.util.NbBundle.getMessage(EjbRefServiceTypeBeanInfo.class, "LAB_J2EETestAppService"));
        descr.setShortDescription(org.openide.util.NbBundle.getMessage(EjbRefServiceTypeBeanInfo.class, "LAB_J2EETestAppServiceTooltip"));
    }
    
    public J2EETestAppBuilderBeanInfo() {}
    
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
	if (icon == null) {
	    icon = loadImage("/com/sun/forte4j/j2ee/lib/resources/J2EEApplication16.gif");
	}
	return icon;
    }
  
}
