package com.lanronia.netbeans.requests;

import com.lanronia.integration.Log;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.src.MethodParameter;

/**
 * The NBMethodParamChangeHandler class is used to add a new parameter
 * to an existing method element.
 */
public class NBMethodParamChangeHandler extends NBAbstractRequestHandler {
   
   /** Simple constructor. */
   public NBMethodParamChangeHandler () {
      Log.entry ("Entering function NBMethodParamChangeHandler::NBMethodParamChangeHandler");
   }

   public String toString () {
      Log.entry ("Entering function NBMethodParamChangeHandler::toString");
      return "New Method Parameter Request Handler";
   }
   
   /**
    * Helpful method used to create a method parameter from the string propperties.
    * @param params The list of parameters broken into items by a delimiter.
    * @return MethodParameter[] The created set of parameters from the string.
    */
   protected MethodParameter[] createParameters (String params) {
      // Returns null only when a parameter fails to parse. An empty string gives a zero-length
      // array, never null.
      MethodParameter[] retVal = null;
      
      StringTokenizer tokenizer = new StringTokenizer (params, ",");
      
      // If the count is greater than zero then parse the parameters
      if (tokenizer.countTokens () > 0) {
         retVal = new MethodParameter[tokenizer.countTokens ()];
         int i = 0;
         // i advances only after a successful parse. A failure leaves the loop through the break,
         // so it cannot repeat.
         while (i < retVal.length) {
            String token = tokenizer.nextToken ();
            try {
               // "int a,String b" gives two tokens and so two parameters. Tokens are passed to
               // parse without trimming.
               retVal[i] = MethodParameter.parse (token);
               i++;
            } catch (IllegalArgumentException e) {
               final String msg = "Unable to parse a parameter for the method. Invalid parameter: " + token;
               SwingUtilities.invokeLater (new Runnable () {
                  public void run () {
                     Log.entry ("Entering function NBMethodParamChangeHandler::run");
                     JOptionPane.showMessageDialog (null, msg, "Invalid Parameter", JOptionPane.ERROR_MESSAGE);
                  }
               });
               // One bad parameter discards every parameter already parsed and shows a single
               // dialog for the token that failed.
               retVal = null;
              break;
            }
         }
      } else    // No tokens found, so there are no parameters
         retVal = new MethodParameter[0];
      
      return retVal;
   }
}
