/*
 * Looks up variables by name and gives the set of known names.
 */
package com.dornerel.backbox.core.backup.commons;

import java.util.Set;

public interface IVariables {
    String getVariable(String variableName);

    Set<String> getKeys();

}
