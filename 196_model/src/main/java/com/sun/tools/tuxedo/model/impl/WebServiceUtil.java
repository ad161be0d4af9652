/*
 * Finds the SCA service behind a named web service exposed by a given WS server program. It visits
 * each server whose WS server name equals the program name and that has WS bindings. For each
 * WSDL-bound promoted service it opens the .mif file named after that service in the server's
 * composite directory. It returns the wrapped service of the first one whose MIF lists the web
 * service name.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;

import java.io.IOException;
import java.util.Collection;

import org.openide.filesystems.FileObject;

public final  class WebServiceUtil {
    public static TuxedoSCAService findService(TuxedoSCAApplication application, String progName,
                                               String webServiceName){
        Collection<TuxedoSCAServer> servers=application.getServers();
        for(TuxedoSCAServer s:servers){
            // Servers without WS bindings, or whose _ws program name differs, are skipped.
            if(!s.hostsWSBindingEnabledComponent()||!s.getWSServerName().equals(progName))
                continue;
            
            Collection<? extends TuxedoSCAPromotedService> services=s.getServicesByBindingType(WSDLServiceBindingType.get());
            for(TuxedoSCAPromotedService service:services){
                FileObject mifFile=TuxedoUtils.getCompositeFileObject(s).getFileObject(service.getName(),
                        "mif");

                //parse the mif and find the webservice with the webServiceName
                //return the service

                if (mifFile == null) {
                    // Services with no generated MIF file are skipped rather than ending the
                    // search.
                    continue;
                }
                MifFile mFile;
                try {
                    mFile = new MifFile(mifFile.getInputStream());
                    Collection<MifFile.ServiceDescription> serviceDescriptions= mFile.getServices();
                    for(MifFile.ServiceDescription sDescription:serviceDescriptions){
                        if(sDescription.getName().equals(webServiceName)){
                            return service.getService();
                        }
                    }
                } catch (IOException ex) {
                    // An unreadable MIF skips only that service, and the search goes on.
                    continue;
                }
                
            }
        }
        // Null when no server, service or MIF entry matches.
        return null;
    }
}
