package com.sun.forte4j.j2ee.appsrv.weblogic.appclient;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.ErrorManager;
import org.openide.util.NbBundle;

/**
 * Describes the client config bean to the JavaBeans introspector as having one property,
 * clientArgs, read and written through getClientArgs and setClientArgs, with a localized label and
 * hint.
 */
public class WeblogicACConfigBeanBeanInfo extends SimpleBeanInfo {

    static final ResourceBundle bundle = NbBundle.getBundle(WeblogicACConfigBeanBeanInfo.class);
    
    /** Property Descriptors for the WeblogicACConfigBean. */
    public PropertyDescriptor[] getPropertyDescriptors() {
        
        try {
            // The anonymous subclass takes its display name and hint from this class's bundle
            // instead of the defaults.
            PropertyDescriptor clientArgs = new PropertyDescriptor("clientArgs", WeblogicACConfigBean.class) {
                public String getDisplayName() {
                    return bundle.getString("LBL_ACClientArgs");
                }
                public String getShortDescription() {
                    return bundle.getString("MSG_ACClientArgsHint");
                }
            };
            
            return new PropertyDescriptor[] {
                clientArgs,
            };

        } catch (IntrospectionException e) {
            // If introspection fails, the error is reported at informational level and an empty
            // array is returned, so the bean shows no properties.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            return new PropertyDescriptor[0];
        }
    }
        
}
