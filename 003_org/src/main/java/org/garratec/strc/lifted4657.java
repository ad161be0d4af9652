/*
 * Tries m_transform_def_1_0 with transform; a success makes this strategy fail with null, while a
 * failure passes the original term to dbg_0_1 with strc.const1400.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dbg_0_1;

final class lifted4657 extends Strategy 
{ 
  public lifted4657() 
  { 
  } 

  Strategy transform;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { IStrategoTerm debugTerm = null;
      IStrategoTerm original = term;
   
      // Succeeds only if the definition cannot be transformed
      do 
      { term = m_transform_def_1_0.instance.invoke(context, term, transform);
        if (term == null)
          break;

        return null; 
      } while (false); 

      // term is null after the failed attempt, so the saved input is restored before dbg_0_1 runs.
      term = original;
      debugTerm = term;
      term = debugTerm;
      term = dbg_0_1.instance.invoke(context, term, strc.const1400);
      // dbg_0_1 decides the outcome: its result is returned, and its null means failure.
      if (term != null) 
        return term; 

      return null; 
    } 
}
