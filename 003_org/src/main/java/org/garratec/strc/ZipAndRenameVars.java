/*
 * Zips the lists held in firstRef and secondRef using VarDecPairRule, which sets one dynamic rule
 * per pair. It then rewrites the term in termRef with $Rename$S$Var_0_0 through alltd_1_0. The
 * rewritten term is bound to, or checked against, outputRef. The input term is ignored, and null
 * is returned if a needed reference is empty or any step fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.alltd_1_0;
import org.garratec.stratego_lib.zip_1_0;

final class ZipAndRenameVars extends Strategy 
{ 
  TermReference firstRef;
  TermReference secondRef;
  TermReference termRef;
  TermReference outputRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    ITermFactory factory = context.getFactory();
    if(firstRef.value != null && secondRef.value != null)
    {
      term = factory.makeTuple(firstRef.value, secondRef.value);
      // The zipped list itself is only tested for null. The zip must run first so that the rules
      // VarDecPairRule sets exist before alltd_1_0 starts.
      term = zip_1_0.instance.invoke(context, term, VarDecPairRule.instance);
      if(term != null && termRef.value != null)
      {
        term = alltd_1_0.instance.invoke(context, termRef.value, $Rename$S$Var_0_0.instance);
        if(term != null)
        {
          // The first success binds outputRef. Later calls succeed only if their rewritten term is
          // identical to the bound one or matches it.
          if(outputRef.value == null)
          {
            outputRef.value = term;
          }
          else if(outputRef.value != term && !outputRef.value.match(term))
          {
            return null;
          }
          return term;
        }
      }
    }
    return null;
  }
}
