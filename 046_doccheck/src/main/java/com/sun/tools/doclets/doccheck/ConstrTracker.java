/*
 * Records a constructor's errors as a checked item and counts every constructor tracker created.
 */
package com.sun.tools.doclets.doccheck;

/** The errors of a constructor. */
public class ConstrTracker extends ErrorTracker {

  static int typeCount=0;

  public ConstrTracker(String name, ErrorTracker parent){
    super(name,null);
    typeName="Constructor";
    typeCount++;
  }
}
