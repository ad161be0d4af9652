package mb.nabl2.constraints.messages;

import mb.nabl2.terms.ITerm;

/**
 * What to report when a constraint does not hold: its kind, its content and the term it is reported on.
 */
public interface IMessageInfo {

    MessageKind getKind();

    IMessageContent getContent();

    ITerm getOriginTerm();

    IMessageInfo withContent(IMessageContent content);

}
