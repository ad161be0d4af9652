/*
 * Matches a list whose head is the integer 10 and ties its tail to tailBinding. An empty binding
 * is set, and a filled one requires the same object or a structural match; the whole list is
 * returned on success.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted163 extends Strategy 
{ 
  TermReference tailBinding;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strArg)
  {
    if(strArg.getTermType() == IStrategoTerm.LIST && !((IStrategoList)strArg).isEmpty()){
      IStrategoTerm head = ((IStrategoList)strArg).head();
      // Example: for [10, 97, 98] with tailBinding unset, tailBinding becomes [97, 98] and [10,
      // 97, 98] is returned. For [97] or an empty list, the result is null.
      if(head.getTermType() == IStrategoTerm.INT && 10 == ((IStrategoInt) head).intValue()){
        // bind the tail after the newline, or require it to match the existing binding
        if (tailBinding.value == null)
        {
        	tailBinding.value = ((IStrategoList)strArg).tail();
        }
        else
        if (tailBinding.value == ((IStrategoList)strArg).tail() || tailBinding.value.match(((IStrategoList)strArg).tail()))
        {
        
        }
        else
        {
        	return null;
        }
        return strArg;
      }
    }
    return null;
  }
}
