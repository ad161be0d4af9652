/*
 * Editor for the field-mapping property. Its custom editor is a FieldMapPanel over cmpDD and the
 * entity bean. Its painted text reports how many CMP fields are mapped out of the total.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.FieldMapPanel;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

class Wl70EjbItem$12 extends WeblogicPropertyEditor {
    private final Wl70EjbItem$11 parent;
    
    Wl70EjbItem$12(final Wl70EjbItem$11 parent, BaseBean bean) {
        super(bean);
        this.parent = parent;
    }
    
    public Component getCustomEditor() {
        return new FieldMapPanel(parent.item.cmpDD, parent.ejb);
    }
    
    protected String getPaintableString() {
        // theEjb must be an entity bean or the cast throws. The total counts all CMP fields
        // declared for the bean.
        int numFields = ((EjbStandardData.EntityEjb)parent.item.theEjb).getCmpFieldCategory().getCmpFields().length;
        TableMap tm = parent.item.myTableMap();
        // A missing table map counts as zero mapped fields. For example, an entity with 5 CMP
        // fields and no map gives 0 and 5 to the message.
        int numMappedFields = tm == null ? 0 : tm.getFieldMap().length;
        return NbBundle.getMessage(Installer.class, "TXT_NumberOfFieldsMapped", new Integer(numMappedFields), new Integer(numFields)); // NOI18N
    }
}
