package com.sun.tools.doclets.doccheck;

/** The errors of a field. */
public class FieldTracker extends ErrorTracker {

  static int typeCount=0;

  public FieldTracker(String name, ErrorTracker parent){
    super(name,null);
    typeName="Field";
    typeCount++;
  }
}
