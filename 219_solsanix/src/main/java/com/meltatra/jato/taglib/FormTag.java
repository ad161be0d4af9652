/*
 * Prints a post form aimed at the current page's URL when the tag opens, lets the body write
 * straight into it, and on close adds a hidden field carrying the view bean's page session before
 * ending the form.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BasicViewBean;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;
import java.io.IOException;

/** A form posting to the page, carrying the page session in a hidden field. */
public class FormTag extends TagSupport {

    public int doStartTag() throws JspException {
        try {
            pageContext.getOut().print("<form method=\"post\" action=\""
                    + ViewTagBase.escape(ViewTagBase.getPageURL(pageContext)) + "\">");
        } catch (IOException e) {
            throw new JspException(e);
        }
        // EVAL_BODY_INCLUDE writes the body into the form directly, without buffering.
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        // The page session string is taken only once the body has run.
        BasicViewBean viewBean = ViewTagBase.getViewBean(pageContext);
        try {
            pageContext.getOut().print("<input type=\"hidden\" name=\""
                    + ViewTagBase.escape(viewBean.getPageSessionParameterName()) + "\" value=\""
                    + viewBean.getPageSessionString() + "\"></form>");
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_PAGE;
    }
}
