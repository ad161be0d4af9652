/*
 * Carries a reported shared key and the agent it came from to handleSecretKeyEvent.
 */
package com.dornerel.backbox.agents;

public class SecretKeyEvent {

	  private String key; 
	  private Agent agent;

	  public SecretKeyEvent(String key,Agent agent){
		  this.key = key;
		  this.agent = agent;
	  }
	  public String getKey(){
		  return this.key;
	  }
	  public Agent getAgent(){
		  return this.agent;
	  }

}
