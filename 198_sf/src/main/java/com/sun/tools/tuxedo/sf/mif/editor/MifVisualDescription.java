/*
 * Describes the visual tab of the same multi-view MIF editor: the bundle name, the MIF icon, the
 * ID "visual" and opened-only persistence. createElement loads the file's MifFile model through
 * the data object held by the shared editor support. It wraps that model in a visual editor,
 * initialises the editor's components and caches the result for reuse.
 */
package com.sun.tools.tuxedo.sf.mif.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.mif.model.MifFile;

import java.awt.Image;
import java.io.IOException;
import java.io.Serializable;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class MifVisualDescription implements MultiViewDescription, Serializable {

    static final long serialVersionUID = 6758876646105130771L;

    private final MifEditorSupport support;

    private MifVisualEditor editor;

    public MifVisualDescription(MifEditorSupport support) {
        this.support = support;
    }

    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_ONLY_OPENED;
    }

    public String getDisplayName() {
        return NbBundle.getMessage(getClass(), "VisualViewDisplayName");
    }

    public Image getIcon() {
        return SfIcons.getMifIcon().getImage();
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public String preferredID() {
        return "visual";
    }

    /**
     * The editor is built once and then reused. If the model load throws IOException, the
     * exception is reported and a blank element is returned. The field stays null, so the next call tries
     * again.
     */
    public MultiViewElement createElement() {
        if (editor == null) {
            try {
                // MifFile.get runs checkUpToDate before it returns the model. It gives null when
                // the data object is not a MifDataObject, and the editor is then built with a null
                // model.
                MifFile model = MifFile.get(support.getDataObject());
                editor = new MifVisualEditor(support, model);
                editor.initComponents();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                return MultiViewFactory.BLANK_ELEMENT;
            }
        }
        return editor;
    }

}
