/*
 * Four kinds of content as Immutables values nested in one abstract base: a list of parts, a term,
 * a text, or the default.
 */
package mb.nabl2.constraints.messages;

import com.google.common.collect.ImmutableList;

import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

public abstract class MessageContent implements IMessageContent {

    @Value.Immutable static abstract class CompoundMessage extends MessageContent {

        @Value.Parameter abstract ImmutableList<IMessageContent> getParts();

    }

    /**
     * singleton = true gives one shared instance, as this variant has no attributes.
     */
    @Value.Immutable(singleton = true) static abstract class DefaultMessage extends MessageContent {

    }

    @Value.Immutable static abstract class TermMessage extends MessageContent {

        @Value.Parameter abstract ITerm getTerm();

    }

    @Value.Immutable static abstract class TextMessage extends MessageContent {

        @Value.Parameter abstract String getText();

    }

}
