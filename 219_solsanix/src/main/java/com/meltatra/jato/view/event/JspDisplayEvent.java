package com.meltatra.jato.view.event;

import javax.servlet.jsp.PageContext;

/** A display event raised while a JSP renders, with that JSP's page context. */
public interface JspDisplayEvent {

    PageContext getPageContext();
}
