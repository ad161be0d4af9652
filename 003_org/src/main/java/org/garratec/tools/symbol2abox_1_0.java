/*
 * Runs split_2_0 on the input with an ApplySymbolTransform that carries the caller's transform and
 * with _Id as the second strategy. It then passes the split result to SymbolToAbox and returns
 * what that produces. The strategy fails if either step fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.split_2_0;

public class symbol2abox_1_0 extends Strategy 
{ 
   
  public static symbol2abox_1_0 instance = new symbol2abox_1_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy transform)
  {
    context.push("symbol2abox_1_0");
    // The three fresh references are created on every call and are handed only to SymbolToAbox.
    TermReference
    firstRef = new TermReference();
    TermReference
    secondRef = new TermReference();
    TermReference
    thirdRef = new TermReference();
    ApplySymbolTransform 
    applyTransform = new ApplySymbolTransform();
    split_2_0 
    split = split_2_0.instance;
      // The caller's transform reaches split only through this helper.
      applyTransform.transform = transform;
      current = split.invoke(context, current, applyTransform, _Id.instance);
    if(current != null)
    { 
      SymbolToAbox 
      toAbox 
      = new SymbolToAbox();
      toAbox.firstRef = firstRef;
      toAbox.secondRef = secondRef;
      toAbox.thirdRef = thirdRef;
      current = toAbox.invoke(context, current);
      if(current != null)
      { 
        context.popOnSuccess();
        return current;
      }
    }
    context.popOnFailure();
    return null;
  }
  
}
