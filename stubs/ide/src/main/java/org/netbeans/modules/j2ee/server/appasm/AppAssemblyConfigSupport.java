// Stand-in of the IDE host's API: AppAssemblyConfigSupport.
package org.netbeans.modules.j2ee.server.appasm;

public interface AppAssemblyConfigSupport {
}
