/*
 * Presents one code snippet as a leaf node in a NetBeans explorer tree, with the snippet placed in
 * the node's lookup. Its HTML name combines the file's base name, the snippet line number and the
 * trimmed text of the line that follows the first annotation line. The icon is resolved once and
 * then cached. Activating the node runs the preferred action, which sets a status message and
 * then, on a request processor thread, resolves the file and opens it at the snippet line after
 * dismissing all popups.
 */
package com.sun.tools.analytics.ui.results.view.node;

import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.util.Utilities;
import com.sun.tools.analytics.ui.lib.PopupManager;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

/**
 * node for a code snippet to be opened in editor
 */
public class CodeSnippetNode extends AbstractNode {

    private final CodeSnippet codeSnippet;
    /**
     * Filled on the first getIcon call whatever the type argument, so later calls with another
     * type get the same image.
     */
    private Image icon;
    /**
     * Created on first request in getPreferredAction and reused for the life of the node.
     */
    private Action openAction;

    public CodeSnippetNode(final CodeSnippet codeSnippet) {
        // A snippet has no sub-nodes; the fixed lookup lets context-aware code find the snippet
        // through the node.
        super(Children.LEAF, Lookups.fixed(new Object[] {codeSnippet}));
        this.codeSnippet = codeSnippet;
    }

    @Override
    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }

    @Override
    public Image getIcon(int type) {
        // Tries the file icon for the snippet first and keeps the default node icon only when that
        // returns null.
        if (icon == null) {
            icon = Utilities.getFileIconForCodeSnippet(codeSnippet, type);
            if (icon == null) {
                icon = super.getIcon(type);
            }
        }
        return icon;
    }

    @Override
    public String getHtmlDisplayName() {
        // Stays empty if no annotation line exists, if the annotation is the last line, or if
        // reading the code throws IOException.
        String importantLineText = "";
        try {
            // Set on an ANNOTATION line so the next pass takes the line after it, e.g. lines
            // [code, ANNOTATION, "  x = 1; "] give "x = 1;".
            boolean useNext = false;
            for (CodeSnippet.AnnotatedCode.LineInfo lineInfo: codeSnippet.getCode().getLines()) {
                if (useNext) {
                    importantLineText = lineInfo.getText().trim();
                    break;
                }
                if (lineInfo.getType() == CodeSnippet.AnnotatedCode.LineType.ANNOTATION) {
                    useNext = true;
                }
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        // The message gets three arguments: the file's base name, the snippet line as a string and
        // the chosen line text.
        return NbBundle.getMessage(CodeSnippetNode.class, "CodeSnippetNode.htmlText",  //NOI18N
                getBaseName(codeSnippet.getFilePath()), "" + codeSnippet.getLine(), importantLineText); //NOI18N
    }

    /**
     * Drops one trailing '/' or '\', then cuts after the last '/', or after the last '\' if no '/'
     * exists, e.g. "src/a/B.java" gives "B.java" and "C:\dir\" gives "dir". A path with both kinds
     * is split only at its last '/', and a path with no separator comes back whole.
     */
    public static String getBaseName(String path) {
        if (path.length() > 0 && (path.charAt(path.length() - 1) == '\\' || path.charAt(path.length() - 1) == '/')) {
            path = path.substring(0, path.length() - 1);
        }
        int sep = path.lastIndexOf('/');
        if (sep == -1) {
            sep = path.lastIndexOf('\\');
        }
        if (sep != -1) {
            return path.substring(sep + 1);
        }
        return path;
    }

    @Override
    public String getName() {
        // Uses the full file path instead of the base name and passes no line text, unlike the
        // HTML name.
        return NbBundle.getMessage(CodeSnippetNode.class, "CodeSnippetNode.htmlText", //NOI18N
                codeSnippet.getFilePath(), "" + codeSnippet.getLine());  //NOI18N
    }

    @Override
    public Action getPreferredAction() {
        if (openAction == null) {
            openAction = new OpenAction();
        }
        return openAction;
    }

    /**
     * Opens the snippet's file in the editor at the snippet line without blocking the thread that
     * fires the action.
     */
    private final class OpenAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Shown right away on the calling thread, before the slower file lookup is posted.
            StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(CodeSnippetNode.class, "OpeningFile")); //NOI18N
            RequestProcessor.getDefault().post(new Runnable() {
                @Override
                public void run() {
                    FileObject fo = codeSnippet.getFileObject();
                    // If the file cannot be resolved, the status bar reports the path and nothing
                    // is opened.
                    if (fo == null) {
                        StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(CodeSnippetNode.class, "CannotOpen", //NOI18N
                                codeSnippet.getFilePath()));
                        return;
                    }
                    // Popups are removed before the editor is shown.
                    PopupManager.uninstallAllPopups();
                    SourceUtilities.show(fo,  null, codeSnippet.getLine());
                }
            });
        }
    }
    
}
