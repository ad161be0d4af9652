/*
 * Tries special_strid_to_term_0_0 first. If that fails, it wraps the input unchanged in a
 * Main._consTerm_1 application, so the strategy itself never fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class strid_to_term_0_0 extends Strategy 
{ 
   
  public static strid_to_term_0_0 instance = new strid_to_term_0_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    ITermFactory factory = context.getFactory();
    context.push("strid_to_term_0_0");
    IStrategoTerm original = current;
    current = special_strid_to_term_0_0.instance.invoke(context, current);
    if(current == null)
    { 
      // The failed call left current null, so the input is restored before wrapping.
      current = original;
      current = factory.makeAppl(Main._consTerm_1, current);
    }
    // Both paths reach here, so success is always reported.
    context.popOnSuccess();
    return current;
  }
  
}
