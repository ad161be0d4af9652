package mb.flowspec.runtime.interpreter.expressions;

/**
 * An expression that refers to a value by name.
 */
public abstract class ExprRefNode extends ExpressionNode {

}
