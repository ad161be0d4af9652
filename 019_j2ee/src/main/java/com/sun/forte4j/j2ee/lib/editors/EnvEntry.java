/*
 * Declares the four string properties of one environment entry (name, description, type and
 * value), each with a getter and setter.
 */
package com.sun.forte4j.j2ee.lib.editors;

public interface EnvEntry extends BaseBeanDelegate {
    public String getEnvEntryName();
    public void setEnvEntryName(String s);

    public String getDescription();
    public void setDescription(String s);

    public String getEnvEntryType();
    public void setEnvEntryType(String s);

    public String getEnvEntryValue();
    public void setEnvEntryValue(String s);
}
