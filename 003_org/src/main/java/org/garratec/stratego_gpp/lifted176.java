/*
 * Tries four conversions in order: Arg with string_to_int_0_0; Arg2 with string_to_int_0_0 on both
 * parts; S with the unquoting lifted180; and selector with string_to_int_0_0 on its first part.
 * The first that succeeds is returned, and null if none does.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.string_to_int_0_0;

final class lifted176 extends Strategy 
{ 
  public static final lifted176 instance = new lifted176();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
      IStrategoTerm beforeArg = term ;
      IStrategoTerm input = term ;
      term = $Arg_1_0.instance.invoke(context, term, string_to_int_0_0.instance);
    if(term == null)
    {
      term = beforeArg;
    }
    else
    {
      return term;
    }
    // Each alternative starts from the unchanged input, because a failed call returns null and the
    // saved term is put back before the next test.
    term = input;
    IStrategoTerm beforeArg2 = term ;
    term = $Arg2_2_0.instance.invoke(context, term, string_to_int_0_0.instance, string_to_int_0_0.instance);
    if(term == null)
    {
      term = beforeArg2;
    }
    else
    {
      return term;
    }
    term = beforeArg2;
    IStrategoTerm beforeS = term ;
    term = $S_1_0.instance.invoke(context, term, lifted180.instance);
    if(term == null)
    {
      term = beforeS;
    }
    else
    {
      return term;
    }
    term = beforeS;
    IStrategoTerm beforeSelector = term ;
    term = selector_2_0.instance.invoke(context, term, string_to_int_0_0.instance, _Id.instance);
    if(term == null)
    {
      term = beforeSelector;
    }
    else
    {
      return term;
    }
    return null;
  }
}
