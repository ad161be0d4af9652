package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

import org.openide.cookies.SaveCookie;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.MethodElement;
import org.openide.src.SourceElement;
import org.openide.src.SourceException;

/**
 * The NBDeleteChangeHandler class is used to delete all
 * shadow classes and members associated with previously
 * deleted Describe class elements.
 */
public class NBDeleteChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBDeleteChangeHandler () {
      Log.entry ("Entering function NBDeleteChangeHandler::NBDeleteChangeHandler");
   }
   
   /**
    * Return the type of request that this handler is associated with.
    * @return -1.
    */
   public int getRequestType () {
      Log.entry ("Entering function NBDeleteChangeHandler::getRequestType");
    // Always -1 for this handler.
    return -1;
   }

   public String toString () {
      Log.entry ("Entering function NBDeleteChangeHandler::toString");
      return "Delete Request Handler";
   }
   
   /**
    * Handler for the delete class request. Removes the class from the Java
    * source and saves the source.
    * @param clazz The ClassElement to delete.
    */
   public void handleDeleteClassRequest (ClassElement clazz) {
      Log.entry ("Entering function NBDeleteChangeHandler::handleDeleteClassRequest");
    if (clazz != null) {
      // The source is fetched before the class is removed, because it is needed both for the
      // removal and for the save.
      SourceElement source = clazz.getSource ();
      try {
		  // Runs before removeClass, so an override still sees the class inside its source.
		  deleteShadow (clazz);
		  source.removeClass(clazz);
		  // The source is saved only when it offers a save cookie. No cookie means nothing is
		  // written.
		  SaveCookie cookie = source.getCookie(SaveCookie.class);
		  if (cookie != null)
			  cookie.save();

      } catch (SourceException srcE) {
         // SourceException is caught before the general Exception. Both are only logged, and the
         // method returns normally.
         Log.stackTrace (srcE);
      } catch (Exception ioE) {
         Log.stackTrace (ioE);
      }
    }
   }
   
   /**
    * Handler for the delete constructor request.
    * @param element The ConstructorElement to delete.
    */
   public void handleDeleteConstructorRequest (ConstructorElement element) {
      Log.entry ("Entering function NBDeleteChangeHandler::handleDeleteConstructorRequest");
    if (element != null) {
      ClassElement clazz = element.getDeclaringClass ();
      try {
         // Unlike class deletion, no save follows. A null element is ignored.
         clazz.removeConstructor (element);
      } catch (SourceException sE) {
         Log.stackTrace (sE);
      }
    }
   }
   
   /**
    * Handler for the delete method request.
    * @param element The MethodElement to delete.
    */
   public void handleDeleteMethodRequest (MethodElement element) {
      Log.entry ("Entering function NBDeleteChangeHandler::handleDeleteMethodRequest");
    if (element != null) {
      ClassElement clazz = element.getDeclaringClass ();
      try {
         // No save follows the removal. A null element is ignored.
         clazz.removeMethod (element);
      } catch (SourceException srcE) {
         Log.stackTrace (srcE);
      }
    }
   }
   
   /**
    * Handler for the delete member request.
    * @param element The FieldElement(member) to delete.
    */
   public void handleDeleteMemberRequest (FieldElement element) {
      Log.entry ("Entering function NBDeleteChangeHandler::handleDeleteMemberRequest");
	  if (element != null) {
		  ClassElement clazz = element.getDeclaringClass ();
		  try {
			  // No save follows the removal. A null element is ignored.
			  clazz.removeField (element);
		  } catch (SourceException srcE) {
			  Log.stackTrace (srcE);
		  }
	  }
   }

   /** Hook for removing shadow files of a deleted class; does nothing here. */
   protected void deleteShadow (ClassElement clazz) {
   }
}
