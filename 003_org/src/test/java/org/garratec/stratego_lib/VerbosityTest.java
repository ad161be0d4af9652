/*
 * Checks how the context's verbosity controls whether if_not_silent and if_log_severity run their
 * strategy, using length as a visible effect: when the strategy is skipped the input term comes
 * back unchanged. It also checks that LeftAssocCons maps a twelve-element list to a fixed list of
 * twelve ints and fails on a thirteenth element.
 */
package org.garratec.stratego_lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class VerbosityTest
{
  private final Context context = new Context();
  private final ITermFactory f = context.getFactory();
  private final IStrategoTerm input = f.makeList(f.makeString("in"));

  @Test
  void ifNotSilentRunsItsStrategyUnlessTheVerbosityIsZero()
  {
    // At verbosity 0 the strategy is skipped and the input comes back as the same object; at 1,
    // length runs on the one-element list and gives 1.
    context.setVerbosity(0);
    assertSame(input, if_not_silent_1_0.instance.invoke(context, input, length_0_0.instance));
    context.setVerbosity(1);
    assertEquals("1", String.valueOf(if_not_silent_1_0.instance.invoke(context, input, length_0_0.instance)));
  }

  @Test
  void ifLogSeverityRunsItsStrategyFromTheSeveritysLevelAndFailsOnAnUnknownSeverity()
  {
    IStrategoTerm warning = f.makeAppl(f.makeConstructor("Warning", 0));
    context.setVerbosity(1);
    // At verbosity 1 a Warning is not yet shown, so the input passes through unchanged; at 2 the
    // strategy runs.
    assertSame(input, if_log_severity_1_1.instance.invoke(context, input, length_0_0.instance, warning));
    context.setVerbosity(2);
    assertEquals("1", String.valueOf(if_log_severity_1_1.instance.invoke(context, input, length_0_0.instance, warning)));
    // An unknown severity constructor makes the strategy fail with null, whatever the verbosity.
    assertNull(if_log_severity_1_1.instance.invoke(context, input, length_0_0.instance, f.makeAppl(f.makeConstructor("Loud", 0))));
  }

  @Test
  void theSignalChainBuildsTwelveSignalNumbersInOrder()
  {
    IStrategoTerm[] twelve = new IStrategoTerm[12];
    Arrays.fill(twelve, input);
    // Twelve identical elements give a fixed list of twelve ints in this order, whatever the
    // elements are.
    assertEquals("[21,22,23,10,12,29,27,31,5,26,24,25]", String.valueOf(LeftAssocCons.instance.invoke(context, f.makeList(twelve))));
    IStrategoTerm[] thirteen = Arrays.copyOf(twelve, 13);
    thirteen[12] = input;
    // A thirteenth element makes it fail with null.
    assertNull(LeftAssocCons.instance.invoke(context, f.makeList(thirteen)));
  }
}
