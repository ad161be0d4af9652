/*
 * Holds one row of four values: a record ID, a USER_ID, a NOTIFICATION_ID and a USER_EMAIL string.
 * It has plain accessors and a toString.
 */
package com.dornerel.backbox.business.objects;

public class NotificationUser {

    private int ID;
    private int USER_ID;
    private int NOTIFICATION_ID;
    private String USER_EMAIL;

    /**
     * Leaves the three ids at 0 and USER_EMAIL null until the setters are called, so a 0 id here
     * can mean "not set".
     */
    public NotificationUser() {
    }

    public NotificationUser(int ID, int USER_ID, int NOTIFICATION_ID, String USER_EMAIL) {
        this.ID = ID;
        this.USER_ID = USER_ID;
        this.NOTIFICATION_ID = NOTIFICATION_ID;
        this.USER_EMAIL = USER_EMAIL;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    public int getNOTIFICATION_ID() {
        return NOTIFICATION_ID;
    }

    public void setNOTIFICATION_ID(int NOTIFICATION_ID) {
        this.NOTIFICATION_ID = NOTIFICATION_ID;
    }

    public String getUSER_EMAIL() {
        return USER_EMAIL;
    }

    public void setUSER_EMAIL(String USER_EMAIL) {
        this.USER_EMAIL = USER_EMAIL;
    }

    @Override
    public String toString() {
        // Wraps USER_EMAIL in single quotes, so a null email prints as 'null' in quotes.
        return "NotificationUser{" +
                "ID=" + ID +
                ", USER_ID=" + USER_ID +
                ", NOTIFICATION_ID=" + NOTIFICATION_ID +
                ", USER_EMAIL='" + USER_EMAIL + '\'' +
                '}';
    }
}
