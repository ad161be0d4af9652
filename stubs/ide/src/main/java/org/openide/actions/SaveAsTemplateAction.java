// Stand-in of the IDE host's API: TODO.
package org.openide.actions;

public class SaveAsTemplateAction extends org.openide.util.actions.CookieAction {
    @Override
    protected int mode() {
        return MODE_ONE;
    }

    @Override
    protected Class<?>[] cookieClasses() {
        return new Class<?>[] {org.openide.loaders.DataObject.class};
    }

    @Override
    protected void performAction(org.openide.nodes.Node[] activatedNodes) {
    }

    @Override
    public String getName() {
        return "Save As T&emplate...";
    }

    @Override
    public org.openide.util.HelpCtx getHelpCtx() {
        return new org.openide.util.HelpCtx(SaveAsTemplateAction.class);
    }
}
