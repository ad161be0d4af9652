package com.sun.tools.tuxedo.model.instances.api;

/**
 * A strategy for detecting Tuxedo instances.
 */
public interface TuxedoInstanceProvider {

    /**
     * Detect platform information.
     *
     * @return platform information.
     */
    public int getPlatform();

    /**
     * Initializes the detection.
     */
    public void init();

    /**
     * Cancels the detection.
     */
    public boolean cancel();

    /**
     * Finds if there is more discovered Tuxedo instance to be handled.
     *
     * @return true if there is more instances for enumeration.
     */
    public boolean hasMoreTuxedoInstance();

    /**
     * Simple iterator through the discovered instances.
     *
     * @return the name of the discovered Tuxedo instance.
     */
    public String getNextTuxedoInstance();

    /**
     * Get actual data for a given instance.
     *
     * @param tuxedoInstance the instance to get the data for.
     */
    public String[] getTuxedoInstanceData(final String tuxedoInstance);
}
