package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.SourceElement;

/**
 * The NBNameChangeHandler class is used to update the name
 * of an existing class element. Elements can be classes, member,
 * methods, or constructors.
 */
public class NBNameChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBNameChangeHandler () {
      Log.entry ("Entering function NBNameChangeHandler::NBNameChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBNameChangeHandler::toString");
      return "Name Change Request Handler";
   }
   
   /**
    * Helpful method used to search for a class in the specified source.
    * @param source The source container in which to search for the class.
    * @param name The name of the internal class to search for.
    * @return The internal ClassElement if one was found with the name.
    */
   protected ClassElement searchForClass (SourceElement source, String name) {
      Log.entry ("Entering function NBNameChangeHandler::searchForClass");
      ClassElement retVal = null;
      if (source != null) {
         if (source != null) {
            if (name != null) {
               // The loop does not stop on a match, so the last matching class wins. A null source
               // or name, or no match, returns null.
               ClassElement[] elements = source.getAllClasses ();
               Identifier nameId = Identifier.create (name);
               for (int i = 0; i < elements.length; i++) {
                  if (nameId.compareTo (elements[i].getName (), false))
                     retVal = elements[i];
               }
            }
         }
      }
      return retVal;
   }
   
   /**
    * Hook for renaming a shadow class; does nothing here.
    * @param clazz The ClassElement to rename.
    * @param origName The original name of the class.
    */
   protected void renameShadow (ClassElement clazz, String origName) {
      // No-op hook. A subclass overrides it to rename a shadow class, and here it only logs.
      Log.entry ("Entering function NBNameChangeHandler::renameShadow");
   }
}
