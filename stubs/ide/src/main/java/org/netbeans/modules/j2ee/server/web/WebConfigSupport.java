// Stand-in of the IDE host's API: WebConfigSupport.
package org.netbeans.modules.j2ee.server.web;

public interface WebConfigSupport {
}
