package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

/**
 * The NBCommentChangeHandler class is used to update the
 * comments for a particular class element. The comments for a
 * class, feature, or relationship will be comments in Java.
 */
public class NBCommentChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBCommentChangeHandler () {
      Log.entry ("Entering function NBCommentChangeHandler::NBCommentChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBCommentChangeHandler::toString");
      return "Comment Change Request Handler";
   }
}
