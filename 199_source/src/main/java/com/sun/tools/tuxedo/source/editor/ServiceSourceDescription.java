/*
 * Describes the plain-text tab of a multiview editor for a service header. Each createElement call
 * shows the document of the DataEditorSupport in a new JEditorPane inside a scroll pane. The name
 * given at construction is both the bundle key for the tab title and the tab's preferred id, so a
 * subclass can reuse the class with its own name. The nested Element holds a component and a
 * toolbar, ignores every lifecycle call, has no undo/redo and can always close.
 */
package com.sun.tools.tuxedo.source.editor;

import java.awt.Image;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.openide.awt.UndoRedo;
import org.openide.text.DataEditorSupport;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The source view of a service interface header: the header's document in an editor pane.
 */
public class ServiceSourceDescription implements MultiViewDescription {

    /**
     * Supplies the document; its getDocument is called anew on each createElement.
     */
    private final DataEditorSupport support;
    /** The view's bundle key, also its id. */
    private final String name;

    public ServiceSourceDescription(DataEditorSupport support) {
        // The public constructor always makes the tab keyed "Source".
        this(support, "Source"); // NOI18N
    }

    /**
     * Package-private so a subclass can choose another key; the key must exist in the bundle,
     * since getDisplayName looks it up.
     */
    ServiceSourceDescription(DataEditorSupport support, String name) {
        this.support = support;
        this.name = name;
    }

    @Override
    public int getPersistenceType() {
        // Never persisted, so the window system does not restore this tab from saved state.
        return PERSISTENCE_NEVER;
    }

    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(ServiceSourceDescription.class, name);
    }

    @Override
    public Image getIcon() {
        // No icon; the tab shows only its title.
        return null;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public String preferredID() {
        return name;
    }

    @Override
    public MultiViewElement createElement() {
        JEditorPane pane = new JEditorPane();
        // The pane edits the same Document as the editor support rather than a copy.
        pane.setDocument(support.getDocument());
        // The toolbar is null here; Element replaces it with an empty JPanel.
        return new Element(new JScrollPane(pane), null);
    }

    /** One view of the service editor: its component and toolbar. */
    static final class Element implements MultiViewElement {

        private final JComponent visual;
        private final JComponent toolbar;

        Element(JComponent visual, JComponent toolbar) {
            this.visual = visual;
            // A null toolbar becomes an empty panel, so getToolbarRepresentation never returns
            // null.
            this.toolbar = toolbar == null ? new JPanel() : toolbar;
        }

        public JComponent getVisualRepresentation() {
            return visual;
        }

        public JComponent getToolbarRepresentation() {
            return toolbar;
        }

        public Action[] getActions() {
            // A new empty array on each call: the element adds no actions.
            return new Action[0];
        }

        public Lookup getLookup() {
            return Lookup.EMPTY;
        }

        public void componentOpened() {
        }

        public void componentClosed() {
        }

        public void componentShowing() {
        }

        public void componentHidden() {
        }

        public void componentActivated() {
        }

        public void componentDeactivated() {
        }

        public UndoRedo getUndoRedo() {
            // The element offers no undo or redo of its own.
            return UndoRedo.NONE;
        }

        /**
         * The callback is dropped; the element never asks the multiview to activate or close it.
         */
        public void setMultiViewCallback(MultiViewElementCallback callback) {
        }

        public CloseOperationState canCloseElement() {
            // Closing always goes ahead without asking the user.
            return CloseOperationState.STATE_OK;
        }
    }
}
