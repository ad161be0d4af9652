/*
 * Converts DefaultVarDec(n) and VarDec(n, _) alike into Call(SVar(n), constNil), reading only the
 * first subterm. Any other term fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class strarg_to_call_0_0 extends Strategy 
{ 
   public static strarg_to_call_0_0 instance = new strarg_to_call_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
  ITermFactory termFactory = context.getFactory();
    // A non-application yields a null constructor, which matches neither case and so fails.
    IStrategoConstructor constructor = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    if(constructor == Main._consDefaultVarDec_1)
    {
      IStrategoTerm defaultName = null;
      defaultName = term.getSubterm(0);
      term = termFactory.makeAppl(Main._consCall_2, termFactory.makeAppl(Main._consSVar_1, defaultName), strc.constNil);
    } else
    if(constructor == Main._consVarDec_2)
    {
      IStrategoTerm name = null;
      name = term.getSubterm(0);
      term = termFactory.makeAppl(Main._consCall_2, termFactory.makeAppl(Main._consSVar_1, name), strc.constNil);
    } else {
      // The trace frame is pushed only on this failure path, so the success paths never touch the
      // context stack.
      context.push("strarg_to_call_0_0");
      context.popOnFailure(); return null;
    }
    return term;
  }
}
