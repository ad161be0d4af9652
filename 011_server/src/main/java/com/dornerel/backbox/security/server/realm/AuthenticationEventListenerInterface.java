/*
 * Callback contract told a username and whether its authentication attempt succeeded.
 */
package com.dornerel.backbox.security.server.realm;

public interface AuthenticationEventListenerInterface {
	public void HandleAuthenticationEvent(String username, boolean authenticationSuccessful);
}
