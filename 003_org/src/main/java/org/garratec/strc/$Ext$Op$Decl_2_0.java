/*
 * Congruence over ExtOpDecl terms: the first child goes through s1, the second through s2, and an
 * ExtOpDecl is rebuilt from both results with the input's annotations. Any other shape, or a
 * failure of either strategy, makes the call fail.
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
public class $Ext$Op$Decl_2_0 extends Strategy 
{ 
  /**
   * Shared singleton holding no state between calls.
   */
  public static $Ext$Op$Decl_2_0 instance = new $Ext$Op$Decl_2_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s1, Strategy s2)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("ExtOpDecl_2_0");
    
    // Value bindings
    
        IStrategoTerm newFirst = null;
    
        IStrategoTerm first = null;
    
        IStrategoTerm second = null;
    
        IStrategoList annos = null;
    
    if (term.getTermType() == IStrategoTerm.APPL)
    {
        if (Main._consExtOpDecl_2 == ((IStrategoAppl)term).getConstructor()) 
        {
          first = (IStrategoTerm)term.getSubterm(0);
          second = (IStrategoTerm)term.getSubterm(1);
          // The annotations are read before term is reused for the child results.
          IStrategoList termAnnos = (IStrategoList)term.getAnnotations();
          annos = termAnnos;
          term = s1.invoke(context, first);
          // s1 runs first, and s2 runs only if s1 returned a term.
          if (term != null) {
              newFirst = term;
          term = s2.invoke(context, second);
          if (term != null) {
          
          // Example: ExtOpDecl(n, t){k}, with s1 giving n2 and s2 giving t2, becomes ExtOpDecl(n2,
          // t2){k}.
          term = 
          
          termFactory.annotateTerm(termFactory.makeAppl(Main._consExtOpDecl_2, 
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
    // Reached when the input is not an ExtOpDecl application or a child strategy fails.
    context.popOnFailure();
    return null;
  }
}
