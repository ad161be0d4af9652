/*
 * Presents an IP address as four child display fields and converts between them and IPAddress.
 * Setting a value, as text or as an IPAddress, goes through setIPAddress and setNodeValue into
 * each node field. Reading a value joins the four fields' strings and parses them again, so a node
 * field holding non-numeric or out-of-range text makes getValue throw.
 */
package samplecomponents.ipaddress;

import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.DisplayField;
import com.meltatra.jato.view.View;

/**
 * A custom component: an IP address edited as four fields, node1 to node4. Its value is the
 * address as text.
 */
public class IPAddressView extends BasicContainerView implements DisplayField {

    public IPAddressView(View parent, String name) {
        super(parent, name);
        for (int i = 1; i <= 4; i++) {
            registerChild("node" + i, BasicDisplayField.class);
        }
    }

    protected View createChildReserved(String name) {
        if (name.startsWith("node")) {
            BasicDisplayField node = new BasicDisplayField(this, name);
            // Each node starts at "0", so a new view reads back as 0.0.0.0.
            node.setValue("0");
            return node;
        }
        return super.createChildReserved(name);
    }

    public IPAddress getIPAddress() {
        return new IPAddress(getDisplayFieldStringValue("node1") + "." + getDisplayFieldStringValue("node2") + "."
                + getDisplayFieldStringValue("node3") + "." + getDisplayFieldStringValue("node4"));
    }

    public void setIPAddress(IPAddress address) {
        for (int i = 1; i <= 4; i++) {
            setNodeValue(i, address.getNode(i));
        }
    }

    /** Sets the node at position 1 to 4. */
    public void setNodeValue(int position, int value) {
        // The throwaway address only validates: setNode throws for a value outside 0 to 255 or a
        // position outside 1 to 4, before the field is changed.
        IPAddress address = new IPAddress("0.0.0.0");
        address.setNode(position, value);
        setDisplayFieldValue("node" + position, String.valueOf(value));
    }

    public void setNode1(int value) {
        setNodeValue(1, value);
    }

    public void setNode2(int value) {
        setNodeValue(2, value);
    }

    public Object getValue() {
        return getIPAddress().toString();
    }

    /** Takes an IPAddress or its text. */
    public void setValue(Object value) {
        setIPAddress(value instanceof IPAddress ? (IPAddress) value : new IPAddress(value.toString()));
    }
}
