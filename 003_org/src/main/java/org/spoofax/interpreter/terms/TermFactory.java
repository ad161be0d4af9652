/*
 * Implements the term factory with immutable term objects: applications, tuples, linked lists,
 * strings and integers, all sharing the Base class for annotations, structural matching and
 * printing. Constructors go through one static map shared by every TermFactory instance, so
 * equality of constructors reduces to identity, which Appl.sameValue relies on. Lists are cons
 * cells ending in the single static EMPTY cell, so every empty list from makeList() is that
 * object. annotateTerm never changes a term; it copies it through Base.with with the new
 * annotations, storing none as null.
 */
package org.spoofax.interpreter.terms;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The runtime's term factory: immutable terms of the five types the strategies test. Constructors
 * are interned across all factories, so those made in the static tables (Main) and those made while
 * running are the same objects.
 */
public class TermFactory implements ITermFactory
{
  /**
   * Keyed by name, "/" and arity, for example "Appl/2"; ConcurrentHashMap.computeIfAbsent creates
   * each constructor at most once, even when the static tables and running code ask at the same
   * time.
   */
  private static final Map<String, IStrategoConstructor> constructors = new ConcurrentHashMap<>();
  private static final ListTerm EMPTY = new ListTerm(null, null, null);

  @Override
  public IStrategoConstructor makeConstructor(String name, int arity)
  {
    return constructors.computeIfAbsent(name + "/" + arity, key -> new Constructor(name, arity));
  }

  @Override
  public IStrategoAppl makeAppl(IStrategoConstructor constructor, IStrategoTerm... arguments)
  {
    // The array is cloned, so a caller that later reuses or changes its varargs array cannot alter
    // the built term.
    return new Appl(constructor, arguments.clone(), null);
  }

  @Override
  public IStrategoTerm makeTuple(IStrategoTerm... elements)
  {
    return new Tuple(elements.clone(), null);
  }

  @Override
  public IStrategoList makeList(IStrategoTerm... elements)
  {
    IStrategoList list = EMPTY;
    // Works from the last element so that the first ends up at the head: for [a,b] it makes
    // cons(b, EMPTY) and then cons(a, that); with no elements it returns EMPTY itself.
    for (int i = elements.length - 1; i >= 0; i--)
      list = makeListCons(elements[i], list);
    return list;
  }

  @Override
  public IStrategoList makeListCons(IStrategoTerm head, IStrategoList tail)
  {
    return new ListTerm(head, tail, null);
  }

  @Override
  public IStrategoString makeString(String value)
  {
    return new Str(value, null);
  }

  @Override
  public IStrategoInt makeInt(int value)
  {
    return new Int(value, null);
  }

  @Override
  public IStrategoTerm annotateTerm(IStrategoTerm term, IStrategoList annotations)
  {
    // The term must be one of this file's Base classes, or the cast throws ClassCastException; an
    // empty annotation list is stored as null, so the printed form then has no braces.
    return ((Base) term).with(annotations.isEmpty() ? null : annotations);
  }

  private static final class Constructor implements IStrategoConstructor
  {
    private final String name;
    private final int arity;

    Constructor(String name, int arity)
    {
      this.name = name;
      this.arity = arity;
    }

    public String getName() { return name; }

    public int getArity() { return arity; }

    @Override
    public String toString() { return name + "/" + arity; }
  }

  /** What all terms share: annotations (null for none), structural match and the printed form. */
  private abstract static class Base implements IStrategoTerm
  {
    /**
     * Null means no annotations; getAnnotations turns it into EMPTY so that callers never see
     * null.
     */
    final IStrategoList annotations;

    Base(IStrategoList annotations)
    {
      this.annotations = annotations;
    }

    /** The same term with other annotations. */
    abstract Base with(IStrategoList annotations);

    /** Whether other, of the same type, holds the same value apart from its subterms. */
    boolean sameValue(IStrategoTerm other) { return true; }

    public IStrategoTerm getSubterm(int index) { throw new IndexOutOfBoundsException(index); }

    public int getSubtermCount() { return 0; }

    public IStrategoList getAnnotations() { return annotations == null ? EMPTY : annotations; }

    public boolean match(IStrategoTerm other)
    {
      if (other == this)
        return true;
      // The type check runs before sameValue, because each subclass's sameValue casts other to its
      // own interface and would throw on another type.
      if (other == null || other.getTermType() != getTermType() || !sameValue(other)
          || other.getSubtermCount() != getSubtermCount())
        return false;
      for (int i = 0; i < getSubtermCount(); i++)
        if (!getSubterm(i).match(other.getSubterm(i)))
          return false;
      // Annotations are compared last, through getAnnotations, so null and an explicit empty list
      // both become EMPTY and count as equal.
      return getAnnotations().match(other.getAnnotations());
    }

