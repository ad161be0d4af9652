/*
 * Describes the text view of the UBB multiview window: its tab label and icon come from resources,
 * along with a fixed ID and a persistence mode. It also supplies a factory that builds a
 * UbbSourceEditor over the shared UbbEditorSupport.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.ubb.utils.UbbIcons;

import java.awt.Image;
import java.io.Serializable;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class UbbTextViewDescription implements MultiViewDescription, Serializable {
  static final long serialVersionUID = -1135988488489108703L;
  /**
   * Holds only the most recently created editor; each createElement call replaces it.
   */
  private UbbSourceEditor editor;
  private final UbbEditorSupport support;

  public UbbTextViewDescription(UbbEditorSupport support) {
    this.support = support;
  }

  @Override
  public int getPersistenceType() {
    // The window system keeps this view only while it is open.
    return TopComponent.PERSISTENCE_ONLY_OPENED;
  }

  @Override
  public String getDisplayName() {
    return NbBundle.getMessage(getClass(), "TextViewDisplayName");
  }

  @Override
  public Image getIcon() {
    return UbbIcons.getUbbIcon().getImage();
  }

  @Override
  public String preferredID() {
    // Fixed ID under which the window system tracks this view.
    return "text"; // NOI18N
  }

  @Override
  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

  @Override
  public MultiViewElement createElement() {
    // Each call makes a new editor, so every window of this description (a clone too) shows its
    // own. It is made on the event thread only.
    SfLogger.assertUiThread();
    editor = new UbbSourceEditor(support);
    return editor;
  }
}
