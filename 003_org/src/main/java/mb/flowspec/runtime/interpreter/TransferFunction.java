package mb.flowspec.runtime.interpreter;

/**
 * A transfer function of a property, as its metadata keeps it by module name and offset.
 */
public interface TransferFunction {

}
