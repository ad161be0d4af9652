/*
 * Checks lifted4103, which applies the strategy held in scopeStrategy to each element of a list;
 * the field must be set before invoke.
 */
package org.garratec.strc;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.garratec.lang.Context;
import org.garratec.stratego_lib.is_string_0_0;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class lifted4103Test
{
  @Test
  void mapFailsAsAWholeWhenOneElementOrTheInputFails()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    lifted4103 map = new lifted4103();
    map.scopeStrategy = is_string_0_0.instance;
    IStrategoTerm strings = f.makeList(f.makeString("a"), f.makeString("b"));
    // is_string succeeds on both strings and leaves them unchanged, so the result matches the
    // input list; the int element below and a non-list input each make the whole call return null.
    assertTrue(strings.match(map.invoke(context, strings)));
    assertNull(map.invoke(context, f.makeList(f.makeString("a"), f.makeInt(1))));
    assertNull(map.invoke(context, f.makeString("a")));
  }
}
