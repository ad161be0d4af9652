/*
 * Checks that MainFlag succeeds on both --main and -m and returns the very term it was given, and
 * fails with null on -x.
 */
package org.garratec.strj;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class MainFlagTest
{
  @Test
  void acceptsBothSpellingsOfTheMainFlagOnly()
  {
    Context context = new Context();
    ITermFactory factory = context.getFactory();
    IStrategoTerm longFlag = factory.makeString("--main");
    IStrategoTerm shortFlag = factory.makeString("-m");
    // assertSame rather than assertEquals, so the strategy must hand back its input object itself.
    assertSame(longFlag, MainFlag.instance.invoke(context, longFlag));
    assertSame(shortFlag, MainFlag.instance.invoke(context, shortFlag));
    assertNull(MainFlag.instance.invoke(context, factory.makeString("-x")));
  }
}
