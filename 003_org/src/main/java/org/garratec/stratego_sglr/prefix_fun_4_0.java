/*
 * Applies s_1 to s_4 in turn to the four children of a prefix_fun term and rebuilds the term from
 * their results, keeping its annotations. It fails on any other term and stops at the first child
 * strategy that fails, so the later strategies are not run.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

public class prefix_fun_4_0 extends Strategy 
{ 
  public static prefix_fun_4_0 instance = new prefix_fun_4_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm 
    t, Strategy s_1, Strategy s_2, Strategy s_3, Strategy s_4)
  { 
    ITermFactory factory = context.getFactory();
    context.push("prefix_fun_4_0");
    IStrategoTerm anno = null;
    IStrategoTerm a_1 = null;
    IStrategoTerm a_2 = null;
    IStrategoTerm a_3 = null;
    IStrategoTerm a_4 = null;
    IStrategoTerm t_1 = null;
    IStrategoTerm t_2 = null;
    IStrategoTerm t_3 = null;
    // The four-argument prefix_fun constructor is matched exactly by identity; other terms go to
    // the failure exit.
    if (t.getTermType() == IStrategoTerm.APPL && Main._consprefix_fun_4 == ((IStrategoAppl)t).getConstructor())
    { 
      IStrategoList _anno = t.getAnnotations();
      IStrategoTerm tmp_20000 = t.getSubterm(0);
      a_1 = tmp_20000;
      IStrategoTerm tmp_20001 = t.getSubterm(1);
      a_2 = tmp_20001;
      IStrategoTerm tmp_20002 = t.getSubterm(2);
      a_3 = tmp_20002;
      IStrategoTerm tmp_20003 = t.getSubterm(3);
      a_4 = tmp_20003;
      anno = _anno;
      // Children are rewritten left to right; t_1 to t_3 hold the earlier results while the later
      // children are processed.
      t = s_1.invoke(context, a_1);
      if (t != null)
      { t_1 = t;
        t = s_2.invoke(context, a_2);
        if (t != null)
        { t_2 = t;
          t = s_3.invoke(context, a_3);
          if (t != null)
          { t_3 = t;
            t = s_4.invoke(context, a_4);
            if (t != null)
            { 
              // The fourth result is still in t, so it is used directly as the last argument.
              t = factory.annotateTerm(factory.makeAppl(Main._consprefix_fun_4, t_1, t_2, t_3, t), Term.checkListAnnos(factory, anno));
              context.popOnSuccess();
              return t;
            }
          }
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
