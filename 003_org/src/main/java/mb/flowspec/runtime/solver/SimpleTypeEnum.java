package mb.flowspec.runtime.solver;

/**
 * The simple value types, as the expression nodes evaluate them: integers, booleans, strings and terms.
 */
public enum SimpleTypeEnum {
    INT, BOOL, STRING, TERM
}
