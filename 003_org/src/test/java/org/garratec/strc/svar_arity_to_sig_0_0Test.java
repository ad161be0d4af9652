/*
 * Checks that svar_arity_to_sig_0_0 turns a pair whose second item is a pair into one flat triple.
 * On a pair that is already flat it fails, and its own frame is popped from the context's frame
 * stack.
 */
package org.garratec.strc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.garratec.lang.Context;
import org.garratec.lang.Term;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class svar_arity_to_sig_0_0Test
{
  private final Context context = new Context();
  private final ITermFactory f = context.getFactory();
  private final IStrategoTerm a = f.makeString("a"), b = f.makeString("b"), c = f.makeString("c");

  @Test
  void flattensANestedPair()
  {
    IStrategoTerm flat = svar_arity_to_sig_0_0.instance.invoke(context, f.makeTuple(a, f.makeTuple(b, c)));
    // The message argument prints the actual term when the match fails.
    assertTrue(f.makeTuple(a, b, c).match(flat), String.valueOf(flat));
  }

  @Test
  void failsOnAFlatPairAndLeavesTheFrameStackAsItWas()
  {
    // This frame stands for the caller and must still be on the stack after the failure.
    context.push("outer");
    assertNull(svar_arity_to_sig_0_0.instance.invoke(context, f.makeTuple(a, b)));
    // the failed frame is reported, but it is no longer on the stack
    assertEquals("[\"outer\",\"svar_arity_to_sig_0_0\"]", trace());
    // A newly pushed frame takes the place of the failed one in the report, which shows the failed
    // frame was already popped.
    context.push("next");
    assertEquals("[\"outer\",\"next\"]", trace());
  }

  private String trace()
  {
    // Reads the frame names through the primitive; a is only the current term and does not appear
    // in the result.
    return context.invokePrimitive("SSL_stacktrace_get_all_frame_names", a, Term.NO_STRATEGIES, Term.NO_TERMS).toString();
  }
}
