/*
 * Handles a Main._consAnno_2 application whose first child is a Main._consOp_2 application. It
 * looks up every dynamic rule stored under strc.const1611 for a key built from the operator's
 * first child alone. It then folds lifted5482 over those rules, seeded with the input. The two
 * constructor checks come first, then the key is rebuilt, dr_lookup_all_rules_0_2 supplies the
 * rules and foldl_1_0 gives the result. A mismatch at either level, or a null fold, returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class BigchainExpandOverlayInBuild extends Strategy 
{ 
   /**
    * Shared instance. No fields hold call state, so one object serves all calls.
    */
   public static BigchainExpandOverlayInBuild instance = new BigchainExpandOverlayInBuild();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   { 
    ITermFactory factory = context.getFactory();
    // Every exit below calls exactly one of popOnSuccess or popOnFailure.
    context.push("bigchain_ExpandOverlayInBuild_0_0");
    IStrategoTerm opName = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    // This outer check admits only a Main._consAnno_2 application. Its second child is never read.
    if (term.getTermType() == IStrategoTerm.APPL && Main._consAnno_2 == ((IStrategoAppl)term).getConstructor())
    {
      IStrategoTerm op = term.getSubterm(0);
      // This inner check tests the first child. A different constructor there also ends at the
      // failure exit.
      if (op.getTermType() == IStrategoTerm.APPL && Main._consOp_2 == ((IStrategoAppl)op).getConstructor())
      {
        opName = op.getSubterm(0);
        original = term;
        IStrategoTerm ruleName = null;
        IStrategoTerm current = null;
        IStrategoTerm lookupTerm = null;
        current = term;
        ruleName = strc.const1611;
        lookupTerm = current;
        // Only the operator's first child carries into the key. The second child of the
        // Main._consOp_2 application and the outer second child are both replaced by
        // strc.constCons223, and each level is annotated with it too. Example: an input holding
        // name n and inner child a, wrapped with outer child b, gives a key with n kept and a and
        // b replaced. Inputs that differ only in a, b or annotations therefore share one key.
        term = factory.annotateTerm(factory.makeAppl(Main._consAnno_2,
                factory.annotateTerm(factory.makeAppl(Main._consOp_2, opName, strc.constCons223),
                Term.checkListAnnos(factory, strc.constCons223)), strc.constCons223),
                Term.checkListAnnos(factory, strc.constCons223));
        // all dynamic rules for the key, or an empty list if there are none
        term = dr_lookup_all_rules_0_2.instance.invoke(context, lookupTerm, ruleName, term);
        if (term == null)
        {
          term = strc.constNil9;
        }
        rules = term;
        // The fold starts from the untouched input, not from the rebuilt key.
        term = original;
        // apply the found rules one after another to the original term
        term = factory.makeTuple(rules, term);
        term = foldl_1_0.instance.invoke(context, term, lifted5482.instance);
        // A null from the fold falls through to the failure exit.
        if (term != null)
        {
          context.popOnSuccess();
          return term;
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
