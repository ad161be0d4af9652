package com.sun.tools.swdev.glue;

public interface NotifierListener {

  /**
   * Invoked when the specified resource needs to be handled.
   */
  public void cb_message (Waitable w  // dispatching resource
  );

  /**
   * Invoked when it is time to perform a registered work proc.
   */
  public void cb_workproc();
}
