// Stand-in of the IDE host's API (native tools): FunctionCall as its callers use it.
package org.netbeans.modules.dlight.core.stack.api;

public class FunctionCall {
    public String getFunction() { return null; }
    public int getLineNumber() { return 0; }
}
