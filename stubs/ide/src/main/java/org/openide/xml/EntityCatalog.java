// Stand-in of the IDE host's API: resolves public IDs to local copies; the default one asks each catalog
// registered in the default lookup, and leaves the rest to the parser.
package org.openide.xml;

import java.io.IOException;
import org.openide.util.Lookup;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class EntityCatalog implements org.xml.sax.EntityResolver {

    public static EntityCatalog getDefault() {
        return new EntityCatalog() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                for (EntityCatalog c : Lookup.getDefault().lookupAll(EntityCatalog.class)) {
                    InputSource s = c.resolveEntity(publicId, systemId);
                    if (s != null) {
                        return s;
                    }
                }
                return null;
            }
        };
    }
}
