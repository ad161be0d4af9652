/*
 * Destroys the table in tableRef first and then the set in setRef, returning the set destroy's
 * result. Either reference being unbound or either destroy failing gives null. The set is left
 * alone when the table step fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.hashtable_destroy_0_0;
import org.garratec.stratego_lib.iset_destroy_0_0;

final class lifted79 extends Strategy 
{ 
  TermReference tableRef;
  TermReference setRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    if(tableRef.value != null) 
    { 
      term = hashtable_destroy_0_0.instance.invoke(context, tableRef.value);
      if(term != null) 
        if(setRef.value != null) 
        { 
          term = iset_destroy_0_0.instance.invoke(context, setRef.value);
          if(term != null) 
            return term;
        } 
    } 
    return null;
  }
}
