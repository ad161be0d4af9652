/*
 * Builds an explorer node for a result element; its name, HTML name and icon all come from the
 * element's title, falling back to the plain name or the default icon. When the element has code
 * snippets, a child factory creates children in the background, one CodeSnippetNode per snippet
 * whose code can be loaded. The lookup holds the element and an ElementInfoNode, which opens a
 * details popup for the main element and carries a navigation list that ends with this node's
 * element.
 */
package com.sun.tools.analytics.ui.results.view.node;

import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.ui.lib.PopupManager;
import com.sun.tools.analytics.ui.results.view.AnalyticsDetailsPanel;
import com.sun.tools.analytics.ui.results.view.base.ElementInfoNode;
import com.sun.tools.analytics.ui.results.view.base.InfoButton;

import java.awt.Image;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.lookup.Lookups;

/**
 * explorer node for a result element
 */
public final class ResultNode extends AbstractNode {

    private final ResultElement element;

    public ResultNode(final ResultElement mainElement, final ResultElement element, final List<ResultElement> navigationList) {
        // getChildren is static because the children must exist before the superclass constructor
        // runs, when no instance state is ready yet.
        super(getChildren(element), Lookups.fixed(new Object[] {element, new InfoImpl(mainElement, element, navigationList)}));
        this.element = element;
    }

    @Override
    public String getHtmlDisplayName() {
        // The title may have no HTML form; the plain title text then serves as the display name.
        String htmlText = element.getTitle().getHtmlText();
        if (htmlText == null) {
            htmlText = getName();
        }
        return htmlText;
    }

    @Override
    public String getName() {
        return element.getTitle().getText();
    }

    @Override
    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }

    @Override
    public Image getIcon(int type) {
        // A title without an icon falls back to the default node icon.
        Image icon = element.getTitle().getIcon();
        if (icon == null) {
            icon = super.getIcon(type);
        }
        return icon;
    }

    private static Children getChildren(final ResultElement element) {
        Collection<CodeSnippet> codeSnippets = element.getCodeSnippets();
        // No snippets means a leaf, so no expand handle is shown.
        if (codeSnippets.isEmpty()) {
            return Children.LEAF;
        }
        // The true flag makes the factory build children asynchronously, off the thread that asks
        // for them.
        return Children.create(new FactoryImpl(element), true);
    }

    private final static class FactoryImpl extends ChildFactory<CodeSnippet> {
        private final ResultElement element;

        public FactoryImpl(final ResultElement element) {
            this.element = element;
        }


        @Override
        protected boolean createKeys(List<CodeSnippet> toPopulate) {
            for (CodeSnippet snippet: element.getCodeSnippets()) {
                try {
                    CodeSnippet.AnnotatedCode code = snippet.getCode();
                    if (code != null) {
                        toPopulate.add(snippet);
                    }
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            return true;
        }

        @Override
        protected Node createNodeForKey(CodeSnippet key) {
            return new CodeSnippetNode(key);
        }
    };

    /**
     * Backs the info button of the node: info is always provided and always enabled.
     */
    private final static class InfoImpl implements ElementInfoNode {

        private final ResultElement nodeElement;
        private final ResultElement mainElement;
        private final List<ResultElement> navigationList;


        public InfoImpl (final ResultElement mainElement, final ResultElement element, final List<ResultElement> navigationList) {
            this.nodeElement = element;
            this.mainElement = mainElement;
            // The caller's list is copied before this node's element is appended, so sibling nodes
            // built from the same list each get their own path ending at themselves.
            this.navigationList = new ArrayList<ResultElement>(navigationList);
            this.navigationList.add(nodeElement);
        }

        @Override
        public boolean isInfoProvided() {
            return true;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void showInfo(JLayeredPane pane) {
            // A new details panel is built on each request, showing the main element with the
            // navigation path.
            JPanel popupPanel = new AnalyticsDetailsPanel(pane, mainElement, navigationList);
            // The popup is titled with this node's element, not the main element.
            PopupManager.replaceOrInstallPopup(
                    pane, popupPanel, nodeElement.getTitle().getText(), InfoButton.getInfoIcon());
        }
    }
}
