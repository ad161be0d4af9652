/*
 * Runs aux_$Inline$Call_0_4 on the current term with the values held in four references and
 * returns its outcome, or null when it fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all")
final class InlineCallRef3 extends Strategy 
{ 
  /**
   * All four references must be set before invoke; their values are read again on each call.
   */
  TermReference firstArg;

  TermReference secondArg;

  TermReference thirdArg;

  TermReference fourthArg;

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm tmpterm_0 = term;
      tmpterm_0 = aux_$Inline$Call_0_4.instance.invoke(context, tmpterm_0, org.garratec.strc.InlineCallRef3.this.firstArg.value
, org.garratec.strc.InlineCallRef3.this.secondArg.value
, org.garratec.strc.InlineCallRef3.this.thirdArg.value
, org.garratec.strc.InlineCallRef3.this.fourthArg.value
);
      if (tmpterm_0 == null) return null;
      return tmpterm_0;
    }
  }
}
