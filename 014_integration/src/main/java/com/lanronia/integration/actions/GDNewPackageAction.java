/*
 * Package tool on GDSymbolAbstractAction: tooltip resolved through GDProSupport, lockable, target
 * diagram kind 1, with getMode giving the package mode to enter.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewPackageAction extends GDSymbolAbstractAction
{
   public GDNewPackageAction()
   {
      super("New Package", GDProSupport.getString("Action.NewPackage.Tooltip"), ImageFinder.getImagePath("DTPackage"), true, 1);
   }
   
   public String getMode()
   {
      return "ID_VIEWNODE_UML_PACKAGE";
   }

}
