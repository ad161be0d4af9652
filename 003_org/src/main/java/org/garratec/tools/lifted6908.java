/*
 * Calls aux_$Add$Constr_0_4 on the current term and the values of constrBindM through constrBindP.
 * It then either records the result in constrBindResult or fails unless the result equals the term
 * already recorded there.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6908 extends Strategy
{ 
  TermReference constrBindM;
  TermReference constrBindN;
  TermReference constrBindO;
  TermReference constrBindP;
  TermReference constrBindResult;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Add$Constr_0_4.instance.invoke(context, term, constrBindM.value, constrBindN.value, constrBindO.value, constrBindP.value);
    if(term == null)
    { 
      return null;
    }
    // Bind the result, or check it against an earlier binding
    if(constrBindResult.value == null)
    { 
      // This method only fills the reference when it is empty and never overwrites it. Later
      // successful calls are compared against this stored term.
      constrBindResult.value = term;
    }
    else if(constrBindResult.value != term && !constrBindResult.value.match(term))
    { 
      return null;
    }
    return term;
  }
}
