/*
 * Succeeds when the term matches $Ext$S$Def_3_0 with ExportedExtSDefArg on its first argument, or
 * else $Ext$S$Def$Inl_4_0 with ExportedExtSDefInlArg; the remaining arguments use identity. The
 * name is pushed on entry and popped as success or failure on each exit.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

public class is_exported_definition_0_0 extends Strategy 
{ 
  public static is_exported_definition_0_0 instance = new is_exported_definition_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("is_exported_definition_0_0");
    IStrategoTerm originalTerm = term;
    term = $Ext$S$Def_3_0.instance.invoke(context, term, ExportedExtSDefArg.instance, _Id.instance, _Id.instance);
    if(term == null)
    {
      term = originalTerm;
      term = $Ext$S$Def$Inl_4_0.instance.invoke(context, term, ExportedExtSDefInlArg.instance, _Id.instance, _Id.instance, _Id.instance);
      if(term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    context.popOnSuccess();
    return term;
  }
}
