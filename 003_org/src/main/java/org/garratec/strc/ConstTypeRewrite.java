/*
 * Rewrites ConstType(name) by running $Sort_2_0 on the name, with ATermStringCheck and $Nil_0_0 as
 * its strategy arguments, and wrapping the result in a new ConstType. Terms with any other shape,
 * or a failing $Sort_2_0, yield null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.$Nil_0_0;

final class ConstTypeRewrite extends Strategy 
{ 
  public static final ConstTypeRewrite instance = new ConstTypeRewrite();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    final ITermFactory termFactory = context.getFactory();

    if (term.getTermType() == IStrategoTerm.APPL && Main._consConstType_1 == ((IStrategoAppl)term).getConstructor()) {
      IStrategoTerm typeName = term.getSubterm(0);
      // The annotations must be read here, before term is overwritten by the $Sort_2_0 result.
      // Otherwise the rebuilt ConstType would carry the annotations of the wrong term.
      IStrategoList annos = term.getAnnotations();
      term = $Sort_2_0.instance.invoke(context, typeName, ATermStringCheck.instance, $Nil_0_0.instance);
      if (term != null) {
        // rebuild ConstType around the result, keeping the original annotations
        term = termFactory.annotateTerm(termFactory.makeAppl(Main._consConstType_1, term), Term.checkListAnnos(termFactory, annos));
        return term;
      }
    }
    return null;
  }
}
