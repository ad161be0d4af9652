/*
 * Carries an EnvironmentVariables as two plain collections, a Hashtable of placeholder values and
 * a HashSet of names needing encryption. It has a no-argument constructor plus getters and setters
 * for JSON mapping. One constructor copies from a live EnvironmentVariables, and
 * convertToEnvironmentVariables rebuilds one, so the two form a round trip.
 */
package com.dornerel.backbox.core.backup.commons;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * EnvironmentVariablesWrapper. Acts as a serializable wrapper for
 * EnvironmentVariables.
 *
 */
public class EnvironmentVariablesJsonWrapper implements Serializable {

    private static final long serialVersionUID = 1201853832425250402L;
    private Hashtable<String, String> environmentVariables = new Hashtable<String, String>();
    private HashSet<String> needsEncryptionSet = new HashSet<>();

    public EnvironmentVariablesJsonWrapper() {
        // DEFAULT ONLY FOR JSON SERIALIZATION PURPOSES
    }

    /**
     * Keeps the passed collections themselves, so later changes by the caller show up in this
     * wrapper.
     */
    public EnvironmentVariablesJsonWrapper(Hashtable<String, String> environmentVariables, HashSet<String> needsEncryptionSet) {
        this.environmentVariables = environmentVariables;
        this.needsEncryptionSet = needsEncryptionSet;
    }

    public EnvironmentVariablesJsonWrapper(EnvironmentVariables environmentVariables) {
        for (String key : environmentVariables.getEnvironmentVariables().keySet()) {
            this.environmentVariables.put(key, environmentVariables.getEnvironmentVariables().get(key));
        }

        // Locks the synchronized set while iterating it, as that set requires; the value table
        // above is copied entry by entry without that lock.
        synchronized (environmentVariables.getNeedsEncryptionSet()) {
            for (String variable : environmentVariables.getNeedsEncryptionSet()) {
                needsEncryptionSet.add(variable);
            }
        }
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Hashtable<String, String> getEnvironmentVariables() {
        return environmentVariables;
    }

    public void setEnvironmentVariables(Hashtable<String, String> environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public HashSet<String> getNeedsEncryptionSet() {
        return needsEncryptionSet;
    }

    public void setNeedsEncryptionSet(HashSet<String> needsEncryptionSet) {
        this.needsEncryptionSet = needsEncryptionSet;
    }

    /**
     * Starts from a new EnvironmentVariables that already has the constructor defaults, so a name
     * absent from the wrapper keeps its default and names present overwrite it. Values pass
     * through UpdateVariable and encryption names through addToEncryptionSet, which drops null or
     * empty names.
     */
    public EnvironmentVariables convertToEnvironmentVariables() {
        EnvironmentVariables result = new EnvironmentVariables();

        for (String key : environmentVariables.keySet()) {
            result.UpdateVariable(key, environmentVariables.get(key));
        }

        for (String encVar : needsEncryptionSet) {
            result.addToEncryptionSet(encVar);
        }

        return result;
    }
}
