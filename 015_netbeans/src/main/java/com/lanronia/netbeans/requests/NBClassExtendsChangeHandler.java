package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

/**
 * The NBClassExtendsChangeHandler class is used to update the list
 * of extends for a particular class.
 */
public class NBClassExtendsChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBClassExtendsChangeHandler () {
      Log.entry ("Entering function NBClassExtendsChangeHandler::NBClassExtendsChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBClassExtendsChangeHandler::toString");
      return "Class Extends Change Request Handler";
   }
}
