// Stand-in of the IDE host's API (native tools): StackDataStorage as its callers use it.
package org.netbeans.modules.dlight.core.stack.storage;

public class StackDataStorage {
}
