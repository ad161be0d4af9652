/*
 * Looks up the entries stored under strc.const1611 for an annotated operator term and filters them
 * with lifted5487. The input must be Anno(Op(n, args), annos), and n, args and annos are all
 * bound. Only n goes into the lookup key, where args and annos both become strc.constCons223. A
 * null lookup becomes strc.constNil9, and the lifted strategy gets all three bindings plus the
 * input. Any other shape, or a failing filter, ends in popOnFailure and null.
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
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Expand$Overlay$In$Build_0_0 extends Strategy 
{ 
  public static bagof_$Expand$Overlay$In$Build_0_0 instance = new bagof_$Expand$Overlay$In$Build_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    final ITermFactory factory = context.getFactory();
    context.push("bagof_ExpandOverlayInBuild_0_0");
    final TermReference opArgs = new TermReference();
    final TermReference annos = new TermReference();
    final TermReference input = new TermReference();
    final TermReference opName = new TermReference();
    find_failed :
    { 
      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
        break find_failed;
      // There are two nested constructor checks: the outer term must be Anno and its first subterm
      // must be Op. Failing either one skips to the failure exit.
      if(term.getTermType() == IStrategoTerm.APPL && Main._consAnno_2 == ((IStrategoAppl)term).getConstructor())
      { 
        final IStrategoTerm op = term.getSubterm(0);
        if(op.getTermType() == IStrategoTerm.APPL && Main._consOp_2 == ((IStrategoAppl)op).getConstructor())
        { 
          if(opName.value == null)
            opName.value = op.getSubterm(0);
          else if(opName.value != op.getSubterm(0) && !opName.value.match(op.getSubterm(0)))
            break find_failed;
          if(opArgs.value == null)
            opArgs.value = op.getSubterm(1);
          else if(opArgs.value != op.getSubterm(1) && !opArgs.value.match(op.getSubterm(1)))
            break find_failed;
          // annos is the second subterm of Anno, not the term's own annotation list.
          if(annos.value == null)
            annos.value = term.getSubterm(1);
          else if(annos.value != term.getSubterm(1) && !annos.value.match(term.getSubterm(1)))
            break find_failed;
          IStrategoTerm ruleName = null;
          IStrategoTerm saved = null;
          IStrategoTerm current = null;
          saved = term;
          ruleName = strc.const1611;
          term = saved;
          current = saved;
          if(opName.value != null)
          { 
            // Example: Anno(Op(n, args), y) gives the key Anno(Op(n, K), K) with K =
            // strc.constCons223, each level annotated from the same constant, so the key depends
            // only on n.
            term = factory.annotateTerm(factory.makeAppl(Main._consAnno_2, factory.annotateTerm(factory.makeAppl(Main._consOp_2, opName.value, strc.constCons223), Term.checkListAnnos(factory, strc.constCons223)), strc.constCons223), Term.checkListAnnos(factory, strc.constCons223));
            term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
            if(term == null)
              term = strc.constNil9;
          }
          else term = strc.constNil9;
          lifted5487 filterStrategy = new lifted5487();
          filterStrategy.u_2361 = opName;
          filterStrategy.r_2361 = opArgs;
          filterStrategy.s_2361 = annos;
          filterStrategy.t_2361 = input;
          // lifted5487 shares the four holders with this method rather than getting copies of
          // their values.
          term = filter_1_0.instance.invoke(context, term, filterStrategy);
          if(term != null)
          {
            context.popOnSuccess();
            return term;
          }
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
