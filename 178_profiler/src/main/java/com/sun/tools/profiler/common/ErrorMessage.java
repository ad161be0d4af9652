/*
 * Shows error messages in modal dialogs, either as given text or looked up in the resource bundle
 * by a numeric code.
 */
package com.sun.tools.profiler.common;

import javax.swing.JOptionPane;

import org.openide.util.NbBundle;

public class ErrorMessage {

    public static void show (String message) {
        JOptionPane.showMessageDialog(null, message);
    }

    public static void show (int error_code) {
        // The message takes two lookups. The bundle entry ERROR_CODE_ gives a key prefix, the code
        // is appended to it, and that combined key is looked up again to get the message text.
        StringBuffer code = new StringBuffer(100);
        code.append(NbBundle.getMessage((errorMessageClass==null)?(errorMessageClass = classForName("com.sun.tools.profiler.common.ErrorMessage")):errorMessageClass, "ERROR_CODE_")).append(error_code);  
        String message = NbBundle.getMessage((errorMessageClass==null)?(errorMessageClass = classForName("com.sun.tools.profiler.common.ErrorMessage")):errorMessageClass, code.toString());  
        show(message);
    }

    static Class errorMessageClass;

    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
