package com.sun.tools.doclets.doccheck;

/** The errors of a method. */
public class MethodTracker extends ErrorTracker {

  static int typeCount=0;

  public MethodTracker(String name, ErrorTracker parent){
    super(name,null);
    typeName="Method";
    typeCount++;
  }
}
