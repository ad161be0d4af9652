/*
 * The three severities with which a failed constraint's message is reported.
 */
package mb.nabl2.constraints.messages;

public enum MessageKind {
    ERROR, WARNING, NOTE
}
