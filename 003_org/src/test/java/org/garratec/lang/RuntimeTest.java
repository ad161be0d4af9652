/*
 * Exercises the Stratego runtime: the traversals all, one and some over applications, lists and
 * tuples, primitives called by name through the context, and term matching. A strategy signals
 * failure by returning null, and each traversal passes such a failure on according to its own
 * rule. Each test builds terms with the context's factory. The binary constructor is created once
 * and shared.
 */
package org.garratec.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class RuntimeTest
{
  /**
   * JUnit creates a new instance for each test by default, so every test gets a fresh context and
   * factory.
   */
  private final Context context = new Context();
  private final ITermFactory f = context.getFactory();
  private final IStrategoConstructor fCons = f.makeConstructor("f", 2);

  /** Adds one to an int; fails on anything else. */
  private final Strategy increment = new Strategy()
  {
    @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm current)
    {
      // Returns null for any term that is not an int; the traversals read that as failure.
      return current.getTermType() == IStrategoTerm.INT ? f.makeInt(((IStrategoInt) current).intValue() + 1) : null;
    }
  };

  private IStrategoTerm appl(IStrategoTerm... arguments)
  {
    return f.makeAppl(fCons, arguments);
  }

  @Test
  void allRewritesEverySubtermAndKeepsTheAnnotations()
  {
    IStrategoTerm x = f.makeString("x");
    // all applies increment to every child, so f(1,2) becomes f(2,3), and the annotation list
    // {"x"} is carried over to the result.
    IStrategoTerm result = SRTS_all.instance.invoke(context, f.annotateTerm(appl(f.makeInt(1), f.makeInt(2)), f.makeList(x)), increment);
    assertEquals("f(2,3){\"x\"}", result.toString());
    assertTrue(f.annotateTerm(appl(f.makeInt(2), f.makeInt(3)), f.makeList(x)).match(result));
    // The second child is a string, so increment fails there and the whole all fails with null.
    assertNull(SRTS_all.instance.invoke(context, appl(f.makeInt(1), x), increment));
  }

  @Test
  void oneRewritesOnlyTheFirstSubtermItSucceedsOn()
  {
    // one skips "a", where increment fails, rewrites the first int it succeeds on, 1 to 2, and
    // leaves 5 untouched.
    IStrategoTerm result = SRTS_one.instance.invoke(context, f.makeList(f.makeString("a"), f.makeInt(1), f.makeInt(5)), increment);
    assertEquals("[\"a\",2,5]", result.toString());
    // The tuple's only child fails, so one fails with null.
    assertNull(SRTS_one.instance.invoke(context, f.makeTuple(f.makeString("a")), increment));
  }

  @Test
  void someRewritesWhatItCanAndFailsWhenNothingSucceeds()
  {
    IStrategoTerm a = f.makeString("a");
    // some rewrites every child it can, 1 to 2 and 5 to 6, keeps "a", and succeeds because at
    // least one child succeeded.
    assertEquals("(\"a\",2,6)", SRTS_some.instance.invoke(context, f.makeTuple(a, f.makeInt(1), f.makeInt(5)), increment).toString());
    // Both children are strings and neither succeeds, so some fails with null.
    assertNull(SRTS_some.instance.invoke(context, appl(a, f.makeString("b")), increment));
  }

  @Test
  void explodedStringImplodesBackAndAnApplicationGivesItsConstructorName()
  {
    IStrategoTerm text = f.makeString("héllo");
    // The list has one int per character, five for five characters, and é becomes the single entry
    // 233.
    IStrategoTerm chars = primitive("SSL_explode_string", text);
    assertEquals("[104,233,108,108,111]", chars.toString());
    // Imploding the character list gives back a string that matches the original.
    assertTrue(text.match(primitive("SSL_implode_string", chars)));
    // For an application, get_constructor gives the constructor name as a string term.
    assertTrue(f.makeString("f").match(primitive("SSL_get_constructor", f.makeAppl(f.makeConstructor("f", 1), f.makeInt(1)))));
  }

  @Test
  void anUnknownPrimitiveIsAnError()
  {
    // An unknown primitive name throws an IllegalArgumentException whose message carries that
    // name.
    IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> primitive("SSL_no_such", f.makeInt(1)));
    assertEquals("No primitive SSL_no_such", error.getMessage());
  }

  @Test
  void termsMatchByStructureWithTheSameConstructorObject()
  {
    IStrategoConstructor f1 = f.makeConstructor("f", 1);
    // A constructor made by a separately created factory is the very same object, which is what
    // lets terms from different factories match.
    assertTrue(f1 == new org.spoofax.interpreter.terms.TermFactory().makeConstructor("f", 1));
    assertTrue(f.makeAppl(f1, f.makeInt(1)).match(f.makeAppl(f1, f.makeInt(1))));
    assertFalse(f.makeAppl(f1, f.makeInt(1)).match(f.makeAppl(f1, f.makeInt(2))));
    // Same name but a different arity is a different constructor, so the terms do not match.
    assertFalse(f.makeAppl(f1, f.makeInt(1)).match(f.makeAppl(f.makeConstructor("f", 2), f.makeInt(1), f.makeInt(1))));
  }

  private IStrategoTerm primitive(String name, IStrategoTerm argument)
  {
    // The argument goes in both as the current term and as the only term argument, with no
    // strategy arguments.
    return context.invokePrimitive(name, argument, Term.NO_STRATEGIES, new IStrategoTerm[] {argument});
  }
}
