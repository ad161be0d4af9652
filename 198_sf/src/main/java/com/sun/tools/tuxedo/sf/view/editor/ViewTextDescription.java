package com.sun.tools.tuxedo.sf.view.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.awt.Image;
import java.io.Serializable;

import javax.swing.ImageIcon;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Description of the textual source view of the view file.
 */
public class ViewTextDescription
implements MultiViewDescription, Serializable
{
    /**
     * Changing this value makes serialized instances with the old value fail to deserialize.
     */
    static final long serialVersionUID =-1135988488489108703L;


    /**
     * The source text editor.
     */
    private ViewSourceEditor editor;

    /**
     * The data object for which this editor is created.
     */
    private final ViewEditorSupport support;
    
    
    /**
     * Create a new description for the source text editor.
     * @param   support
     *          the support object for the data object.
     */
    public ViewTextDescription(ViewEditorSupport support){
        this.support = support;
    }

     /**
     * This method defines the persistence type of the
     * description.
     *
     * @return  the persistence type of this part of the
     *          multiview.
     */
    @Override
    public int getPersistenceType() {
        // The element is restored after a restart only if it was open when the application shut
        // down.
        return MultiViewDescription.PERSISTENCE_ONLY_OPENED;
    }

    /**
     * Return the readable name of the source editor.
     */
    @Override
    public String getDisplayName() {
        // The key is declared in the messages on ViewEditorSupport.createPane, which is in the
        // same package.
        return NbBundle.getMessage(getClass(), "TextViewDisplayName");
    }

    /**
     * Return the icon for this editor.
     */
    @Override
    public Image getIcon() {
        ImageIcon icon = SfIcons.getViewIcon();
        return icon.getImage();
    }

    /**
     * Return the unique identifier for this editor.
     */
    @Override
    public String preferredID() {
        // This ID must stay stable and differ from "visual", because it identifies this element
        // within the multiview.
        return "text";
    }

    /**
     * Return the context sensitive help.
     */
    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Create the multiview element for this editor.
     */
    @Override
    public MultiViewElement createElement() {
        // The editor is created lazily on the UI thread. Later calls return the same instance.
        SfLogger.assertUiThread();
        if (editor == null){
            editor = new ViewSourceEditor(support);
        }
        return editor;
    }
}
