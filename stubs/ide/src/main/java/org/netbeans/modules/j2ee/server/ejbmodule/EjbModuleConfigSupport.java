// Stand-in of the IDE host's API: a plug-in's support for the server-specific data of ejb modules.
package org.netbeans.modules.j2ee.server.ejbmodule;

public interface EjbModuleConfigSupport {
}
