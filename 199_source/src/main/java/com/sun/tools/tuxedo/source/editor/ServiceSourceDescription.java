package com.sun.tools.tuxedo.source.editor;

import java.awt.Image;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.text.DataEditorSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The source view of a service interface header: the header's document in an editor pane.
 */
public class ServiceSourceDescription implements MultiViewDescription {

    private final DataEditorSupport support;

    public ServiceSourceDescription(DataEditorSupport support) {
        this.support = support;
    }

    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }

    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(ServiceSourceDescription.class, "Source");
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
        return "source"; // NOI18N
    }

    @Override
    public MultiViewElement createElement() {
        JEditorPane pane = new JEditorPane();
        pane.setDocument(support.getDocument());
        return new ServiceVisualDescription.Element(new JScrollPane(pane), null);
    }
}
