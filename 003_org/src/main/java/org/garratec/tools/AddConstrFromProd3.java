/*
 * Matches a pair whose second element is a Main._consprod_3 application carrying a
 * Main._consattrs_1 term in its third slot. It then calls aux_$Add$Constr_0_4 with the pair's
 * first element as the current term. The arguments are the first two parts, the attrs content and
 * the whole second element. Any mismatch, or a failed call, yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class AddConstrFromProd3 extends Strategy
{ 
  public static final AddConstrFromProd3 instance = new AddConstrFromProd3();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_mod = null;
    IStrategoTerm var_s = null;
    IStrategoTerm var_l = null;
    IStrategoTerm var_attrs = null;
    IStrategoTerm var_moname = null;
    IStrategoTerm t_0, t_1, t_2;
    // Tuples of other sizes fail here, which guarantees that getSubterm(1) below exists.
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null;
    var_moname = term.getSubterm(0);
    t_0 = term.getSubterm(1);
    // The whole matched term is kept so the callee receives it next to its own parts.
    var_mod = t_0;
    if (t_0.getTermType() != IStrategoTerm.APPL || Main._consprod_3 != ((IStrategoAppl)t_0).getConstructor()) return null;
    {
      t_1 = t_0.getSubterm(0);
      var_s = t_1;
      t_1 = t_0.getSubterm(1);
      var_l = t_1;
      t_1 = t_0.getSubterm(2);
      if (t_1.getTermType() != IStrategoTerm.APPL || Main._consattrs_1 != ((IStrategoAppl)t_1).getConstructor()) return null;
      {
        t_2 = t_1.getSubterm(0);
        var_attrs = t_2;
        t_0 = aux_$Add$Constr_0_4.instance.invoke(context, var_moname, var_s, var_l, var_attrs, var_mod);
        if (t_0 == null) return null;
        return t_0;
      }
    }
  }
}
