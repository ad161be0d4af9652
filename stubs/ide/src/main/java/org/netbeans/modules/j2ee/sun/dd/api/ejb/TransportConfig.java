// Stand-in of the IDE host's API: TransportConfig.
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface TransportConfig {
}
