package mb.statix.solver;

/**
 * Why a constraint cannot be solved yet.
 */
public class Delay {

}
