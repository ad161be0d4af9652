/*
 * Field-map property for an entity bean that keeps no value itself; unmap clears the CMP field
 * mapping, after confirmation when a table is mapped, and puts a rebuilt field-map property into
 * the sheet set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

class Wl70EjbItem$9 extends PropertySupport.ReadWrite {
    private final Sheet.Set ps;
    private final EjbStandardData.EntityEjb ejb;
    final Wl70EjbItem ejbItem;

    Wl70EjbItem$9(Wl70EjbItem wl70EjbItem, String x0, Class x1, String x2, String x3, Sheet.Set set, EjbStandardData.EntityEjb entityEjb) {
        super(x0, x1, x2, x3);
        this.ejbItem = wl70EjbItem;
        this.ps = set;
        this.ejb = entityEjb;
    }

    public Object getValue() {
        return null;
    }

    public void setValue(Object value) {
    }

    /**
     * Returns true when unmapping went ahead: at once if there is no table map or no table name,
     * otherwise only if the user confirms with OK.
     */
    public boolean unmap() {
        boolean ret = false;
        TableMap tm = this.ejbItem.myTableMap();
        if (tm == null || tm.getTableName() == null) {
            ret = true;
        } else {
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(NbBundle.getMessage(Wl70EjbItem.class, "MSG_UnmappFields"));
            ret = DialogDisplayer.getDefault().notify(nd).equals(NotifyDescriptor.OK_OPTION);
        }
        if (ret) {
            if (tm != null) {
                tm.setFieldMap(null);
            }
            // Runs even when tm is null, so the sheet set always gets a new field-map property
            // after a confirmed unmap.
            this.ps.put(this.ejbItem.createFieldMapProperty(this.ejb));
        }
        return ret;
    }

    public PropertyEditor getPropertyEditor() {
        return new Wl70EjbItem$10(this, this.ejbItem.cmpDD);
    }
}
