/*
 * Shows the find dialog on a new thread each time the action fires; its description and hotkey
 * come from GDProSupport resource strings.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.dialogs.FindControllerDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class FindSymbolAction extends AbstractAction
{
    public FindSymbolAction()
	{
		putValue(SHORT_DESCRIPTION,
			GDProSupport.getString("Action.FindSymbol.Title"));

		// Only the first character of the hotkey string is used, stored as an Integer for Swing's
		// MNEMONIC_KEY and as a Character under JB_MNEMONIC.
		char hotkey = GDProSupport.getString("Action.FindSymbol.Hotkey").charAt(0);

		putValue(MNEMONIC_KEY, new Integer(hotkey));  // for pure Swing
		putValue(GDAbstractAction.JB_MNEMONIC, new Character(hotkey));
		
		putValue(LONG_DESCRIPTION, GDProSupport.getString("Action.FindSymbol.Description"));
	}

	public void actionPerformed(ActionEvent ev)
	{
		Thread thread = new Thread()
		{
			public void run()
			{
				FindControllerDialog fc = new FindControllerDialog();
				fc.showFindDialog();
			}
		};

		thread.start();
	}
}
