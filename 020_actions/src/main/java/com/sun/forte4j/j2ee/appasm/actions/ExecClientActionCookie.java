/*
 * Adapts an assembler data object and a descriptor node into the client-execution cookie, so
 * executeClient and the start entry point both run that node's client through the data object.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.AsmDescNode;
import com.sun.forte4j.j2ee.appasm.AsmDescNodeImpl;

import org.openide.loaders.DataObject;

public class ExecClientActionCookie implements ExecClientAction.ExecClientCookie {

    private AsmDataObject asmDO;
    private AsmDescNodeImpl nodeImpl;

    public ExecClientActionCookie(DataObject dob, AsmDescNode node) {
        asmDO = (AsmDataObject)dob;
        nodeImpl = node.getImplementation();
    }

    public void executeClient() {
        asmDO.executeClient(nodeImpl);
    }

    public void start() {
        executeClient();
    }
}
