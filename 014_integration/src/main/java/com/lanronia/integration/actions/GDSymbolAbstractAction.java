/*
 * Base for tools that switch the current diagram into the drawing mode named by getMode.
 * performAction enters that mode and copies the tool's lock onto the diagram. When the lock is
 * released, setLocked resets the diagram with enterMode(0). Whenever the mode is non-empty,
 * isEnabled also requires canDiagramBeModified.
 */
package com.lanronia.integration.actions;

import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

public abstract class GDSymbolAbstractAction extends GDToolAbstractAction
{
   private boolean lockable = false;

   public GDSymbolAbstractAction(String name, String desc, String iconStr)
   {
      super(name, desc, iconStr, 1);
   }

   public GDSymbolAbstractAction(String name, String desc, String iconStr, boolean lockable, int targetKind)
   {
      // The three-argument chain runs first and sets target kind 1, which is then overwritten;
      // GDNewObjectAction, for example, ends with 64.
      this(name, desc, iconStr);
      this.lockable = lockable;
      this.targetDiagramKind = targetKind;
   }

   public boolean canLock()
   {
      return lockable;
   }

   public void setLocked(boolean locked)
   {
      // This is read before the super call, so only a change from locked to unlocked resets the
      // diagram.
      boolean wasLocked = isLocked();
      super.setLocked(locked);

      // Leave the drawing mode once the tool gets unlocked
      if (!locked && wasLocked)
      {
         IDiagram diag = getCurrentDiagram();
         if (diag != null)
         {
            diag.enterMode(0);
            diag.setModeLocked(false);
         }
      }
   }

   public abstract String getMode();

   public boolean isEnabled()
   {
      boolean retVal = super.isEnabled();
      if (retVal && getMode() != null && getMode().length() > 0)
      {
         retVal = canDiagramBeModified();
      }
      // setEnabled is called only on a change, so the stored flag follows the computed result.
      if (retVal != super.isEnabled())
      {
         super.setEnabled(retVal);
      }
      return retVal;
   }

   public void performAction()
   {
      IDiagram curDiag = getCurrentDiagram();
      if (curDiag != null)
      {
         curDiag.enterModeFromButton(getMode());
         curDiag.setModeLocked(isLocked());
      }
   }
}
