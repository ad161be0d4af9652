/*
 * Builds the rule _consProdRule_2(lhs, [_consAppl_2(name, input)]) from the bound strName and name
 * references and adds it to the value held in rs through iset_add_1_1. Each reference must be
 * bound, otherwise the method fails with null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Fail;
import org.garratec.stratego_lib.iset_add_1_1;

final class lifted144 extends Strategy 
{ 
  TermReference strName;
  TermReference name;
  TermReference rs;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    ITermFactory f = context.getFactory();
    IStrategoTerm term = init;
    IStrategoTerm lhs = null;
    IStrategoTerm saved = null;
    IStrategoTerm rule = null;
    IStrategoTerm args = null;
    saved = term;
    if(strName.value != null)
    {
      lhs = strName.value;
      term = saved;
      args = term;
      if(name.value != null)
      {
        // Example: with strName bound to S, name bound to N and input I, the rule is
        // _consProdRule_2(S, [_consAppl_2(N, I)]), its list ending in constNil0.
        term = f.makeAppl(Main._consProdRule_2, lhs,
            f.makeListCons(f.makeAppl(Main._consAppl_2, name.value, args), (IStrategoList)stratego_rtg.constNil0));
        rule = term;
        if(rs.value != null)
        {
          term = iset_add_1_1.instance.invoke(context, rs.value, _Fail.instance, rule);
          if(term != null)
            return term;
          else 
            return null;
        }
        else 
          return null;
      }
      else 
        return null;
    }
    else 
      return null;
  }
}
