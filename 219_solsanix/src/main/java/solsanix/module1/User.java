/*
 * Serializable JavaBean holding a user's first and last name, age, married flag and interests.
 * Each getter and setter only reads or writes its field, and toString lists all five as
 * "[firstName=..., ..., interests=...]".
 */
package solsanix.module1;

import java.io.Serializable;

/**
 * The user E0150Page edits through a bean adapter model; its properties carry the names of the
 * page's fields.
 */
public class User implements Serializable {

    private String firstName;
    private String lastName;
    private int age;
    private boolean married;
    private String interests;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Bean introspection accepts get as well as is for a boolean getter, so this still reads as
     * the property married.
     */
    public boolean getMarried() {
        return married;
    }

    public void setMarried(boolean married) {
        this.married = married;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String toString() {
        return "[firstName=" + firstName + ", lastName=" + lastName + ", age=" + age
                + ", married=" + married + ", interests=" + interests + "]";
    }
}
