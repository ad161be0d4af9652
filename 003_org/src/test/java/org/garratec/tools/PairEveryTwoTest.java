/*
 * Checks that PairEveryTwo groups a list into consecutive pairs, so [a,b,c,d] gives [(a,b),(c,d)],
 * and fails with null when an element is left over, as with three.
 */
package org.garratec.tools;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class PairEveryTwoTest
{
  @Test
  void pairsAnEvenListAndFailsOnAnOddOne()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    IStrategoTerm a = f.makeString("a"), b = f.makeString("b"), c = f.makeString("c"), d = f.makeString("d");
    IStrategoTerm paired = PairEveryTwo.instance.invoke(context, f.makeList(a, b, c, d));
    // match compares the term structure, and the message prints the actual result when it does not
    // match.
    assertTrue(f.makeList(f.makeTuple(a, b), f.makeTuple(c, d)).match(paired), String.valueOf(paired));
    assertNull(PairEveryTwo.instance.invoke(context, f.makeList(a, b, c)));
  }
}
