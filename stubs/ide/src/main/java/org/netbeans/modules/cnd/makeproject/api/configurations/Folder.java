// Stand-in of the IDE host's API (native tools): Folder, a logical folder of a make project with its items and subfolders.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import java.util.ArrayList;
import java.util.List;

public class Folder {
    private MakeConfigurationDescriptor descriptor;
    private String name;
    final List<Item> items = new ArrayList<>();
    private final List<Folder> folders = new ArrayList<>();
    public Folder() { }
    Folder(MakeConfigurationDescriptor descriptor, String name) {
        this.descriptor = descriptor;
        this.name = name;
    }
    public void addItem(Object item) {
        ((Item) item).folder = this;
        items.add((Item) item);
    }
    /**
     * Both lookups always give null in this stub; the IDE's Folder searches its own items by name
     * or path.
     */
    public Item findItemByName(String name) { return null; }
    public Item findItemByPath(String path) { return null; }
    /** The items of this folder and of its subfolders. */
    public Item[] getAllItemsAsArray() {
        List<Item> all = new ArrayList<>(items);
        for (Folder f : folders) {
            all.addAll(java.util.Arrays.asList(f.getAllItemsAsArray()));
        }
        return all.toArray(new Item[0]);
    }
    public MakeConfigurationDescriptor getConfigurationDescriptor() { return descriptor; }
    public java.util.List<Folder> getFolders() { return folders; }
    public Folder findFolderByName(String name) {
        for (Folder f : folders) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }
    public String getName() { return name; }
    public boolean isTest() { return false; }
    public boolean isTestLogicalFolder() { return false; }
    public boolean isTestRootFolder() { return false; }
    public void removeItem(Object item) { items.remove(item); }
}
