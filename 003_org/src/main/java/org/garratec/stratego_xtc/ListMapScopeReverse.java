/*
 * Fetches the list stored under stratego_xtc.const547, binding its head and tail through the
 * shared references or checking them against existing bindings. It then applies
 * TryRemoveFileInLoop to each element of the head through map_1_0. Finally it ends the scope named
 * by the original input using ReturnTempFilesInLoop; any failure yields null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.end_scope_1_0;
import org.garratec.stratego_lib.map_1_0;
import org.garratec.stratego_lib.table_get_0_0;

final class ListMapScopeReverse extends Strategy
{
   TermReference tail;
   TermReference head;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm scope = null;
    // The input names the scope and is needed again for end_scope_1_0 after term has been reused.
    scope = term;
    term = table_get_0_0.instance.invoke(context, stratego_xtc.const547);
    // Unlike ListMapScope, a missing table entry makes the whole call fail rather than using a
    // default list.
    if(term != null)
    {
      if(term.getTermType() == IStrategoTerm.LIST)
      {
        // An empty list fails here, so head() and tail() below always have an element to read.
        if(!((IStrategoList)term).isEmpty())
        {
          if(head.value == null)
          {
            head.value = ((IStrategoList)term).head();
          }
          else if(head.value != ((IStrategoList)term).head() && !head.value.match(((IStrategoList)term).head()))
          {
            return null;
          }
          if(tail.value == null)
          {
            tail.value = ((IStrategoList)term).tail();
          }
          else if(tail.value != ((IStrategoList)term).tail() && !tail.value.match(((IStrategoList)term).tail()))
          {
            return null;
          }
          if(head.value != null)
          {
            
            {
              term = map_1_0.instance.invoke(context, head.value, TryRemoveFileInLoop.instance);
              if(term != null)
              {
                // Runs only after every removal attempt succeeded; the map result itself is
                // discarded.
                term = end_scope_1_0.instance.invoke(context, scope, ReturnTempFilesInLoop.instance);
                if(term != null)
                {
                  return term;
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
