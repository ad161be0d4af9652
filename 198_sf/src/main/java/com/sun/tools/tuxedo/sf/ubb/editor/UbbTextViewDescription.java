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
  private UbbSourceEditor editor;
  private final UbbEditorSupport support;

  public UbbTextViewDescription(UbbEditorSupport support) {
    this.support = support;
  }

  @Override
  public int getPersistenceType() {
    // The view is persisted only while it is open.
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
    return "text"; // NOI18N
  }

  @Override
  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

  @Override
  public MultiViewElement createElement() {
    // The editor is created lazily and reused, so every call returns the same element. The
    // UI-thread check keeps two threads from both creating it.
    SfLogger.assertUiThread();
    if (editor == null) {
      editor = new UbbSourceEditor(support);
    }
    return editor;
  }
}
