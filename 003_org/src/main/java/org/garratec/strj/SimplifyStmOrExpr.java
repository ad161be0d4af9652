/*
 * Simplifies one node as a statement and falls back to expression simplification on the saved
 * input when java_simplify_stm_0_0 fails. It returns null only when both fail, which is what ends
 * the repeat loop in SimplifyBlockStm.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class SimplifyStmOrExpr extends Strategy 
{ 

  public static final SimplifyStmOrExpr instance = new SimplifyStmOrExpr();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    IStrategoTerm x0 = null;
    result = current;
    x0 = current;
    result = java_simplify_stm_0_0.instance.invoke(context, current);
    if(result == null) 
    {
      result = x0;
      result = java_simplify_expr_0_0.instance.invoke(context, x0);
      if(result == null) return null;
    }
    return result;
  }
}
