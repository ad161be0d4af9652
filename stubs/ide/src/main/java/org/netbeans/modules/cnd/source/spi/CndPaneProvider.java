// Stand-in of the IDE host's API (native tools): CndPaneProvider as its callers use it.
package org.netbeans.modules.cnd.source.spi;

public interface CndPaneProvider {
    default org.openide.text.CloneableEditorSupport.Pane createPane(org.openide.text.DataEditorSupport support) { return null; }
}
