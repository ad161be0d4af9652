/*
 * Utility-class tool built with the three-argument GDSymbolAbstractAction constructor, so it stays
 * unlockable with target kind 1; getMode names the mode.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewUtilityClassAction extends GDSymbolAbstractAction
{
   public GDNewUtilityClassAction()
   {
      super("Utility Class", GDProSupport.getString("Action.NewUtilityClass.Tooltip"), ImageFinder.getImagePath("UtilityClass"));
   }
   
   public String getMode()
   {
      return "ID_VIEWNODE_UML_UTILITYCLASS";
   }
}
