/*
 * Object tool on GDSymbolAbstractAction; the five-argument constructor makes it lockable with 64
 * as target diagram kind, and getMode supplies the mode that performAction enters.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewObjectAction extends GDSymbolAbstractAction
{
   public GDNewObjectAction()
   {
      super("New Object", GDProSupport.getString("Action.CreateObject.ToolTip"), ImageFinder.getImagePath("Object"), true, 64);
   }
   
   public String getMode()
   {
      return "ID_VIEWNODE_UML_CLASS";
   }

}
