/*
 * Succeeds with the term itself only when it is an empty list. A non-list or a non-empty list
 * fails with null; lifted3669 applies this to each element.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3670 extends Strategy 
{ public static final lifted3670 instance = new lifted3670();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { if(term.getTermType() == IStrategoTerm.LIST && ((IStrategoList)term).isEmpty()) return term;
    else return null;
  }
}
