/*
 * Stand-in of the UML engine core, which can't be had here: a question whose answer may be kept as a
 * preference.
 */
package com.lanronia.uml.ui.support.commondialogs;

import java.awt.Component;

public interface IPreferenceQuestionDialog
{
	public int displayFromStrings(String key, String path, String name, String alwaysValue, String neverValue, String askValue, String message, int defaultResult, String title, int buttons, int icon, Component parent);
}
