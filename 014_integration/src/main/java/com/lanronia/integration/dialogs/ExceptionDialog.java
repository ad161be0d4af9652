package com.lanronia.integration.dialogs;

import com.lanronia.integration.GDProSupport;

import javax.swing.JOptionPane;

/**
 * Tells the user of an error and what raised it.
 */
public class ExceptionDialog
{
	public static void showExceptionError(String message, Throwable error)
	{
		JOptionPane.showMessageDialog(null, message + "\n" + error, GDProSupport.getString("Dialog.Exception.Title"),
			JOptionPane.ERROR_MESSAGE);
	}
}
