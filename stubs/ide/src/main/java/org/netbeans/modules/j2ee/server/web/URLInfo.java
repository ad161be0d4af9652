// Stand-in of the IDE host's API: URLInfo.
package org.netbeans.modules.j2ee.server.web;

public interface URLInfo {
}
