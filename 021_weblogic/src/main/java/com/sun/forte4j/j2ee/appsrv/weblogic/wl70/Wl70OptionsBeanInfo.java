/*
 * Describes Wl70Options to JavaBeans introspection. A static initializer builds the five property
 * descriptors once and gives them localized names, and getIcon loads the two icon images lazily
 * into static fields.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.ErrorManager;
import org.openide.util.NbBundle;

/**
 * BeanInfo for plugin options object.
 *
 */
public class Wl70OptionsBeanInfo extends SimpleBeanInfo {
    static Image icon;
    static Image icon32;
    
    /**
     * This is the same bundle Wl70Options.displayName reads from.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(Installer.class);

    private static PropertyDescriptor[] desc;

    static {
        try {
            // The order matters: the index-based calls below label desc[0] to desc[4] in this
            // order.
            desc = new PropertyDescriptor[] {
                new PropertyDescriptor(Wl70Options.PROPERTY_HOME,
                    Wl70Options.class),
                new PropertyDescriptor(Wl70Options.PROPERTY_JDKHOME,
                    Wl70Options.class),
                new PropertyDescriptor(Wl70Options.PROPERTY_EXT_LIBPATH,
                    Wl70Options.class),
                new PropertyDescriptor(Wl70Options.PROPERTY_EXT_CLASSPATH,
                    Wl70Options.class),
                new PropertyDescriptor(Wl70Options.PROPERTY_INST,
                    Wl70Options.class)
            };
            desc[0].setDisplayName(bundle.getString("PROPERTY_HOME"));
            // The home property is still described but hidden from property sheets.
            desc[0].setHidden(true);
            desc[1].setDisplayName(bundle.getString("PROPERTY_JDKHOME"));
            desc[2].setDisplayName(bundle.getString("PROPERTY_EXT_LIBPATH"));
            desc[3].setDisplayName(bundle.getString("PROPERTY_EXT_CLASSPATH"));
            desc[4].setDisplayName(bundle.getString("PROPERTY_INST"));
        } catch (IntrospectionException ex) {
            // If a descriptor cannot be built, desc stays null and getPropertyDescriptors returns
            // null, so the Introspector falls back to reflection. A missing resource leaves the
            // later names unset.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        } catch (MissingResourceException ex) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        }
    }
    
    /** Load image icon.
     *
     * @param type of the icon
     * @return image
     */
    public Image getIcon (int type) {
        // Both 16x16 types share the small icon; every other type gets the 32-pixel one.
        switch (type) {
        case BeanInfo.ICON_COLOR_16x16:
        case BeanInfo.ICON_MONO_16x16:
            if (icon == null)
                icon = loadImage("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode.gif"); // NOI18N
            return icon;
        default:
            if ( icon32 == null ) {
                icon32 = loadImage("/com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode32.gif"); // NOI18N
            }
            return icon32;
        }
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return desc;
    }
}
