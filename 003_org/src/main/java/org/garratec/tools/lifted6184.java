/*
 * Turns label(a, x) into x by returning subterm 1; any term not built with the label constructor
 * fails with null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6184 extends Strategy 
{ 

  
  public static final lifted6184 instance = new lifted6184();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    if(term.getTermType()!=IStrategoTerm.APPL||Main._conslabel_2!=((IStrategoAppl)term).getConstructor()) return null;

                  // Index 1 is the second argument; for example, label(l, foo) gives foo.
                  term = term.getSubterm(1);

    return term;
  }
}
