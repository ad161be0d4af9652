/*
 * Represents one deployed application as a tree node named after the application. It has a fixed
 * description and module icon, an empty child array, an action list whose only entry is null, and
 * a fixed help topic.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.HelpCtx;

public class WebSphereDeployedModuleNode extends AbstractNode {

    /**
     * Base path of the module icon resources, given without an extension.
     */
    private static final String ICON_BASE = "com/sun/tools/ide/appsrv/lite/plugins/websphere/resources/module";

    public WebSphereDeployedModuleNode(String appName) {
	super(new Children.Array());
	setName(appName);
	setDisplayName(appName);
        setShortDescription("WebSphere Deployed Module");
	setIconBase(ICON_BASE);
    }

    protected org.openide.util.actions.SystemAction[] createActions() {
	return new org.openide.util.actions.SystemAction[] {
	    null
	};
    }

    public HelpCtx getHelpCtx () {
	return new HelpCtx("S1_app.html");
    }
}
