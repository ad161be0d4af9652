/*
 * Swing action named from a GDProSupport resource string that keeps a parent component set through
 * setParent and always reports itself enabled.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class GDPropertiesAction extends AbstractAction
{	
	Component mComponent = null;
	
	public GDPropertiesAction()
	{
	   super();
	   putValue(AbstractAction.NAME, GDProSupport.getString("Action.Properties.ToolTip"));
	}
	
	public void setParent(Component parent)
	{
		mComponent = parent;
	}
	
	public Component getParent()
	{
		return mComponent;
	}
	
	public boolean isEnabled()
	{
	   boolean en = true;
	 
	   // If the stored flag was switched off, it is turned back on, so AbstractAction's state
	   // matches the returned true.
	   if (!super.isEnabled())
	      super.setEnabled(en);
	   
	   return en;
	}
	
	public void actionPerformed(ActionEvent e)
	{
	}
	
	public int getHWND()
	{
	   // Always returns 0.
	   int hwnd = 0;
	   
      return hwnd;
	}
}
