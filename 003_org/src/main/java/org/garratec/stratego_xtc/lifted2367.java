package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.fdcopy_0_0;

/**
 * Pairs the input term with the term bound in fdRef and passes the tuple to fdcopy_0_0, returning
 * its result. It fails with null if fdRef is unbound or the copy fails.
 */
final class lifted2367 extends Strategy
{ 
  TermReference fdRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ITermFactory factory = context.getFactory();
    IStrategoTerm sourceFd = null;
    sourceFd = term;
    if (fdRef.value == null) return null;
    // Order matters: the input is the first element of the tuple and fdRef.value the second.
    term = factory.makeTuple(sourceFd, fdRef.value);
    term = fdcopy_0_0.instance.invoke(context, term);
    if (term == null) return null;
    return term;
  }
}
