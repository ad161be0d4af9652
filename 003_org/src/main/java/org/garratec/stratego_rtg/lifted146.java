/*
 * Records the string bound in strName under the input term as key. It reads the list stored for
 * that key in ht and prepends the string unless an element already matches it. It then writes the
 * list back with hashtable_put_0_2 and adds the string to the value in allStrings. It fails with
 * null if ht, strName or allStrings is unbound, or if a library call fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.fetch_1_0;
import org.garratec.stratego_lib.hashtable_get_0_1;
import org.garratec.stratego_lib.hashtable_put_0_2;
import org.garratec.stratego_lib.iset_add_0_1;

final class lifted146 extends Strategy 
{ 
  TermReference strName;
  TermReference ht;
  TermReference allStrings;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    ITermFactory f = context.getFactory();
    IStrategoTerm term = init;
    IStrategoTerm key = null;
    // This reference is fresh on each call, so it is always bound to strName's value below;
    // lifted147 then compares list elements against it.
    TermReference str = new TermReference();
    IStrategoTerm start = null;
    IStrategoTerm restore = null;
    key = term;
    start = stratego_rtg.const0;
    term = start;
    restore = term;
    if(strName.value != null)
    {
      term = strName.value;
      if (str.value == null)
        str.value = term;

      else if (!(str.value == term) && !str.value.match(term))
        return null;
      term = restore;
      // existing entry for the key, or the empty list
      if(ht.value == null || (term = hashtable_get_0_1.instance.invoke(context, ht.value, key)) == null)
      {
        term = stratego_rtg.constNil0;
      }
      IStrategoTerm entries = term;
      Strategy matcher = new lifted147();
      ((lifted147)matcher).term = str;
      // A non-null result means some element matched, so the list keeps its elements and nothing
      // is added.
      term = fetch_1_0.instance.invoke(context, term, matcher);
      if(term == null)
      {
        // not present yet: prepend it
        term = entries;
        if(str.value == null)
          return null;
        IStrategoList list = Term.checkListTail(term);
        if(list == null)
          return null;
        // Example: entries [a, b] with string c give [c, a, b]; with string a the list stays [a,
        // b].
        term = f.makeListCons(str.value, list);
      }
      IStrategoTerm updated = term;
      if(ht.value != null)
      {
        term = hashtable_put_0_2.instance.invoke(context, ht.value, key, updated);
        if(term != null)
        {
          if(allStrings.value != null)
          {
            term = iset_add_0_1.instance.invoke(context, allStrings.value, str.value);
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
    else 
      return null;
  }
}
