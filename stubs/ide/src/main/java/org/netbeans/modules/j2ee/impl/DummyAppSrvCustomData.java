// Stand-in of the IDE host's API: the custom data of a server that keeps none for enterprise beans: one item that has no files, sheets or children.
package org.netbeans.modules.j2ee.impl;

import java.awt.Component;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class DummyAppSrvCustomData implements EjbConfigSupport, EjbCustomData.Ejb, EjbCustomData.MethodCategory,
        EjbCustomData.CmpFieldCategory, EjbCustomData.EjbRefCategory, EjbCustomData.EjbLocalRefCategory,
        EjbCustomData.EnvEntryCategory, EjbCustomData.ResourceRefCategory, EjbCustomData.ResourceEnvRefCategory,
        EjbCustomData.SecurityRoleRefCategory {
    private final Server server;

    public DummyAppSrvCustomData(Server server) {
        this.server = server;
    }

    public String[] getFileExtensions() {
        return null;
    }

    public EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb ejb, ConfigInputStream[] files) {
        return this;
    }

    public boolean forServer(Server s) {
        return s == server;
    }

    public Server getServer() {
        return server;
    }

    public Sheet.Set[] createSheetSets(StandardData data) {
        return null;
    }

    public Component createCustomizer(StandardData data) {
        return null;
    }

    public Node[] getChildren(StandardData data) {
        return null;
    }

    public void saved(ConfigOutputStream[] files) {
    }

    public EjbCustomData.MethodCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.MethodCategory category) {
        return this;
    }

    public EjbCustomData.CmpFieldCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.CmpFieldCategory category) {
        return this;
    }

    public EjbCustomData.EjbRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbRefCategory category) {
        return this;
    }

    public EjbCustomData.EjbLocalRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbLocalRefCategory category) {
        return this;
    }

    public EjbCustomData.EnvEntryCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EnvEntryCategory category) {
        return this;
    }

    public EjbCustomData.ResourceRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceRefCategory category) {
        return this;
    }

    public EjbCustomData.ResourceEnvRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceEnvRefCategory category) {
        return this;
    }

    public EjbCustomData.SecurityRoleRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.SecurityRoleRefCategory category) {
        return this;
    }

    public EjbCustomData.Method addChild(EjbStandardData.MethodCategory category, EjbStandardData.Method item) {
        return null;
    }

    public void removeChild(EjbStandardData.MethodCategory category, EjbStandardData.Method item, EjbCustomData.Method custom) {
    }

    public EjbCustomData.CmpField addChild(EjbStandardData.CmpFieldCategory category, EjbStandardData.CmpField item) {
        return null;
    }

    public void removeChild(EjbStandardData.CmpFieldCategory category, EjbStandardData.CmpField item, EjbCustomData.CmpField custom) {
    }

    public EjbCustomData.EjbRef addChild(EjbStandardData.EjbRefCategory category, EjbStandardData.EjbRef item) {
        return null;
    }

    public void removeChild(EjbStandardData.EjbRefCategory category, EjbStandardData.EjbRef item, EjbCustomData.EjbRef custom) {
    }

    public EjbCustomData.EjbLocalRef addChild(EjbStandardData.EjbLocalRefCategory category, EjbStandardData.EjbLocalRef item) {
        return null;
    }

    public void removeChild(EjbStandardData.EjbLocalRefCategory category, EjbStandardData.EjbLocalRef item, EjbCustomData.EjbLocalRef custom) {
    }

    public EjbCustomData.EnvEntry addChild(EjbStandardData.EnvEntryCategory category, EjbStandardData.EnvEntry item) {
        return null;
    }

    public void removeChild(EjbStandardData.EnvEntryCategory category, EjbStandardData.EnvEntry item, EjbCustomData.EnvEntry custom) {
    }

    public EjbCustomData.ResourceRef addChild(EjbStandardData.ResourceRefCategory category, EjbStandardData.ResourceRef item) {
        return null;
    }

    public void removeChild(EjbStandardData.ResourceRefCategory category, EjbStandardData.ResourceRef item, EjbCustomData.ResourceRef custom) {
    }

    public EjbCustomData.ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory category, EjbStandardData.ResourceEnvRef item) {
        return null;
    }

    public void removeChild(EjbStandardData.ResourceEnvRefCategory category, EjbStandardData.ResourceEnvRef item, EjbCustomData.ResourceEnvRef custom) {
    }

    public EjbCustomData.SecurityRoleRef addChild(EjbStandardData.SecurityRoleRefCategory category, EjbStandardData.SecurityRoleRef item) {
        return null;
    }

    public void removeChild(EjbStandardData.SecurityRoleRefCategory category, EjbStandardData.SecurityRoleRef item, EjbCustomData.SecurityRoleRef custom) {
    }
}
