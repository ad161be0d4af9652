/*
 * Classifies a term built with the Main._consRef_1 constructor by the constructor of its first
 * subterm. A Main._consString_0 application maps to stratego_rtg.constAppl0, and a Main._consInt_0
 * one maps to constAppl1. Anything else, including non-application terms, returns null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted47 extends Strategy 
{ 
  /**
   * The class holds no state, so this single instance can be shared.
   */
  public static final lifted47 instance = new lifted47();
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm arg = null;
    IStrategoConstructor var_ctor = null;
    IStrategoTerm original = null;
    original = term;
    // Non-application terms get a null constructor, which makes both checks below fail without
    // reading any subterm.
    var_ctor = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    if(var_ctor == Main._consRef_1) 
    { 
      arg = term.getSubterm(0);
      if(arg.getTermType() == IStrategoTerm.APPL) 
      { 
        if(Main._consString_0 == ((IStrategoAppl)arg).getConstructor()) 
        { 
          term = stratego_rtg.constAppl0;
          return term;
        } 
      } 
    } 
    term = original;
    if(var_ctor == Main._consRef_1) 
    { 
      arg = term.getSubterm(0);
      if(arg.getTermType() == IStrategoTerm.APPL) 
      { 
        if(Main._consInt_0 == ((IStrategoAppl)arg).getConstructor()) 
        { 
          term = stratego_rtg.constAppl1;
          return term;
        } 
      } 
    } 
    return null;
  }
}
