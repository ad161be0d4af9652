package com.lanronia.integration.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This is an invoker of the menu response for the gdPro
 * integration.  See the Bridge design pattern for details on layout.
 */
public class GDMenuInvokerAction extends AbstractAction
{
	/**
	 * Starts as the empty string, so getCommand returns null only after setCommand is given null.
	 */
	String mCommand = "";
	  
	/**
	 * Sets the command value for the menu item.
	 * 
	 * @param cmd The command to associate with this event.
	 */
	public void setCommand( String cmd )
	{
		mCommand = cmd;
	}
	 
	/**
	 * Retrieves the command associated with this action.
	 * 
	 * @return The command associated with this action.
	 */
	 public String getCommand()
	{
		 return mCommand;
	}

	 /**
	 * Sets the name of this action.
	 * 
	 * @param name The name to associate with the action.
	 */
	public void setName( String name )
	{
		// Stored exactly as given, with no mnemonic or accelerator stripping.
		putValue(NAME, name);
	}
	
	/**
	 * Does nothing.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		
    }	
}
