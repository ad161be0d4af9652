/*
 * Runs aux_$Subs$Arg$Call2_0_4 on the current term with the values of four references and returns
 * its outcome, or null when it fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all")
final class SubsArgCall2Ref extends Strategy 
{ 
  /**
   * firstArg through fourthArg must all be set before invoke; each call reads their current values
   * and passes them in this order.
   */
  TermReference firstArg;

  TermReference secondArg;

  TermReference thirdArg;

  TermReference fourthArg;

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm tmpterm_0 = term;
      tmpterm_0 = aux_$Subs$Arg$Call2_0_4.instance.invoke(context, tmpterm_0, org.garratec.strc.SubsArgCall2Ref.this.firstArg.value
, org.garratec.strc.SubsArgCall2Ref.this.secondArg.value
, org.garratec.strc.SubsArgCall2Ref.this.thirdArg.value
, org.garratec.strc.SubsArgCall2Ref.this.fourthArg.value
);
      if (tmpterm_0 == null) return null;
      return tmpterm_0;
    }
  }
}
