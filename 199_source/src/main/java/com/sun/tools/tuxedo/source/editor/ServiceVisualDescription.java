package com.sun.tools.tuxedo.source.editor;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.openide.awt.UndoRedo;
import org.openide.explorer.ExplorerManager;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The visual view of a service interface header: its operations and views in an outline, with the
 * service editor's actions in the toolbar and the outline's popup menu.
 */
public class ServiceVisualDescription implements MultiViewDescription {

    private final DataObject dataObject;

    public ServiceVisualDescription(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }

    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(ServiceVisualDescription.class, "Design");
    }

    @Override
    public Image getIcon() {
        return null;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public String preferredID() {
        return "design"; // NOI18N
    }

    @Override
    public MultiViewElement createElement() {
        ServiceEditorModel model = new ServiceEditorModel(dataObject);
        ExplorerManager manager = new ExplorerManager();
        manager.setRootContext(ServiceEditorNodes.createRootNode(model));
        ServiceEditorOutlineView outline = new ServiceEditorOutlineView();
        ServiceEditorActions actions = new ServiceEditorActions(manager, outline, model);
        outline.setNodePopupFactory(actions);
        JToolBar toolbar = new JToolBar();
        for (Action a : actions.getToolbarActions()) {
            toolbar.add(a);
        }
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(outline, BorderLayout.CENTER);
        outline.expandAll(manager.getRootContext());
        return new Element(panel, toolbar);
    }

    /** One view of the service editor: its component and toolbar. */
    static final class Element implements MultiViewElement {

        private final JComponent visual;
        private final JComponent toolbar;

        Element(JComponent visual, JComponent toolbar) {
            this.visual = visual;
            this.toolbar = toolbar == null ? new JPanel() : toolbar;
        }

        public JComponent getVisualRepresentation() {
            return visual;
        }

        public JComponent getToolbarRepresentation() {
            return toolbar;
        }

        public Action[] getActions() {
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
            return UndoRedo.NONE;
        }

        public void setMultiViewCallback(MultiViewElementCallback callback) {
        }

        public CloseOperationState canCloseElement() {
            return CloseOperationState.STATE_OK;
        }
    }
}
