// Stand-in of the IDE host's API: an output stream of a running instance, shown in the output window.
package org.netbeans.modules.j2ee.server;

public interface ServerOutput {
}
