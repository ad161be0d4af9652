// Stand-in of the IDE host's API: FfjJspCompileContext.
package org.netbeans.modules.j2ee.server.web;

public interface FfjJspCompileContext {
}
