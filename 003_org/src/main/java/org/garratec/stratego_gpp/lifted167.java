/*
 * Parses the input term with parse_file_0_1, passing tableRef's value as the extra argument, and
 * returns the parsed result or null if parsing fails.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_sglr.parse_file_0_1;

final class lifted167 extends Strategy 
{ 
  TermReference tableRef;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm args)
  {
    IStrategoTerm ast = null ;
    
      ast = parse_file_0_1.instance.invoke(context, args, tableRef.value);
      if(ast != null)
      {
        return ast;
      }
   
    return null;
  }
}
