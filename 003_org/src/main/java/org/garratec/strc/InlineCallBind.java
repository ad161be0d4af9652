/*
 * Calls aux_$Inline$Call_0_4 on the current term with four arguments read from shared references,
 * then either records the outcome in result or checks it against what result already holds, so
 * repeated calls must agree.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all")
final class InlineCallBind extends Strategy 
{ 
  /**
   * firstArg through fourthArg must be non-null before invoke, since their values are read on
   * every call.
   */
  TermReference firstArg;

  TermReference secondArg;

  TermReference thirdArg;

  TermReference fourthArg;

  /**
   * A null value means nothing is bound yet; once set, later calls succeed only with an equal
   * outcome.
   */
  TermReference result;

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm tmpterm_0 = term;
      tmpterm_0 = aux_$Inline$Call_0_4.instance.invoke(context, tmpterm_0, org.garratec.strc.InlineCallBind.this.firstArg.value
, org.garratec.strc.InlineCallBind.this.secondArg.value
, org.garratec.strc.InlineCallBind.this.thirdArg.value
, org.garratec.strc.InlineCallBind.this.fourthArg.value
);
      if (tmpterm_0 == null) return null;
      // bind the result, or require it to match an earlier binding
      if (org.garratec.strc.InlineCallBind.this.result.value == null)
      { org.garratec.strc.InlineCallBind.this.result.value = tmpterm_0; }
      else
      {
        // Identity is tested before the structural match; e.g. with result holding Var("a"), an
        // outcome Var("b") makes the call return null and result stays unchanged.
        if (org.garratec.strc.InlineCallBind.this.result.value != tmpterm_0 && !org.garratec.strc.InlineCallBind.this.result.value.match(tmpterm_0))
          return null;
      }
      return tmpterm_0;
    }
  }
}
