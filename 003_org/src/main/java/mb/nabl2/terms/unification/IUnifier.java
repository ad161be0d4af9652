package mb.nabl2.terms.unification;

/**
 * The variable bindings that matchers see terms through.
 */
public interface IUnifier {

    interface Immutable extends IUnifier {

        /**
         * A unifier that binds no variable.
         */
        static Immutable of() {
            return new Immutable() {
            };
        }

    }

}
