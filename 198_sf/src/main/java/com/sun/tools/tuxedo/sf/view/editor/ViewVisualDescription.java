package com.sun.tools.tuxedo.sf.view.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.view.model.ViewFile;

import java.awt.Image;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.ImageIcon;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Description of the visual editor for WebLogic View files.
 */
public class ViewVisualDescription
implements MultiViewDescription, Serializable
{
    /**
     * Changing this value makes serialized instances with the old value fail to deserialize.
     */
    static final long serialVersionUID = 6758876646105130771L;

    /**
     * Visual editor instance.
     */
    private ViewVisualEditor editor;
    
    /**
     * Support instance for this multiview item.
     */
    private final ViewEditorSupport support;


    /**
     * Create a new visual editor description.
     * @param   support
     *          the support object in charge of this visual part.
     */
    public ViewVisualDescription(ViewEditorSupport support){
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
        return MultiViewDescription.PERSISTENCE_ONLY_OPENED;
    }

    /**
     * Return the readable name of the visual editor.
     */
    @Override
    public String getDisplayName() {
        // The key is declared in the messages on ViewEditorSupport.createPane, which is in the
        // same package.
        return NbBundle.getMessage(getClass(), "VisualViewDisplayName");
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
     * Return the context sensitive help.
     */
    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Return the unique identifier for this editor.
     */
    @Override
    public String preferredID() {
        // This ID must stay stable and differ from "text", because it identifies this element
        // within the multiview.
        return "visual";
    }

    /**
     * Create a new visual editor.
     */
    @Override
    public MultiViewElement createElement() {
        // If ViewFile.get throws, the error is logged, editor stays null and a blank element is
        // returned. A later call tries again.
        if (editor == null){
            try{
                ViewFile model = ViewFile.get(support.getDataObject());
                editor = new ViewVisualEditor(support, model);
                // Components are built once, right after the editor is created with its model.
                // Later calls reuse this editor.
                editor.initComponents();
            }catch(IOException ex){
                Exceptions.printStackTrace(ex);
                return MultiViewFactory.BLANK_ELEMENT;
            }
        }
        return editor;
    }
}
