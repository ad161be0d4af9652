package mb.nabl2.constraints;

import mb.nabl2.constraints.messages.IMessageInfo;

/**
 * A constraint of the analysis, with the message to report when it does not hold.
 */
public interface IConstraint {

    IMessageInfo getMessageInfo();

}
