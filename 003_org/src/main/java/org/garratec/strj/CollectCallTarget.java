/*
 * Runs $Frames_1_0 with a CollectCallTargetInFrame that shares this object's callTargetRef, so a
 * match made inside the frame contents binds this same reference. Returns null when $Frames_1_0
 * fails.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.strc.$Frames_1_0;

final class CollectCallTarget extends Strategy 
{ 

TermReference callTargetRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    CollectCallTargetInFrame framescalltarget3 = new CollectCallTargetInFrame();
    framescalltarget3.callTargetRef = this.callTargetRef;
    result = $Frames_1_0.instance.invoke(context, current, framescalltarget3);
    if(result == null) return null;
    return result;
  }
}
