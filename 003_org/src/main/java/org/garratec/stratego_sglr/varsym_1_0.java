/*
 * Applies a strategy to the single child of a varsym term and rebuilds it with the same
 * constructor and annotations. Any other term fails with null.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

public  class varsym_1_0 extends Strategy 
{ 
   public static varsym_1_0 instance = new varsym_1_0();

  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy childStrategy){
    ITermFactory termFactory = context.getFactory();
    // Each exit pops this frame once, via popOnSuccess or popOnFailure, so the context stack stays
    // balanced.
    context.push("varsym_1_0");
    IStrategoTerm annotations = null;

    
    IStrategoTerm tmp_1 = null;
    
    if(term.getTermType()==IStrategoTerm.APPL && Main._consvarsym_1==((IStrategoAppl)term).getConstructor())
    {
      tmp_1 = term.getSubterm(0);
      IStrategoList annos = term.getAnnotations();
      annotations = annos;
      // A null child result makes the call fail without building a node.
      tmp_1 = childStrategy.invoke(context, tmp_1);
      if(tmp_1 != null)
      {
        // Term.checkListAnnos passes the captured annotations to annotateTerm so the rebuilt node
        // keeps them.
        tmp_1 = termFactory.annotateTerm(termFactory.makeAppl(Main._consvarsym_1, tmp_1), Term.checkListAnnos(termFactory, annotations));
        context.popOnSuccess();
        return tmp_1;
      }
    }
    context.popOnFailure();
    return null;
  }


}