    @Override
    public String toString()
    {
      // For example, Int 3 annotated with [1,2] prints as 3{1,2}.
      return annotations == null ? body() : body() + "{" + join(annotations, ",") + "}";
    }

    abstract String body();

    static String join(IStrategoTerm term, String separator)
    {
      StringBuilder text = new StringBuilder();
      for (int i = 0; i < term.getSubtermCount(); i++)
        text.append(i == 0 ? "" : separator).append(term.getSubterm(i));
      return text.toString();
    }
  }

  private static final class Appl extends Base implements IStrategoAppl
  {
    private final IStrategoConstructor constructor;
    private final IStrategoTerm[] arguments;

    Appl(IStrategoConstructor constructor, IStrategoTerm[] arguments, IStrategoList annotations)
    {
      super(annotations);
      this.constructor = constructor;
      this.arguments = arguments;
    }

    Base with(IStrategoList annotations) { return new Appl(constructor, arguments, annotations); }

    /**
     * Identity comparison is enough because makeConstructor interns, so two equal name-arity pairs
     * always give one object.
     */
    boolean sameValue(IStrategoTerm other) { return ((IStrategoAppl) other).getConstructor() == constructor; }

    public IStrategoConstructor getConstructor() { return constructor; }

    public int getTermType() { return APPL; }

    public IStrategoTerm getSubterm(int index) { return arguments[index]; }

    public int getSubtermCount() { return arguments.length; }

    String body()
    {
      // For example, f with no arguments prints f, and with arguments 1 and 2 it prints f(1,2).
      return arguments.length == 0 ? constructor.getName() : constructor.getName() + "(" + join(this, ",") + ")";
    }
  }

  private static final class Tuple extends Base
  {
    private final IStrategoTerm[] elements;

    Tuple(IStrategoTerm[] elements, IStrategoList annotations)
    {
      super(annotations);
      this.elements = elements;
    }

    Base with(IStrategoList annotations) { return new Tuple(elements, annotations); }

    public int getTermType() { return TUPLE; }

    public IStrategoTerm getSubterm(int index) { return elements[index]; }

    public int getSubtermCount() { return elements.length; }

    String body() { return "(" + join(this, ",") + ")"; }
  }

  /** A list cell; the empty list has no head and no tail. Its subterms are its elements. */
  private static final class ListTerm extends Base implements IStrategoList
  {
    private final IStrategoTerm head;
    private final IStrategoList tail;
    private final int size;

    ListTerm(IStrategoTerm head, IStrategoList tail, IStrategoList annotations)
    {
      super(annotations);
      this.head = head;
      this.tail = tail;
      // The size is fixed at creation from the tail's count, so getSubtermCount costs nothing.
      // EMPTY has a null tail and so size 0, and makeList(a,b) yields sizes 1 and then 2.
      this.size = tail == null ? 0 : tail.getSubtermCount() + 1;
    }

    Base with(IStrategoList annotations) { return new ListTerm(head, tail, annotations); }

    public IStrategoTerm head() { return head; }

    public IStrategoList tail() { return tail; }

    public boolean isEmpty() { return size == 0; }

    public int getTermType() { return LIST; }

    public IStrategoTerm getSubterm(int index)
    {
      // Out-of-range indexes throw before the walk, which keeps the loop from following EMPTY's
      // null tail.
      if (index < 0 || index >= size)
        throw new IndexOutOfBoundsException(index);
      IStrategoList list = this;
      // Walks index tails from this cell, so the cost grows with the index, and a loop over all
      // elements by index is quadratic.
      for (int i = 0; i < index; i++)
        list = list.tail();
      return list.head();
    }

    public int getSubtermCount() { return size; }

    String body() { return "[" + join(this, ",") + "]"; }
  }

  private static final class Str extends Base implements IStrategoString
  {
    private final String value;

    Str(String value, IStrategoList annotations)
    {
      super(annotations);
      this.value = value;
    }

    Base with(IStrategoList annotations) { return new Str(value, annotations); }

    boolean sameValue(IStrategoTerm other) { return value.equals(((IStrategoString) other).stringValue()); }

    public String stringValue() { return value; }

    public int getTermType() { return STRING; }

    /**
     * Backslashes are doubled before quotes get one, since the reverse order would also double
     * each backslash inserted for a quote.
     */
    String body() { return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
  }

  private static final class Int extends Base implements IStrategoInt
  {
    private final int value;

    Int(int value, IStrategoList annotations)
    {
      super(annotations);
      this.value = value;
    }

    Base with(IStrategoList annotations) { return new Int(value, annotations); }

    boolean sameValue(IStrategoTerm other) { return value == ((IStrategoInt) other).intValue(); }

    public int intValue() { return value; }

    public int getTermType() { return INT; }

    String body() { return Integer.toString(value); }
  }
}
