/*
 * Builds small Truffle expression trees over constant leaves and runs them, covering comparison,
 * arithmetic, equality, boolean, map-literal, set-membership and node-property nodes. The
 * generated `...NodeGen.create` classes pick a specialisation from the runtime types of their
 * operands, and an operand pair that fits none makes execution throw. Most trees run on an empty
 * frame through `run`. The pattern-matching test instead matches a term into a node against its
 * own frame descriptor, then fills the slot that the match registered before executing. The
 * property test hands the tree a property table through `init` before running it.
 */
package mb.flowspec.runtime.interpreter.expressions;

import static mb.nabl2.terms.build.TermBuild.B;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;

import io.usethesource.capsule.Map;
import io.usethesource.capsule.Set;

import java.util.List;

import mb.flowspec.runtime.interpreter.InitValues;
import mb.flowspec.runtime.interpreter.values.IMap;
import mb.flowspec.runtime.interpreter.values.ISet;
import mb.nabl2.controlflow.terms.CFGNode;
import mb.nabl2.controlflow.terms.ICFGNode;
import mb.nabl2.controlflow.terms.ImmutableCFGNode;
import mb.nabl2.stratego.ImmutableTermIndex;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.NilTerm;
import mb.nabl2.util.ImmutableTuple2;
import mb.nabl2.util.Tuple2;

import org.metaborg.util.Ref;

import org.junit.jupiter.api.Test;

class ExpressionNodesTest {

    /** A leaf that gives a fixed value. */
    static class Value extends ExpressionNode {
        final Object value;

        Value(Object value) {
            this.value = value;
        }

        @Override public Object executeGeneric(VirtualFrame frame) {
            return value;
        }
    }

    /**
     * Creates a fresh frame with no arguments and an empty descriptor, so it only suits trees
     * whose nodes never read a frame slot; the variable test builds its own frame instead.
     */
    private static Object run(ExpressionNode node) {
        return node.executeGeneric(Truffle.getRuntime().createVirtualFrame(new Object[0], new FrameDescriptor()));
    }

    /**
     * Builds an application with an empty constructor name and two arguments, the key string then
     * the int; the map-literal tests read such a term as one key/value entry, so pair("a", 1)
     * becomes a ↦ 1.
     */
    private static ITerm pair(String key, int value) {
        return B.newAppl("", List.of(B.newString(key), B.newInt(value)));
    }

    @Test void comparesIntegers() {
        // Both operands are Integers, so the integer specialisations of Lt and Lte apply; 2 ≤ 2
        // checks the boundary case, where Lt would give false.
        assertEquals(true, run(LtNodeGen.create(new Value(1), new Value(2))));
        assertEquals(false, run(LtNodeGen.create(new Value(2), new Value(1))));
        assertEquals(true, run(LteNodeGen.create(new Value(2), new Value(2))));
    }

    @Test void computesIntegers() {
        assertEquals(42, run(MulNodeGen.create(new Value(6), new Value(7))));
        // 7 mod 3 leaves 1, and negating 5 gives -5, so each result is a plain Integer that
        // compares equal to the literal.
        assertEquals(1, run(ModNodeGen.create(new Value(7), new Value(3))));
        assertEquals(-5, run(NegNodeGen.create(new Value(5))));
    }

    @Test void comparesAndCombinesValues() {
        // NotEqual accepts ints, booleans and strings, and even a mix: 1 and "1" are unequal
        // because an Integer never equals a String.
        assertEquals(true, run(NotEqualNodeGen.create(new Value(1), new Value(2))));
        assertEquals(false, run(NotEqualNodeGen.create(new Value(true), new Value(true))));
        assertEquals(false, run(NotEqualNodeGen.create(new Value("a"), new Value("a"))));
        assertEquals(true, run(NotEqualNodeGen.create(new Value(1), new Value("1"))));
        assertEquals(false, run(NotNodeGen.create(new Value(true))));
        // Or is true as soon as one side is true and false only when both are false.
        assertEquals(true, run(OrNodeGen.create(new Value(false), new Value(true))));
        assertEquals(false, run(OrNodeGen.create(new Value(false), new Value(false))));
    }

