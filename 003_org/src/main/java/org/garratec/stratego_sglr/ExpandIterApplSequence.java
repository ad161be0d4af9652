/*
 * Turns an appl term into a list when the second argument of its production is cf(iter(_)). It
 * does this according to how many elements the term's argument list has. Three rules are tried in
 * order, and each restarts from the original term. A one-element list yields that element in a
 * singleton list. A two-element list rewrites both elements recursively and hands the two results
 * to concat_0_0. A three-element list rewrites the first and last elements, keeps the middle one
 * unchanged as a singleton, and hands all three to concat_0_0. Null means no rule matched.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.concat_0_0;

final class ExpandIterApplSequence extends Strategy 
{ 
   /**
    * Shared single instance; the class has no other fields, so concurrent and recursive calls
    * share no state.
    */
   public static final ExpandIterApplSequence instance = new ExpandIterApplSequence();

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm current = null;
    IStrategoTerm original = term;
    IStrategoTerm result = null;

    // Non-appl terms get a null constructor, so no rule can match them and the method returns
    // null. Constructors are compared by identity against the constants held in Main.
    IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
    IStrategoTerm tmp_1 = null;
    IStrategoTerm tmp_2 = null;

    // appl(prod(_, cf(iter(_)), _), [single])
    if(cons==Main._consappl_2)
    {
      // Subterm 0 is the production; its second argument must be cf(iter(_)) for any rule to
      // apply.
      tmp_1 = term.getSubterm(0);
      if(tmp_1.getTermType()==IStrategoTerm.APPL && Main._consprod_3==((IStrategoAppl)tmp_1).getConstructor())
      {
        tmp_2 = tmp_1.getSubterm(1);
        if(tmp_2.getTermType()==IStrategoTerm.APPL && Main._conscf_1==((IStrategoAppl)tmp_2).getConstructor())
        {
          tmp_1 = tmp_2.getSubterm(0);
          if(tmp_1.getTermType()==IStrategoTerm.APPL && Main._consiter_1==((IStrategoAppl)tmp_1).getConstructor())
          {
            // Subterm 1 is the argument list whose length selects the rule.
            current = term.getSubterm(1);
            if(current.getTermType()==IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
            {
              IStrategoTerm first = ((IStrategoList)current).head();
              current = ((IStrategoList)current).tail();
              // An empty tail means the list has exactly one element; longer lists fall through to
              // the next rule.
              if(current.getTermType()==IStrategoTerm.LIST && ((IStrategoList)current).isEmpty())
              {
                // The single element is not rewritten. For example, appl(prod(_, cf(iter(s)), _),
                // [x]) gives [x].
                result = termFactory.makeListCons(first, (IStrategoList)stratego_sglr.constNil1);
                return result;
              }
            }
          }
        }
      }
    }
    // current was advanced into the argument list, so it is reset before the next rule re-matches
    // from the top.
    current = original;
    
    cons = current.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)current).getConstructor() : null;

    // appl(prod(_, cf(iter(_)), _), [first, second])
    if(cons==Main._consappl_2)
    {
      IStrategoTerm second = null;
      IStrategoTerm secondResult = null;
      IStrategoTerm firstResult = null;
      tmp_1 = current.getSubterm(0);
      if(tmp_1.getTermType()==IStrategoTerm.APPL && Main._consprod_3==((IStrategoAppl)tmp_1).getConstructor())
      {
        tmp_2 = tmp_1.getSubterm(1);
        if(tmp_2.getTermType()==IStrategoTerm.APPL && Main._conscf_1==((IStrategoAppl)tmp_2).getConstructor())
        {
          tmp_1 = tmp_2.getSubterm(0);
          if(tmp_1.getTermType()==IStrategoTerm.APPL && Main._consiter_1==((IStrategoAppl)tmp_1).getConstructor())
          {
            current = current.getSubterm(1);
            if(current.getTermType()==IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
            {
              IStrategoTerm first = ((IStrategoList)current).head();
              current = ((IStrategoList)current).tail();
              if(current.getTermType()==IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
              {
                second = ((IStrategoList)current).head();
                current = ((IStrategoList)current).tail();
                if(current.getTermType()==IStrategoTerm.LIST && ((IStrategoList)current).isEmpty())
                {
                  // Recursion means each element must itself be a matching iter appl; if either
                  // element fails, this rule fails. For example, with first = appl(p,[a]) and
                  // second = appl(p,[b]), the results are [a] and [b], and concat_0_0 receives
                  // [[a],[b]].
                  result = this.invoke(context, first);
                  if(result != null)
                  {
                    firstResult = result;
                    result = this.invoke(context, second);
                    if(result != null)
                    {
                      secondResult = result;
                      result = termFactory.makeListCons(firstResult, termFactory.makeListCons(secondResult, (IStrategoList)stratego_sglr.constNil1));
                      // If concat_0_0 fails, control falls to the third rule. That rule needs
                      // three elements, so the method then returns null.
                      result = concat_0_0.instance.invoke(context, result);
                      if(result != null)
                        return result;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reset again so the three-element rule matches against the untouched input.
    current = original;
    
    cons = current.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)current).getConstructor() : null;

    // appl(prod(_, cf(iter(_)), _), [first, separator, last])
    if(cons==Main._consappl_2)
    {
      IStrategoTerm first = null;
      IStrategoTerm separator = null;
      IStrategoTerm last = null;
      IStrategoTerm lastResult = null;
      IStrategoTerm firstResult = null;
      tmp_1 = current.getSubterm(0);
      if(tmp_1.getTermType()==IStrategoTerm.APPL && Main._consprod_3==((IStrategoAppl)tmp_1).getConstructor())
      {
        tmp_2 = tmp_1.getSubterm(1);
        if(tmp_2.getTermType()==IStrategoTerm.APPL && Main._conscf_1==((IStrategoAppl)tmp_2).getConstructor())
        {
          tmp_1 = tmp_2.getSubterm(0);
          if(tmp_1.getTermType()==IStrategoTerm.APPL && Main._consiter_1==((IStrategoAppl)tmp_1).getConstructor())
          {
            current = current.getSubterm(1);
            if(current.getTermType()==IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
            {
              first = ((IStrategoList)current).head();
              current = ((IStrategoList)current).tail();
              if(current.getTermType()==IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
              {
                // The middle element is kept as given and is never passed to the recursive call.
                separator = ((IStrategoList)current).head();
                current = ((IStrategoList)current).tail();
                if(current.getTermType()==IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
                {
                  last = ((IStrategoList)current).head();
                  current = ((IStrategoList)current).tail();
                  if(current.getTermType()==IStrategoTerm.LIST && ((IStrategoList)current).isEmpty())
                  {
                    result = this.invoke(context, first);
                    if(result != null)
                    {
                      firstResult = result;
                      result = this.invoke(context, last);
                      if(result != null)
                      {
                        lastResult = result;
                        // The separator is wrapped in a singleton so that all three entries are
                        // lists: [firstResult, [separator], lastResult].
                        result = termFactory.makeListCons(firstResult, termFactory.makeListCons(termFactory.makeListCons(separator, (IStrategoList)stratego_sglr.constNil1), termFactory.makeListCons(lastResult, (IStrategoList)stratego_sglr.constNil1)));
                        result = concat_0_0.instance.invoke(context, result);
                        if(result != null)
                          return result;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Null signals failure to the caller, as in the other strategies here.
    return null;
  }
}
