/*
 * Represents a contact with typed address parts (a boolean PO-box flag, int house and apartment
 * numbers and a USAState) and flattens it into a SimpleContact on demand. It also carries a fixed
 * array of test contacts, which SimpleContact and TypedContactBean read during their own static
 * initialization.
 */
package solsanix.modelsamples;

import java.util.Arrays;
import java.util.Collection;

/**
 * Contact with typed fields, plus test data.
 */
public class TypedContact {
    public String firstName;
    public String lastName;

    public TypedContact() {}

    /**
     * Field initializers below run before this body regardless of where they appear, so the
     * assigned arguments always replace the defaults.
     */
    public TypedContact(String firstName,
                          String lastName,
                          boolean poBox,
                          int number,
                          String street,
                          int appartmentNumber,
                          String city,
                          USAState state,
                          String postalCode) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.poBox = poBox;
        this.number = number;
        this.street = street;
        this.appartmentNumber = appartmentNumber;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
    }

    public boolean poBox = false;
    public int number;
    public String street;
    /**
     * Stays NO_APPARTMENT (0) when the no-argument constructor is used.
     */
    public int appartmentNumber = NO_APPARTMENT;
    public String city;
    public USAState state;
    public String postalCode;

    public static final int NO_APPARTMENT = 0;

    /**
     * Joins first and last name with a space and builds the street line from poBox. With poBox
     * true and number 41821 it gives PO Box 41821 and ignores street; otherwise number 5 and
     * street X give 5 X. The apartment number is not carried over, and state becomes its toString
     * value, the state symbol.
     */
    public final SimpleContact convertToSimple() {
        return new solsanix.modelsamples.SimpleContact(
          firstName + " " + lastName,
          poBox ? ("PO Box " + number) : (number + " " + street),
          city, state.toString(), postalCode);
    }

    public static final TypedContact TEST_VALUE =
    new TypedContact("Matthew", "Smith", false, 5, "Birchwood Drive",
                       NO_APPARTMENT, "Malvern", USAState.PA, "83355");

    /**
     * Apartment numbers 1 to 3 appear in three entries and one entry sets poBox, so the test data
     * covers both address forms.
     */
    public static final TypedContact[] TEST_VALUES = {
        new TypedContact("Matthew", "Smith", false, 5, "Birchwood Drive",
                           NO_APPARTMENT, "Malvern", USAState.PA, "83355"),
        new TypedContact("Laura", "Smith", false, 7, "Birchwood Drive",
                           NO_APPARTMENT, "Malvern", USAState.MO, "83355"),
        new TypedContact("Tom", "Smith", false, 234, "Birchwood Drive",
                           NO_APPARTMENT, "Malvern", USAState.CA, "83355"),
        new TypedContact("Jack", "Smith", false, 453, "Birchwood Drive",
                           1, "Villanova", USAState.KY, "83355"),
        new TypedContact("Tara", "Smith", false, 486, "Birchwood Drive",
                           2, "Paoli", USAState.WV, "83355"),
        new TypedContact("John", "Smith", false, 841, "Birchwood Drive",
                           3, "Berwyn", USAState.CT, "83355"),
        new TypedContact("Valerie", "Smith", false, 1, "Birchwood Drive",
                           NO_APPARTMENT, "Wayne", USAState.MA, "83355"),
        new TypedContact("James", "Smith", false, 14, "Birchwood Drive",
                           NO_APPARTMENT, "Camden", USAState.ME, "83355"),
        new TypedContact("Karen", "Smith", false, 54, "Birchwood Drive",
                           NO_APPARTMENT, "New York", USAState.DE, "83355"),
        new TypedContact("Grace", "Smith", false, 814, "Birchwood Drive",
                           NO_APPARTMENT, "Menlo Park", USAState.FL, "83355"),
        new TypedContact("Helen", "Smith", true, 41821, "Birchwood Drive",
                           NO_APPARTMENT, "Santa Clara", USAState.GA, "83355"),
        new TypedContact("Mary", "Smith", false, 841, "Birchwood Drive",
                           NO_APPARTMENT, "Cherry Hill", USAState.OH, "83355")
    };
    public static final Collection TEST_COLLECTION = Arrays.asList(TEST_VALUES);
}
