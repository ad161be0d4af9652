/*
 * Navigator panel that follows the active context. On activation it listens for DataObject
 * instances, takes the first whose primary file has MIME type text/x-ubb, and hands it to a lazily
 * created UbbNavigatorView. A different UBB object rebuilds the view, while the same one is
 * ignored. Deactivation drops the listener and the remembered object, so the next activation
 * starts fresh.
 */
package com.sun.tools.tuxedo.sf.ubb.navigator;

import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;

import javax.swing.JComponent;

import org.netbeans.spi.navigator.NavigatorPanel;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;

public class UbbNavigatorPanel implements NavigatorPanel, LookupListener {
    private UbbNavigatorView ui;
    private Lookup.Result<DataObject> daoLookupResult;
    private UbbDataObject currDao;

    @Override
    public JComponent getComponent() {
        return getView();
    }

    private UbbNavigatorView getView() {
        // Synchronized so concurrent callers of getComponent and getLookup share one view.
        synchronized (this) {
            if (ui == null)
                ui = new UbbNavigatorView();
        }

        return ui;
    }

    @Override
    public String getDisplayHint() {
        return NbBundle.getMessage(getClass(), "NavigatorPanelHint"); //NOI18N
    }

    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(getClass(), "NavigatorPanelDisplayName"); //NOI18N
    }

    @Override
    public Lookup getLookup() {
        return getView().getLookup();
    }

    @Override
    public void panelActivated(Lookup context) {
        // look for data object in the current active context
        daoLookupResult = context.lookupResult(DataObject.class);
        daoLookupResult.addLookupListener(this);
        // Runs the check once right away, since the listener fires only on later changes.
        resultChanged(null);
    }

    @Override
    public void panelDeactivated() {
        daoLookupResult.removeLookupListener(this);
        daoLookupResult = null;
        currDao = null;
    }

    @Override
    public void resultChanged(LookupEvent ev) {
        loop: for (DataObject dob : daoLookupResult.allInstances()) {
            if (!"text/x-ubb".equals(getMime(dob))) //NOI18N
                continue;

            // Comparing with the remembered object avoids rebuilding the tree when the context
            // changes but the same file stays selected; contexts without a UBB object leave the
            // view unchanged.
            if (!dob.equals(currDao)) {
                currDao = (UbbDataObject)dob;
                getView().setDataObject(currDao);
            }

            break loop;
        }
    }

    private String getMime(DataObject dobj) {
        FileObject fo;

        fo = (dobj == null) ? null : dobj.getPrimaryFile();
        // A missing data object or file gives an empty MIME string, which never matches.
        return (fo == null) ? "" : fo.getMIMEType();
    }
}
