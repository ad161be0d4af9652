package mb.statix.solver;

/**
 * Which parts of the scope graph are complete, so that queries over them may be answered.
 */
public class Completeness {

}
