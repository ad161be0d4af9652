/*
 * Supplies fixed version strings as a resource bundle that callers read by key through the
 * standard ListResourceBundle lookup.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
   public version(){
      super();
   }

   @Override
   protected final Object[][] getContents(){
      // Each row holds a key followed by its string value, giving the keys full, jdk and release.
      Object[][] contents=new Object[3][];
      contents[0]=new Object[]{"full","25.0.4+7-1-Ubuntu"};
      contents[1]=new Object[]{"jdk","25.0.4"};
      contents[2]=new Object[]{"release","25.0.4"};
      return contents;
   }
}
