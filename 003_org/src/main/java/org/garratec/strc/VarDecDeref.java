/*
 * Returns the first child of a term built with Main's VarDec constructor, and null for any other
 * term, including other constructors, tuples and lists.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class VarDecDeref extends Strategy 
{ 
  public static final VarDecDeref instance = new VarDecDeref();

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    { IStrategoTerm SVar_ST_0 = null;
      { IStrategoTerm tmpterm_0 = term;
        // Constructor equality is by reference, so only the exact constructor object from Main
        // matches.
        if (tmpterm_0.getTermType() == IStrategoTerm.APPL && Main._consVarDec_2 == ((IStrategoAppl)tmpterm_0).getConstructor())
        { SVar_ST_0 = tmpterm_0.getSubterm(0);
          return SVar_ST_0;
        }
        else
        { return null;
        }
      }
    }
  }
}
