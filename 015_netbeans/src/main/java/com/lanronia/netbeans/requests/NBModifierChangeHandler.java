package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

import java.lang.reflect.Modifier;

/**
 * The NBModifierChangeHandler class is used to update the modifier
 * for either a class, field, or method depending on what items are
 * actually selected.
 */
public class NBModifierChangeHandler extends NBAbstractRequestHandler {
   
   /**
    * Marker for package-private, returned for an empty modifier string. Its value equals
    * public|private|protected (1|2|4).
    */
   public final int PACKAGE_PROTECTED = 7;
   
   /** Simple constructor. */
   public NBModifierChangeHandler () {
      Log.entry ("Entering function NBModifierChangeHandler::NBModifierChangeHandler");
   }

   public String toString () {
      Log.entry ("Entering function NBModifierChangeHandler::toString");
      return "Modifier Request Handler";
   }
   
   /**
    * Method used to clear a modifier flag.
    * @param modifier The modifier to clear the flag for.
    * @param flag The flag to turn off for the modifier.
    * @return The modifier value for the target.
    */
   protected int unsetModifier (int modifier, int flag) {
      Log.entry ("Entering function NBModifierChangeHandler::unsetModifier");
      int retVal = modifier;
      // Unsetting package-protected changes nothing, because it has no bit of its own.
      if (flag != PACKAGE_PROTECTED)
         retVal &= ~flag;
      return retVal;
   }
   
   /**
    * Method used to set a modifier to a value.
    * @param modifier The modifier to set the flag for.
    * @param flag The flag to turn on for the modifier.
    * @return The modifier value for the target.
    */
   protected int setModifier (int modifier, int flag) {
      Log.entry ("Entering function NBModifierChangeHandler::setModifier");
      int retVal = modifier;
      // Setting package-protected clears the public, private and protected bits. For example, 9
      // (public static) becomes 8 (static).
      if (flag == PACKAGE_PROTECTED)   // We need to clear the public, protected and privates
         retVal &= ~flag;
      else
         retVal |= flag;
      return retVal;
   }
   
   /**
    * Method used to get a modifier to a value.
    * @param modifier The modifier to get the flag from.
    * @return The modifier value for the target.
    */
   protected int getModifierFlag (String modifier) {
      Log.entry ("Entering function NBModifierChangeHandler::getModifierFlag");
      int retVal = 0;
      // The values match java.lang.reflect.Modifier. An unknown string gives 0, which adds or
      // clears nothing. Only "abstract" is matched ignoring case.
      if (modifier.equals ("public"))
         retVal = Modifier.PUBLIC;
      else if (modifier.equals ("protected"))
         retVal = Modifier.PROTECTED;
      else if (modifier.equals ("private"))
         retVal = Modifier.PRIVATE;
      else if (modifier.equals (""))
         retVal = PACKAGE_PROTECTED;
      else if (modifier.equals ("static"))
         retVal = Modifier.STATIC;
      else if (modifier.equals ("interface"))
         retVal = Modifier.INTERFACE;
      else if (modifier.equals ("final"))
         retVal = Modifier.FINAL;
      else if (modifier.equals ("strictfp"))
         retVal = Modifier.STRICT;
      else if (modifier.equals ("native"))
         retVal = Modifier.NATIVE;
      else if (modifier.toLowerCase ().equals ("abstract"))
         retVal = Modifier.ABSTRACT;
      else if (modifier.equals ("synchronized"))
         retVal = Modifier.SYNCHRONIZED;
      else if (modifier.equals ("volatile"))
         retVal = Modifier.VOLATILE;
      else if (modifier.equals ("transient"))
         retVal = Modifier.TRANSIENT;
      return retVal;
   }
}
