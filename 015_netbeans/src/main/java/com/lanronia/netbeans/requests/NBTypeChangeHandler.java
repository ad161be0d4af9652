package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

/**
 * The NBTypeChangeHandler class is used to change the type
 * of a class element. Element types can be parameters, members,
 * or the methods of a class.
 */
public class NBTypeChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBTypeChangeHandler () {
      Log.entry ("Entering function NBTypeChangeHandler::NBTypeChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBTypeChangeHandler::toString");
      return "Type Request Handler";
   }
}
