/*
 * Swing action named from a GDProSupport resource string, whose isEnabled always returns true,
 * ignoring the stored enabled flag.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class GDSystemNewDiagramAction extends AbstractAction
{	 
   public GDSystemNewDiagramAction()
   {
      super(GDProSupport.getString("Action.NewDiagram.ToolTip"));
   }

   public boolean isEnabled()
   {
      return true;
   }

   public void actionPerformed(ActionEvent e)
   {
   }
}
