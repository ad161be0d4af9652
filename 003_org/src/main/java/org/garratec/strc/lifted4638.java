/*
 * Accepts only application terms whose constructor is Main._consSDef_3, _consSDefT_4, _consRDef_3
 * or _consRDefT_4, and returns their first subterm; every other term fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4638 extends Strategy 
{ 
  public static final lifted4638 instance = new lifted4638();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { IStrategoTerm original = term;
	  // consterm stays null for lists, tuples and other non-application terms, so they match no
	  // branch and reach the failing else.
	  IStrategoConstructor consterm = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl) term).getConstructor() : null;
      
	  // Constructors are compared with ==, so only the exact constructor objects held in Main are
	  // accepted.
	  if (consterm == Main._consSDef_3) {
  	  	IStrategoTerm t0 = null;
      	t0 = term.getSubterm(0);
      	term = t0;
      } else if (consterm == Main._consSDefT_4) {
    	IStrategoTerm t0 = null;  
      	t0 = term.getSubterm(0);
      	term = t0;
      } else if (consterm == Main._consRDef_3) {
    	IStrategoTerm t0 = null;
      	t0 = term.getSubterm(0);
      	term = t0;
      } else if (consterm == Main._consRDefT_4) {
      	IStrategoTerm t0 = null;
      	t0 = term.getSubterm(0);
      	term = t0;  
      } else {
        return null;
      }  

      return term; 
      
    } 
}
