/*
 * Simplifies a block. It tries FlattenBlock, applies SimplifyStmOrExpr repeatedly until it stops
 * succeeding, then chooses an optional trace pass and an ecj compatibility pass from the three
 * shared references. Only whether each reference is bound matters, not the value it holds.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.repeat_1_0;
import org.garratec.stratego_lib.try_1_0;

final class SimplifyBlockStm extends Strategy 
{ 

TermReference flagOneRef;
TermReference flagZeroRef;
TermReference compatibilityRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    IStrategoTerm x0 = null;
    IStrategoTerm x1 = null;
    result = try_1_0.instance.invoke(context, current, FlattenBlock.instance);
    if(result == null) return null;
    result = repeat_1_0.instance.invoke(context, result, SimplifyStmOrExpr.instance);
    if(result == null) return null;
    x0 = result;
    // trace handling depends on which configuration flag was bound
    if(this.flagOneRef.value == null)
    {
      result = x0;
      x1 = x0;
      if(this.flagZeroRef.value == null)
      {
        result = x1;
      }
      else
      {
        result = x1;
        result = try_1_0.instance.invoke(context, result, java_simplify_stm_trace_never_0_0.instance);
        if(result == null) return null;
      }
    }
    else
    {
      result = x0;
      result = try_1_0.instance.invoke(context, result, java_simplify_stm_trace_always_0_0.instance);
      if(result == null) return null;
    }
    x0 = result;
    result = x0;
    x1 = x0;
    // The compatibility pass runs when compatibilityRef is empty and is skipped when it is bound.
    // Example: with flagOneRef empty, flagZeroRef bound and compatibilityRef empty, the steps are
    // try FlattenBlock, repeat SimplifyStmOrExpr, try trace-never, then try ecj compatibility.
    if(this.compatibilityRef.value == null)
    {
      result = x1;
      result = try_1_0.instance.invoke(context, result, java_simplify_ecj_compatibility_0_0.instance);
      if(result == null) return null;
    }
    else
    {
      result = compatibilityRef.value;
      result = x0;
    }
    return result;
  }
}
