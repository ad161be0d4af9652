/*
 * Lists the supported cloud vault provider kinds; VaultCredentials defaults to AWS.
 */
package com.dornerel.backbox.cloudVaults;

public enum VaultProviders {
	AWS,
	AWS_SSO
}
