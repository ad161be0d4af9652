package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/** Opens the display of the page the JSP shows (the request attribute viewBean) around the JSP's body. */
public class UseViewBeanTag extends TagSupport {

    public int doStartTag() throws JspException {
        BasicViewBean viewBean = ViewTagBase.getViewBean(pageContext);
        try {
            viewBean.beginDisplay(new DisplayEvent(viewBean));
        } catch (Exception e) {
            throw new JspException(e);
        }
        return EVAL_BODY_INCLUDE;
    }
}
