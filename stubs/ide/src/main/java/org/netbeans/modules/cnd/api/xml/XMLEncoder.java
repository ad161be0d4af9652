// Stand-in of the IDE host's API (native tools): XMLEncoder, which writes one element to the stream.
package org.netbeans.modules.cnd.api.xml;

public interface XMLEncoder {
    void encode(XMLEncoderStream xes);
}
