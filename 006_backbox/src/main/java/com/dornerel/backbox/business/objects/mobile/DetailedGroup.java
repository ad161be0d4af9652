/*
 * Extends MobileGroup with a list of BasicDevice entries; the constructor hands id, name, site and
 * description to the parent and keeps the list here.
 */
package com.dornerel.backbox.business.objects.mobile;

import java.util.List;

public class DetailedGroup extends MobileGroup {

    protected List<BasicDevice> devices;

    public DetailedGroup() {
    }

    public DetailedGroup(int id, String name, String site, String description, List<BasicDevice> devices) {
        super(id, name, site, description);
        // Stores the caller's list reference; the field is null after the no-arg constructor.
        this.devices = devices;
    }

    public List<BasicDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<BasicDevice> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        // Reads the parent's fields directly, so they must stay visible to this subclass.
        return "DetailedGroup{" +
                "id=" + id +
                ", site='" + site + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", devices=" + devices +
                '}';
    }
}
