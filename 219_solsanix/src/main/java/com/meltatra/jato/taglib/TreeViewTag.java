package com.meltatra.jato.taglib;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.BasicTreeView;

import javax.servlet.jsp.JspException;

/**
 * A child tree view: the body is shown once a node shown. The request parameter
 * &lt;tree&gt;.toggle, sent by a node handle, expands or collapses the node of that ID first.
 */
public class TreeViewTag extends ContainerViewTag {

    protected int startChild() throws Exception {
        BasicTreeView tree = (BasicTreeView) getChild();
        String toggled = pageContext.getRequest().getParameter(getToggleParameter(tree));
        if (toggled != null) {
            tree.getStateData().setNodeExpanded(toggled, !tree.getStateData().isNodeExpanded(toggled));
        }
        super.startChild();
        return nextNode();
    }

    static String getToggleParameter(BasicTreeView tree) {
        return tree.getQualifiedName() + ".toggle";
    }

    public int doAfterBody() throws JspException {
        return nextNode() == SKIP_BODY ? SKIP_BODY : EVAL_BODY_AGAIN;
    }

    private int nextNode() throws JspException {
        try {
            return ((BasicTreeView) getView()).nextNode() ? EVAL_BODY_BUFFERED : SKIP_BODY;
        } catch (ModelControlException e) {
            throw new JspException(e);
        }
    }
}
