/*
 * Supplies the same fixed version strings for this package, exposed by key through the inherited
 * ListResourceBundle lookup.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
   public version(){
      super();
   }

   @Override
   protected final Object[][] getContents(){
      // Each row pairs a key with its value; the three keys are full, jdk and release.
      Object[][] contents=new Object[3][];
      contents[0]=new Object[]{"full","25.0.4+7-1-Ubuntu"};
      contents[1]=new Object[]{"jdk","25.0.4"};
      contents[2]=new Object[]{"release","25.0.4"};
      return contents;
   }
}
