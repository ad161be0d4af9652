package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

/**
 * The NBClassPackageChangeHandler class is used to update the package
 * that a class belongs to.
 */
public class NBClassPackageChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBClassPackageChangeHandler () {
      Log.entry ("Entering function NBClassPackageChangeHandler::NBClassPackageChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBClassPackageChangeHandler::toString");
      return "Class Package Change Request Handler";
   }
}
