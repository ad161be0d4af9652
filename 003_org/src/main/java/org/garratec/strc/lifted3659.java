/*
 * Acts as a filter that passes Wld and As applications through unchanged. Any other term fails
 * with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3659 extends Strategy 
{ public static final lifted3659 instance = new lifted3659();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { final IStrategoTerm input = term;
    // A term that is not an application gets a null constructor here, so it matches neither Wld
    // nor As and fails.
    IStrategoConstructor constructor = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    if(constructor == Main._consWld_0 || constructor == Main._consAs_2) return term;
    else return null;
  }
}
