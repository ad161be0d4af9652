/*
 * Checks that an external relation and an external function are each an application term of arity
 * one, whose operator is "ExtRelation" or "ExtFunction" and whose single argument is the name as a
 * string. Such a term holds no variables, so it is ground.
 */
package mb.nabl2.relations.terms;

import static mb.nabl2.terms.build.TermBuild.B;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ExtNameTest {

    @Test void anExternalRelationOrFunctionIsTheTermOfItsName() {
        ImmutableExtRelation relation = ImmutableExtRelation.of("sub");
        assertEquals("ExtRelation", relation.getOp());
        assertEquals(List.of(B.newString("sub")), relation.getArgs());
        assertEquals(1, relation.getArity());
        assertTrue(relation.isGround());

        ImmutableExtFunction function = ImmutableExtFunction.of("sub");
        assertEquals("ExtFunction", function.getOp());
        assertEquals(List.of(B.newString("sub")), function.getArgs());
        // Two functions with the same name are equal by value, but a relation and a function that
        // share the name "sub" are not, because their operators differ.
        assertEquals(ImmutableExtFunction.of("sub"), function);
        assertNotEquals(relation, function);
    }

}
