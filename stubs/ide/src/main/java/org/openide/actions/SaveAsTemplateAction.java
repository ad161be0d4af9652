// Stand-in of the IDE host's API: copies the selected data object into the Templates folder as a template.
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
        for (org.openide.nodes.Node n : activatedNodes) {
            org.openide.loaders.DataObject obj = n.getCookie(org.openide.loaders.DataObject.class);
            try {
                // Copies straight into the top Templates folder without asking, where the IDE's
                // action first lets the user choose a template category.
                org.openide.filesystems.FileObject templates = org.openide.filesystems.FileUtil.createFolder(
                        org.openide.filesystems.FileUtil.getConfigRoot(), "Templates");
                obj.copy(org.openide.loaders.DataFolder.findFolder(templates)).setTemplate(true);
            } catch (java.io.IOException e) {
                org.openide.util.Exceptions.printStackTrace(e);
            }
        }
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
