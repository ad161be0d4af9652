/*
 * Declares callbacks for building a variable display: dereferencing an expression, setting delta
 * mode, reporting simple values, and start and end calls around aggregates.
 */
package com.sun.tools.debugger.dbxgui.debugger;

/**
 * A list of variable display actions
 */

public interface VDLActions {
    public void derefExpr(String expr);
    public void setDelta(boolean delta);
    public void newSmplval(String name, String href, String type,
			   String rhs, String typ, String bits,
			   String expand, /*@nolint@*/boolean local);
    public void startAggregate(String expr, String name, String href,
		      	       String type, /*@nolint@*/boolean local);
    public void endAggregate();
}
