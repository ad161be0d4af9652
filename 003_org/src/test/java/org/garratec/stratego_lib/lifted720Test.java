/*
 * Checks that lifted720, given is_string as its strategy, applies that strategy to the first
 * element of a pair and returns the pair's second element itself. It fails with null when the
 * first element is not a string or when the tuple is not a pair.
 */
package org.garratec.stratego_lib;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class lifted720Test
{
  @Test
  void givesThePairsSecondElementWhenItsStrategySucceedsOnTheFirst()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    lifted720 second = new lifted720();
    // The strategy field has to be set before invoke, since this instance is built by hand.
    second.o_231 = is_string_0_0.instance;
    IStrategoTerm b = f.makeInt(2);
    assertSame(b, second.invoke(context, f.makeTuple(f.makeString("a"), b)));
    assertNull(second.invoke(context, f.makeTuple(f.makeInt(1), b)));
    // A three-element tuple fails even though its first element is a string.
    assertNull(second.invoke(context, f.makeTuple(f.makeString("a"), b, b)));
  }
}
