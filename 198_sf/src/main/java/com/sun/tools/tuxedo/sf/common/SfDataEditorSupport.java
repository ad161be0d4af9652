/*
 * Editor support whose open shows the visual tab and whose edit shows the text tab, with both tab
 * indices supplied by subclasses. Both first run DataEditorSupport.open. Then, on the event thread
 * (directly or through invokeLater), they open the cloneable top component, fill in its names if
 * it has none, and activate the multiview perspective at the chosen index.
 */
package com.sun.tools.tuxedo.sf.common;

import java.awt.EventQueue;

import org.netbeans.core.api.multiview.MultiViewHandler;
import org.netbeans.core.api.multiview.MultiViews;
import org.openide.cookies.EditCookie;
import org.openide.cookies.OpenCookie;
import org.openide.loaders.DataObject;
import org.openide.text.DataEditorSupport;
import org.openide.windows.CloneableTopComponent;

public abstract class SfDataEditorSupport
    extends DataEditorSupport
    implements EditCookie, OpenCookie {
    public SfDataEditorSupport(DataObject d, DataEditorSupport.Env env) {
        super(d, env);
    }

    protected abstract int getVisualEditorIndex();

    protected abstract int getTextEditorIndex();
    
    public void open() {
        open(getVisualEditorIndex(), true);
    }

    public void edit() {
        open(getTextEditorIndex(), false);
    }

    private void open(final int tabIndex, final boolean updateNameifNeed) {
        super.open();
        // Runs directly when already on the event thread; otherwise it is queued there.
        if (EventQueue.isDispatchThread()) {
            openInAWT(tabIndex, updateNameifNeed);
            return;
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                openInAWT(tabIndex, updateNameifNeed);
            }
        });
    }

    private void openInAWT(int tabIndex, boolean updateNameifNeed) {
        // The data object may have become invalid, for example by deletion, between queuing and
        // running, so nothing is opened then.
        if (!getDataObject().isValid()) {
            return ;
        }
        CloneableTopComponent tc = openCloneableTopComponent();
        if (tc != null) {
            String displayName = tc.getDisplayName();
            // Names are set only when the top component has no display name yet.
            if (displayName == null) {
                updateName(tc);
            }
            MultiViewHandler handler = MultiViews.findMultiViewHandler(tc);
            if (handler != null) {
                // tabIndex must lie within the perspectives array, or this throws
                // ArrayIndexOutOfBoundsException.
                handler.requestActive(handler.getPerspectives()[tabIndex]);
            }
        }
    }

    private void updateName(CloneableTopComponent tc) {
        // All of the names come from DataEditorSupport's message helpers; the same plain name is
        // used for both the name and the display name.
        String name = messageHtmlName();
        tc.setHtmlDisplayName(name);
        name = messageName();
        tc.setDisplayName(name);
        tc.setName(name);
        tc.setToolTipText(messageToolTip());
    }
}
