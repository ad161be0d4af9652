// Stand-in of the IDE host's API: SunApplicationClient.
package org.netbeans.modules.j2ee.sun.dd.api.client;

public interface SunApplicationClient {
}
