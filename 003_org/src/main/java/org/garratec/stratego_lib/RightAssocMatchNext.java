/*
 * Accepts a pair whose second element is a pair, takes the constructors of that inner pair's
 * elements, and passes them with the inner pair to aux_$Right$Assoc_0_3, run on the first element.
 * Wrong shapes or helper failure return null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class RightAssocMatchNext extends Strategy 
{ 
  public static final RightAssocMatchNext instance = new RightAssocMatchNext();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm tmp_4 = null;

    IStrategoTerm tmp_3 = null;

    IStrategoTerm tmp_2 = null;

    IStrategoTerm tmp_1 = null;

    // Matches (subject, (a, b)) and passes the constructors of a and b along with the pair
    if (term.getTermType() == 7 && term.getSubtermCount() == 2)
    {
      tmp_1 = term.getSubterm(0);

      tmp_2 = term.getSubterm(1);
      tmp_4 = tmp_2;

      if (tmp_4.getTermType() == 7 && tmp_4.getSubtermCount() == 2)
      {
        tmp_2 = tmp_4.getSubterm(0);

        // The first element's constructor is stored in tmp_3, because tmp_2 is overwritten by the
        // second element next.
        tmp_3 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[] { tmp_2 });

        tmp_2 = tmp_4.getSubterm(1);

        tmp_2 = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[] { tmp_2 });

        // Input ("s", (f(x), g(y))) gives a call on "s" with the two constructors in element order
        // and (f(x), g(y)) as the last argument.
        term = aux_$Right$Assoc_0_3.instance.invoke(context, tmp_1, tmp_3, tmp_2, tmp_4);

        if (term != null)
          return term;
      }
    }
    return null;
  } 
}
