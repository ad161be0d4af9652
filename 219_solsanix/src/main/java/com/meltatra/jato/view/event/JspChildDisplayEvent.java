/*
 * Adds to a child display event the page context of the JSP that raised it, through which a
 * handler can reach that page's output and attributes.
 */
package com.meltatra.jato.view.event;

import javax.servlet.jsp.PageContext;

/** A child display event raised by a JSP tag. */
public class JspChildDisplayEvent extends ChildDisplayEvent implements JspDisplayEvent {

    private final PageContext pageContext;

    public JspChildDisplayEvent(Object source, String childName, PageContext pageContext) {
        super(source, childName);
        this.pageContext = pageContext;
    }

    public PageContext getPageContext() {
        return pageContext;
    }
}
