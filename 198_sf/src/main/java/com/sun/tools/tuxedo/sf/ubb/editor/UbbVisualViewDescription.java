package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.ubb.utils.UbbIcons;

import java.awt.Image;
import java.io.Serializable;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * This provides the description of the visual representation of the UBB config.
 */
public class UbbVisualViewDescription implements MultiViewDescription, Serializable {

    static final long serialVersionUID = 6758876646105130771L;

    private final UbbEditorSupport support;



    public UbbVisualViewDescription(UbbEditorSupport support) {
        this.support = support;
    }

    @Override
    public int getPersistenceType() {
        return 1;
    }

    @Override
    public String getDisplayName() {
        // The key is looked up relative to getClass(), so a subclass in another package needs its
        // own bundle entry.
        return NbBundle.getMessage(getClass(), "VisualViewDisplayName");
    }

    @Override
    public Image getIcon() {
        return UbbIcons.getUbbIcon().getImage();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public String preferredID() {
        // Must be unique among the descriptions shown in one multiview window.
        return "visual";
    }

    private UbbVisualEditor editor;

    @Override
    public MultiViewElement createElement() {
        // Each call makes a new element, so every window of this description (a clone too) shows
        // its own view.
        editor = new UbbVisualEditor(support);
        return editor;
    }

}
