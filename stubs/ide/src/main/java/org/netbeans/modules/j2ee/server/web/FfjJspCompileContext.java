// Stand-in of the IDE host's API: what a server needs to compile the JSP pages of a web module.
package org.netbeans.modules.j2ee.server.web;

public interface FfjJspCompileContext {
}
