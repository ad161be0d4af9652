// Stand-in of the IDE host's API: a window showing the document of a CloneableEditorSupport in an editor pane.
// The services registered in the layer folder Editors/{MIME type of the file} join the pane: side bars show at its
// left, and its highlights layers, error stripe mark providers and up-to-date providers are kept as lists in its
// client properties, keyed by their API class.
package org.openide.text;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.Document;
import org.netbeans.editor.SideBarFactory;
import org.netbeans.modules.editor.errorstripe.privatespi.MarkProvider;
import org.netbeans.modules.editor.errorstripe.privatespi.MarkProviderCreator;
import org.netbeans.spi.editor.errorstripe.UpToDateStatusProvider;
import org.netbeans.spi.editor.errorstripe.UpToDateStatusProviderFactory;
import org.netbeans.spi.editor.highlighting.HighlightsLayer;
import org.netbeans.spi.editor.highlighting.HighlightsLayerFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.InstanceDataObject;
import org.openide.windows.CloneableTopComponent;

public class CloneableEditor extends CloneableTopComponent implements CloneableEditorSupport.Pane {

    private final transient CloneableEditorSupport support;
    protected transient JEditorPane pane;

    public CloneableEditor() {
        this(null);
    }

    public CloneableEditor(CloneableEditorSupport support) {
        this.support = support;
        setLayout(new BorderLayout());
        updateName();
    }

    protected CloneableEditorSupport cloneableEditorSupport() {
        return support;
    }

    @Override
    public JEditorPane getEditorPane() {
        if (pane == null) {
            pane = new JEditorPane();
            if (support != null) {
                try {
                    pane.setEditorKit(support.createEditorKit());
                    pane.setDocument(support.openDocument());
                } catch (IOException e) {
                    org.openide.util.Exceptions.printStackTrace(e);
                }
            }
            JScrollPane scroll = new JScrollPane(pane);
            add(scroll, BorderLayout.CENTER);
            installMimeServices(scroll);
        }
        return pane;
    }

    private void installMimeServices(JScrollPane scroll) {
        Document doc = pane.getDocument();
        Object o = doc.getProperty(Document.StreamDescriptionProperty);
        FileObject folder = o instanceof DataObject
                ? FileUtil.getConfigFile("Editors/" + ((DataObject) o).getPrimaryFile().getMIMEType()) : null;
        if (folder == null) {
            return;
        }
        Box sideBars = Box.createHorizontalBox();
        List<HighlightsLayer> layers = new ArrayList<>();
        List<MarkProvider> marks = new ArrayList<>();
        List<UpToDateStatusProvider> upToDate = new ArrayList<>();
        for (Enumeration<? extends FileObject> en = folder.getData(true); en.hasMoreElements();) {
            FileObject fo = en.nextElement();
            try {
                DataObject d = DataObject.find(fo);
                Object s = d instanceof InstanceDataObject ? ((InstanceDataObject) d).instanceCreate() : null;
                if (s instanceof SideBarFactory) {
                    JComponent bar = ((SideBarFactory) s).createSideBar(pane);
                    if (bar != null) {
                        sideBars.add(bar);
                    }
                }
                if (s instanceof HighlightsLayerFactory) {
                    layers.addAll(Arrays.asList(((HighlightsLayerFactory) s).createLayers(new HighlightsLayerFactory.Context(pane))));
                }
                if (s instanceof MarkProviderCreator) {
                    MarkProvider m = ((MarkProviderCreator) s).createMarkProvider(pane);
                    if (m != null) {
                        marks.add(m);
                    }
                }
                if (s instanceof UpToDateStatusProviderFactory) {
                    upToDate.add(((UpToDateStatusProviderFactory) s).createUpToDateStatusProvider(doc));
                }
            } catch (IOException | ClassNotFoundException | RuntimeException e) {
                org.openide.util.Exceptions.printStackTrace(e);
            }
        }
        scroll.setRowHeaderView(sideBars);
        pane.putClientProperty(HighlightsLayer.class, layers);
        pane.putClientProperty(MarkProvider.class, marks);
        pane.putClientProperty(UpToDateStatusProvider.class, upToDate);
    }

    @Override
    public CloneableTopComponent getComponent() {
        return this;
    }

    @Override
    public void updateName() {
        // Only the name and display name are taken from the support here, while the IDE's editor
        // also sets its HTML display name from messageHtmlName() and its tool tip from
        // messageToolTip().
        if (support != null) {
            setName(support.messageName());
            setDisplayName(support.messageName());
        }
    }

    @Override
    public void ensureVisible() {
        open();
        requestVisible();
    }

    @Override
    protected void componentOpened() {
        super.componentOpened();
        getEditorPane();
    }

    @Override
    protected void componentShowing() {
        super.componentShowing();
        getEditorPane();
    }

    @Override
    protected void componentClosed() {
        super.componentClosed();
        if (support != null) {
            support.paneClosed(this);
        }
    }

    @Override
    protected CloneableTopComponent createClonedObject() {
        return support == null ? new CloneableEditor() : support.createCloneableEditor();
    }
}
