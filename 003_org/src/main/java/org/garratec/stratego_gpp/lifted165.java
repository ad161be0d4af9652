/*
 * Dispatches on the shape of the term. Arg and Arg2 applications go to gpp_$Instantiate_0_1 with
 * bindingRef's value, and a non-empty list is flattened by gpp_flat_list_1_0 with lifted166;
 * anything else gives null.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted165 extends Strategy 
{ 
  TermReference bindingRef;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm arg)
  {
    IStrategoTerm original = arg ;
    // Stays null for non-application terms, so both constructor tests below are false for lists
    // and strings.
    IStrategoConstructor constructor = null ;
    if(arg.getTermType() == IStrategoTerm.APPL){
    constructor = ((IStrategoAppl)arg).getConstructor();
    }
    if( Main._consArg_1 == constructor)
    {
      arg = gpp_$Instantiate_0_1.instance.invoke(context, arg, bindingRef.value);
      // On failure the original term is restored and the later cases are tried. An application
      // never passes the list test, though, so it ends in null.
      if(arg == null)
      {
        arg = original;
      }
      else
      {
        return arg;
      }
    }
    if( Main._consArg2_2 == constructor)
    {
      arg = gpp_$Instantiate_0_1.instance.invoke(context, arg, bindingRef.value);
      if(arg == null)
      {
        arg = original;
      }
      else
      {
        return arg;
      }
    }
    if(arg.getTermType() == IStrategoTerm.LIST && !((IStrategoList)arg).isEmpty()){
      arg = gpp_flat_list_1_0.instance.invoke(context, arg, lifted166.instance);
    if(arg != null)
    {
      return arg;
    }
    }
    return null;
  }
}
