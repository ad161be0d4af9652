package mb.nabl2.solver.messages;

/**
 * The messages (errors, warnings and notes) that solving gave.
 */
public interface IMessages {

    interface Immutable extends IMessages {

        /**
         * No message.
         */
        static Immutable of() {
            return new Immutable() {
            };
        }

    }

}
