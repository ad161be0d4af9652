// Stand-in of the IDE host's API: ServerOutput.
package org.netbeans.modules.j2ee.server;

public interface ServerOutput {
}
