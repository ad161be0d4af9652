// Stand-in of the IDE host: a multi-view window: one tab a view, each view's element made when first shown, the
// shown element's toolbar above it; it may close when each element may, or else when its close handler says so.
package org.netbeans.core.spi.multiview;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import org.openide.awt.UndoRedo;
import org.openide.text.CloneableEditorSupport;
import org.openide.util.Lookup;
import org.openide.windows.CloneableTopComponent;

public final class MultiViewTopComponent extends CloneableTopComponent implements CloneableEditorSupport.Pane {

    final MultiViewDescription[] descriptions;
    private final MultiViewElement[] elements;
    private final CloseOperationHandler closeHandler;
    private final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
    private int shown = -1;
    private boolean opened;

    MultiViewTopComponent(MultiViewDescription[] descriptions, MultiViewDescription defaultDescription,
            CloseOperationHandler closeHandler) {
        this.descriptions = descriptions;
        this.elements = new MultiViewElement[descriptions.length];
        this.closeHandler = closeHandler;
        setLayout(new BorderLayout());
        for (MultiViewDescription d : descriptions) {
            tabs.addTab(d.getDisplayName(), new JPanel(new BorderLayout()));
        }
        add(tabs, BorderLayout.CENTER);
        int first = java.util.Arrays.asList(descriptions).indexOf(defaultDescription);
        tabs.setSelectedIndex(Math.max(first, 0));
        tabs.addChangeListener(e -> show(tabs.getSelectedIndex()));
    }

    MultiViewElement element(int i) {
        if (elements[i] == null) {
            elements[i] = descriptions[i].createElement();
            elements[i].setMultiViewCallback(new MultiViewElementCallback(this));
            JPanel tab = (JPanel) tabs.getComponentAt(i);
            JComponent toolbar = elements[i].getToolbarRepresentation();
            if (toolbar != null) {
                tab.add(toolbar, BorderLayout.NORTH);
            }
            tab.add(elements[i].getVisualRepresentation(), BorderLayout.CENTER);
            if (opened) {
                elements[i].componentOpened();
            }
        }
        return elements[i];
    }

    private MultiViewElement selected() {
        return element(Math.max(tabs.getSelectedIndex(), 0));
    }

    void show(int index) {
        if (index == shown || index < 0) {
            return;
        }
        if (shown >= 0 && elements[shown] != null) {
            elements[shown].componentHidden();
        }
        shown = index;
        if (tabs.getSelectedIndex() != index) {
            tabs.setSelectedIndex(index);
        }
        element(index).componentShowing();
    }

    @Override
    protected void componentOpened() {
        selected();
        opened = true;
        for (MultiViewElement e : elements) {
            if (e != null) {
                e.componentOpened();
            }
        }
    }

    @Override
    protected void componentClosed() {
        opened = false;
        for (MultiViewElement e : elements) {
            if (e != null) {
                e.componentClosed();
            }
        }
    }

    @Override
    protected void componentShowing() {
        show(Math.max(tabs.getSelectedIndex(), 0));
    }

    @Override
    protected void componentHidden() {
        if (shown >= 0 && elements[shown] != null) {
            elements[shown].componentHidden();
        }
        shown = -1;
    }

    @Override
    protected void componentActivated() {
        selected().componentActivated();
    }

    @Override
    protected void componentDeactivated() {
        selected().componentDeactivated();
    }

    @Override
    public boolean canClose() {
        List<CloseOperationState> unsafe = new ArrayList<>();
        for (MultiViewElement e : elements) {
            CloseOperationState s = e == null ? CloseOperationState.STATE_OK : e.canCloseElement();
            if (!s.canClose()) {
                unsafe.add(s);
            }
        }
        return unsafe.isEmpty() || closeHandler == null
                || closeHandler.resolveCloseOperation(unsafe.toArray(new CloseOperationState[0]));
    }

    @Override
    public Lookup getLookup() {
        return selected().getLookup();
    }

    @Override
    public Action[] getActions() {
        return selected().getActions();
    }

    @Override
    public UndoRedo getUndoRedo() {
        return selected().getUndoRedo();
    }

    @Override
    protected String preferredID() {
        return descriptions[Math.max(tabs.getSelectedIndex(), 0)].preferredID();
    }

    @Override
    protected CloneableTopComponent createClonedObject() {
        return new MultiViewTopComponent(descriptions, descriptions[Math.max(tabs.getSelectedIndex(), 0)], closeHandler);
    }

    /** The tabs and the views' ids, for the window's handler. */
    public JTabbedPane tabs() {
        return tabs;
    }

    public String[] preferredIDs() {
        String[] ids = new String[descriptions.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = descriptions[i].preferredID();
        }
        return ids;
    }

    /** The editor pane of the first view that is an editor. */
    @Override
    public JEditorPane getEditorPane() {
        for (int i = 0; i < elements.length; i++) {
            if (element(i) instanceof CloneableEditorSupport.Pane) {
                return ((CloneableEditorSupport.Pane) element(i)).getEditorPane();
            }
        }
        return null;
    }

    @Override
    public CloneableTopComponent getComponent() {
        return this;
    }

    @Override
    public void updateName() {
        for (MultiViewElement e : elements) {
            if (e instanceof CloneableEditorSupport.Pane) {
                ((CloneableEditorSupport.Pane) e).updateName();
            }
        }
    }

    @Override
    public void ensureVisible() {
        open();
        requestVisible();
    }
}
