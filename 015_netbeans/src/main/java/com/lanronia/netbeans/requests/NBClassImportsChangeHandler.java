package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.src.Identifier;
import org.openide.src.Import;
import org.openide.src.SourceElement;
import org.openide.src.SourceException;

/**
 * The NBClassImportsChangeHandler class is used to update the list
 * of imports for a particular class.
 */
public class NBClassImportsChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBClassImportsChangeHandler () {
      Log.entry ("Entering function NBClassImportsChangeHandler::NBClassImportsChangeHandler");
   }

   /**
    * Fixed display label. This handler adds no operations to the base class.
    */
   public String toString () {
      Log.entry ("Entering function NBClassImportsChangeHandler::toString");
      return "Class Import Change Request Handler";
   }
   
   /**
    * This method is used to remove an import from an existing SourceElement.
    * @param source The SourceElement to remove the import from.
    * @param importStr The import to remove. Must match what was passed originally; otherwise it won't be deleted.
    */
   public void removeImport (SourceElement source, final String importStr) {
      Log.entry ("Entering function NBClassImportsChangeHandler::removeImport");
      
      try {
         // A null source or an empty import does nothing. A null importStr throws
         // NullPointerException, which is not caught here.
         if (source != null && importStr.length () > 0) {
            // "java.util.*" becomes identifier "java.util" with the on-demand flag set.
            // "java.util.List" is kept whole as a single-type import.
            Identifier id = Identifier.create (stripOnDemand (importStr));
            if (isOnDemand (importStr))
               source.removeImport (new Import (id, true));
            else
               source.removeImport (new Import (id, false));
         }
      } catch (SourceException srcE) {
         // The message is copied to a final local for the Runnable. The dialog is shown later on
         // the Swing event thread, not inside this call.
         final String msg = srcE.getLocalizedMessage ();
         // Swing Thread dialog launch
         // When an exception occurs, pop up a dialog showing the error message to the user.
         SwingUtilities.invokeLater (new Runnable () {
            public void run () {
               Log.entry ("Entering function NBClassImportsChangeHandler::run");
               JOptionPane.showMessageDialog (null, msg, "Updating Imports", JOptionPane.ERROR_MESSAGE);
            }
         });
      }
   }
   
   /**
    * This method is used to add an import to an existing SourceElement.
    * @param source The SourceElement to which to add the import.
    * @param importStr The import to add.
    */
   public void addImport (SourceElement source, final String importStr) {
      Log.entry ("Entering function NBClassImportsChangeHandler::addImport");
      
      try {
         if (source != null && importStr.length () > 0) {
            // The same split as removeImport, so an import added here can be removed by passing
            // the identical string.
            Identifier id = Identifier.create (stripOnDemand (importStr));
            if (isOnDemand (importStr))
               source.addImport (new Import (id, true));
            else
               source.addImport (new Import (id, false));
         }
      } catch (SourceException srcE) {
         final String msg = srcE.getLocalizedMessage ();
         // Swing Thread dialog launch
         // When an exception occurs, pop up a dialog showing the error message to the user.
         SwingUtilities.invokeLater (new Runnable () {
            public void run () {
               Log.entry ("Entering function NBClassImportsChangeHandler::run");
               JOptionPane.showMessageDialog (null, msg, "Updating Imports", JOptionPane.ERROR_MESSAGE);
            }
         });
      }
   }
   
   /**
    * Helpful method to strip off the on-demand portion of the import.
    * @param importTxt The import that should be stripped down.
    * @return retVal The stripped value.
    */
   protected String stripOnDemand (String importTxt) {
      Log.entry ("Entering function NBClassImportsChangeHandler::stripOnDemand");
      String retVal = importTxt;
      
      if (isOnDemand (importTxt)) {
         // An on-demand import must contain a dot before the '*'. Everything up to the last dot is
         // kept, so "a.b.*" gives "a.b".
         int pos = importTxt.lastIndexOf ('.');
         retVal = retVal.substring (0, pos);
      }
      return retVal;
   }
   
   /**
    * Helpful method to confirm whether or not an import is on-demand.
    * @param importTxt The import text to evaluate.
    * @return boolean indicating whether or not the import is on-demand.
    */
   protected boolean isOnDemand (String importTxt) {
      Log.entry ("Entering function NBClassImportsChangeHandler::isOnDemand");
      // Only the trailing '*' is checked. The dot before it is not.
      return importTxt.endsWith ("*");
   }
}
