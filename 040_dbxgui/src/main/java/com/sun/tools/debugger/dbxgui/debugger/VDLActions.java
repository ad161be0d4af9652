package com.sun.tools.debugger.dbxgui.debugger;

/** This interface is used as a actions while parsing debugger output
 * containign Variable value description language.
 */
public interface VDLActions {
    void setLeaf(boolean leaf);
    void setType(String name, String type);
    void setJava(boolean isJava);
    void setDelta(boolean hasDelta);
    void newSmplval(String name, String type, String expr, String value,
	    String reStr, String deltaStr, String origValue, boolean java);
    /**
     * endAggregate takes no name, so each call has to close the most recent startAggregate that is
     * still open.
     */
    void startAggregate(String name, String type, String expr,
	    String value, boolean java);
    void endAggregate();
    void derefExpr(String exp);
}
