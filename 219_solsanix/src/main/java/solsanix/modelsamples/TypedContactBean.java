/*
 * Holds the same nine contact attributes as TypedContact behind private fields with getter and
 * setter pairs, so it can be handled as a serializable bean. Its test data is copied field by
 * field from TypedContact's test values, giving matching array length and order. The static block
 * runs after TEST_VALUES is sized from that array.
 */
package solsanix.modelsamples;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;

/**
 * Bean form of TypedContact, plus test data.
 */
public class TypedContactBean implements Serializable {

    /**
     * Leaves poBox false and appartmentNumber at TypedContact.NO_APPARTMENT from the field
     * initializers; the other fields stay null or 0.
     */
    public TypedContactBean() {}

    public TypedContactBean(String firstName,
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

    public String getFirstName() {
    return firstName;
    }

    public void setFirstName(String value) {
    firstName = value;
    }

    public String getLastName() {
    return lastName;
    }

    public void setLastName(String value) {
    lastName = value;
    }

    /**
     * Boolean property, so the getter uses the is prefix rather than get.
     */
    public boolean isPoBox() {
    return poBox;
    }

    public void setPoBox(boolean flag) {
    poBox = flag;
    }

    public int getNumber() {
    return number;
    }

    public void setNumber(int value) {
    number = value;
    }


    public String getStreet() {
    return street;
    }

    public void setStreet(String value) {
    street = value;
    }

    public int getAppartmentNumber() {
    return appartmentNumber;
    }

    public void setAppartmentNumber(int value) {
    appartmentNumber = value;
    }

  public String getCity() {
  return city;
  }

  public void setCity(String value) {
  city = value;
  }

  public USAState getState() {
  return state;
  }

  public void setState(USAState value) {
  state = value;
  }

  public String getPostalCode() {
  return postalCode;
  }

  public void setPostalCode(String value) {
  postalCode = value;
  }

  /**
   * Declared after the accessors, but field initializers still run before any constructor body, so
   * the constructor arguments override these defaults.
   */
  private String firstName;
  private String lastName;
  private boolean poBox = false;
  private int number;
  private String street;
  private int appartmentNumber = TypedContact.NO_APPARTMENT;
  private String city;
  /**
   * USAState implements Serializable, so serializing this bean also writes its state object; a
   * deserialized copy refers to a new USAState instance, not to the shared constant.
   */
  private USAState state;
  private String postalCode;

    /**
     * Copies TypedContact.TEST_VALUE field by field; the state object is shared with that contact,
     * not duplicated.
     */
    public static final TypedContactBean TEST_VALUE =
    new TypedContactBean(TypedContact.TEST_VALUE.firstName,
                       TypedContact.TEST_VALUE.lastName,
                       TypedContact.TEST_VALUE.poBox,
                       TypedContact.TEST_VALUE.number,
                       TypedContact.TEST_VALUE.street,
                       TypedContact.TEST_VALUE.appartmentNumber,
                       TypedContact.TEST_VALUE.city,
                       TypedContact.TEST_VALUE.state,
                       TypedContact.TEST_VALUE.postalCode);

    public static final TypedContactBean[] TEST_VALUES = new TypedContactBean[TypedContact.TEST_VALUES.length];

    static {
        for(int i=0; i<TEST_VALUES.length; i++) {
        TEST_VALUES[i] = new TypedContactBean(TypedContact.TEST_VALUES[i].firstName,
                       TypedContact.TEST_VALUES[i].lastName,
                       TypedContact.TEST_VALUES[i].poBox,
                       TypedContact.TEST_VALUES[i].number,
                       TypedContact.TEST_VALUES[i].street,
                       TypedContact.TEST_VALUES[i].appartmentNumber,
                       TypedContact.TEST_VALUES[i].city,
                       TypedContact.TEST_VALUES[i].state,
                       TypedContact.TEST_VALUES[i].postalCode);
        }
    }
    /**
     * Built after the static block fills TEST_VALUES; Arrays.asList is backed by the array, so the
     * list sees the same elements.
     */
    public static final Collection TEST_COLLECTION = Arrays.asList(TEST_VALUES);
}
