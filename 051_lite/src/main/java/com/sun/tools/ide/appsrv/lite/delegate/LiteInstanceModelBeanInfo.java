/*
 * Describes the LiteInstanceModel bean to java.beans introspection: its icons, a bean descriptor
 * with display name and description, and seventeen property descriptors with display names, hints,
 * two custom editors and one hidden flag. Classes are looked up by name through classForName and
 * cached in the static fields, so once a field is set, later calls reuse it instead of loading
 * again. getPropertyDescriptors first builds the whole array and then decorates entries by fixed
 * index, so the array order and the index-based calls must agree. All text shown to users comes
 * from constants on LiteInstanceModel.
 */
package com.sun.tools.ide.appsrv.lite.delegate;

import com.sun.tools.ide.appsrv.lite.util.BadgedIconCache;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LiteInstanceModelBeanInfo extends SimpleBeanInfo {
 
    /**
     * Cached Class of LiteInstanceModel, filled lazily by the ternary expressions below; null
     * means it has not been looked up yet.
     */
    static Class liteInstanceModelClass;
    /**
     * Cached editor class for the password property, index 12 of the descriptor array.
     */
    static Class passwordEditorClass;
    /**
     * Cached editor class for the debuggerConnector property, index 15 of the descriptor array.
     */
    static Class debuggerConnectorEditorClass;
    
    public LiteInstanceModelBeanInfo() {
    }
    
    // Bean descriptor ---------------------------------------------------------
    
    public java.awt.Image getIcon (int type) {
        // Only the two 16x16 kinds get the small Node resource; every other type, such as
        // ICON_COLOR_32x32, falls to the else branch and gets Node32.
        if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
            return BadgedIconCache.getIcon("com/sun/forte4j/j2ee/appsrv/lite/resources/Node");
        }
        else {
            return BadgedIconCache.getIcon("com/sun/forte4j/j2ee/appsrv/lite/resources/Node32");
        }        
    }    

    public BeanDescriptor getBeanDescriptor () {
        // The ternary loads LiteInstanceModel only while the cached field is still null and stores
        // the result, so the bean descriptor and all property descriptors share one Class object.
        BeanDescriptor bdesc = new BeanDescriptor(liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass );
        bdesc.setDisplayName(LiteInstanceModel.DEFAULT_DISPLAY_NAME);
        bdesc.setShortDescription(LiteInstanceModel.DEFAULT_SHORT_DESCRIPTION);
	// this is often not needed, but it could be helpful for some
	// clients to know the bean version number:
	bdesc.setValue("version", "1.0");
        return bdesc;
    }

    // Property descriptor -----------------------------------------------------
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Stays null if any PropertyDescriptor constructor throws, because the array is assigned
        // only after all seventeen entries are built; returning null tells the Introspector to
        // fall back to its own automatic analysis of the class.
        PropertyDescriptor[] desc = null;
        try {
            // Each PropertyDescriptor(name, class) needs the standard getter and setter on
            // LiteInstanceModel, for example getPort and setPort for "port", and throws
            // IntrospectionException if either is missing. The position in this array is the index
            // used below: "password" is 12 and "debuggerConnector" is 15, so inserting an entry
            // shifts every later index.
            desc = new PropertyDescriptor[] {
                new PropertyDescriptor("name", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass  ),
                new PropertyDescriptor("domain", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("config", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("rootdir", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("startOptions", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass   ),
                new PropertyDescriptor("deployOptions", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass   ),
                new PropertyDescriptor("shutdownOptions", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("hostname", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass  ),
                new PropertyDescriptor("port", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("adminHostname", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("adminPort", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("username", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("password", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass  ),
                new PropertyDescriptor("id", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass ),
                new PropertyDescriptor("userDefined", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass    ),
                new PropertyDescriptor("debuggerConnector", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass   ),
                new PropertyDescriptor("debuggerAddress", liteInstanceModelClass == null ? (liteInstanceModelClass = classForName("com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel")) : liteInstanceModelClass   ),
            };
            // Indices 0 through 16 follow the array order above; each entry gets a display name
            // and a hint from the matching LiteInstanceModel constants.
            desc[0].setDisplayName(LiteInstanceModel.PROP_NAME_DISPLAY_NAME);
            desc[0].setShortDescription(LiteInstanceModel.PROP_NAME_HINT);
            desc[1].setDisplayName(LiteInstanceModel.PROP_DOMAIN_DISPLAY_NAME);
            desc[1].setShortDescription(LiteInstanceModel.PROP_DOMAIN_HINT);
            desc[2].setDisplayName(LiteInstanceModel.PROP_CONFIG_DISPLAY_NAME);
            desc[2].setShortDescription(LiteInstanceModel.PROP_CONFIG_HINT);
            desc[3].setDisplayName(LiteInstanceModel.PROP_ROOTDIR_DISPLAY_NAME);
            desc[3].setShortDescription(LiteInstanceModel.PROP_ROOTDIR_HINT);
            desc[4].setDisplayName(LiteInstanceModel.PROP_START_OPTIONS_DISPLAY_NAME);
            desc[4].setShortDescription(LiteInstanceModel.PROP_START_OPTIONS_HINT);
            desc[5].setDisplayName(LiteInstanceModel.PROP_DEPLOY_OPTIONS_DISPLAY_NAME);
            desc[5].setShortDescription(LiteInstanceModel.PROP_DEPLOY_OPTIONS_HINT);
            desc[6].setDisplayName(LiteInstanceModel.PROP_SHUTDOWN_OPTIONS_DISPLAY_NAME);
            desc[6].setShortDescription(LiteInstanceModel.PROP_SHUTDOWN_OPTIONS_HINT);            
            desc[7].setDisplayName(LiteInstanceModel.PROP_HOSTNAME_DISPLAY_NAME);
            desc[7].setShortDescription(LiteInstanceModel.PROP_HOSTNAME_HINT);
            desc[8].setDisplayName(LiteInstanceModel.PROP_PORT_DISPLAY_NAME);
            desc[8].setShortDescription(LiteInstanceModel.PROP_PORT_HINT);
            desc[9].setDisplayName(LiteInstanceModel.PROP_ADMIN_HOSTNAME_DISPLAY_NAME);
            desc[9].setShortDescription(LiteInstanceModel.PROP_ADMIN_HOSTNAME_HINT);
            desc[10].setDisplayName(LiteInstanceModel.PROP_ADMIN_PORT_DISPLAY_NAME);
            desc[10].setShortDescription(LiteInstanceModel.PROP_ADMIN_PORT_HINT);
            desc[11].setDisplayName(LiteInstanceModel.PROP_USERNAME_DISPLAY_NAME);
            desc[11].setShortDescription(LiteInstanceModel.PROP_USERNAME_HINT);
            desc[12].setDisplayName(LiteInstanceModel.PROP_PASSWORD_DISPLAY_NAME);
            desc[12].setShortDescription(LiteInstanceModel.PROP_PASSWORD_HINT);
            // Attaches a custom property editor to the password entry; classForName runs only on
            // the first call and the result is kept in passwordEditorClass.
            desc[12].setPropertyEditorClass(passwordEditorClass == null ? (passwordEditorClass = classForName("com.sun.tools.ide.appsrv.lite.editors.PasswordEditor")  ) : passwordEditorClass);    //NOI18N
            
            desc[13].setDisplayName(LiteInstanceModel.PROP_ID_DISPLAY_NAME);
            desc[13].setShortDescription(LiteInstanceModel.PROP_ID_HINT);
            // A hidden descriptor is meant for tool use only, so property sheets that honour the
            // flag leave id out while it stays visible to introspection.
            desc[13].setHidden(true);
            desc[14].setDisplayName(LiteInstanceModel.PROP_USERDEFINED_DISPLAY_NAME);
            desc[14].setShortDescription(LiteInstanceModel.PROP_USERDEFINED_HINT);
            desc[15].setDisplayName(LiteInstanceModel.PROP_DEBUGGER_CONNECTOR_DISPLAY_NAME);
            desc[15].setShortDescription(LiteInstanceModel.PROP_DEBUGGER_CONNECTOR_HINT);
            // Attaches the debugger connector editor to index 15, loaded once and cached in
            // debuggerConnectorEditorClass like the password editor.
            desc[15].setPropertyEditorClass(debuggerConnectorEditorClass == null ? (debuggerConnectorEditorClass = classForName("com.sun.tools.ide.appsrv.lite.editors.DebuggerConnectorEditor")  ) : debuggerConnectorEditorClass);    //NOI18N
            desc[16].setDisplayName(LiteInstanceModel.PROP_DEBUGGER_ADDRESS_DISPLAY_NAME);
            desc[16].setShortDescription(LiteInstanceModel.PROP_DEBUGGER_ADDRESS_HINT);
        }
        catch (IntrospectionException ex) {
            // Only the descriptor constructors throw IntrospectionException in this block, so desc
            // is still null here and the method returns null.
            Debug.debugNotify(ex);
        }        
        return desc;
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError; being an Error, it is not caught by the
     * IntrospectionException handlers and propagates to whoever asked for the bean information.
     */
    static Class classForName (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
    
}
