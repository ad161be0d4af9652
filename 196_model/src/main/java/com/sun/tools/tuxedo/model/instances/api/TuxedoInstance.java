/*
 * Named, persistable configuration for one Tuxedo installation whose only extra data is its
 * installation directory, stored under the key dir in the base class's properties.
 */
package com.sun.tools.tuxedo.model.instances.api;

import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import java.util.Properties;

public final class TuxedoInstance extends DevPlatformConfiguration<TuxedoInstance> {

    private static final String DIRECTORY_KEY = "dir"; //NOI18N

    private String directory = ""; //NOI18N


    public TuxedoInstance(final String name) {
        super(name);
    }

    public void setDirectory(final String directory) {
        // An unchanged value skips setModified, so only real changes mark the configuration
        // modified; a null argument throws NullPointerException.
        if (directory.equals(this.directory)) {
            return;
        }
        this.directory = directory;
        setModified();
    }

    public String getDirectory() {
        return directory;
    }

    @Override
    public String toString() {
        return super.toString() + " from " + getDirectory(); //NOI18N
    }

    protected void storeDataToProperties(final Properties to) {
        to.put(DIRECTORY_KEY, directory);
    }


    protected void restoreDataFromProperties(final Properties from) {
        // A missing key restores the empty string, matching the field's initial value.
        directory = from.getProperty(DIRECTORY_KEY, ""); //NOI18N
    }

}
