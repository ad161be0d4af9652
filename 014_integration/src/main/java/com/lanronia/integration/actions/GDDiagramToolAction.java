/*
 * Base for diagram tool actions: it keeps a lock flag, reports whether a current diagram exists,
 * forwards mode changes to the diagram manager's current diagram, and answers whether that diagram
 * may be edited.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

public abstract class GDDiagramToolAction extends GDAbstractAction
{
  /**
   * Stays false unless the four-argument constructor sets it, and canLock returns it unchanged.
   */
  protected boolean lockable = false;

  public GDDiagramToolAction(String displayName, String tooltip, String thePath)
  {
    super(displayName, tooltip, thePath);
  }

  public GDDiagramToolAction(String displayName, String tooltip, String thePath, boolean lock)
  {
    this(displayName, tooltip, thePath);
    lockable = lock;
  }

  public boolean canLock()
  {
    return lockable;
  }

  public boolean isActiveDiagram()
  {
    return getCurrentDiagram() != null;
  }

  protected void enterMode(int mode)
  {
    IDiagram diag = GDProSupport.getGDProSupport().getDiagramManager().getCurrentDiagram();
    // With no open diagram the mode request is dropped silently, so callers need not check first.
    if (diag != null)
    {
      diag.enterMode(mode);
    }
  }

  /**
   * Treats a missing diagram as read-only.
   */
  protected boolean isDiagramReadOnly()
  {
    boolean retVal = true;

    IDiagram diagram = getCurrentDiagram();
    if(diagram == null)
    {
      retVal = true;
    }
    else
    {
      retVal = diagram.getReadOnly();
    }

    return retVal;
  }
  
  /**
   * The inverse of isDiagramReadOnly, so it returns false when there is no current diagram.
   */
  protected boolean canDiagramBeModified()
  {
    return !(isDiagramReadOnly());
  }
}
