/*
 * Destroys the set in setRef and then the table in tableRef, returning the table destroy's result.
 * It fails with null if either reference is unbound or either destroy fails. The table is
 * untouched when the set step fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.hashtable_destroy_0_0;
import org.garratec.stratego_lib.iset_destroy_0_0;

final class lifted73 extends Strategy 
{ 
  TermReference setRef;
  TermReference tableRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    if(setRef.value != null) 
    { 
      term = iset_destroy_0_0.instance.invoke(context, setRef.value);
      if(term != null) 
        if(tableRef.value != null) 
        { 
          term = hashtable_destroy_0_0.instance.invoke(context, tableRef.value);
          if(term != null) 
            return term;
        } 
    } 
    return null;
  }
}
