/*
 * Tries a fixed sequence of lifting rewrites on one term and returns the result of the first that
 * succeeds: primitive arguments, call arguments, top-level build application, build applications,
 * top-level match application, match applications, and finally $Desugar_0_0. Each attempt starts
 * from the unchanged input, so the order alone decides which rewrite wins when several apply.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class LiftAlternatives extends Strategy { 
   public static final LiftAlternatives instance = new LiftAlternatives();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm beforePrimArgs = term; 
    term = $Lift$Prim$Args_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    // A failed attempt leaves term null, so the saved copy is restored before the next one.
    term = beforePrimArgs;
    IStrategoTerm beforeCallArgs = term; 
    term = $Lift$Call$Args_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    term = beforeCallArgs;
    IStrategoTerm beforeTopLevelBuild = term; 
    term = $Lift$Top$Level$Build$App_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    term = beforeTopLevelBuild;
    IStrategoTerm beforeBuildApps = term; 
    term = $Lift$Build$Apps_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    term = beforeBuildApps;
    IStrategoTerm beforeTopLevelMatch = term; 
    term = $Lift$Top$Level$Match$App_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    term = beforeTopLevelMatch;
    IStrategoTerm beforeMatchApps = term; 
    term = $Lift$Match$Apps_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    term = beforeMatchApps;
    term = $Desugar_0_0.instance.invoke(context, 
    term);
    if (term != null) return term; 
    return null;
  }
}
