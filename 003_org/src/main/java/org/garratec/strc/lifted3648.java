/*
 * Maps a Match(p) term to its pattern p and an Id term to strc.constWld0. Any other term fails
 * with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3648 extends Strategy 
{ public static final lifted3648 instance = new lifted3648();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { final IStrategoTerm input = term;
    // Terms that are not applications, such as tuples, lists or strings, get a null constructor
    // here and so reach the failing branch.
    IStrategoConstructor constructor = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    // Constructors are compared by identity with those held in Main, so only the exact Match and
    // Id constructors are accepted.
    if(constructor == Main._consMatch_1)
    { IStrategoTerm pattern = null;
      pattern = term.getSubterm(0);
      term = pattern;
    }
    else if(constructor == Main._consId_0) term = strc.constWld0;
    else return null;
    return term;
  }
}
