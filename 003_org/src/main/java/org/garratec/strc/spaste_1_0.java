/*
 * Applies the given strategy inside the input by trying congruences in a fixed order: Let, SDef,
 * SDefT, ExtSDef, ExtSDefInl, RDefT, RDecT, a dynamic-rule congruence, and finally Rec. Each
 * attempt stores the strategy in a fresh lifted object for the slot it targets and passes _Id for
 * every other slot, so those parts pass through unchanged. The first congruence that succeeds
 * gives the result; if all nine fail, the strategy fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang._Id;

public class spaste_1_0 extends Strategy 
{ 
   public static spaste_1_0 instance = new spaste_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy strategy) { 
    context.push("spaste_1_0");
    IStrategoTerm input = term;
    final lifted_spaste_let letPaste = new lifted_spaste_let();
    letPaste.strategy = strategy;
    // Here the lifted object takes the first slot of the Let congruence and _Id takes the second.
    term = $Let_2_0.instance.invoke(context, term, letPaste, _Id.instance);
    if(term == null)
    {
      // A failed congruence leaves null in term, so each fallback restores the saved term before
      // the next attempt.
      term = input;
      IStrategoTerm beforeSDef = term;
      final lifted_spaste_sdef sdefPaste = new lifted_spaste_sdef();
      sdefPaste.strategy = strategy;
      // From SDef onward the lifted object takes the second slot: second of three for SDef,
      // ExtSDef and RDecT, and second of four for SDefT, ExtSDefInl and RDefT.
      term = $S$Def_3_0.instance.invoke(context, term, _Id.instance, sdefPaste, _Id.instance);
      if(term == null)
      {
        term = beforeSDef;
        IStrategoTerm beforeSDefT = term;
        final lifted_spaste_sdef_t sdefTPaste = new lifted_spaste_sdef_t();
        sdefTPaste.strategy = strategy;
        term = $S$Def$T_4_0.instance.invoke(context, term, _Id.instance, sdefTPaste, _Id.instance, _Id.instance);
        if(term == null)
        {
          term = beforeSDefT;
          IStrategoTerm beforeExtSDef = term;
          final lifted_spaste_ext_sdef extSDefPaste = new lifted_spaste_ext_sdef();
          extSDefPaste.strategy = strategy;
          term = $Ext$S$Def_3_0.instance.invoke(context, term, _Id.instance, extSDefPaste, _Id.instance);
          if(term == null)
          {
            term = beforeExtSDef;
            IStrategoTerm beforeExtSDefInl = term;
            final lifted_spaste_ext_sdef_inl extSDefInlPaste = new lifted_spaste_ext_sdef_inl();
            extSDefInlPaste.strategy = strategy;
            term = $Ext$S$Def$Inl_4_0.instance.invoke(context, term, _Id.instance, extSDefInlPaste, _Id.instance, _Id.instance);
            if(term == null)
            {
              term = beforeExtSDefInl;
              IStrategoTerm beforeRDefT = term;
              final lifted_spaste_rdef_t rdefTPaste = new lifted_spaste_rdef_t();
              rdefTPaste.strategy = strategy;
              term = $R$Def$T_4_0.instance.invoke(context, term, _Id.instance, rdefTPaste, _Id.instance, _Id.instance);
              if(term == null)
              {
                term = beforeRDefT;
                IStrategoTerm beforeRDecT = term;
                final lifted_spaste_rdec_t rdecTPaste = new lifted_spaste_rdec_t();
                rdecTPaste.strategy = strategy;
                term = $R$Dec$T_3_0.instance.invoke(context, term, _Id.instance, rdecTPaste, _Id.instance);
                if(term == null)
                {
                  term = beforeRDecT;
                  IStrategoTerm beforeDynrule = term;
                  final lifted_spaste_dynrule_cong dynrulePaste = new lifted_spaste_dynrule_cong();
                  dynrulePaste.strategy = strategy;
                  // The dynamic-rule congruence is called through invokeDynamic with an array of
                  // six strategies, with the lifted object second, and no term arguments.
                  term = dynrule_cong_6_0.instance.invokeDynamic(context, term, new Strategy[]{_Id.instance, dynrulePaste, _Id.instance, _Id.instance, _Id.instance, _Id.instance}, Term.NO_TERMS);
                  if(term == null)
                  {
                    term = beforeDynrule;
                    final lifted_spaste_rec recPaste = new lifted_spaste_rec();
                    recPaste.strategy = strategy;
                    // Rec is the last alternative; like Let, it takes the lifted object in the
                    // first slot, and its failure fails the whole strategy.
                    term = $Rec_2_0.instance.invoke(context, term, recPaste, _Id.instance);
                    if(term == null) { context.popOnFailure(); return null; }
                  }
                }
              }
            }
          }
        }
      }
    }
    context.popOnSuccess();
    return term;
  }
}
