package com.meltatra.jato.taglib;

import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.JspChildDisplayEvent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A tag showing the child of the given name of the view that holds it: the view of the
 * enclosing container tag, else the page. It fires begin&lt;Child&gt;Display first, showing
 * nothing when that says false, and end&lt;Child&gt;Display last, which may replace what the
 * tag rendered.
 */
public abstract class ViewTagBase extends BodyTagSupport {

    private String name;
    private boolean shown;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The page the JSP shows. */
    static BasicViewBean getViewBean(PageContext pageContext) {
        return (BasicViewBean) pageContext.getRequest().getAttribute("viewBean");
    }

    /** The view whose child this tag shows. */
    protected BasicContainerView getContainerView() {
        ContainerTag container = (ContainerTag) findAncestorWithClass(this, ContainerTag.class);
        return container != null ? container.getView() : getViewBean(pageContext);
    }

    protected View getChild() {
        return getContainerView().getChild(name);
    }

    public int doStartTag() throws JspException {
        try {
            shown = getContainerView().beginChildDisplay(
                    new JspChildDisplayEvent(getContainerView(), name, pageContext));
            return shown ? startChild() : SKIP_BODY;
        } catch (JspException e) {
            throw e;
        } catch (Exception e) {
            throw new JspException(e);
        }
    }

    public int doEndTag() throws JspException {
        if (!shown) {
            return EVAL_PAGE;
        }
        try {
            String content = render(bodyContent == null ? "" : bodyContent.getString());
            content = getContainerView().endChildDisplay(
                    new ChildContentDisplayEvent(getContainerView(), name, content));
            if (content != null) {
                pageContext.getOut().print(content);
            }
            bodyContent = null;
            return EVAL_PAGE;
        } catch (JspException e) {
            throw e;
        } catch (Exception e) {
            throw new JspException(e);
        }
    }

    /** Prepares the child once it is to be shown; returns what to do with the body. */
    protected int startChild() throws Exception {
        return EVAL_BODY_BUFFERED;
    }

    /** The markup of the child, around the rendered body. */
    protected abstract String render(String body) throws Exception;

    static String escape(Object value) {
        if (value == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (char c : value.toString().toCharArray()) {
            switch (c) {
                case '<': text.append("&lt;"); break;
                case '>': text.append("&gt;"); break;
                case '&': text.append("&amp;"); break;
                case '"': text.append("&quot;"); break;
                default: text.append(c);
            }
        }
        return text.toString();
    }

    static String encode(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8");
    }

    /** The URL of the page, at the module servlet that the request came through. */
    static String getPageURL(PageContext pageContext) {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String servletPath = (String) request.getAttribute("javax.servlet.forward.servlet_path");
        return request.getContextPath() + (servletPath != null ? servletPath : request.getServletPath())
                + "/" + getViewBean(pageContext).getName();
    }

    /** A link to the page sending the given parameter, with the page session. */
    static String getLinkURL(PageContext pageContext, String parameter, Object value) throws IOException {
        BasicViewBean viewBean = getViewBean(pageContext);
        return getPageURL(pageContext) + "?" + encode(parameter) + "=" + encode(value) + "&amp;"
                + encode(viewBean.getPageSessionParameterName()) + "=" + viewBean.getPageSessionString();
    }
}
