/*
 * Marks each item of m_get_all_local_def_sigs_0_0 applied to the input, and the constant
 * strc.const1372, with mark_used_defs_0_0, then maps DefNeededOrRemoveExternal over the list from
 * m_get_all_external_def_sigs_0_0. Succeeds with the unchanged input only when each step succeeds.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class MarkExternalDefs extends Strategy { 
   public static final MarkExternalDefs instance = new MarkExternalDefs();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = null; 
original = term; 
    term = m_get_all_local_def_sigs_0_0.instance.invoke(context, 
    term);
    if (term != null) { 
      term = map_1_0.instance.invoke(context, 
      term, 
      mark_used_defs_0_0.instance);
      if (term != null) { 
        term = mark_used_defs_0_0.instance.invoke(context, 
        strc.const1372);
        if (term != null) { 
          // Receives the result of marking strc.const1372, not the original input.
          term = m_get_all_external_def_sigs_0_0.instance.invoke(context, 
          term);
          if (term != null) { 
            term = map_1_0.instance.invoke(context, 
            term, 
            DefNeededOrRemoveExternal.instance);
            if (term != null) { 
              term = original;
              return term;
            } 
          } 
        } 
      } 
    } 
    return null;
  }
}
