/*
 * Rewrites a one-element list [x] by applying $Ref_1_0 to x with _Id as its strategy argument. It
 * then rebuilds the list around the result and carries over the list's annotations. Non-lists,
 * empty lists and a failing inner call all return null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang._Id;

final class lifted62 extends Strategy 
{ 
  public static final lifted62 instance = new lifted62();
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
     ITermFactory factory = context.getFactory(); 
IStrategoTerm var_l = null;
IStrategoTerm var_l1 = null;
IStrategoTerm var_l2 = null;
IStrategoTerm var_newAnnos = null;
if(term.getTermType() == IStrategoTerm.LIST) 
{ 
  if(!((IStrategoList)term).isEmpty()) 
  { 
    var_l = ((IStrategoList)term).head();
    var_l1 = ((IStrategoList)term).tail();
    var_l2 = term.getAnnotations();
    // The annotations are captured before term is reused, so [r]{n} becomes [r']{n}.
    var_newAnnos = var_l2;
    term = $Ref_1_0.instance.invoke(context, var_l, _Id.instance);
    if(term != null) 
    { 
      var_l = term;
      term = var_l1;
      // only single-element lists are rewritten
      if(term.getTermType() == IStrategoTerm.LIST) 
        if(((IStrategoList)term).isEmpty()) 
        { 
          var_l1 = term;
          // A null from the tail check fails the rewrite.
          var_l1 = Term.checkListTail(var_l1);
          if(var_l1 != null) 
          { 
            term = factory.annotateTerm(factory.makeListCons(var_l, (IStrategoList)var_l1), Term.checkListAnnos(factory, var_newAnnos));
             
            return term;
          } 
        } 
    } 
  } 
} 
return null;
  }
}
