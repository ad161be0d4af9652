/*
 * Builds an XML deployment descriptor for the web service gateway from the .wsdf definition files
 * in the application directory, and saves it there as gwws1.dep. generate lists the .wsdf files
 * and imports each by path. It then parses each through WsdfFileModel to take its first WSBinding
 * and Endpoint ids, which become one inbound binding of a single gateway instance, and writes the
 * document through save. get only looks up the saved file and never creates it. Each method
 * resolves the application directory from the configuration anew and prints an error when it is
 * missing or invalid.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.xml.XMLUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class SaltdeployGeneration {

    private static final String SALTDEPLOY_FILE_NAME = "gwws1.dep";
    private static final String SALTDEP_NS = "saltdep";
    private static final String ELEM_DEPLOYMENT = "Deployment";
    private static final String ELEM_WSDF = "WSDF";
    private static final String ELEM_IMPORT = "Import";
    private static final String ELEM_WSGATEWAY = "WSGateway";
    private static final String ELEM_GWINSTANCE = "GWInstance";
    private static final String ELEM_INBOUND = "Inbound";
    private static final String ELEM_BINDING = "Binding";
    private static final String ELEM_ENDPOINT = "Endpoint";
    private static final String ELEM_SYSTEM = "System";
    private static final String ELEM_PROPERTIES = "Properties";
    private static final String ELEM_PROPERTY = "Property";
    private static final String ATTR_LOCATION = "location";
    private static final String ATTR_REF = "ref";
    private static final String ATTR_USE = "use";
    private static final String ATTR_ID = "id";

    private final TuxedoSCAApplication application;

    private SaltdeployGeneration(TuxedoSCAApplication application) {
        this.application = application;
    }

    /**
     * Each call returns a new instance holding only the application; nothing is shared between
     * calls.
     */
    public static SaltdeployGeneration get(TuxedoSCAApplication application) {
        return new SaltdeployGeneration(application);
    }

    /**
     * Returns true only when the document was written; a missing directory or a write failure is
     * printed and yields false.
     */
    public boolean generate(String id) {
        List<FileObject> wsdfFiles = getWsdfFiles();
        // The root element carries this namespace; the children below are made with createElement
        // and so have no namespace.
        Document doc = XMLUtil.createDocument(ELEM_DEPLOYMENT, "http://www.bea.com/Tuxedo/SALTDEPLOY/2007", null, null);
        Element documentElement = doc.getDocumentElement();

        Element wsdfEl = doc.createElement(ELEM_WSDF);
        documentElement.appendChild(wsdfEl);
        // An empty directory still produces an empty WSDF element, so the document keeps the same
        // shape with no definitions.
        for (FileObject fileObject : wsdfFiles) {
            Element importEl = doc.createElement(ELEM_IMPORT);
            importEl.setAttribute(ATTR_LOCATION, fileObject.getPath());
            wsdfEl.appendChild(importEl);
        }

        Element wsgateEl = doc.createElement(ELEM_WSGATEWAY);
        documentElement.appendChild(wsgateEl);
        Element gwinstanceEl = doc.createElement(ELEM_GWINSTANCE);
        gwinstanceEl.setAttribute(ATTR_ID, id);
        wsgateEl.appendChild(gwinstanceEl);
        Element inboundEl = doc.createElement(ELEM_INBOUND);
        gwinstanceEl.appendChild(inboundEl);
        // Each file is parsed again here; a file that fails to parse stays imported above but gets
        // no binding.
        for (FileObject fileObject : wsdfFiles) {
            WsdfFileModel model = WsdfFileModel.create(fileObject);
            if (model != null) {
                Element bindingEl = doc.createElement(ELEM_BINDING);
                // The ref joins the file's base name and its binding id: svc.wsdf with WSBinding
                // id B1 gives svc:B1. If the file has no WSBinding element, the id is null and the
                // concatenation writes svc:null.
                bindingEl.setAttribute(ATTR_REF, fileObject.getName() + ':' + model.getWSBindingId());
                inboundEl.appendChild(bindingEl);
                Element endpointEl = doc.createElement(ELEM_ENDPOINT);
                endpointEl.setAttribute(ATTR_USE, model.getEndpointId());
                bindingEl.appendChild(endpointEl);
            }
        }

        // System is appended empty; Properties goes under the gateway instance, after Inbound, not
        // under System.
        Element systemElem = doc.createElement(ELEM_SYSTEM);
        documentElement.appendChild(systemElem);
        Element propertiesEl = doc.createElement(ELEM_PROPERTIES);
        gwinstanceEl.appendChild(propertiesEl);
        Element propertyEl = doc.createElement(ELEM_PROPERTY);
        propertyEl.setAttribute("name", "enableSOAPValidation");
        propertyEl.setAttribute("value", "true");
        propertiesEl.appendChild(propertyEl);

        try {
            save(doc);
            return true;
        } catch (IOException e) {
            Exceptions.printStackTrace(e);
            return false;
        }
    }

    /**
     * Returns null when the directory is missing or the descriptor has not been generated yet.
     */
    public FileObject get() {
        FileObject appdirFO = FileSystemProvider.getFileObject(application.getConfiguration().getExecutionEnvironment(), application.getConfiguration().getAppdir());
        if ((appdirFO == null) || (appdirFO.isValid() == false)) {
            System.err.println("error: appdir doesn't exists");
            return null;
        }
        return appdirFO.getFileObject(SALTDEPLOY_FILE_NAME);
    }

    private List<FileObject> getWsdfFiles() {
        List<FileObject> res = new LinkedList<FileObject>();
        FileObject appdirFO = FileSystemProvider.getFileObject(application.getConfiguration().getExecutionEnvironment(), application.getConfiguration().getAppdir());
        if ((appdirFO == null) || (appdirFO.isValid() == false)) {
            System.err.println("error: appdir doesn't exists");
            return res;
        }
        Enumeration<? extends FileObject> files = appdirFO.getData(false);
        while (files.hasMoreElements()) {
            FileObject file = files.nextElement();
            if ("wsdf".equals(file.getExt())) {
                res.add(file);
            }
        }
        return res;
    }

    /**
     * Overwrites an existing descriptor in place and creates it only when absent; the stream is
     * closed even when writing fails.
     */
    private void save(Document doc) throws IOException {
        FileObject appdirFO = FileSystemProvider.getFileObject(application.getConfiguration().getExecutionEnvironment(), application.getConfiguration().getAppdir());
        if ((appdirFO == null) || (appdirFO.isValid() == false)) {
            System.err.println("error: appdir doesn't exists");
            throw new IOException("appdir doesn't exists");
        }
        FileObject confFileObject = appdirFO.getFileObject(SALTDEPLOY_FILE_NAME);
        if (confFileObject == null) {
            confFileObject = appdirFO.createData(SALTDEPLOY_FILE_NAME);
        }
        OutputStream os = confFileObject.getOutputStream();
        try {
            XMLUtil.write(doc, os, "UTF-8");
        } finally {
            os.close();
        }
    }

    private static class WsdfFileModel {

        private static final String ELEM_DEFINITION = "Definition";
        private static final String ELEM_WSBINDING = "WSBinding";
        private static final String ELEM_SOAP = "SOAP";
        private static final String ELEM_ACCESSINGPOINTS = "AccessingPoints";
        private static final String ELEM_ENDPOINT = "Endpoint";
        private static final String ATTR_ID = "id";


        /**
         * Parsed once at construction and queried by both id getters.
         */
        private final Document doc;

        private WsdfFileModel(FileObject fileObject) throws IOException, SAXException {
            InputSource input = new InputSource(fileObject.getURL().toString());
            // external entities are never resolved
            doc = XMLUtil.parse(input, false, true, null, new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
        }

        /**
         * Any read or parse failure is printed and yields null, so generate skips that file's
         * binding.
         */
        public static WsdfFileModel create(FileObject fileObject) {
            try {
                return new WsdfFileModel(fileObject);
            } catch (Exception e) {
                Exceptions.printStackTrace(e);
                return null;
            }
        }

/*
<WSDefinition scope="PRIVATE">
    <Definition binding="Generations/GeneratedServices.dtdnew.wsdf.linuxx86_64.BindingQS" name="Generations/GeneratedServices.dtdnew.wsdf.linuxx86_64.wsdl" use="literal">
        <WSServiceList>
            <WSService name="SampleQSProvider">
                <WSOperation name="qs" style="document">
                    <SOAP style="document" uri="urn:xmethods-delayed-quotes">
                        <AccessingPoints>
                            <Endpoint availableAt="Tuxedo" binding="BindingQS" id="SampleQSTux" isTransactional="false" location="http://invalid/Services/SampleQSTux" nativeService="tuxEPs.SampleQSTux_gw" nativeType="Tuxedo_Service" xsi:type="WSDL_EndpointType"/>
                        </AccessingPoints>
                    </SOAP>
                </WSOperation>
            </WSService>
        </WSServiceList>
    </Definition>
</WSDefinition>
*/
        public String getWSBindingId() {
            // Takes the first WSBinding element in document order anywhere in the tree. If that
            // element has no id attribute, getNamedItem returns null and the getNodeValue call
            // throws NullPointerException, which generate does not catch.
            NodeList wsbindElem = doc.getElementsByTagName(ELEM_WSBINDING);
            if (wsbindElem.getLength() > 0) {
                return wsbindElem.item(0).getAttributes().getNamedItem(ATTR_ID).getNodeValue();
            }
            return null;
        }

        public String getEndpointId() {
            // Same lookup for Endpoint: for the sample above it returns SampleQSTux, which
            // generate writes as the endpoint's use attribute.
            NodeList endpointElem = doc.getElementsByTagName(ELEM_ENDPOINT);
            if (endpointElem.getLength() > 0) {
                return endpointElem.item(0).getAttributes().getNamedItem(ATTR_ID).getNodeValue();
            }
            return null;
        }
    }
}
