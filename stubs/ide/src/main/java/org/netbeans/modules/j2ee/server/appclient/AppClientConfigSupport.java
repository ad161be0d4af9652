// Stand-in of the IDE host's API: a plug-in's support for the server-specific data of application clients.
package org.netbeans.modules.j2ee.server.appclient;

public interface AppClientConfigSupport {
}
