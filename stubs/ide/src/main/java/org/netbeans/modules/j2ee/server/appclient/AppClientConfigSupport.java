// Stand-in of the IDE host's API: AppClientConfigSupport.
package org.netbeans.modules.j2ee.server.appclient;

public interface AppClientConfigSupport {
}
