package com.sun.tools.doclets.doccheck;

/** The errors of an interface and its members; one nested in a type counts as inner. */
public class IfaceTracker extends ErrorTracker {

  static int typeCount=0;
  static int innerCount=0;

  public IfaceTracker(String name, ErrorTracker parent){
    super(name,null);
    typeName="Interface";
    typeCount++;
    if(!(parent instanceof PkgTracker)) innerCount++;
  }
}
