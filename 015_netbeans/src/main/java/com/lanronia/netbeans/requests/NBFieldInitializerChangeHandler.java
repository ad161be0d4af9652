package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

/**
 * The NBFieldInitializerChangeHandler class is used to set the
 * initial value of a field element in a class.
 */
public class NBFieldInitializerChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBFieldInitializerChangeHandler () {
      Log.entry ("Entering function NBFieldInitializerChangeHandler::NBFieldInitializerChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBFieldInitializerChangeHandler::toString");
      return "Member Initializer Request Handler";
   }
}
