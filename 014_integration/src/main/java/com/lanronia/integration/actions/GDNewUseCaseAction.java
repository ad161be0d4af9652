/*
 * Use-case tool built with the three-argument GDSymbolAbstractAction constructor, so it is not
 * lockable and keeps target kind 1.
 */
package com.lanronia.integration.actions;

import com.lanronia.integration.GDProSupport;

public class GDNewUseCaseAction extends GDSymbolAbstractAction
{
   public GDNewUseCaseAction()
   {
      super("New Use Case", GDProSupport.getString("Action.NewUseCase.Tooltip"), ImageFinder.getImagePath("UseCase"));
   }
   
   public String getMode()
   {
      return "ID_VIEWNODE_UML_USECASE";
   }
}
