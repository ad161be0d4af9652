package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;

/**
 * Asks for the URL of the WSDL from which a service of the server is generated.
 */
public class AddFromWsdlUrlPanel extends AddFromWSDLServicePanel {

    public AddFromWsdlUrlPanel(TuxedoServerImpl server) {
        super(server, "AddFromWsdlUrlPanel.lblUrl.text"); //NOI18N
    }

    public String getURL() {
        return getWsdlFileName();
    }
}
