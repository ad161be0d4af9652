/*
 * Builds lifted strategies by hand and wires their TermReference fields to shared terms that name
 * a set and a hash table. The first test fills the table and the set, checks that a lookup
 * succeeds, then destroys both and checks that the lookup and a second destroy fail. The second
 * test adds the same rule twice and expects the second add to fail. Every strategy in a test is
 * handed the same context.
 */
package org.garratec.stratego_rtg;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.garratec.lang.Context;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.hashtable_pushlist_0_2;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class lifted73Test
{
  @Test
  void destroysTheSetAndTheTableSoALaterGetFails()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    TermReference set = new TermReference(f.makeString("set"));
    TermReference table = new TermReference(f.makeString("table"));
    IStrategoTerm key = f.makeString("k");
    // Pushes the list [1] under key k into the table named by the "table" term, so a later lookup
    // has something to find.
    hashtable_pushlist_0_2.instance.invoke(context, table.value, key, f.makeList(f.makeInt(1)));
    // lifted93 adds the element held in elemRef to the set named by setRef.
    lifted93 add = new lifted93();
    add.setRef = set;
    add.elemRef = new TermReference(key);
    assertNotNull(add.invoke(context, f.makeInt(1)));
    lifted142 get = new lifted142();
    get.ht = table;
    // lifted142 looks up key k in the table named by ht, and it succeeds while the table exists.
    assertNotNull(get.invoke(context, key));
    lifted73 destroy = new lifted73();
    destroy.setRef = set;
    destroy.tableRef = table;
    // lifted73 destroys both the set and the table; afterwards the lookup fails, and a second
    // destroy fails too.
    assertNotNull(destroy.invoke(context, f.makeList()));
    assertNull(get.invoke(context, key));
    assertNull(destroy.invoke(context, f.makeList()));
  }

  @Test
  void addingARuleThatTheSetHoldsFails()
  {
    Context context = new Context();
    ITermFactory f = context.getFactory();
    lifted144 add = new lifted144();
    add.strName = new TermReference(f.makeString("S"));
    add.name = new TermReference(f.makeString("f"));
    add.rs = new TermReference(f.makeString("rules"));
    // The first add succeeds and the identical second add fails, because the set already holds
    // that rule.
    assertNotNull(add.invoke(context, f.makeList()));
    assertNull(add.invoke(context, f.makeList()));
  }
}
