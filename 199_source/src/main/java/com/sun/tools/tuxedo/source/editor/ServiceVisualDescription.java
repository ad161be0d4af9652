/*
 * Builds the design tab. Each createElement makes a new ServiceEditorModel from the data object,
 * sets its node tree as the root of an ExplorerManager, and shows it in a
 * ServiceEditorOutlineView. One ServiceEditorActions supplies both the outline's popup menus and
 * the toolbar buttons. The parent's Element and naming are reused, with "Design" as bundle key and
 * id.
 */
package com.sun.tools.tuxedo.source.editor;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.explorer.ExplorerManager;
import org.openide.loaders.DataObject;
import org.openide.text.DataEditorSupport;

/**
 * The visual view of a service interface header: its operations and views in an outline, with the
 * service editor's actions in the toolbar and the outline's popup menu.
 */
public class ServiceVisualDescription extends ServiceSourceDescription {

    private final DataObject dataObject;

    public ServiceVisualDescription(DataObject dataObject) {
        super(dataObject.getLookup().lookup(DataEditorSupport.class), "Design"); // NOI18N
        this.dataObject = dataObject;
    }

    @Override
    public MultiViewElement createElement() {
        ServiceEditorModel model = new ServiceEditorModel(dataObject);
        ExplorerManager manager = new ExplorerManager();
        // The root is set before the actions are made, so the actions and the outline see the full
        // tree from the start.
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
        // Runs after the outline is in the panel, so every operation and view opens with its
        // members shown.
        outline.expandAll(manager.getRootContext());
        return new Element(panel, toolbar);
    }
}
