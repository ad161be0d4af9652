/*
 * Desugars one table entry with pptable_desugar_entry_0_0 and stores the desugared result into
 * tableStoreRef's value via pptable_store_entry_0_1. It returns the store call's result, or null
 * if either step fails.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted170 extends Strategy 
{ 
  TermReference tableStoreRef;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm entry)
  {
    entry = pptable_desugar_entry_0_0.instance.invoke(context, entry);
    if(entry != null)
    {
      entry = pptable_store_entry_0_1.instance.invoke(context, entry, tableStoreRef.value);
      if(entry != null)
      {
        return entry;
      }
    }
    return null;
  }
}
