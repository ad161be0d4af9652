package com.meltatra.jato.taglib;

/** A named part of the JSP, shown where begin&lt;Name&gt;Display allows, as end&lt;Name&gt;Display gives it. */
public class ContentTag extends ViewTagBase {

    protected String render(String body) {
        return body;
    }
}
