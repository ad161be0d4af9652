/*
 * Immutables generates this value from the interface's kind, content and origin accessors.
 */
package mb.nabl2.constraints.messages;

import org.immutables.value.Value;

@Value.Immutable
public abstract class MessageInfo implements IMessageInfo {

}
