/*
 * A source text editor used as one element of a multiview window. It returns itself as the visual
 * part and either the document's own toolbar or an empty panel as the toolbar. Once the multiview
 * callback arrives, it copies its names to the enclosing top component. Closing reports an unsafe
 * state only when this is the last view, and its lookup combines the file node's lookup with the
 * editor's own.
 */
package com.sun.tools.tuxedo.sf.common;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.text.Document;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.NbDocument;
import org.openide.util.Lookup;
import org.openide.util.Mutex;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

public abstract class SourceEditorBase extends CloneableEditor implements MultiViewElement {

    /**
     * Built on first request and then cached for the life of the editor.
     */
    private JComponent toolbar;

    private MultiViewElementCallback callback;

    public SourceEditorBase(CloneableEditorSupport support) {
        super(support);
    }

    protected abstract DataObject getDataObject();

    public JComponent getVisualRepresentation() {
        return this;
    }

    public JComponent getToolbarRepresentation() {
        if (toolbar == null) {
            // The inherited editor pane, which may still be null before the editor is initialized;
            // in that case the empty panel is used.
            JEditorPane p = pane;
            if (p != null) {
                Document doc = p.getDocument();
                // A document that implements CustomToolbar supplies its own toolbar for this pane.
                if (doc instanceof NbDocument.CustomToolbar) {
                    toolbar = ((NbDocument.CustomToolbar) doc).createToolbar(p);
                }
            }

            if (toolbar == null) {
                // Fall back to an empty toolbar.
                toolbar = new JPanel();
            }
        }
        return toolbar;
    }

    public void setMultiViewCallback(MultiViewElementCallback callback) {
        // The callback is stored first because updateName reads it to reach the top component.
        this.callback = callback;
        updateName();
    }

    @Override
    public void componentOpened() {
        super.componentOpened();
    }

    @Override
    public void componentClosed() {
        super.componentClosed();
    }

    @Override
    public void componentShowing() {
        super.componentShowing();
    }

    @Override
    public void componentHidden() {
        super.componentHidden();
    }

    @Override
    public void componentActivated() {
        super.componentActivated();
    }

    @Override
    public void componentDeactivated() {
        super.componentDeactivated();
    }

    public CloseOperationState canCloseElement() {
        // callback must already be set. While other views of the document remain, closing goes
        // ahead; the last view returns an unsafe-close state whose two actions do nothing.
        if (!SfEditorUtil.isLastView(callback.getTopComponent())) {
            return CloseOperationState.STATE_OK;
        }
        return MultiViewFactory.createUnsafeCloseState("ID_UBB_SOURCE_CLOSING", MultiViewFactory.NOOP_CLOSE_ACTION,
                MultiViewFactory.NOOP_CLOSE_ACTION);
    }

    public void updateName() {
        // Mutex.EVENT runs the task on the event thread, at once when called there and otherwise
        // later, so callers on any thread are served.
        Mutex.EVENT.readAccess(new Runnable() {
            public void run() {
                // A local copy, so the null check and its later use see the same callback.
                MultiViewElementCallback c = callback;
                if (c == null) {
                    return;
                }
                TopComponent tc = c.getTopComponent();
                if (tc == null) {
                    return;
                }
                // Recomputes this editor's own names first, then copies them to the multiview top
                // component.
                SourceEditorBase.super.updateName();
                tc.setName(getName());
                tc.setDisplayName(getDisplayName());
                tc.setHtmlDisplayName(getHtmlDisplayName());
            }
        });
    }

    @Override
    public Lookup getLookup() {
        DataObject dao = getDataObject();
        Node node = dao.getNodeDelegate();
        Lookup nodeLookup = node.getLookup();
        Lookup superLookup = super.getLookup();
        // The node's lookup comes first, so it wins for single-instance queries; the node itself
        // is added so that lookups for Node find it.
        return new ProxyLookup(new Lookup[]{nodeLookup, superLookup, Lookups.singleton(node)});
    }
}
