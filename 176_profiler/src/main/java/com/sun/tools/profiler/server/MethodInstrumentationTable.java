package com.sun.tools.profiler.server;

import java.util.Enumeration;
import java.util.Hashtable;

//
// keeps track of what methods are instrumented
//
public class MethodInstrumentationTable { 

  /**
   * Keyed by method signature; idHash holds the same MethodEntry objects keyed by Integer index,
   * and sigHash maps that index back to the signature.
   */
  static Hashtable nameHash;
  static Hashtable idHash;
  
  public static Hashtable sigHash;

  static final int INITIAL_HASH_SIZE = 10000;
  
  static {
    nameHash = new Hashtable(INITIAL_HASH_SIZE);
    idHash = new Hashtable(INITIAL_HASH_SIZE);
    sigHash = new Hashtable(INITIAL_HASH_SIZE);
  }

  /**
   * Replaces any existing entry for sig, so an index given earlier by assignMethod stays only in
   * idHash and points at the old entry.
   */
  public static void addMethod(String sig, boolean instrument) {  
    MethodEntry me = new MethodEntry(sig, instrument);
    nameHash.put(sig,me);
    me.setInstrumented(instrument);
  }
  
  /**
   * Giving an existing signature a new index leaves its old index in idHash and sigHash as well.
   */
  public static void assignMethod(String sig, int idx, boolean instrument) {

    MethodEntry me = (MethodEntry)nameHash.get(sig);

    if (me == null) {
      // not in name hash, create a new entry
      me = new MethodEntry(sig, idx, instrument);
      nameHash.put(sig, me);
      me.setIndex(idx);
      idHash.put(new Integer(idx),me);
      sigHash.put(new Integer(idx),sig);
    } else {
      // in name hash, assign an index to it so we can use it by idx
      me.setIndex(idx);
      idHash.put(new Integer(idx),me);
      sigHash.put(new Integer(idx),sig);
    }
  }
  
  public static boolean isPresent(String sig) {
    return nameHash.get(sig)!=null;
  }

  public static void setInstrumentation(String sig, boolean instrument) {

    MethodEntry me = (MethodEntry)nameHash.get(sig);

    if (me == null) {
      // not in name hash, create a new entry
      addMethod(sig,instrument);
    } else {
      // in name hash, set instrumentation status
      me.setInstrumented(instrument);
    }
  }

  /**
   * Signatures never added report false rather than failing.
   */
  public static boolean isInstrumented(String sig) {
    MethodEntry me = (MethodEntry)nameHash.get(sig);
    if (me == null)
      return false;
    return me.isInstrumented();
  }

  public static boolean isPresent(int idx) {
    return idHash.get(new Integer(idx))!=null;
  }

  public static boolean isInstrumented(int idx) {
    MethodEntry me = (MethodEntry)idHash.get(new Integer(idx));
    if (me == null)
      return false;
    return me.isInstrumented();
  }

  public static Enumeration getMethods() {
    return nameHash.elements();
  }

}
