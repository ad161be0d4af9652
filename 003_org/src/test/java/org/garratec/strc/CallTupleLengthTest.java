/*
 * Checks that CallTupleLength turns a CallT whose callee is an SVar into a one-element list
 * pairing the callee's name with its counts of strategy and term arguments. With a Var callee in
 * the same spot it fails and returns null.
 */
package org.garratec.strc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class CallTupleLengthTest
{
  private final Context context = new Context();
  private final ITermFactory f = context.getFactory();

  @Test
  void countsTheArgumentsOfACallToAStrategyVariableOnly()
  {
    IStrategoTerm sargs = f.makeList(f.makeString("s1"), f.makeString("s2")), targs = f.makeList(f.makeString("t"));
    IStrategoTerm call = f.makeAppl(Main._consCallT_3, f.makeAppl(Main._consSVar_1, f.makeString("f")), sargs, targs);
    // Two strategy arguments (s1, s2) and one term argument (t) give the inner tuple (2,1).
    assertEquals("[(\"f\",(2,1))]", String.valueOf(CallTupleLength.instance.invoke(context, call)));
    IStrategoTerm varCall = f.makeAppl(Main._consCallT_3, f.makeAppl(Main._consVar_1, f.makeString("f")), sargs, targs);
    assertNull(CallTupleLength.instance.invoke(context, varCall));
  }
}
