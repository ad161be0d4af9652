// Stand-in of the IDE host's API (native tools): FunctionContextStorage as its callers use it.
package org.netbeans.modules.dlight.core.stack.storage;

public interface FunctionContextStorage {
}
