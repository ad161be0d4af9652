/*
 * Contract for anything that exposes runtime environment variables as name-to-value pairs.
 */
package com.sun.tools.tuxedo.model.api;

import java.util.Map;

public interface RuntimeEnvironmentProvider {

    public Map<String,String> getRuntimeEnvironment();

}
