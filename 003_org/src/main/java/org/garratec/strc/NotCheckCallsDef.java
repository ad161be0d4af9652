/*
 * Negates check_calls_def_0_0: fails when that check succeeds and otherwise returns the input
 * unchanged, so it keeps only terms the check rejects.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class NotCheckCallsDef extends Strategy { 
   public static final NotCheckCallsDef instance = new NotCheckCallsDef();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = term; 
    term = check_calls_def_0_0.instance.invoke(context, term);
    if (term != null) { 
      return null;
    }
    term = original;
    return term;
  }
}
