/*
 * Describes DbxDebuggerType as a bean with one editable property, the debugger process, which gets
 * a localized name and hint. It also merges in DebuggerType's bean info so the inherited
 * properties remain visible. Both classes are loaded by name on first use and cached in static
 * fields.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.ErrorManager;
import org.openide.util.Utilities;

public class DbxDebuggerTypeBeanInfo extends SimpleBeanInfo {

    static Class dbxDebuggerTypeClass;
    static Class debuggerTypeClass;

    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] desc = null;
        try {
		desc = new PropertyDescriptor[] {
                new PropertyDescriptor(DbxDebuggerType.PROP_DEBUGGER_PROCESS,
				       (dbxDebuggerTypeClass == null) ?
                    (dbxDebuggerTypeClass = DbxDebuggerType.loadClass("com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerType")) :
                dbxDebuggerTypeClass,
    				   "getDebuggerProcess",  // NOI18N
                "setDebuggerProcess"),  // NOI18N
            };
                desc[0].setDisplayName(DbxDebugger.getText("PROP_DEBUGGER_PROCESS"));
                desc[0].setShortDescription(DbxDebugger.getText("HINT_DEBUGGER_PROCESS"));
		            
            } 
            catch (IntrospectionException ex) {
                // On failure the error is reported and null is returned, since desc is never
                // assigned.
                ErrorManager.getDefault().notify(ex);
            }
        return desc;
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // Makes the superclass bean info part of this one, so the editor still shows
            // DebuggerType's own properties.
            return new BeanInfo[] {
                Introspector.getBeanInfo((debuggerTypeClass == null) ?
               (debuggerTypeClass = DbxDebuggerType.loadClass("org.openide.debugger.DebuggerType")) :  debuggerTypeClass)
            };
        } 
        catch(IntrospectionException ie) {
            ErrorManager.getDefault().notify(ie);
        }
        // Reached only if introspecting DebuggerType fails.
        return null;
    }

    public Image getIcon(int type) {
        return Utilities.loadImage("com/sun/tools/debugger/dbxgui/icons/DbxDebuggerIcon.gif"); // NOI18N
    }

}
