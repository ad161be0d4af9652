// Stand-in of the IDE host's API: a plug-in's support for the server-specific data of web modules.
package org.netbeans.modules.j2ee.server.web;

public interface WebConfigSupport {
}
