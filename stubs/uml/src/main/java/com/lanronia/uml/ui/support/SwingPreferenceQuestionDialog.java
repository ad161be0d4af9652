/*
 * Stand-in of the UML engine core, which can't be had here: the question dialog with yes, no and
 * cancel, as a Swing option pane (no display: cancel). The answers are the engine's: 5 yes, 6 no, 4
 * cancel.
 */
package com.lanronia.uml.ui.support;

import com.lanronia.uml.ui.support.commondialogs.IPreferenceQuestionDialog;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class SwingPreferenceQuestionDialog implements IPreferenceQuestionDialog
{
	public int displayFromStrings(String key, String path, String name, String alwaysValue, String neverValue, String askValue,
		String message, int defaultResult, String title, int buttons, int icon, Component parent)
	{
		// With no display the question is closed unanswered, as a cancel.
		if (GraphicsEnvironment.isHeadless())
			return 4;
		int answer = JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_CANCEL_OPTION);
		return answer == JOptionPane.YES_OPTION ? 5 : answer == JOptionPane.NO_OPTION ? 6 : 4;
	}
}
