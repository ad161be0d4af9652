package com.sun.tools.tuxedo.sf.fml.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.awt.Image;
import java.io.Serializable;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Represents description of a multiview element of a FML file.
 */
public class FmlTextDescription implements MultiViewDescription, Serializable
{
    static final long serialVersionUID = -1135988488489108703L;

    /** The multiview/window component for the FML source editor */
    private FmlSourceEditor editor;

    /** The support we will return to whomever asks for us */
    private final FmlEditorSupport support;

    /**
     * Constructor.
     *
     * @param support The data editor support
     */
    public FmlTextDescription(final FmlEditorSupport support)
    {
        this.support = support;
    }

    public int getPersistenceType()
    {
        // The element is persisted only while it is open.
        return TopComponent.PERSISTENCE_ONLY_OPENED;
    }

    public String getDisplayName()
    {
        return NbBundle.getMessage(getClass(), "TextViewDisplayName");
    }

    public Image getIcon()
    {
        return SfIcons.getFmlIcon().getImage();
    }

    public String preferredID()
    {
        // Must differ from the visual description's "visual" so the two elements stay distinct.
        return "text"; // NOI18N
    }

    public HelpCtx getHelpCtx()
    {
        return HelpCtx.DEFAULT_HELP;
    }

    public MultiViewElement createElement()
    {
        // Creation is lazy and unsynchronized, so it is only allowed on the UI thread.
        SfLogger.assertUiThread();

        // Created once; every later call returns the same editor.
        if (editor == null) {
            editor = new FmlSourceEditor(support);
        }
        return editor;
    }
}
