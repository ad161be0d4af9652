package mb.statix.spec;

/**
 * The specification the solver solves constraints for.
 */
public class Spec {

}
