// Stand-in of the IDE host's API: something that can be cancelled.
package org.openide.util;

public interface Cancellable {
    boolean cancel();
}
