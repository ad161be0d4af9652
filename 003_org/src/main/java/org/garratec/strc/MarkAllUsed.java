/*
 * Runs a chain of marking steps for their side effects and, only when every step succeeds, returns
 * the unchanged input. It marks the constants strc.const1371 and strc.const1372, marks each item
 * from bagof_$Always$Needed_0_0, maps DefNeededOrRemove over the list from m_get_all_def_sigs_0_0,
 * then maps UnzipWithIdDefs over the list from m_get_all_constructors_sigs_0_0. Any failing step
 * makes the whole strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class MarkAllUsed extends Strategy { 
   public static final MarkAllUsed instance = new MarkAllUsed();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = null; 
original = term; 
    term = mark_used_defs_and_constructors_0_0.instance.invoke(context, 
    strc.const1371);
    if (term != null) { 
      term = mark_used_defs_and_constructors_0_0.instance.invoke(context, 
      strc.const1372);
      if (term != null) { 
        // Receives the result of marking strc.const1372, not the input.
        term = bagof_$Always$Needed_0_0.instance.invoke(context, 
        term);
        if (term != null) { 
          term = map_1_0.instance.invoke(context, 
          term, 
          mark_used_defs_and_constructors_0_0.instance);
          if (term != null) { 
            term = m_get_all_def_sigs_0_0.instance.invoke(context, 
            term);
            if (term != null) { 
              term = map_1_0.instance.invoke(context, 
              term, 
              DefNeededOrRemove.instance);
              if (term != null) { 
                term = m_get_all_constructors_sigs_0_0.instance.invoke(context, 
                term);
                if (term != null) { 
                  term = map_1_0.instance.invoke(context, 
                  term, 
                  UnzipWithIdDefs.instance);
                  if (term != null) { 
                    // Intermediate results are discarded; only the steps' side effects matter.
                    term = original;
                    return term;
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    return null;
  }
}
