/*
 * Base for relationship tools that passes 4 as target diagram kind to GDToolAbstractAction and
 * keeps a change-attribute flag, true by default, behind final accessors.
 */
package com.lanronia.integration.actions;

public abstract class GDRelationshipAbstractAction extends GDToolAbstractAction
{
   private boolean mHasAttributeValue = true; 
   
   public GDRelationshipAbstractAction(String name, String desc, String iconStr)
   {
      super(name, desc, iconStr, 4);
   }
   
   public final void setHasChangeAttribute(boolean value)
   {
      mHasAttributeValue = value; 
   }
   
   public final boolean hasChangeAttribute()
   {
      return mHasAttributeValue;
   }
   
   public String[] getAttributeName()
   {
      // The default is a fresh one-element array holding an empty string, never null.
      String[] retVal = {""};
      return retVal;
   }
   
   public String[] getAttributeValue()
   {
      String[] retVal = {""};
      return retVal;
   }
   
   public void performAction()
   {
      
   }
}
