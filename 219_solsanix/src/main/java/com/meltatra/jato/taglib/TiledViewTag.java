/*
 * Repeats the tag body once per tile of the tiled view, moving the view to the next row before
 * each pass.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.BasicTiledView;

import javax.servlet.jsp.JspException;

/** A child tiled view: the body is shown once a tile. */
public class TiledViewTag extends ContainerViewTag {

    protected int startChild() throws Exception {
        // The base result is discarded, so whether the body runs at all depends on there being a
        // first tile.
        super.startChild();
        return nextTile();
    }

    public int doAfterBody() throws JspException {
        return nextTile() == SKIP_BODY ? SKIP_BODY : EVAL_BODY_AGAIN;
    }

    private int nextTile() throws JspException {
        try {
            return ((BasicTiledView) getView()).nextTile() ? EVAL_BODY_BUFFERED : SKIP_BODY;
        } catch (ModelControlException e) {
            throw new JspException(e);
        }
    }
}
