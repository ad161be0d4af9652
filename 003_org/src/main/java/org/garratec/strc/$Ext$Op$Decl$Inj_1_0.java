/*
 * Congruence over ExtOpDeclInj: s is applied to the single child, and the result is wrapped again
 * in ExtOpDeclInj with the input's annotations. The call fails if the term has another shape or if
 * s fails.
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
public class $Ext$Op$Decl$Inj_1_0 extends Strategy 
{ 
  /**
   * Shared instance with no fields besides itself.
   */
  public static $Ext$Op$Decl$Inj_1_0 instance = new $Ext$Op$Decl$Inj_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("ExtOpDeclInj_1_0");
    
    // Value bindings
    
        IStrategoTerm child = null;
    
        IStrategoList annos = null;
    
    if (term.getTermType() == IStrategoTerm.APPL)
    {
        if (Main._consExtOpDeclInj_1 == ((IStrategoAppl)term).getConstructor()) 
        {
          child = (IStrategoTerm)term.getSubterm(0);
          // Annotations are taken before term is reused for the result of s.
          IStrategoList termAnnos = (IStrategoList)term.getAnnotations();
          annos = termAnnos;
          // A null from s skips the rebuild and ends in popOnFailure.
          term = s.invoke(context, child);
          if (term != null) {
          
          // Example: ExtOpDeclInj(t){k}, with s giving t2, becomes ExtOpDeclInj(t2){k}.
          term = 
          
          termFactory.annotateTerm(termFactory.makeAppl(Main._consExtOpDeclInj_1, 
          
          term
          
          ), (IStrategoList)Term.checkListAnnos(termFactory, annos));
          context.popOnSuccess();
          return term;
            }
    }
}
    // Reached for any input that is not an ExtOpDeclInj application, or when s fails.
    context.popOnFailure();
    return null;
  }
}
