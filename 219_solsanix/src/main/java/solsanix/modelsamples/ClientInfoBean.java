/*
 * Serializable bean form of the client sample, with a name and a TypedContactBean array reached
 * through getters and setters, including indexed ones. Its static samples take their names from
 * ClientInfo, one bean per entry in the same order, and ClientInfoPage puts TEST_VALUES into the
 * request for ClientInfoModel to read.
 */
package solsanix.modelsamples;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;

public class ClientInfoBean implements Serializable {

    //--Fields----------------------------------------------------------------
    private String name;
    private TypedContactBean[] contacts;

    //--Constructors----------------------------------------------------------
    public ClientInfoBean() {
    }
    public ClientInfoBean(String name, TypedContactBean[] contacts) {
        this.name = name;
        this.contacts = contacts;
    }

    //--Accessors-------------------------------------------------------------
    public String getName() {
        return this.name;
    }
    public void setName(String x) {
        this.name = x;
    }

    public TypedContactBean[] getContacts() {
        return this.contacts;
    }
    public void setContacts(TypedContactBean[] x) {
        this.contacts = x;
    }
    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside the array, and
     * NullPointerException while contacts is null.
     */
    public TypedContactBean getContacts(int i) {
        return this.contacts[i];
    }
    public void setContacts(int i, TypedContactBean x) {
        this.contacts[i] = x;
    }

    // Test values

    public static final ClientInfoBean TEST_VALUE =
        new ClientInfoBean(ClientInfo.TEST_VALUE.name, TypedContactBean.TEST_VALUES)
    ;
    public static final ClientInfoBean[] TEST_VALUES;
    static {
        // Every bean built here shares the one TypedContactBean.TEST_VALUES array.
        TEST_VALUES = new ClientInfoBean[ClientInfo.TEST_VALUES.length];
        for (int i = 0; i < TEST_VALUES.length; i++) {
            TEST_VALUES[i] =
                new ClientInfoBean(ClientInfo.TEST_VALUES[i].name, TypedContactBean.TEST_VALUES)
            ;
        }
    }
    /**
     * Static initializers run in text order, so this must stay after the block above or
     * Arrays.asList would receive a null array.
     */
    public static final Collection TEST_COLLECTION = Arrays.asList(TEST_VALUES);

}
