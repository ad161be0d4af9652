/*
 * Congruence over ExplodeCong terms: s1 is applied to the first subterm and s2 to the second. An
 * ExplodeCong is rebuilt from the two results and carries the input's annotations. The call fails
 * when the term has another shape or when either strategy fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

@SuppressWarnings("all")
public class $Explode$Cong_2_0 extends Strategy 
{ 
  /**
   * Shared singleton with no state of its own.
   */
  public static $Explode$Cong_2_0 instance = new $Explode$Cong_2_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s1, Strategy s2)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("ExplodeCong_2_0");
    
    // Value bindings
    
        IStrategoTerm newFirst = null;
    
        IStrategoTerm first = null;
    
        IStrategoTerm second = null;
    
        IStrategoList annos = null;
    
    if (term.getTermType() == IStrategoTerm.APPL)
    {
        if (Main._consExplodeCong_2 == ((IStrategoAppl)term).getConstructor()) 
        {
          first = (IStrategoTerm)term.getSubterm(0);
          second = (IStrategoTerm)term.getSubterm(1);
          // The annotations are read now, because term is overwritten by the strategy results
          // before the rebuild.
          IStrategoList termAnnos = (IStrategoList)term.getAnnotations();
          annos = termAnnos;
          term = s1.invoke(context, first);
          // s2 runs only after s1 succeeds; a failure of either skips the rebuild and reaches
          // popOnFailure.
          if (term != null) {
              newFirst = term;
          term = s2.invoke(context, second);
          if (term != null) {
          
          // Example: ExplodeCong(a, b){k}, with s1 giving a2 and s2 giving b2, yields
          // ExplodeCong(a2, b2){k}.
          term = 
          
          termFactory.annotateTerm(termFactory.makeAppl(Main._consExplodeCong_2, 
          newFirst
          
          , 
          term)
          , (IStrategoList)Term.checkListAnnos(termFactory, annos));
          context.popOnSuccess();
          return term;
            }
            }
    }
}
    // Reached for any other constructor or a non-application input.
    context.popOnFailure();
    return null;
  }
}
