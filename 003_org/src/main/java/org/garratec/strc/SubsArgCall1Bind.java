/*
 * Calls aux_$Subs$Arg$Call1_0_2 on the current term with two reference values, then binds its
 * outcome into result or, when result is already set, requires the outcome to equal it.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all")
final class SubsArgCall1Bind extends Strategy 
{ 
  TermReference firstArg;

  TermReference secondArg;

  /**
   * A null value means unbound; the first successful call fills it.
   */
  TermReference result;

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm tmpterm_0 = term;
      tmpterm_0 = aux_$Subs$Arg$Call1_0_2.instance.invoke(context, tmpterm_0, org.garratec.strc.SubsArgCall1Bind.this.firstArg.value
, org.garratec.strc.SubsArgCall1Bind.this.secondArg.value
);
      if (tmpterm_0 == null) return null;
      // bind the result, or require it to match an earlier binding
      if (org.garratec.strc.SubsArgCall1Bind.this.result.value == null)
      { org.garratec.strc.SubsArgCall1Bind.this.result.value = tmpterm_0; }
      else
      {
        // An identical object passes without calling match; a structurally different term returns
        // null and leaves result unchanged.
        if (org.garratec.strc.SubsArgCall1Bind.this.result.value != tmpterm_0 && !org.garratec.strc.SubsArgCall1Bind.this.result.value.match(tmpterm_0))
          return null;
      }
      return tmpterm_0;
    }
  }
}
