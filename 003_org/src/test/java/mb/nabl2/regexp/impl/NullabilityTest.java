/*
 * Checks whether regular expressions built from symbols, the empty string, the empty set, closure,
 * concatenation, union, intersection and complement accept the empty string. The builder is a
 * dynamic proxy that answers 0 for hashCode and null for every other call, so it can be stored and
 * hashed but does no building.
 */
package mb.nabl2.regexp.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

import org.junit.jupiter.api.Test;

class NullabilityTest {

    // The expressions only hold their builder; no implementation of it is in the repo.
    @SuppressWarnings("unchecked") private final IRegExpBuilder<String> builder = (IRegExpBuilder<String>) Proxy
            .newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IRegExpBuilder.class },
                    (proxy, method, args) -> method.getName().equals("hashCode") ? 0 : null);

    @Test void anExpressionIsNullableWhenItMatchesTheEmptyString() {
        IRegExp<String> a = ImmutableSymbol.of("a", builder);
        IRegExp<String> b = ImmutableSymbol.of("b", builder);
        IRegExp<String> empty = ImmutableEmptyString.of(builder);

        // a·b* is not nullable because a must consume a symbol; a|ε is nullable through ε; a* & ε
        // is nullable because both sides accept the empty string; the complement of ∅ is nullable
        // because ∅ rejects the empty string.
        assertFalse(ImmutableConcat.of(a, ImmutableClosure.of(b, builder), builder).isNullable());
        assertTrue(ImmutableOr.of(a, empty, builder).isNullable());
        assertTrue(ImmutableAnd.of(ImmutableClosure.of(a, builder), empty, builder).isNullable());
        assertTrue(ImmutableComplement.of(ImmutableEmptySet.of(builder), builder).isNullable());
    }

}
