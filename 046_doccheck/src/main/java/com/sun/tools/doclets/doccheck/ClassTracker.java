package com.sun.tools.doclets.doccheck;

/** The errors of a class and its members; one nested in a type counts as inner. */
public class ClassTracker extends ErrorTracker {

  static int typeCount=0;
  static int innerCount=0;

  public ClassTracker(String name, ErrorTracker parent){
    super(name,null);
    typeName="Class";
    typeCount++;
    if(!(parent instanceof PkgTracker)) innerCount++;
  }
}
