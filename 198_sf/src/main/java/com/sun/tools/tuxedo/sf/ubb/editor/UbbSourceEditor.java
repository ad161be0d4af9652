/*
 * Shows the UBB file's text as one view of a multiview window by reusing the platform text editor
 * component. The multiview framework hands it a callback through setMultiViewCallback. Both the
 * name update and the close check read that callback, so the enclosing window's title follows the
 * editor's own name once the callback is set.
 */
package com.sun.tools.tuxedo.sf.ubb.editor;

import com.sun.tools.tuxedo.sf.common.SfEditorUtil;

import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.text.Document;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.text.CloneableEditor;
import org.openide.text.NbDocument;
import org.openide.util.Lookup;
import org.openide.util.Mutex;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

public class UbbSourceEditor extends CloneableEditor implements MultiViewElement, Serializable {
  private static final long serialVersionUID = 3848164248009100955L;
  private JComponent toolbar;
  private MultiViewElementCallback callback;

  public UbbSourceEditor(UbbEditorSupport support) {
    super(support);
  }

  /**
   * The cast holds because the only constructor takes a UbbEditorSupport.
   */
  private UbbEditorSupport getSupport() {
    return (UbbEditorSupport) cloneableEditorSupport();
  }

  @Override
  public JComponent getVisualRepresentation() {
    return this;
  }

  @Override
  public JComponent getToolbarRepresentation() {
    // Built once: a document that offers its own toolbar supplies it, otherwise an empty panel
    // stands in. The result is cached either way, including the empty panel.
    if (null == toolbar) {
      JEditorPane p = pane;
      if (null != p) {
        Document doc = p.getDocument();
        if (doc instanceof NbDocument.CustomToolbar) {
          toolbar = ((NbDocument.CustomToolbar) doc).createToolbar(p);
        }
      }
      if (null == toolbar) {
        toolbar = new JPanel();
      }
    }
    return this.toolbar;
  }

  @Override
  public void setMultiViewCallback(MultiViewElementCallback callback) {
    this.callback = callback;
    // Names the enclosing window as soon as the callback arrives.
    updateName();
  }

  @Override
  public void componentOpened() {
    super.componentOpened();
  }

  @Override
  public void componentClosed() {
    super.componentClosed();
  }

  @Override
  public void componentShowing() {
    super.componentShowing();
  }

  @Override
  public void componentHidden() {
    super.componentHidden();
  }

  @Override
  public void componentActivated() {
    super.componentActivated();
  }

  @Override
  public void componentDeactivated() {
    super.componentDeactivated();
  }

  @Override
  public CloseOperationState canCloseElement() {
    // While other views of this document remain open, this view closes without a prompt.
    if (!SfEditorUtil.isLastView(callback.getTopComponent())) {
      return CloseOperationState.STATE_OK;
    }
    // For the last view, returns an unsafe close state under this ID with do-nothing actions, so
    // the multiview framework treats the close as unsafe.
    return MultiViewFactory.createUnsafeCloseState("ID_UBB_SOURCE_CLOSING", // NOI18N
            MultiViewFactory.NOOP_CLOSE_ACTION,
            MultiViewFactory.NOOP_CLOSE_ACTION);
  }

  @Override
  public void updateName() {
    // Update in AWT Thread.
    Mutex.EVENT.readAccess(new Runnable() {
      @Override
      public void run() {
        // Read once into a local, so the null check and the later use see the same value.
        MultiViewElementCallback c = callback;
        if (c == null) {
          return; // too early; just ignore
        }
        TopComponent tc = c.getTopComponent();
        if (tc == null) {
          return;
        }
        // CloneableEditor recomputes its names first, and the results are then copied onto the
        // multiview window.
        UbbSourceEditor.super.updateName();
        tc.setName(UbbSourceEditor.this.getName());
        tc.setDisplayName(UbbSourceEditor.this.getDisplayName());
        tc.setHtmlDisplayName(UbbSourceEditor.this.getHtmlDisplayName());
      }
    });
  }

  @Override
  public Lookup getLookup() {
    DataObject dao = getSupport().getDataObject();

    // Node Lookup
    Node node = dao.getNodeDelegate();
    Lookup nodeLookup = node.getLookup();

    // Lookup of CloneableEditor
    Lookup superLookup = super.getLookup();

    // ProxyLookup searches its parts in order, so the data node's lookup takes precedence over the
    // editor's. The node itself is added so it can be found even when its own lookup lacks it.
    return new ProxyLookup(nodeLookup, superLookup, Lookups.singleton(node));
  }
}
