/*
 * Checked exception whose message is stored in its own field and read back through getErrMessage,
 * not through the Exception message.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

public class WebSpherePluginException extends Exception
{
  private String errMsg = null;

  public WebSpherePluginException(String message) {
	  errMsg = message;
  }
  public String getErrMessage(){
	  return errMsg;
  }
}
