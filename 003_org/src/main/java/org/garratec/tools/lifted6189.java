/*
 * Tests integer terms against four character codes, returning the input unchanged on a match and
 * null otherwise.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6189 extends Strategy 
{ 

  
  public static final lifted6189 instance = new lifted6189();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 

    IStrategoTerm s0 = term;

    // accepts the whitespace characters \n, \r, space and \t
    t:
    {
      // Each labelled block checks one code and jumps to the outer return on a match, so any
      // non-INT term fails all four checks. For example, 32 fails the 10 and 13 checks and then
      // matches the third.
      t_elem:
      {
        if(term.getTermType()!=IStrategoTerm.INT||10!=((IStrategoInt)term).intValue()) break t_elem;
        break t;
      }

                   term=s0;

      t_elem0:
      {
        if(term.getTermType()!=IStrategoTerm.INT||13!=((IStrategoInt)term).intValue()) break t_elem0;
        break t;
      }

                   term=s0;

      t_elem1:
      {
        if(term.getTermType()!=IStrategoTerm.INT||32!=((IStrategoInt)term).intValue()) break t_elem1;
        break t;
      }

                  term=s0;

      t_elem2:
      {
        if(term.getTermType()!=IStrategoTerm.INT||9!=((IStrategoInt)term).intValue()) break t_elem2;
        break t;
      }

      // Reached only when none of the four values matched, for example for 65 or for a string
      // term.
      return null;
    }

    return term;
  }
}
