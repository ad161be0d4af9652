package mb.flowspec.runtime.interpreter.values;

/**
 * A function of a specification, as the function table keeps it by name.
 */
public interface Function {

}
