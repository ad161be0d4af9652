/*
 * Note-link drawing tool whose behaviour comes wholly from BaseDrawingAction and the arguments
 * passed here.
 */
package com.lanronia.integration.actions;

public class GDNewNoteLinkAction extends BaseDrawingAction
{
   public GDNewNoteLinkAction()
   {
      super("New Note Link", "Action.CreateNoteLink.ToolTip", "NoteLink", "ID_VIEWNODE_UML_COMMENTLINK", true, 1);
   }
}
