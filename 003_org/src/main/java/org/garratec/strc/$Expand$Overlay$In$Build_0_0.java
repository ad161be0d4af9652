/*
 * Runs the dynamic rule set named by strc.ruleNameExpandOverlayInBuild on a term shaped
 * Anno(Op(name, args), annos). invoke binds the name, the arguments and the annotations into
 * TermReference cells and hands those same cells to a LiftedExpandOverlayInBuild. It then builds a
 * lookup key from the name alone and gets the entries stored under that key from
 * dr_lookup_rule_0_2. The result is whatever the first entry accepted by the lifted strategy
 * returns. A shape mismatch, an empty lookup or rejection by every entry makes the call fail with
 * null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.fetch_elem_1_0;

@SuppressWarnings("all")
public class $Expand$Overlay$In$Build_0_0 extends Strategy 
{ 
  /**
   * Single shared instance with no other fields, so per-call state lives in locals and in the
   * lifted strategy object.
   */
  public static $Expand$Overlay$In$Build_0_0 instance = new $Expand$Overlay$In$Build_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // Each exit below pairs this push with one popOnSuccess or popOnFailure, so any new return
    // path must pop as well.
    context.push("ExpandOverlayInBuild_0_0");
    
    // Value bindings
    
    TermReference opArgs = new TermReference();
    TermReference annos = new TermReference();
    TermReference original = new TermReference();
    TermReference opName = new TermReference();
    
    IStrategoTerm current = null;
    IStrategoTerm ruleName = null;

    // Binds the whole input so the lifted strategy can reach it; a cell already holding a
    // different, non-matching term makes the call fail.
    if (original.value == null) original.value = term; else if (original.value != term && !original.value.match(term)) { context.popOnFailure(); return null; }
{
    // Anno(Op(opName, opArgs), annos)
    if (term.getTermType() == IStrategoTerm.APPL)
    {
        // Constructors are compared with ==, so this relies on the input carrying the same
        // constructor objects as those held in Main.
        if (Main._consAnno_2 == ((IStrategoAppl)term).getConstructor()) 
        {
    IStrategoTerm op = (IStrategoTerm)term.getSubterm(0);
    if (op.getTermType() == IStrategoTerm.APPL)
    {
        if (Main._consOp_2 == ((IStrategoAppl)op).getConstructor()) 
        {
          // Each cell follows the same rule: an empty cell takes the subterm, and a filled one
          // must equal or match it.
          if (opName.value == null) opName.value = op.getSubterm(0); else if (opName.value != op.getSubterm(0) && !opName.value.match(op.getSubterm(0))) { context.popOnFailure(); return null; }
          if (opArgs.value == null) opArgs.value = op.getSubterm(1); else if (opArgs.value != op.getSubterm(1) && !opArgs.value.match(op.getSubterm(1))) { context.popOnFailure(); return null; }
          if (annos.value == null) annos.value = term.getSubterm(1); else if (annos.value != term.getSubterm(1) && !annos.value.match(term.getSubterm(1))) { context.popOnFailure(); return null; }
          {
            // current keeps the matched input, because term is about to be replaced by the lookup
            // key and dr_lookup_rule_0_2 needs both.
            IStrategoTerm saved = term;
            ruleName = strc.ruleNameExpandOverlayInBuild;
            term = saved;
            current = saved;
            if (opName.value != null) {
            // The lifted strategy gets the four cells themselves, not their values, so it reads
            // exactly what this method bound.
            LiftedExpandOverlayInBuild fetchStrategy = new LiftedExpandOverlayInBuild();
              fetchStrategy.opName = opName;
              fetchStrategy.opArgs = opArgs;
              fetchStrategy.annos = annos;
              fetchStrategy.original = original;
            
            // Key of the dynamic rule: the operator name with the constant list as arguments and annotations
            term = 
            
            termFactory.annotateTerm(termFactory.makeAppl(Main._consAnno_2, 
            
            termFactory.annotateTerm(termFactory.makeAppl(Main._consOp_2, 
            
            opName.value
            
            , 
            strc.constConsList), Term.checkListAnnos(termFactory, strc.constConsList))
            
            , 
            strc.constConsList), Term.checkListAnnos(termFactory, strc.constConsList));
            // Example: for Anno(Op("F", [x]), []) the key drops x, so the lookup depends only on
            // "F"; a null result means the call fails in the else branch below.
            term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
            if (term != null) {
            
            // Apply the first rule entry that succeeds
            term = 
            fetch_elem_1_0.instance.invoke(context, term, 
            fetchStrategy
            );
            // If fetch_elem_1_0 fails, control skips the else branches and reaches the final
            // popOnFailure.
            if (term != null) {
              context.popOnSuccess();
              return term;
            }
              }
              else { 
                context.popOnFailure();
                return ((IStrategoTerm )null);
              }
              
            } else { 
              context.popOnFailure();
              return ((IStrategoTerm )null);
            }
          }
        }  
    }
  }
  }
}
    // Reached when the input is not an Anno wrapping an Op, or when no fetched entry succeeds.
    context.popOnFailure();
    return null;
  }
}
