// Stand-in of the IDE host's API (native tools): LoadExecutablePicklistElement as its callers use it.
package org.netbeans.modules.cpp.loadpicklist;

public class LoadExecutablePicklistElement {
    public LoadExecutablePicklistElement() { }
    public LoadExecutablePicklistElement(String a0, String a1, String a2) { }
    public String getArguments() { return null; }
    public String getExecutable() { return null; }
    public String getRunDirectory() { return null; }
    public void setArguments(String a0) {  }
    public void setExecutable(String a0) {  }
    public void setRunDirectory(String a0) {  }
}
