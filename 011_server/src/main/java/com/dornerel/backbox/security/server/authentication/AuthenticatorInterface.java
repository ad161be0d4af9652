/*
 * Sets the contract for checking a username and password and returning a Principal, allowing SQL,
 * I/O and cipher errors.
 */
package com.dornerel.backbox.security.server.authentication;

import java.io.IOException;
import java.security.Principal;
import java.sql.SQLException;

import org.bouncycastle.crypto.InvalidCipherTextException;

public interface AuthenticatorInterface {
	public Principal authenticate(String username, String password) throws SQLException, IOException, InvalidCipherTextException;
}
