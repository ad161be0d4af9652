// Stand-in of the IDE host's API: ConnectorConfigSupport.
package org.netbeans.modules.j2ee.server.connector;

public interface ConnectorConfigSupport {
}
