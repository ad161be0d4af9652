package com.sun.tools.tuxedo.sf.fml.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile;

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

/**
 * Represents description of a multiview element of a FML file.
 */
public class FmlVisualDescription implements MultiViewDescription,
    Serializable
{
    static final long serialVersionUID = 6758876646105130771L;

    /** The support we will return to whomever asks for us */
    private final FmlEditorSupport support;

    /** The multiview/window component for the FML visual editor */
    private FmlVisualEditor editor;

    /**
     * Constructor.
     *
     * @param support The data editor support
     */
    public FmlVisualDescription(final FmlEditorSupport support)
    {
        this.support = support;
    }

    public int getPersistenceType()
    {
        return TopComponent.PERSISTENCE_ONLY_OPENED;
    }

    public String getDisplayName()
    {
        return NbBundle.getMessage(getClass(), "VisualViewDisplayName");
    }

    public Image getIcon()
    {
        return SfIcons.getFmlIcon().getImage();
    }

    public HelpCtx getHelpCtx()
    {
        return HelpCtx.DEFAULT_HELP;
    }

    public String preferredID()
    {
        // Must differ from the text description's "text".
        return "visual"; // NOI18N
    }

    public MultiViewElement createElement()
    {
        if (editor == null) {
            try {
                final FmlFile model = FmlFile.
                    get(support.getDataObject());
                editor = new FmlVisualEditor(support, model);
                // The toolbar and error panel exist only after this call, so it runs before the
                // editor is returned.
                editor.initComponents();
            }
            catch (IOException ex) {
                // If loading the model fails, a blank element is returned and a later call tries again.
                Exceptions.printStackTrace(ex);
                return MultiViewFactory.BLANK_ELEMENT;
            }
        }
        return editor;
    }
}
