/*
 * Writes an indented expand or collapse link for the tree node that the enclosing tree view tag is
 * currently on.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.model.TreeModelBase;
import com.meltatra.jato.view.BasicTreeView;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;
import java.io.IOException;

/** In a tree view, the current node's indent by its level and a link expanding or collapsing it. */
public class NodeHandleTag extends TagSupport {

    public int doStartTag() throws JspException {
        // Needs an enclosing TreeViewTag, since the cast uses its view directly; the model's
        // current node is the one that tag's nextNode moved to.
        BasicTreeView tree = (BasicTreeView) ((ContainerTag) findAncestorWithClass(this, TreeViewTag.class)).getView();
        TreeModelBase model = tree.getPrimaryModel();
        StringBuilder html = new StringBuilder();
        // For example, a node at level 2 gets eight non-breaking spaces before its handle.
        for (int level = 0; level < model.getNodeLevel(); level++) {
            html.append("&nbsp;&nbsp;&nbsp;&nbsp;");
        }
        try {
            // The link sends the node ID under the tree's toggle parameter, which
            // TreeViewTag.startChild reads to flip that node's state.
            html.append("<a href=\"").append(ViewTagBase.getLinkURL(pageContext,
                    TreeViewTag.getToggleParameter(tree), model.getNodeID())).append("\">")
                    .append(tree.getStateData().isNodeExpanded(model.getNodeID()) ? "[-]" : "[+]").append("</a> ");
            pageContext.getOut().print(html);
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY;
    }
}
