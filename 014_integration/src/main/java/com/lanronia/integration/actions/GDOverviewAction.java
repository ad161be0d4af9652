/*
 * Toggles the current diagram's overview window, and is enabled only while a current diagram
 * exists; the three-argument BaseDrawingAction constructor supplies name, tooltip key and image.
 */
package com.lanronia.integration.actions;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

public class GDOverviewAction extends BaseDrawingAction
{
   public GDOverviewAction()
   {      
      super("Overview", "Action.Overview.Tooltip", "Overview");
   }
   
   public void performAction()   
   {
      IDiagram curDiag = getCurrentDiagram();
      if(curDiag != null)
      {
         // The current state is read so the next call flips it: an open window closes, a closed
         // one opens.
         boolean isOpen = curDiag.getIsOverviewWindowOpen();
         curDiag.overviewWindow(!isOpen);
      }
   }
   
   public boolean isEnabled()
   {
      IDiagram diag = getCurrentDiagram();
      boolean en = (diag != null);
      
      // setEnabled is called only when the computed value differs, keeping the stored flag in step
      // with the return value.
      if(en != super.isEnabled())
      {
         super.setEnabled(en);
      }
      
      return en;
   }
}
