/*
 * Exposes a web item's JSP parameters as a read-write node property whose editing runs entirely
 * through a custom editor built over the item's JSP descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class JspParamProperty extends PropertySupport.ReadWrite {

    private final Wl70WebItem webItem;

    JspParamProperty(Wl70WebItem webItem, String name, Class type, 
            String displayName, String descripiton) {
        super(name, type, displayName, descripiton);
        this.webItem = webItem;
    }

    public void setValue(Object val) {
    }

    public Object getValue() {        
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        // The descriptor is fetched on every call and passed twice: as the base bean for the
        // superclass and as the descriptor whose parameters are counted and edited.
        JspDescriptor jspDescriptor = webItem.getJspDescriptor();
        return new JspParamPropertyEditor(jspDescriptor, jspDescriptor);
    }
    
};
