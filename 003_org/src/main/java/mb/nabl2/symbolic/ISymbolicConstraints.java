package mb.nabl2.symbolic;

/**
 * The symbolic facts and goals that the analysis collected.
 */
public interface ISymbolicConstraints {

}
