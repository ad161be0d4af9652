/*
 * Splits the input into a list of pieces. at_suffix_1_0 with lifted_split_at_newlines returns the
 * prefix, and the shared suffix reference it was given is read afterwards as the remainder. The
 * remainder is then split by recursion. In every branch where no split is found, the recursion
 * fails, or its result is no list, the one-element list holding the whole input is returned, so
 * the strategy never returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.at_suffix_1_0;

public class split_at_newlines_0_0 extends Strategy 
{ 
   public static split_at_newlines_0_0 instance = new split_at_newlines_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
  ITermFactory termFactory = context.getFactory();
    context.push("split_at_newlines_0_0");
    final TermReference suffix = new TermReference();
    IStrategoTerm input = term;
    IStrategoTerm prefix = null;
    IStrategoTerm splitSuffix = null;
    IStrategoTerm current = null;
    final lifted_split_at_newlines splitAtSuffix = new lifted_split_at_newlines();
    splitAtSuffix.suffix = suffix;
    term = at_suffix_1_0.instance.invoke(context, term, splitAtSuffix);
    if(term != null)
    {
      prefix = term;
      current = term;
      // A successful call that leaves suffix unset is treated the same as no split.
      if(suffix.value != null)
      {
        // split the remainder recursively
        term = invoke(context, suffix.value);
        if(term != null)
        {
          splitSuffix = term;
          term = current;
          // The prefix is consed onto the list that checkListTail returns; when that is null, the
          // whole input becomes a single piece instead.
          IStrategoList tail = Term.checkListTail(splitSuffix);
          if(tail != null)
            term = termFactory.makeListCons(prefix, tail);
          else
            term = termFactory.makeListCons(input, (IStrategoList)strc.constNil);
        } else {
          term = termFactory.makeListCons(input, (IStrategoList)strc.constNil);
        }
      } else {
        term = termFactory.makeListCons(input, (IStrategoList)strc.constNil);
      }
    } else {
      term = termFactory.makeListCons(input, (IStrategoList)strc.constNil);
    }
    context.popOnSuccess();
    return term;
  }
}
