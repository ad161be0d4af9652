package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.event.DisplayEvent;

/** A child container view: it is displayed, and the body shows its children. */
public class ContainerViewTag extends ViewTagBase implements ContainerTag {

    private BasicContainerView view;

    public BasicContainerView getView() {
        return view;
    }

    protected int startChild() throws Exception {
        view = (BasicContainerView) getChild();
        view.beginDisplay(new DisplayEvent(view));
        return EVAL_BODY_BUFFERED;
    }

    protected String render(String body) {
        return body;
    }
}
