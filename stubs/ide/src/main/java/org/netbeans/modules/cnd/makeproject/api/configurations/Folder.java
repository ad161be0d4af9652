// Stand-in of the IDE host's API (native tools): Folder as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class Folder {
    public void addItem(Object a0) {  }
    public Item findItemByName(String a0) { return null; }
    public Item findItemByPath(String a0) { return null; }
    public Item[] getAllItemsAsArray() { return null; }
    public MakeConfigurationDescriptor getConfigurationDescriptor() { return null; }
    public java.util.List<Folder> getFolders() { return new java.util.ArrayList<>(); }
    public Folder findFolderByName(String a0) { return null; }
    public String getName() { return null; }
    public boolean isTest() { return false; }
    public boolean isTestLogicalFolder() { return false; }
    public boolean isTestRootFolder() { return false; }
    public void removeItem(Object a0) {  }
}
