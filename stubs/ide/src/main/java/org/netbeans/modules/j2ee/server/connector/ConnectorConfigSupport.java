// Stand-in of the IDE host's API: a plug-in's support for the server-specific data of connectors.
package org.netbeans.modules.j2ee.server.connector;

public interface ConnectorConfigSupport {
}
