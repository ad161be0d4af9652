/*
 * Holds a contact as five plain strings and builds its test data by converting each TypedContact
 * test value with convertToSimple, so these values change whenever the typed test data does.
 */
package solsanix.modelsamples;

import java.util.Arrays;
import java.util.Collection;

public class SimpleContact {
    public String name;
    public String streetAddress;
    public String city;
    public String state;
    public String zip;

    public SimpleContact() {}

    public SimpleContact(String name,
                                String streetAddress,
                                String city,
                                String state,
                                String zip) {
        this.name = name;
        this.streetAddress = streetAddress;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    public static final SimpleContact TEST_VALUE =
      TypedContact.TEST_VALUE.convertToSimple();

    public static final SimpleContact[] TEST_VALUES =
      new SimpleContact[TypedContact.TEST_VALUES.length];
    static {
        for(int i=0; i<TEST_VALUES.length; i++) {
            TEST_VALUES[i] = TypedContact.TEST_VALUES[i].convertToSimple();
        }
    }

    /**
     * Declared after the static block, so the array is already filled when this fixed-size list
     * view of it is created.
     */
    public static final Collection TEST_COLLECTION =
      Arrays.asList(TEST_VALUES);
}
