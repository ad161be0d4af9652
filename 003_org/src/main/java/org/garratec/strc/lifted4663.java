/*
 * Works as a negation test: m_transform_constructor_1_0 is tried with transform, a success makes
 * this strategy fail with null, and a failure returns the unchanged input.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4663 extends Strategy 
{ 
  public lifted4663() 
  { 
  } 

  Strategy transform;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { IStrategoTerm original = term;
   
      // Succeeds with the original term only if the constructor cannot be transformed
      do 
      { term = m_transform_constructor_1_0.instance.invoke(context, term, transform);
        if (term == null) 
          break;
        return null; 
      } while (false); 
      // term is null after the failed attempt, so the saved input must be put back before
      // returning.
      term = original;
      return term; 
      
    } 
}
