package mb.nabl2.constraints.messages;

/**
 * The content of a message: text, a term, parts of both, or the default message.
 */
public interface IMessageContent {

}