    @Test void mapLiteralKeepsTheLaterValueOfAKey() {
        // The key "a" occurs twice; the entries are taken left to right, so a ↦ 3 replaces a ↦ 1
        // and the map ends with two keys.
        MapLiteralNode node = new MapLiteralNode(
                new ExpressionNode[] { new Value(pair("a", 1)), new Value(pair("b", 2)), new Value(pair("a", 3)) });
        // No frame is passed because the constant leaves never read one.
        java.util.Map<ITerm, ITerm> map = node.executeIMap(null).getMap();
        assertEquals(java.util.Map.of(B.newString("a"), B.newInt(3), B.newString("b"), B.newInt(2)), map);
    }

    @Test void matchesAMapLiteralOfVariables() {
        FrameDescriptor descriptor = new FrameDescriptor();
        // Builds MapLiteral([Ref("x")]); the anonymous empty list returns itself from
        // withAttachments, so attaching data keeps this same instance.
        ITerm term = B.newAppl("MapLiteral", List.of(B.newCons(B.newAppl("Ref", List.of(B.newString("x"))),
                new NilTerm() {
                    @Override public ITerm withAttachments(ImmutableClassToInstanceMap<Object> value) {
                        return this;
                    }
                })));
        // Matching registers the variable x in the descriptor, which is why findFrameSlot("x")
        // finds a slot below; get() assumes the match succeeded.
        ExpressionNode node = ExpressionNode.matchExpr(descriptor).match(term).get();
        // The frame must be built on the same descriptor the match used, otherwise the slot for x
        // would not belong to it.
        VirtualFrame frame = Truffle.getRuntime().createVirtualFrame(new Object[0], descriptor);
        // The slot is filled after the frame exists and before execution, so Ref("x") reads the
        // pair and the literal yields a ↦ 1.
        frame.setObject(descriptor.findFrameSlot("x"), pair("a", 1));
        assertEquals(java.util.Map.of(B.newString("a"), B.newInt(1)), ((IMap<?, ?>) node.executeGeneric(frame)).getMap());
    }

    @Test void setContainsItsElement() {
        // ISet has a single method here that supplies the underlying immutable set, so a lambda is
        // enough to give a one-element set holding "a".
        ISet<ITerm> set = () -> Set.Immutable.of(B.newString("a"));
        assertEquals(true, run(SetContainsNodeGen.create(new Value(B.newString("a")), new Value(set))));
        assertEquals(false, run(SetContainsNodeGen.create(new Value(B.newString("b")), new Value(set))));
    }

    @Test void readsThePropertyOfANodeGivenByInit() {
        // A normal CFG node at index a/1 with no name; it also serves as half of the property key
        // below.
        CFGNode cfgNode = ImmutableCFGNode.of(ImmutableTermIndex.of("a", 1), null, ICFGNode.Kind.NORMAL);
        // The tree reads the "live" property of cfgNode and compares it with the string "x".
        ExpressionNode node = NotEqualNodeGen.create(PropNodeGen.create("live", new Value(cfgNode)),
                new Value(B.newString("x")));
        // Properties are keyed by (node, property name) and each holds its value in a Ref; the
        // table is frozen and passed in through init before the tree runs.
        Map.Transient<Tuple2<CFGNode, String>, Ref<ITerm>> properties = Map.Transient.of();
        properties.__put(ImmutableTuple2.of(cfgNode, "live"), new Ref<>(B.newString("x")));
        node.init(new InitValues(properties.freeze()));
        // The stored value "x" equals the compared string, so NotEqual yields false.
        assertEquals(false, run(node));
    }

    @Test void rejectsOperandsWithoutASpecialisation() {
        // Lt has no specialisation for an Integer against a String; the exception reports the
        // operands in order, 1 then "2".
        UnsupportedSpecializationException e = assertThrows(UnsupportedSpecializationException.class,
                () -> run(LtNodeGen.create(new Value(1), new Value("2"))));
        assertArrayEquals(new Object[] { 1, "2" }, e.getSuppliedValues());
        // A map-literal element that is not a key/value pair term makes execution fail with a
        // RuntimeException.
        assertThrows(RuntimeException.class,
                () -> run(new MapLiteralNode(new ExpressionNode[] { new Value(B.newString("a")) })));
    }

}
