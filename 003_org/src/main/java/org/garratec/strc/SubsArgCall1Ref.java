/*
 * Runs aux_$Subs$Arg$Call1_0_2 on the current term with the values of two references and returns
 * its outcome, or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all")
final class SubsArgCall1Ref extends Strategy 
{ 
  /**
   * Both references must be set before invoke, since their values are read on each call.
   */
  TermReference firstArg;

  TermReference secondArg;

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm tmpterm_0 = term;
      tmpterm_0 = aux_$Subs$Arg$Call1_0_2.instance.invoke(context, tmpterm_0, org.garratec.strc.SubsArgCall1Ref.this.firstArg.value
, org.garratec.strc.SubsArgCall1Ref.this.secondArg.value
);
      if (tmpterm_0 == null) return null;
      return tmpterm_0;
    }
  }
}
