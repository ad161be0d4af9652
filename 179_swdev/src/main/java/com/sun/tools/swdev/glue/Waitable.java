/*
 * Lets an input source be waited on until data or a connection arrives, report end of stream, be
 * closed, and be given a Cancel.
 */
package com.sun.tools.swdev.glue;

import java.io.IOException;

//---------------------------------------------------------------------

public interface Waitable {

  //---------------------------------------------------------------------
  // CODE

  public boolean detectedEof();
  public void close() throws IOException;
  public boolean waitForInput();
  public void setCancel(Cancel cancel);

}

//---------------------------------------------------------------------
// END OF FILE
