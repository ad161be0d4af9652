/*
 * Applies s_1 to the only argument of a priorities term and rebuilds priorities around the result
 * with the input's annotations; it fails otherwise.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

public class priorities_1_0 extends Strategy 
{ 
  public static priorities_1_0 instance = new priorities_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm 
    t, Strategy s_1)
  { 
    ITermFactory factory = context.getFactory();
    context.push("priorities_1_0");
    IStrategoTerm anno = null;
    IStrategoTerm a_1 = null;
    // The constructor check is by reference against Main._conspriorities_1, so only that
    // constructor matches.
    if (t.getTermType() == IStrategoTerm.APPL && Main._conspriorities_1 == ((IStrategoAppl)t).getConstructor())
    { 
      IStrategoList _anno = t.getAnnotations();
      IStrategoTerm tmp_20000 = t.getSubterm(0);
      a_1 = tmp_20000;
      anno = _anno;
      t = s_1.invoke(context, a_1);
      if (t != null)
      { 
        // The annotations are read before s_1 runs and are reattached here through
        // Term.checkListAnnos.
        t = factory.annotateTerm(factory.makeAppl(Main._conspriorities_1, t), Term.checkListAnnos(factory, anno));
        context.popOnSuccess();
        return t;
      }
    }
    context.popOnFailure();
    return null;
  }
}
