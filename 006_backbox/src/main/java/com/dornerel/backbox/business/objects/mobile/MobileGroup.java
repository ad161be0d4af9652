package com.dornerel.backbox.business.objects.mobile;

/**
 * A device group as the mobile group list shows it: BasicGroup with its site and description.
 */
public class MobileGroup extends BasicGroup {

    protected String site;
    protected String description;

    public MobileGroup() {
    }

    public MobileGroup(int id, String name, String site, String description) {
        super(id, name);
        this.site = site;
        this.description = description;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
