/*
 * Produces an instrumented copy of a class file and reassembles the file around the new pieces.
 * Every method goes through the entry/exit call injector, and a constant-pool fragment is appended
 * after the original pool. The static entry point parses the bytes first. The instance method then
 * relies on the offsets recorded by that parse to splice original and new bytes together in file
 * order.
 */
package com.sun.tools.profiler.server;

/**
 * The code imposed into a class in order to generate the profile results.
 */

public class ClassRewriter {

  private StaticClassInfo clazz;

  public static byte[] rewriteClass(String name, byte[] classFile) {
    StaticClassInfo clz = null;

    try {
      clz = new StaticClassInfo(classFile);
    } catch (Exception ex) {
      System.err.println("!!! Exception caught when parsing class file for class " + name);
      System.err.println(ex);
      // Any parse failure ends the JVM with status -1 rather than returning, so callers never see
      // a null result.
      System.exit(-1);
    }

    return new ClassRewriter(clz).rewriteClass();
  }


  ClassRewriter(StaticClassInfo clazz) {
    this.clazz = clazz;
  }

  protected byte[] rewriteClass() {
    StaticConstantPoolExtension ecp = StaticConstantPoolExtension.getCPFragment(clazz);
    String[] methodNames = clazz.getMethodNames();
    int nMethods = methodNames.length;
    byte[][] newMethodInfos = new byte[nMethods][];
    // Ids are per class: method i gets id i+1, and numbering restarts at 1 for each class
    // rewritten.
    int methodId = 1;
    for (int i = 0; i < nMethods; i++) {
      // The original pool count is also the first index the appended entries receive, because
      // class-file pool indexes start at 1 and the count is one more than the last index.
      MethodEntryExitCallsInjector mic = new MethodEntryExitCallsInjector(clazz, clazz.getOrigCPoolCount(), i,methodId++);
      newMethodInfos[i] = mic.instrumentMethod();
    }

    // builds a new class
    byte[] origBytes = clazz.getClassFileBytes();
    byte[] addedCPool = ecp.getContents();
    int newLen = origBytes.length;
    newLen += addedCPool.length;

    for (int i = 0; i < nMethods; i++) {
      newLen += newMethodInfos[i].length - clazz.getMethodInfo(i).length;
    }

    byte[] res = new byte[newLen];
    int destPos = 0;
    // copy remaining elements of the CP
    System.arraycopy(origBytes, 0, res, destPos, clazz.getOrigIntermediateDataStartOfs());
    destPos += clazz.getOrigIntermediateDataStartOfs();
    // copy added CP's fragment
    System.arraycopy(addedCPool, 0, res, destPos, addedCPool.length);
    destPos += addedCPool.length;
    // replace #entries in the CP
    int newCPCount = clazz.getOrigCPoolCount() + ecp.getNEntries();
    int pos = clazz.getOrigCPoolStartOfs();
    // The pool count is stored big-endian in two bytes; for example, 300 becomes 0x01, 0x2C.
    res[pos] = (byte) ((newCPCount >> 8) & 0xFF);
    res[pos + 1] = (byte) ((newCPCount) & 0xFF);
    // copy remaining data
    int count = clazz.getOrigMethodsStartOfs() - clazz.getOrigIntermediateDataStartOfs();
    System.arraycopy(origBytes, clazz.getOrigIntermediateDataStartOfs(), res, destPos, count);
    destPos += count;
    // replace #methods
    res[destPos] = (byte) ((nMethods >> 8) & 0xFF);
    res[destPos + 1] = (byte) ((nMethods) & 0xFF);
    destPos += 2;

    for (int i = 0; i < nMethods; i++) {
      System.arraycopy(newMethodInfos[i], 0, res, destPos, newMethodInfos[i].length);
      destPos += newMethodInfos[i].length;
    }

    // copy class attributes
    count = origBytes.length - clazz.getOrigAttrsStartOfs();
    System.arraycopy(origBytes, clazz.getOrigAttrsStartOfs(), res, destPos, count);
    return res;
  }
}
