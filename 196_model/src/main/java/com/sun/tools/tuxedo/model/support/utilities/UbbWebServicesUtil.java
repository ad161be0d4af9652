/*
 * Edits and reads the UBB configuration of a Tuxedo application for web-service support. checkUBB
 * locks the parsed UBB model and keeps MAXWSCLIENTS on the machines default entry below
 * MAXACCESSERS. It also adds TMMETADATA, GWWS and "<component>_ws" server entries in GROUP1 when
 * they are missing, and removes the component's own entry when it has no ATMI services. The static
 * getters read MASTER and the TMMETADATA -f option, falling back to "simple" and the application's
 * metadata repository name. The gateway ID and configuration name are fixed strings.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.impl.TuxedoApplicationImpl;
import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;
import com.sun.tools.tuxedo.sf.ubb.api.UbbException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public final class UbbWebServicesUtil {

    private UbbWebServicesUtil() {
    }

    /**
     * Changes go into the model that UbbFile.get returns for the application's UBB file.
     * IOException and UbbException are logged, and the lock is released in finally.
     */
    public static void checkUBB(TuxedoServerImpl server) {
        UbbFile model = null;
        try {
            FileObject ubbFile = server.tuxedoApplication().getUbbConfig();
            model = UbbFile.get(ubbFile);
            UbbSection serversSection = model.getSection(UbbSection.Kind.SERVERS);
            UbbSection machinesSection = model.getMachines();
            UbbResourcesSection resourcesSection = (UbbResourcesSection)model.getSection(UbbSection.Kind.RESOURCES);

            model.getLock().lock();
              /*
               * Make sure the value of the MAXACCESSERS is at least:
               * 1 + value of MAXWSCLIENTS
               */
            UbbParameter MAXACCESSERS = resourcesSection.getParameter(UbbKey.MAXACCESSERS);
            // The value 10 is written when MAXACCESSERS is missing, and it is also used when the
            // existing value does not parse as an integer.
            int maxAccesses = 10;
            if (MAXACCESSERS == null) {
                resourcesSection.addParameter(UbbKey.MAXACCESSERS, maxAccesses, " ");
            } else {
                try {
                    // Concatenating with "" turns the value into a string whatever its type, so
                    // parseInt sees its text form.
                    maxAccesses = Integer.parseInt(MAXACCESSERS.getValue() + "");
                } catch (NumberFormatException nfe) {
                    //Ignorring since the MAXACCESSERS is invalid
                }
            }

            UbbNode defaultNode = machinesSection.getDefault();
            // For example, with MAXACCESSERS 10: MAXWSCLIENTS 12 or 10 becomes 9, 5 is left alone,
            // a missing entry is added as "9", and a value that does not parse is left unchanged.
            if (defaultNode.getParameter(UbbKey.MAXWSCLIENTS)!=null) {
                try {
                    int maxws = Integer.parseInt(defaultNode.getParameter(UbbKey.MAXWSCLIENTS).getValue() + "");
                    if (maxws >= maxAccesses) {
                        defaultNode.getParameter(UbbKey.MAXWSCLIENTS).setValue(maxAccesses -1);
                    }
                } catch (NumberFormatException nfe) {
                    //Ignorring since the MAXWSCLIENTS is invalid
                }
            } else {
                defaultNode.addParameter(UbbKey.MAXWSCLIENTS, (maxAccesses -1)+"", " ");
            }

            //Prepare Metadata server
            if (serversSection.getNode("TMMETADATA") == null) { // NOI18N
                UbbNode serverNode = serversSection.addNode("TMMETADATA" /*NOI18N*/, " ");
                serverNode.addParameter(UbbKey.SRVGRP, "GROUP1" /*NOI18N*/, " ");
                // SRVID is nextServerID with "00" appended, so 3 gives "300". Each added entry
                // calls nextServerID again.
                serverNode.addParameter(UbbKey.SRVID, server.tuxedoApplication().nextServerID() + "00", " ");
                // CLOPT ends with "-f <repository name>", the form that getMetadataRepositoryName
                // parses back.
                serverNode.addParameter(UbbKey.CLOPT, "-A -- -f " + getDefaultMetadataRepositoryName(server.tuxedoApplication()), " ");
            }

            if (serversSection.getNode("GWWS") == null) { //NOI18N
                UbbNode serverNode = serversSection.addNode("GWWS" /*NOI18N*/, " ");
                serverNode.addParameter(UbbKey.SRVGRP, "GROUP1" /*NOI18N*/, " ");
                serverNode.addParameter(UbbKey.SRVID, server.tuxedoApplication().nextServerID() + "00", " ");
                // The -iGWWS1 option matches the fixed value of getGatewayID.
                serverNode.addParameter(UbbKey.CLOPT, "-A -r -- -iGWWS1", " ");
            }
            //Save web server name to Ubb

            String ws_serverName = server.getComponentName() + "_ws"; //NOI18N
            if (serversSection.getNode(ws_serverName) == null) {
                UbbNode serverNode = serversSection.addNode(ws_serverName, " ");
                serverNode.addParameter(UbbKey.SRVGRP, "GROUP1" /*NOI18N*/, " ");
                serverNode.addParameter(UbbKey.SRVID, server.tuxedoApplication().nextServerID()+"00", " ");
            }
            // The component's plain entry is dropped only when it has no ATMI services.
            if (!server.hasATMIServices() && serversSection.getNode(server.getComponentName()) !=null ){
                serversSection.removeNode(server.getComponentName());
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (UbbException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            if (model != null) {
                model.getLock().unlock();
            }
        }
    }

    /**
     * The assert only runs when assertions are enabled; otherwise another TuxedoApplication type
     * fails with ClassCastException at the cast.
     */
    private static String getDefaultMetadataRepositoryName(TuxedoApplication app) {
        assert (app instanceof TuxedoApplicationImpl);
        return ((TuxedoApplicationImpl) app).getMetedataRepositoryName();
    }

    /**
     * Returns "simple" when MASTER is absent, when the section is not a UbbResourcesSection, or
     * when the file cannot be read.
     */
    public static String getMasterLMID(TuxedoApplication app) {
        String res = null;
        try {
            UbbFile ubbFile = UbbFile.get(app.getUbbConfig());
            UbbSection section = ubbFile.getSection(UbbSection.Kind.RESOURCES);
            if (section instanceof UbbResourcesSection) {
                UbbParameter masterParam = ((UbbResourcesSection) section).getParameter(UbbKey.MASTER);
                if (masterParam != null) {
                    res = masterParam.getStringValue();
                }
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return res == null ? "simple" : res; //NOI18N
    }

    /**
     * Fixed value; the application argument is not used.
     */
    public static String getGatewayID(TuxedoApplication app) {
        return "GWWS1"; //NOI18N
    }

    public static String getGatewayCfg(TuxedoApplication app) {
        return "gwws.dep"; //NOI18N
    }

    /**
     * Takes the word after " -f " in TMMETADATA's CLOPT. For example, "-A -- -f meta.repos -x"
     * gives "meta.repos", and "-A -- -f meta.repos" gives the rest of the string. A missing node,
     * CLOPT or " -f " falls back to the default name.
     */
    public static String getMetadataRepositoryName(TuxedoApplication app) {
        String res = null;
        try {
            UbbFile ubbFile = UbbFile.get(app.getUbbConfig());
            UbbSection section = ubbFile.getSection(UbbSection.Kind.SERVERS);
            if (section != null) {
                UbbNode metadataNode = section.getNode("TMMETADATA");
                if (metadataNode != null) {
                    UbbParameter param = metadataNode.getParameter(UbbKey.CLOPT);
                    if (param != null) {
                        String clopt = param.getStringValue();
                        int idx1 = clopt.indexOf(" -f ");
                        if (idx1 >= 0) {
                            // The search starts just past " -f ", so idx2 is either -1 or greater
                            // than zero, and the check tells the two apart.
                            int idx2 = clopt.indexOf(" ", idx1 + 4);
                            res = idx2 > 0 ? clopt.substring(idx1 + 4, idx2) : clopt.substring(idx1 + 4);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return res == null ? getDefaultMetadataRepositoryName(app) : res;
    }
}
