// Stand-in of the IDE host's API: EjbModuleConfigSupport.
package org.netbeans.modules.j2ee.server.ejbmodule;

public interface EjbModuleConfigSupport {
}
