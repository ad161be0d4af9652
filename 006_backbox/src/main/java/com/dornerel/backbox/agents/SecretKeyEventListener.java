package com.dornerel.backbox.agents;

//on SharedKey secret event

public interface SecretKeyEventListener {
	  
	 /**
	  * Receives an agent's reported key; here, a null key is ignored.
	  */
	 public void handleSecretKeyEvent(SecretKeyEvent e);
}
