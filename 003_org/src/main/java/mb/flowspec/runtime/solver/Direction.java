package mb.flowspec.runtime.solver;

/**
 * The way a property flows over the control-flow graph: along its edges or against them.
 */
public enum Direction {
    FORWARD, BACKWARD
}
