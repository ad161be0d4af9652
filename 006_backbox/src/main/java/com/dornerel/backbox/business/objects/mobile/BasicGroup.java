package com.dornerel.backbox.business.objects.mobile;

/**
 * A device group as the mobile API lists it: id and name. The fields are protected, so subclasses
 * read them directly.
 */
public class BasicGroup {

    protected int id;
    protected String name;

    public BasicGroup() {
    }

    public BasicGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
