/*
 * Applies aux_$Add$Constr_0_4 to the current term followed by the values of constrRefI,
 * constrRefJ, constrRefG and constrRefH, in that order. It returns the result or null. All four
 * references must be set before invoke.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6907 extends Strategy
{ 
  TermReference constrRefI;
  TermReference constrRefJ;
  TermReference constrRefG;
  TermReference constrRefH;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Add$Constr_0_4.instance.invoke(context, term, constrRefI.value, constrRefJ.value, constrRefG.value, constrRefH.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
