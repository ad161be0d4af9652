/*
 * Defines the note symbol action: it is labelled New Notepad with the Notepad icon, yet getMode
 * returns the comment mode string, and it passes true and 1.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewNoteAction extends GDSymbolAbstractAction
{

  public GDNewNoteAction()
  {
    super("New Notepad", GDProSupport.getString("Action.CreateNotepad.ToolTip"), ImageFinder.getImagePath("Notepad"), true, 1);
  }

  public String getMode()
  {
    return "ID_VIEWNODE_UML_COMMENT";
  }
}
