/*
 * Takes a pair term, splits it, and passes both halves plus the values held in sourceRef and
 * targetRef to arg2abox_0_3. It returns that call's result, or null when the input is not a pair
 * or the call fails.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted151 extends Strategy 
{ 
  TermReference sourceRef;
  TermReference targetRef;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm range)
  {
    IStrategoTerm first = null ;
    IStrategoTerm second = null ;
    
    if(range.getTermType() == IStrategoTerm.TUPLE && range.getSubtermCount() == 2){
    first = range.getSubterm(0);
    second = range.getSubterm(1);
    // The argument order differs from the tuple order: second element, then sourceRef's value,
    // then first element, then targetRef's value.
    range = arg2abox_0_3.instance.invoke(context, second, sourceRef.value, first, targetRef.value);
    if(range != null)
    {
      return range;
    }
    }
    return null;
  }
}
