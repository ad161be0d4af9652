package mb.nabl2.solver;

/**
 * Makes names that were not handed out before.
 */
public interface Fresh {

    interface Immutable extends Fresh {
    }

}
