/*
 * Lets the shared ParamValuePanel edit the jsp-param children of a JspDescriptor. It names the
 * bundle and help IDs, makes new JspParam beans, and adds, removes, lists and replaces them on the
 * descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValuePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * JSP-descriptor hooks for the shared parameter panel, as SessionParamPanel for sessions.
 */
class JspParamPanel extends ParamValuePanel {

    JspParamPanel(BaseBean bean) {
        super(bean);
    }

    protected String getResourceName() {
        return "com/sun/forte4j/j2ee/appsrv/weblogic/web/JspDescriptor.properties"; // NOI18N
    }

    protected String getEditorHelpID() {
        return "weblogic7plgn_jsp_descriptor_prop_ed"; // NOI18N
    }

    protected String getDialogBoxHelpID() {
        return "weblogic7plgn_jsp_descriptor_parameters_dialog"; // NOI18N
    }

    protected BaseBean newParameter() {
        return new JspParam();
    }

    /**
     * Each hook casts without checking, so the panel must be built over a JspDescriptor and pass
     * JspParam beans, or a ClassCastException follows.
     */
    protected void addParameter(BaseBean paramDescriptor, BaseBean param) {
        ((JspDescriptor)paramDescriptor).addJspParam((JspParam)param);
    }

    protected void removeParameter(BaseBean paramDescriptor, BaseBean param) {
        ((JspDescriptor)paramDescriptor).removeJspParam((JspParam)param);
    }

    protected BaseBean[] getParameters(BaseBean paramDescriptor) {
        return ((JspDescriptor)paramDescriptor).getJspParam();
    }

    /**
     * The array itself must be a JspParam[]; a BaseBean[] holding only JspParam elements still
     * fails this cast.
     */
    protected void setParameters(BaseBean paramDescriptor, BaseBean[] params) {
        ((JspDescriptor)paramDescriptor).setJspParam((JspParam[])params);
    }
}
