/*
 * Decomposes a pair into left and right and returns what aux_$Same$Sig$Ext$Def_0_1 yields for
 * them. A non-tuple, a tuple of another arity, or a failed call each make invoke return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all") final class SameSigExtDef3 extends Strategy 
{ 
  public static final SameSigExtDef3 instance = new SameSigExtDef3();

  @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm left = null;
    IStrategoTerm right = null;

    if(term.getTermType() == IStrategoTerm.TUPLE)
    {
      if(term.getSubtermCount() != 2) return null;
      left = term.getSubterm(0);
      right = term.getSubterm(1);
      term = aux_$Same$Sig$Ext$Def_0_1.instance.invoke(context, left, right); if (term==null) return null;
    }
    else return null;

    return term;
  }
}
