// Stand-in of the IDE host's API (native tools): FunctionCallTreeTableNode as its callers use it.
package org.netbeans.modules.dlight.core.stack.dataprovider;

public class FunctionCallTreeTableNode {
}
