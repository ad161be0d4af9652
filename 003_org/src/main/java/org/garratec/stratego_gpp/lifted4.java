/*
 * Ignores the input and passes tableRef's value to close_parse_table_0_0, returning that result.
 * An unbound tableRef is checked first, so the call is never made with null; it gives null, as
 * does a failed call.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_sglr.close_parse_table_0_0;

final class lifted4	extends Strategy 
{ 
  TermReference tableRef;

  @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm input)
    {
      if( tableRef.value != null)
      {
        input = close_parse_table_0_0.instance.invoke(context, tableRef.value);
        if( input == null)
        {
          return null;
        }
        else
        {
          return input;
        }
      }
      else
      {
        return null;
      } 
      }
    }
