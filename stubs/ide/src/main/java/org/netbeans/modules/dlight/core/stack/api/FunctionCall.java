// Stand-in of the IDE host's API (native tools): FunctionCall, one frame of a call stack, as its callers use it.
package org.netbeans.modules.dlight.core.stack.api;

public class FunctionCall {
    private final Function function;
    private final int lineNumber;
    public FunctionCall() { this(null, 0); }
    public FunctionCall(Function function, int lineNumber) {
        this.function = function;
        this.lineNumber = lineNumber;
    }
    public Function getFunction() { return function; }
    public int getLineNumber() { return lineNumber; }
}
