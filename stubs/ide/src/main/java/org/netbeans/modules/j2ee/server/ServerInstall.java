// Stand-in of the IDE host's API: the module install of a server plug-in.
package org.netbeans.modules.j2ee.server;

public abstract class ServerInstall extends org.openide.modules.ModuleInstall {
}
