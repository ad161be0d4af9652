/*
 * Builds a strategy term from the input by trying cases in order. A meta_var becomes
 * Match(Var(name)); otherwise $Trm$From$Term_0_0 is tried, and then FromStrategy and FromApp
 * payloads go to $Meta$Explode_0_0. If none of those applies, the empty list becomes constCongNil
 * and a non-empty list becomes a Cong over its exploded head and tail. A string becomes
 * Match(NoAnnoList(Str(s))), and any other term becomes a Cong of its constructor over its
 * exploded arguments, which recurse through this same strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.is_string_0_0;
import org.garratec.stratego_lib.map_1_0;

public class str_explode_0_0 extends Strategy 
{ 
   public static str_explode_0_0 instance = new str_explode_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
  ITermFactory termFactory = context.getFactory();
    context.push("str_explode_0_0");
    IStrategoTerm input = term;
    IStrategoTerm varName = null;
    if(term.getTermType() == IStrategoTerm.APPL && Main._consmeta_var_1 == ((IStrategoAppl)term).getConstructor())
    {
      varName = term.getSubterm(0);
      term = termFactory.makeAppl(Main._consMatch_1, termFactory.makeAppl(Main._consVar_1, varName));
    } else {
      term = input;
      IStrategoTerm beforeTrm = term;
      // A non-null result is returned as is; only its failure moves on to the remaining cases.
      term = $Trm$From$Term_0_0.instance.invoke(context, term);
      if(term == null)
      {
        term = beforeTrm;
        IStrategoTerm beforeFrom = term;
        IStrategoConstructor constructor = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
        // If a FromStrategy or FromApp payload cannot be exploded, term is reset and the list,
        // string and generic cases still run.
        if(constructor == Main._consFromStrategy_1)
        {
          IStrategoTerm strategyTerm = null;
          strategyTerm = term.getSubterm(0);
          term = $Meta$Explode_0_0.instance.invoke(context, strategyTerm);
          if(term != null) { context.popOnSuccess(); return term; }
          term = beforeFrom;
        }
        if(constructor == Main._consFromApp_1)
        {
          IStrategoTerm appTerm = null;
          appTerm = term.getSubterm(0);
          term = $Meta$Explode_0_0.instance.invoke(context, appTerm);
          if(term != null) { context.popOnSuccess(); return term; }
          term = beforeFrom;
        }
        IStrategoTerm beforeNil = term;
        if(term.getTermType() == IStrategoTerm.LIST && ((IStrategoList)term).isEmpty())
        {
          term = strc.constCongNil;
        } else {
          term = beforeNil;
          IStrategoTerm beforeCons = term;
          IStrategoTerm head = null;
          IStrategoTerm tail = null;
          IStrategoTerm explodedHead = null;
          if(term.getTermType() == IStrategoTerm.LIST && !((IStrategoList)term).isEmpty())
          {
            head = ((IStrategoList)term).head();
            tail = ((IStrategoList)term).tail();
            // Head and tail are exploded recursively; if either fails, term is reset to the list
            // and it falls through to the string and generic cases.
            term = invoke(context, head);
            if(term != null)
            {
              explodedHead = term;
              term = invoke(context, tail);
              if(term != null)
              {
                // The result is Cong(constConsName, [h', t']), where h' and t' are the exploded
                // head and tail.
                term = termFactory.makeAppl(Main._consCong_2, strc.constConsName, termFactory.makeListCons(explodedHead, termFactory.makeListCons(term, (IStrategoList)strc.constNil)));
                context.popOnSuccess();
                return term;
              }
            }
          }
          term = beforeCons;
          IStrategoTerm beforeString = term;
          // is_string_0_0 serves as a test; on success its result, the string, is wrapped in the
          // else branch below.
          term = is_string_0_0.instance.invoke(context, term);
          if(term == null)
          {
            term = beforeString;
            IStrategoTerm constructorTerm = null;
            IStrategoTerm arguments = null;
            // These two primitives each take the term as their single term argument and give its
            // constructor and its argument list.
            IStrategoTerm primitiveResult = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
            constructorTerm = primitiveResult;
            primitiveResult = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
            arguments = primitiveResult;
            // map_1_0 explodes each argument with this same strategy; if any argument fails, the
            // whole strategy fails.
            term = map_1_0.instance.invoke(context, arguments, instance);
            if(term == null) { context.popOnFailure(); return null; }
            // For example, f(x, y) gives Cong(c, [x', y']), where c is the constructor term from
            // the primitive.
            term = termFactory.makeAppl(Main._consCong_2, constructorTerm, term);
          } else {
            term = termFactory.makeAppl(Main._consMatch_1, termFactory.makeAppl(Main._consNoAnnoList_1, termFactory.makeAppl(Main._consStr_1, term)));
          }
        }
      }
    }
    context.popOnSuccess();
    return term;
  }
}
