// Stand-in of the IDE host's API: decides whether a multi-view window closes when some of its elements may not.
package org.netbeans.core.spi.multiview;

public interface CloseOperationHandler {

    boolean resolveCloseOperation(CloseOperationState[] elements);
}
