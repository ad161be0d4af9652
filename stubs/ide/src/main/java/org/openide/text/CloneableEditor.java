// Stand-in of the IDE host's API: a window showing the document of a CloneableEditorSupport in an editor pane.
package org.openide.text;

import java.awt.BorderLayout;
import java.io.IOException;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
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
            add(new JScrollPane(pane), BorderLayout.CENTER);
        }
        return pane;
    }

    @Override
    public CloneableTopComponent getComponent() {
        return this;
    }

    @Override
    public void updateName() {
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
