// Stand-in of the IDE host's API (native tools): the storage of the type "stack" that a session gives the collectors
// that ask for it, where call stacks are kept. No stack member is called yet.
package org.netbeans.modules.dlight.core.stack.storage;

import org.netbeans.modules.dlight.spi.storage.DataStorage;

public interface StackDataStorage extends DataStorage {
}
