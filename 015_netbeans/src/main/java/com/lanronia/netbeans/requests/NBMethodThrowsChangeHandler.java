package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

/**
 * This class is used to signal a dependsOn link exists between a class
 * and an element referenced in a throws clause of a java method.
 */
public class NBMethodThrowsChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBMethodThrowsChangeHandler () {
      Log.entry ("Entering function NBMethodThrowsChangeHandler::NBMethodThrowsChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBMethodThrowsChangeHandler::toString");
      return "Method Throws Request Handler";
   }
}
