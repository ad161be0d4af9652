/*
 * Checks that creating an equality constraint with a null left term fails at once with a
 * NullPointerException whose message names the missing attribute, "left".
 */
package mb.nabl2.constraints.equality;

import static mb.nabl2.terms.build.TermBuild.B;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import mb.nabl2.constraints.messages.IMessageContent;
import mb.nabl2.constraints.messages.ImmutableMessageInfo;
import mb.nabl2.constraints.messages.MessageKind;
import mb.nabl2.terms.ITerm;

import org.junit.jupiter.api.Test;

class CEqualTest {

    @Test void anEqualityWithoutItsLeftTermIsRefused() {
        ITerm t = B.newString("t");
        // The message info is an error whose anonymous content implements no methods of its own,
        // with t as its third argument; it only has to be non-null so that the left term is the
        // one refused.
        ImmutableMessageInfo info = ImmutableMessageInfo.of(MessageKind.ERROR, new IMessageContent() {
        }, t);
        NullPointerException e = assertThrows(NullPointerException.class, () -> ImmutableCEqual.of(null, t, info));
        assertEquals("left", e.getMessage());
    }

}
