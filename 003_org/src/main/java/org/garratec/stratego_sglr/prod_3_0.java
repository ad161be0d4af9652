/*
 * Rewrites the three children of a prod term with s_1, s_2 and s_3 in that order and rebuilds the
 * term with its annotations. Any other term, or the first child strategy that fails, makes the
 * whole strategy fail.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

public class prod_3_0 extends Strategy 
{ 
  public static prod_3_0 instance = new prod_3_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm 
    t, Strategy s_1, Strategy s_2, Strategy s_3)
  { 
    ITermFactory factory = context.getFactory();
    context.push("prod_3_0");
    IStrategoTerm anno = null;
    IStrategoTerm a_1 = null;
    IStrategoTerm a_2 = null;
    IStrategoTerm a_3 = null;
    IStrategoTerm t_1 = null;
    IStrategoTerm t_2 = null;
    if (t.getTermType() == IStrategoTerm.APPL && Main._consprod_3 == ((IStrategoAppl)t).getConstructor())
    { 
      IStrategoList _anno = t.getAnnotations();
      IStrategoTerm tmp_20000 = t.getSubterm(0);
      a_1 = tmp_20000;
      IStrategoTerm tmp_20001 = t.getSubterm(1);
      a_2 = tmp_20001;
      IStrategoTerm tmp_20002 = t.getSubterm(2);
      a_3 = tmp_20002;
      anno = _anno;
      // A failure in s_1 or s_2 skips the remaining strategies.
      t = s_1.invoke(context, a_1);
      if (t != null)
      { t_1 = t;
        t = s_2.invoke(context, a_2);
        if (t != null)
        { t_2 = t;
          t = s_3.invoke(context, a_3);
          if (t != null)
          { 
            // The third result is taken straight from t, while t_1 and t_2 hold the first two.
            t = factory.annotateTerm(factory.makeAppl(Main._consprod_3, t_1, t_2, t), Term.checkListAnnos(factory, anno));
            context.popOnSuccess();
            return t;
          }
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
