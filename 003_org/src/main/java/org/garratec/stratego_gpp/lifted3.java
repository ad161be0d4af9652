/*
 * Calls parse_file_0_1 on the input term with tableRef's value as the term argument and returns
 * its result, or null if the call fails. tableRef must be set before invoke.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_sglr.parse_file_0_1;

final class lifted3 extends Strategy 
{ 
  TermReference tableRef;

  @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm args)
    {
      args = parse_file_0_1.instance.invoke(context, args, tableRef.value);
      if(args == null)
      {
        return null;
      }
      else
      {
        return args;
      }
      }
    }
