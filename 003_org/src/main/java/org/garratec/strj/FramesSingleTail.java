/*
 * Succeeds, returning the input unchanged, when the input is a Frames application whose child is a
 * list of exactly one element. That element must match framesHeadRef, or it binds the reference
 * while it is empty.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class FramesSingleTail extends Strategy 
{ 

TermReference framesHeadRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    IStrategoTerm x0 = null;
    x0 = current;
    if(current.getTermType() == IStrategoTerm.APPL)
    {
    }
    else
    {
      return null;
    }
    // The constructor is compared by reference with Main._consFrames_1. An application of any
    // other constructor fails here.
    if(Main._consFrames_1 != ((IStrategoAppl)current).getConstructor())
    {
      return null;
    }
    IStrategoTerm match2 = current.getSubterm(0);
    result = match2;
    if(match2.getTermType() == IStrategoTerm.LIST)
    {
    }
    else
    {
      return null;
    }
    if(((IStrategoList)match2).isEmpty())
    {
      return null;
    }
    IStrategoTerm match1 = null;
    // The head is bound or matched before the length check. For Frames([f, g]) with an empty
    // reference, f is bound, then the call fails on the non-empty tail [g], and the binding stays
    // in place.
    if(this.framesHeadRef.value == null)
    {
      this.framesHeadRef.value = ((IStrategoList)match2).head();
      match1 = match2;
    }
    else if(this.framesHeadRef.value == ((IStrategoList)match2).head() || this.framesHeadRef.value.match(((IStrategoList)match2).head()))
    {
      match1 = match2;
    }
    else
    {
      return null;
    }
    // the frame list must hold exactly one element
    match1 = ((IStrategoList)match1).tail();
    result = match1;
    if(match1.getTermType() == IStrategoTerm.LIST)
    {
    }
    else
    {
      return null;
    }
    if(!((IStrategoList)match1).isEmpty())
    {
      return null;
    }
    // Returns the saved original term, not the list that result last held.
    current = x0;
    return current;
  }
}
