/*
 * Splits a pair of indent and string and calls aux_$Gpp$Indent_0_1 with the indent as the current
 * term and the string as its term argument. It returns that result, or null for a non-pair or a
 * failed call.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted182 extends Strategy 
{ 
  public static final lifted182 instance = new lifted182();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm unindentedStr)
  {
    IStrategoTerm indent = null ;
    IStrategoTerm str = null ;
    if(unindentedStr.getTermType() == IStrategoTerm.TUPLE && unindentedStr.getSubtermCount() == 2){
      indent = unindentedStr.getSubterm(0);
      str = unindentedStr.getSubterm(1);
      unindentedStr = aux_$Gpp$Indent_0_1.instance.invoke(context, indent, str);
    if(unindentedStr != null)
    {
      return unindentedStr;
    }
    }
    return null;
  }
}
