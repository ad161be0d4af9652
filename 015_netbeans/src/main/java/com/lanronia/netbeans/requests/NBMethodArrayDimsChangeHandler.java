package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

/**
 * The NBMethodArrayDimsChangeHandler class is used to represent the
 * "array specifier" for a particular method. The array specifier is used
 * to indicate the number of array dimensions a method's return type has.
 */
public class NBMethodArrayDimsChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBMethodArrayDimsChangeHandler () {
      Log.entry ("Entering function NBMethodArrayDimsChangeHandler::NBMethodArrayDimsChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBMethodArrayDimsChangeHandler::toString");
      return "Array Speicifier Request Handler";
   }
}
