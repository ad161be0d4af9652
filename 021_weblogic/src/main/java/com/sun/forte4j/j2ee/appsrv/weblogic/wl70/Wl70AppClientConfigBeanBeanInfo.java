/*
 * Describes one property, clientArgs, of Wl70AppClientConfigBean to JavaBeans introspection, with
 * its display name and hint text taken from this package's bundle.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.ErrorManager;
import org.openide.util.NbBundle;

public class Wl70AppClientConfigBeanBeanInfo extends SimpleBeanInfo {
    static final ResourceBundle bundle = NbBundle.getBundle(Wl70AppClientConfigBeanBeanInfo.class);
    
    public Wl70AppClientConfigBeanBeanInfo() {
    }
    
    
    /**
     * The descriptor constructor looks up getClientArgs and setClientArgs by name. If that fails,
     * the error is logged at informational level and an empty array is returned, so the bean shows
     * no properties instead of failing.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
            PropertyDescriptor[] propertyDescriptors = null;
            try {
                propertyDescriptors = new PropertyDescriptor[] {
		   new PropertyDescriptor( "clientArgs",
					   Wl70AppClientConfigBean.class ) {
			public String getDisplayName() {
			    return bundle.getString("LBL_ACClientArgs");
			}
			public String getShortDescription() {
			    return bundle.getString("MSG_ACClientArgsHint");
			}
		    }
                };
            } catch (IntrospectionException e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                propertyDescriptors = new PropertyDescriptor[0];
            }
            return propertyDescriptors;
    }

}
