/*
 * Applies s_terms and s_ast to the two children of a parsetree term and rebuilds it, failing on
 * any other term.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

public class parsetree_2_0 extends Strategy 
{ 
  public static parsetree_2_0 instance = new parsetree_2_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm 
    t, Strategy s_terms, Strategy s_ast)
  { 
    ITermFactory factory = context.getFactory();
    context.push("parsetree_2_0");
    IStrategoTerm anno1 = null;
    IStrategoTerm terms1 = null;
    IStrategoTerm ast1 = null;
    IStrategoTerm t_1 = null;
    IStrategoTerm t_2 = null;
    // Non-application terms and other constructors go straight to the failure exit.
    if (t.getTermType() == IStrategoTerm.APPL && Main._consparsetree_2 == ((IStrategoAppl)t).getConstructor())
    { 
      IStrategoList _anno = t.getAnnotations();
      IStrategoTerm tmp_20000 = t.getSubterm(0);
      terms1 = tmp_20000;
      IStrategoTerm tmp_20001 = t.getSubterm(1);
      ast1 = tmp_20001;
      anno1 = _anno;
      // s_terms runs before s_ast; if s_terms fails, s_ast is never called.
      t = s_terms.invoke(context, terms1);
      if (t != null)
      { t_1 = t;
        t = s_ast.invoke(context, ast1);
        if (t != null)
        { t_2 = t;
          // The rebuilt term keeps the input's annotations, passed through Term.checkListAnnos, so
          // rewriting the children does not drop them.
          t = factory.annotateTerm(factory.makeAppl(Main._consparsetree_2, t_1, t_2), Term.checkListAnnos(factory, anno1));
          context.popOnSuccess();
          return t;
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
