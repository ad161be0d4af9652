/*
 * Takes a PP_Table application, runs reverse_0_0 on its single subterm, and maps a lifted170
 * storer over the result, so each entry is desugared and stored into the store held by
 * tableStoreRef.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.map_1_0;
import org.garratec.stratego_lib.reverse_0_0;

final class lifted169 extends Strategy 
{ 
  TermReference tableStoreRef;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm table)
  {
    IStrategoTerm entries = null ;
    
    if(table.getTermType() == IStrategoTerm.APPL && Main._consPP_Table_1 == ((IStrategoAppl)table).getConstructor()){
      entries = table.getSubterm(0);
      table = reverse_0_0.instance.invoke(context, entries);
      if(table == null)
      {
        return null;
      }
      else
      {
        // A new storer per call shares this object's tableStoreRef, so entries go into the store
        // referenced here.
        Strategy storeEntry = new lifted170();
        ((lifted170)storeEntry).tableStoreRef = tableStoreRef;
        table = map_1_0.instance.invoke(context, table, storeEntry);
        if(table == null)
        {
          return null;
        }
        else
        {
        return table;
        }
        }
      }
    return null;
    }
}
