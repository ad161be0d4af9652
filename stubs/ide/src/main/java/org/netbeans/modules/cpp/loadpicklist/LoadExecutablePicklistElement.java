// Stand-in of the IDE host's API (native tools): LoadExecutablePicklistElement as its callers use it.
package org.netbeans.modules.cpp.loadpicklist;

public class LoadExecutablePicklistElement {
    public LoadExecutablePicklistElement() { }
    public LoadExecutablePicklistElement(String executable, String arguments, String runDirectory) { }
    public String getArguments() { return null; }
    public String getExecutable() { return null; }
    public String getRunDirectory() { return null; }
    public void setArguments(String arguments) {  }
    public void setExecutable(String executable) {  }
    public void setRunDirectory(String runDirectory) {  }
}
