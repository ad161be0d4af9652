// Stand-in of the IDE host's API: a plug-in's support for the server-specific data of application assemblies.
package org.netbeans.modules.j2ee.server.appasm;

public interface AppAssemblyConfigSupport {
}
