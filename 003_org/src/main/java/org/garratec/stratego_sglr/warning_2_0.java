/*
 * Rewrites both children of a warning term with two strategies and rebuilds the node with the
 * original annotations. Any other term, or failure of either strategy, gives null.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

public  class warning_2_0 extends Strategy 
{ 
   public static warning_2_0 instance = new warning_2_0();

  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy firstStrategy, Strategy secondStrategy){
    ITermFactory termFactory = context.getFactory();
    // Paired with exactly one popOnSuccess or popOnFailure on every return path.
    context.push("warning_2_0");
    IStrategoTerm annotations = null;

    IStrategoTerm firstResult = null;
    
    IStrategoTerm tmp_1 = null;
    IStrategoTerm tmp_2 = null;
    
    if(term.getTermType()==IStrategoTerm.APPL && Main._conswarning_2==((IStrategoAppl)term).getConstructor())
    {
      tmp_1 = term.getSubterm(0);
      tmp_2 = term.getSubterm(1);
      IStrategoList annos = term.getAnnotations();
      annotations = annos;
      // The first strategy runs before the second; if it fails, the second is never invoked.
      tmp_1 = firstStrategy.invoke(context, tmp_1);
      if(tmp_1 != null)
      {
        // The first result is kept aside because tmp_1 is reused for the rebuilt node.
        firstResult = tmp_1;
        tmp_2 = secondStrategy.invoke(context, tmp_2);
        if(tmp_2 != null)
        {
          // The children stay in their original order: first result, then second result.
          tmp_1 = termFactory.annotateTerm(termFactory.makeAppl(Main._conswarning_2, new IStrategoTerm[]{firstResult, tmp_2}), Term.checkListAnnos(termFactory, annotations));
          context.popOnSuccess();
          return tmp_1;
        }
      }
    }
    context.popOnFailure();
    return null;
  }


}
