// Stand-in of the IDE host's API: where an instance serves web modules.
package org.netbeans.modules.j2ee.server.web;

public interface URLInfo {
}
