/*
 * Builds pages by reflection and caches them by class; the request context given at construction
 * goes to each new page, both to its constructor if it takes one and through setRequestContext.
 */
package com.meltatra.jato;

import com.meltatra.jato.view.ViewBean;

import java.util.HashMap;
import java.util.Map;

/** Hands out one page of each class for the length of a request, made with the request context where its constructor takes one. */
public class ViewBeanManager {

    private final RequestContext requestContext;
    private final Map<Class, ViewBean> viewBeans = new HashMap<Class, ViewBean>();

    public ViewBeanManager(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public ViewBean getViewBean(Class viewBeanClass) {
        ViewBean viewBean = viewBeans.get(viewBeanClass);
        if (viewBean == null) {
            try {
                try {
                    // getConstructor finds only a public constructor; a missing one falls through
                    // to the declared no-argument constructor, and a failure of either is wrapped
                    // as IllegalArgumentException.
                    viewBean = (ViewBean) viewBeanClass.getConstructor(RequestContext.class).newInstance(requestContext);
                } catch (NoSuchMethodException e) {
                    viewBean = (ViewBean) viewBeanClass.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create page " + viewBeanClass.getName(), e);
            }
            viewBean.setRequestContext(requestContext);
            viewBeans.put(viewBeanClass, viewBean);
        }
        return viewBean;
    }
}
