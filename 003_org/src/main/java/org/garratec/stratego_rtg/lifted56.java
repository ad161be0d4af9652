/*
 * Rewrites a one-element list [x] by applying $Appl_2_0 to x, with _Id and lifted58 as its
 * strategy arguments. It then rebuilds the list around the result, keeping the original list
 * annotations. Empty lists, non-lists and failures of the inner call give null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang._Id;

final class lifted56 extends Strategy 
{ 
  public static final lifted56 instance = new lifted56();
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
    // Annotations are saved before term is overwritten because the rebuilt list must carry them;
    // for [a]{n} the result is [a']{n}.
    var_newAnnos = var_l2;
    term = $Appl_2_0.instance.invoke(context, var_l, _Id.instance, lifted58.instance);
    if(term != null) 
    { 
      var_l = term;
      term = var_l1;
      // only single-element lists are rewritten
      if(term.getTermType() == IStrategoTerm.LIST) 
        if(((IStrategoList)term).isEmpty()) 
        { 
          var_l1 = term;
          // A null from the tail check makes the whole rewrite fail.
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
