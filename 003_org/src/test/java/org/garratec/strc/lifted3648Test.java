/*
 * Checks lifted3648: Id becomes the wildcard Wld, Match gives back its single pattern argument,
 * and a bare string, which is neither, makes it fail with null.
 */
package org.garratec.strc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.ITermFactory;

class lifted3648Test
{
  @Test
  void idBecomesTheWildcardAndMatchItsPattern()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    assertEquals("Wld", String.valueOf(lifted3648.instance.invoke(context, f.makeAppl(Main._consId_0))));
    assertEquals("\"p\"", String.valueOf(lifted3648.instance.invoke(context, f.makeAppl(Main._consMatch_1, f.makeString("p")))));
    assertNull(lifted3648.instance.invoke(context, f.makeString("p")));
  }
}
