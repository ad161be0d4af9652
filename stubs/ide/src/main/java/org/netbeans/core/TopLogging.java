// Stand-in of the IDE host's API: the core class whose bundle (org/netbeans/core/Bundle) holds the host's version.
package org.netbeans.core;

public final class TopLogging {
    private TopLogging() {
    }
}
