package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted3656 extends Strategy 
{ public static final lifted3656 instance = new lifted3656();
  TermReference boundName;
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { ITermFactory factory = context.getFactory();
    // Binds the input to the shared boundName and wraps it as Var(term); it never fails, because
    // the term's shape is not checked.
    boundName.value = term;
    term = factory.makeAppl(Main._consVar_1, term);
    return term;
  }
}
