/*
 * Pairs a method name with an optional numeric id and an instrumented flag.
 */
package com.sun.tools.profiler.server;

// Property file entry for the hash table
public class MethodEntry
{
  String name;
  int id;
  boolean instrumented;
  boolean assigned;

  public MethodEntry(String n, int i, boolean a)
  {
    name = n;
    id = i;
    instrumented = a;
    assigned = true;
  }

  public MethodEntry(String n, boolean a)
  {
    name = n;
    instrumented = a;
    assigned = false;
    id = -1;
  }

  public boolean isInstrumented()
  {
    return instrumented;
  }

  public void setInstrumented(boolean a)
  {
    instrumented = a;
  }

  boolean isMethod(String n)
  {
    return  name.equals(n);
  }

  /**
   * An entry without an id matches any number. One built with the two-argument constructor answers
   * true for 7 and for 42, but after setIndex(7) only for 7.
   */
  boolean isMethod(int i)
  {
    return  !assigned || i == id;
  }

  public String getName()
  {
    return  name;
  }

  public void setIndex(int i)
  {
    id = i;
    assigned = true;
  }

  public int getIndex()
  {
    return  id;
  }
}
