/*
 * Turns a DefaultVarDec or VarDec application into a Var holding its first child and fails on
 * anything else.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4115 extends Strategy 
{
  public static final lifted4115 instance = new lifted4115();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm input = term;
    // Non-application terms get a null constructor, which matches neither case below and so falls
    // to the failure branch.
    IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl) term).getConstructor() : null;
    if (cons == Main._consDefaultVarDec_1)
    {
      IStrategoTerm name = null;
      name = term.getSubterm(0);
      term = termFactory.makeAppl(Main._consVar_1, name);
    } 
    else
      if (cons == Main._consVarDec_2)
      {
        // Only the first child is kept, and VarDec's second child is dropped. Example: VarDec(x,
        // t) becomes Var(x), and DefaultVarDec(x) also becomes Var(x).
        IStrategoTerm name = null;
        name = term.getSubterm(0);
        term = termFactory.makeAppl(Main._consVar_1, name);
      } 
      else
       return null;
    return term;
  }
}
