/*
 * Binds the generic parameter table panel to session descriptors. It supplies the resource bundle
 * path and help IDs, creates new session parameter beans, and maps the add, remove, get and set
 * hooks onto the descriptor's session-param list. Each hook casts its BaseBean arguments, so the
 * descriptor passed in must be a SessionDescriptor and each parameter a SessionParam, or a
 * ClassCastException is thrown.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValuePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionParam;

import org.netbeans.modules.schema2beans.BaseBean;

class SessionParamPanel extends ParamValuePanel {
    
    SessionParamPanel(BaseBean bean) {
        super(bean);
    }
    
    protected String getResourceName() {
        return "com/sun/forte4j/j2ee/appsrv/weblogic/web/SessionDescriptor.properties"; // NOI18N
    }
    
    protected String getEditorHelpID() {
        return "weblogic7plgn_session_descriptor_prop_ed"; // NOI18N
    }
    
    protected String getDialogBoxHelpID() {
        return "weblogic7plgn_session_descriptor_parameters_dialog"; // NOI18N
    }

    protected BaseBean newParameter() {
        return new SessionParam();
    }

    protected void addParameter(BaseBean paramDescriptor, BaseBean param) {
        ((SessionDescriptor)paramDescriptor).addSessionParam((SessionParam)param);            
    }

    protected void removeParameter(BaseBean paramDescriptor, BaseBean param) {
        ((SessionDescriptor)paramDescriptor).removeSessionParam((SessionParam)param);            
    }

    protected BaseBean[] getParameters(BaseBean paramDescriptor) {
        return ((SessionDescriptor)paramDescriptor).getSessionParam();
    }

    /**
     * The array itself must be a SessionParam[] at runtime; a BaseBean[] that only holds
     * SessionParam elements still fails this cast.
     */
    protected void setParameters(BaseBean paramDescriptor, BaseBean[] params) {
        ((SessionDescriptor)paramDescriptor).setSessionParam((SessionParam[])params);
    }
    
}
