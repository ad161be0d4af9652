package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.SourceException;

/**
 * The NBClassImplementsChangeHandler class is used to update the list
 * of implements for a particular class.
 */
public class NBClassImplementsChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBClassImplementsChangeHandler () {
      Log.entry ("Entering function NBClassImplementsChangeHandler::NBClassImplementsChangeHandler");
   }

   public String toString () {
      Log.entry ("Entering function NBClassImplementsChangeHandler::toString");
      return "Class Implements Change Request Handler";
   }
   
   /**
    * This method is used to check whether a class implements an interface.
    * @param clazz The class within which the interfaces will be enumerated.
    * @param interfaceName The name of the interface to search for.
    * @return boolean indicating whether the interface was found.
    */
   protected boolean isImplemented (ClassElement clazz, String interfaceName) {
      Log.entry ("Entering function NBClassImplementsChangeHandler::isImplemented");
      boolean retVal = false;
      
      Identifier[] ids = clazz.getInterfaces ();
      // Matches on the source name exactly and stops at the first hit.
      for (int i = 0; i < ids.length && !retVal; i++) {
         retVal = interfaceName.equals (ids[i].getSourceName ());
      }
      
      return retVal;
   }
   
   /**
    * This method is used to add a new interface to an existing Class element.
    * @param clazz The class to which to add the interface.
    */
   protected void addInterface (ClassElement clazz, final String name) {
      Log.entry ("Entering function NBClassImplementsChangeHandler::addInterface");
      try {
         // Checking first keeps the same interface name from being added twice.
         if (!isImplemented (clazz, name)) {
            // The given name is used as both the full and the source name, exactly as written.
            Identifier id = Identifier.create (name, name);
            clazz.addInterface (id);
         }
      } catch (SourceException srcE) {
         // The message is copied to a final local so the Runnable can use it. The dialog is queued
         // on the Swing event thread, so this method returns before it appears.
         final String msg = srcE.getLocalizedMessage ();
         // Swing Thread dialog launch
         // When an exception occurs, pop up a dialog showing the error message to the user.
         SwingUtilities.invokeLater (new Runnable () {
            public void run () {
               Log.entry ("Entering function NBClassImplementsChangeHandler::run");
               JOptionPane.showMessageDialog (null, msg, "Updating Realization", JOptionPane.ERROR_MESSAGE);
            }
         });
      }
   }
   
   /**
    * This method is used to delete an interface from an existing Class element.
    * @param clazz The class from which to remove the interface.
    */
   protected void removeInterface (ClassElement clazz, String name) {
      Log.entry ("Entering function NBClassImplementsChangeHandler::removeInterface");
      Identifier[] newInterfaces = null;
      
      Identifier[] interfaces = clazz.getInterfaces ();
      Identifier.create (name);
      
      ArrayList interfaceVector = new ArrayList ();
      
      // Every interface with this source name is dropped, duplicates included. An unknown name
      // leaves the list as it was, but it is still written back.
      for (int i = 0; i < interfaces.length; i++) {
         if (!name.equals (interfaces[i].getSourceName ()))
            interfaceVector.add (interfaces[i]);
      }
      
      newInterfaces = new Identifier[interfaceVector.size ()];
      for (int j = 0; j < interfaceVector.size (); j++)
         newInterfaces[j] = (Identifier)interfaceVector.get (j);
      
      // A SourceException here is reported to the user in a dialog.
      try { clazz.setInterfaces (newInterfaces); } catch (SourceException sE) { reportError (sE); }
   }
   
   /**
    * This method is used to change the name of an interface of an existing Class element.
    * @param clazz The class whose interface is renamed.
    */
   protected void changeInterfaceName (ClassElement clazz, String origName, String newName) {
      Log.entry ("Entering function NBClassImplementsChangeHandler::changeInterfaceName");
      Identifier[] interfaces = clazz.getInterfaces ();
      Identifier newID = Identifier.create (newName);
      // Every interface whose source name matches is replaced, and then the whole array is written
      // back.
      for (int i = 0; i < interfaces.length; i++) {
         if (origName.equals (interfaces[i].getSourceName ()))
            interfaces[i] = newID;
      }
      
      try { clazz.setInterfaces (interfaces); } catch (SourceException sE) { reportError (sE); }
   }
   
   /**
    * Shows the message of the given exception to the user in a dialog on the Swing event thread.
    * @param srcE The exception to report.
    */
   private void reportError (SourceException srcE) {
      final String msg = srcE.getLocalizedMessage ();
      SwingUtilities.invokeLater (new Runnable () {
         public void run () {
            JOptionPane.showMessageDialog (null, msg, "Updating Realization", JOptionPane.ERROR_MESSAGE);
         }
      });
   }
}
