/*
 * Describes the two SSOptions properties to bean introspection, building the descriptor array once
 * when the class loads and returning that same array to every caller.
 */
package com.sun.tools.swdev.sunstudio;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SSOptionsBeanInfo extends SimpleBeanInfo {

    private static PropertyDescriptor[] desc;
    static {
        try {
            // Each descriptor resolves accessors named from the property string, such as
            // getBooting and setBooting.
            desc = new PropertyDescriptor[]
            {
            new PropertyDescriptor (SSOptions.JAVA_LANGUAGE_SUPPORT, SSOptions.class),
            new PropertyDescriptor (SSOptions.BOOTING, SSOptions.class)
            };
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
        }
    }
    public PropertyDescriptor[] getPropertyDescriptors () {
        return desc;
    }

}
