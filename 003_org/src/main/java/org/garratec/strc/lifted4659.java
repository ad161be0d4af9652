/*
 * Tries four patterns in turn, one for each of Main._consSDef_3, _consSDefT_4, _consRDef_3 and
 * _consRDefT_4, each on a two-element tuple whose first element is an application of that
 * constructor. The first pattern that matches rebuilds the definition with the same constructor,
 * putting the tuple's second element in place of subterm 0 and keeping the other subterms in
 * order. Each do-while(false) block lets a failed match break out to the next pattern, and when no
 * pattern matches the result is null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4659 extends Strategy 
{ 
  public static final lifted4659 instance = new lifted4659();

  // Rewrites a pair (Def(_, ...), newName) to Def(newName, ...)
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { ITermFactory factory = context.getFactory();
      IStrategoTerm original = term;
    	
      IStrategoTerm newName = null;
      IStrategoTerm arg1 = null;
      IStrategoTerm arg2 = null;
	  IStrategoTerm arg3 = null;
      
      do 
      { arg1 = null;
    	arg2 = null;
      
        // The checks short-circuit left to right, so subterm 0 is read only after the term is
        // known to be a two-element tuple, and it is cast only after the APPL check.
        final boolean matches = term.getTermType() == IStrategoTerm.TUPLE && 
      	  term.getSubtermCount() == 2 &&
      	  term.getSubterm(0).getTermType() == IStrategoTerm.APPL &&
          ((IStrategoAppl) (term.getSubterm(0))).getConstructor() == Main._consSDef_3;          

        if (!matches)
          break;

        // Subterm 0 of the definition is dropped and subterms 1 and 2 are kept: (SDef(a, b, c), n)
        // becomes SDef(n, b, c).
        arg1 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(1);
        arg2 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(2);
        newName = term.getSubterm(1);

        return factory.makeAppl(Main._consSDef_3, newName, arg1, arg2);
      } while (false); 

      // Each later pattern starts again from original and clears the captured arguments, so every
      // block reads the input term no matter what earlier blocks did.
      term = original;
      arg1 = null;
      arg2 = null;
      arg3 = null;
   
      do 
      { final boolean matches = term.getTermType() == IStrategoTerm.TUPLE && 
	    	  term.getSubtermCount() == 2 &&
	    	  term.getSubterm(0).getTermType() == IStrategoTerm.APPL &&
	          ((IStrategoAppl) (term.getSubterm(0))).getConstructor() == Main._consSDefT_4;          

        if (!matches)
          break;

        // The four-argument constructors keep three subterms, so arg3 is captured too: (SDefT(a,
        // b, c, d), n) becomes SDefT(n, b, c, d).
        arg1 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(1);
        arg2 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(2);
        arg3 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(3);
              
        newName = term.getSubterm(1);

        return factory.makeAppl(Main._consSDefT_4, newName, arg1, arg2, arg3);
      } while (false); 

      term = original;
      arg1 = null;
      arg2 = null;
      do 
      { final boolean matches = term.getTermType() == IStrategoTerm.TUPLE && 
    	        term.getSubtermCount() == 2 &&
    	        term.getSubterm(0).getTermType() == IStrategoTerm.APPL &&
        ((IStrategoAppl) (term.getSubterm(0))).getConstructor() == Main._consRDef_3;          

        if (!matches)
          break;

        arg1 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(1);
        arg2 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(2);
        newName = term.getSubterm(1);

        return factory.makeAppl(Main._consRDef_3, newName, arg1, arg2);
      } while (false); 

      term = original;
      arg1 = null;
      arg2 = null;
      arg3 = null;
      do 
      { final boolean matches = term.getTermType() == IStrategoTerm.TUPLE && 
	    	  term.getSubtermCount() == 2 &&
	    	  term.getSubterm(0).getTermType() == IStrategoTerm.APPL &&
	          ((IStrategoAppl) (term.getSubterm(0))).getConstructor() == Main._consRDefT_4;          

        if (!matches)
          break;

        arg1 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(1);
        arg2 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(2);
        arg3 = ((IStrategoAppl) term.getSubterm(0)).getSubterm(3);
              
        newName = term.getSubterm(1);

        return factory.makeAppl(Main._consRDefT_4, newName, arg1, arg2, arg3);
      } while (false); 

      // Reached for non-tuples, tuples of another size, and tuples whose first element is not an
      // application of one of the four constructors.
      return null; 
    } 
}
