/*
 * Holds sample client data as plain public fields: a name and an array of TypedContact values. The
 * static TEST_VALUE, TEST_VALUES and TEST_COLLECTION are fixed sample records, and ClientInfoBean
 * takes their names when it builds its own samples.
 */
package solsanix.modelsamples;

import java.util.Arrays;
import java.util.Collection;

public class ClientInfo  {

    //--Fields----------------------------------------------------------------
    public String name;
    public TypedContact[] contacts;

    //--Constructors----------------------------------------------------------
    public ClientInfo() {
    }
    public ClientInfo(String name, TypedContact[] contacts) {
        this.name = name;
        this.contacts = contacts;
    }

// Test values

    public static final ClientInfo TEST_VALUE =
        new ClientInfo("Acme Rockets, Inc", TypedContact.TEST_VALUES    )
    ;
    /**
     * All seven entries share the one TypedContact.TEST_VALUES array, so a change to one client's
     * contacts shows in every client; TEST_COLLECTION below is a fixed-size list backed by this
     * same array.
     */
    public static final ClientInfo TEST_VALUES[] = {
        new ClientInfo("Acme Rockets, Inc", TypedContact.TEST_VALUES    ),
        new ClientInfo("Flying Fish Boating, Inc.", TypedContact.TEST_VALUES    ),
        new ClientInfo("Friendly Brothers LLC", TypedContact.TEST_VALUES    ),
        new ClientInfo("Full Moon Cafe", TypedContact.TEST_VALUES    ),
        new ClientInfo("Annoying Records", TypedContact.TEST_VALUES    ),
        new ClientInfo("We-do-stuff-for-money Inc.", TypedContact.TEST_VALUES    ),
        new ClientInfo("Municpal Waste Project", TypedContact.TEST_VALUES    ),
    };
    public static final Collection TEST_COLLECTION = Arrays.asList(TEST_VALUES);

}
