/*
 * An abstract bean that serves as its own BaseBeanDelegate in an edit-copy-merge cycle. getCopy
 * clones the bean, marks the clone as a copy, and gives it a snapshot of the server dialog data.
 * getDialogPanels builds panels from dialog data, and merge writes a copy back and pushes its
 * dialog data into appSrvItems. appSrvItems is created lazily from refsAppSrvItems by getRefItems.
 * Failures from EJBAppSrvItems are reported as ErrorManager warnings rather than thrown, except in
 * merge when dialog data exists but no items do.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import com.sun.forte4j.j2ee.lib.editors.BaseBeanDelegate;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Version;
import org.openide.ErrorManager;

public abstract class EditableDDRef extends EJBBaseBean
implements EJBAppSrvItems.DataObj, BaseBeanDelegate, EjbStandardData {
    
    
    public BaseBean getBaseBean() {
        return this;
    }
    
    /**
     * True only for objects returned by getCopy; merge called with the object itself clears it.
     */
    private boolean isCopy = false;
    /**
     * On a copy this holds the snapshot taken in getCopy; on the original, getDialogPanels
     * refreshes it on each call.
     */
    CustomDialogData [] dialogData;
    EJBAppSrvItems appSrvItems;
    /**
     * The source for creating appSrvItems, and the argument passed to delete when the bean is
     * removed.
     */
    EJBAppSrvItems refsAppSrvItems;
    
    /** Creates a new instance of EditableDDRef */
    public EditableDDRef(EJBAppSrvItems refsItems) {
        refsAppSrvItems = refsItems;
    }
    
    public EditableDDRef(Vector comps, Version version) {
        super(comps, version);
    }
    
    public boolean isCopy() {
        return isCopy;
    }
    
    public EJBAppSrvItems getAppSrvItems() {
        return appSrvItems;
    }
    
    public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
        return null;
    }
    
    public void serverSetChanged() {
    }
    
    /**
     * Sets only the source reference: an appSrvItems already created is not rebuilt, because
     * getRefItems acts only while it is null.
     */
    public void setAppSrvItems(EJBAppSrvItems items) {
        refsAppSrvItems = items;
    }
    
    /**
     * If creation throws, appSrvItems stays null, so the next call tries again.
     */
    protected void getRefItems() {
        if (appSrvItems == null && refsAppSrvItems != null) {
            try {
                appSrvItems = EJBAppSrvItems.create(refsAppSrvItems, this);
            } catch (Exception e) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
            }
        }
    }
    
    // BaseBeanDelegate interface support.
    public BaseBeanDelegate getCopy(Object obj) {
        // A copy returns itself, so copying a copy adds no further snapshot.
        if (isCopy) return this;
        EditableDDRef rval = (EditableDDRef) clone();
        getRefItems();
        if (appSrvItems != null) {
            try {
                rval.dialogData = appSrvItems.getDialogDataCopy();
            } catch (Exception e) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
            }
        }
        rval.isCopy = true;
        return rval;
    }
    
    /**
     * Returns null when there is no dialog data; each panel is built against this bean.
     */
    public CustomDialogPanel[] getDialogPanels(Object obj) {
        if (!isCopy) {
            getRefItems();
            if (appSrvItems != null) {
                try {
                    dialogData = appSrvItems.getDialogData();
                } catch (Exception e) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
                }
            }
        }
        if (dialogData != null) {
            CustomDialogPanel[] rval = new CustomDialogPanel[dialogData.length];
            for (int i = 0; i < dialogData.length; i++)
                rval[i] = dialogData[i].getPanel(this);
            return rval;
        }
        return null;
    }
    
    /**
     * newObj must be an EditableDDRef, or the cast below throws ClassCastException.
     */
    public void merge(BaseBeanDelegate newObj) {
        if (this != newObj)
            super.merge(newObj.getBaseBean());
        else
            isCopy = false;
        
        EditableDDRef copy = (EditableDDRef) newObj;
        // A copy carrying dialog data when this bean has no appSrvItems is treated as an
        // inconsistent state and rejected.
        if (copy.dialogData != null) {
            if (appSrvItems != null) {
                try {
                    appSrvItems.updateFromCopy(copy.dialogData);
                } catch (Exception e) {
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
                }
            } else
                throw new IllegalStateException("EditableDDRef:merge: copy has" +
                        " data, but no appsrvItems");
        }
    }
    
    /**
     * Allowed only on the original; it releases server items the same way as a deletion.
     */
    public void newCancelled() {
        if (isCopy) {
            throw new IllegalStateException("EditableDDRef:newCancelled called on a copy.");
        }
        willBeDeleted();
    }
    
    /**
     * Skips deletion when appSrvItems was never created, for example when getRefItems never ran or
     * failed.
     */
    public void willBeDeleted() {
        if (isCopy) {
            throw new IllegalStateException("EditableDDRef:willBeDeleted called on a copy.");
        }
        if (appSrvItems != null) {
            try {
                appSrvItems.delete(refsAppSrvItems, this);
            } catch (Exception e) {
                ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
            }
        }
    }
    
}
