// Stand-in of the IDE host's API: an app-server plug-in as the server registry holds it.
package org.netbeans.modules.j2ee.server;

public interface Server {
    String getDisplayName();

    boolean supportsEarFiles();

    boolean supportsEjbJarFiles();
}
