/*
 * Describes the text tab of a multi-view MIF editor, giving its name from the resource bundle, the
 * MIF icon, the ID "text" and opened-only persistence. createElement builds the source editor from
 * the shared editor support on the first call and keeps it, so every later request for the tab
 * gets the same editor.
 */
package com.sun.tools.tuxedo.sf.mif.editor;

import com.sun.tools.tuxedo.sf.SfIcons;
import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.awt.Image;
import java.io.Serializable;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class MifTextDescription implements MultiViewDescription, Serializable {

    static final long serialVersionUID = -1135988488489108703L;

    private MifSourceEditor editor;

    private final MifEditorSupport support;

    public MifTextDescription(MifEditorSupport support) {
        this.support = support;
    }

    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_ONLY_OPENED;
    }

    public String getDisplayName() {
        return NbBundle.getMessage(getClass(), "TextViewDisplayName");
    }

    public Image getIcon() {
        return SfIcons.getMifIcon().getImage();
    }

    public String preferredID() {
        return "text";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * SfLogger.assertUiThread checks that this runs on the UI thread. The null test means the
     * editor is built once and then returned unchanged.
     */
    public MultiViewElement createElement() {
        SfLogger.assertUiThread();
        if (editor == null) {
            editor = new MifSourceEditor(support);
        }
        return editor;
    }

}
