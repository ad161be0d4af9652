/*
 * Holds a schedule in split form and converts it to and from Schedule, whose SCHEDULE field packs
 * the timing into one colon-separated string: type character, every value, a days-of-week bitmask,
 * hours and minutes. convertFromScheduleToAPISchedule copies the shared fields and parses that
 * string, turning the mask into a per-day 0/1 list through convertToBinaryList.
 * convertFromAPIScheduleToSchedule copies the fields back and rebuilds the string, folding the
 * list into a mask with convertFromBinaryList and zero-padding hours and minutes.
 */
package com.dornerel.backbox.business.objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class APISchedule {

    private int ID;
    private int SITE_ID;
    private String NAME;
    private String DESCRIPTION;
    private Date CREATE_DATE;
    private Date MODIFY_DATE;
    private String SITE_NAME;
    private int IN_USE;
    private Character type;
    private int every_value;
    /**
     * Starts empty, so an instance with no days set folds to a mask of 0; the getter returns this
     * same list, and the setter stores the given list as it is.
     */
    private List<Integer> daysOfWeek = new ArrayList<>(7);
    private int hours;
    private int minutes;

    public int getID() {
        return ID;
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        this.type = type;
    }

    public int getEvery_value() {
        return every_value;
    }

    public void setEvery_value(int every_value) {
        this.every_value = every_value;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getSITE_ID() {
        return SITE_ID;
    }

    public void setSITE_ID(int SITE_ID) {
        this.SITE_ID = SITE_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public Date getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(Date CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public Date getMODIFY_DATE() {
        return MODIFY_DATE;
    }

    public void setMODIFY_DATE(Date MODIFY_DATE) {
        this.MODIFY_DATE = MODIFY_DATE;
    }

    public List<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(List<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

    public int getIN_USE() {
        return IN_USE;
    }

    public void setIN_USE(int IN_USE) {
        this.IN_USE = IN_USE;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * Copies the identity, site and date fields unchanged, then parses the packed SCHEDULE string;
     * a null string makes split throw NullPointerException.
     */
    public static APISchedule convertFromScheduleToAPISchedule(Schedule schedule){
        APISchedule apiSchedule = new APISchedule();
        apiSchedule.setID(schedule.getID());
        apiSchedule.setNAME(schedule.getNAME());
        apiSchedule.setCREATE_DATE(schedule.getCREATE_DATE());
        apiSchedule.setDESCRIPTION(schedule.getDESCRIPTION());
        apiSchedule.setIN_USE(schedule.getIN_USE());
        apiSchedule.setMODIFY_DATE(schedule.getMODIFY_DATE());
        apiSchedule.setSITE_ID(schedule.getSITE_ID());
        apiSchedule.setSITE_NAME(schedule.getSITE_NAME());

        //Split the schedule string
        String[] strings = schedule.getSCHEDULE().split(":");
        // Needs at least five parts, e.g. "D:2:5:08:05" gives type 'D', every value 2, mask 5,
        // hours 8 and minutes 5; fewer parts throw ArrayIndexOutOfBoundsException, an empty first
        // part throws StringIndexOutOfBoundsException and a non-numeric field throws
        // NumberFormatException.
        apiSchedule.setType(strings[0].charAt(0));
        apiSchedule.setEvery_value(Integer.parseInt(strings[1]));
        // Mask 5 becomes [1,0,1,0,0,0,0], with index 0 holding bit 0.
        apiSchedule.setDaysOfWeek(convertToBinaryList(Integer.parseInt(strings[2])));
        apiSchedule.setHours(Integer.parseInt(strings[3]));
        apiSchedule.setMinutes(Integer.parseInt(strings[4]));
        return apiSchedule;

    }


    //Bit list, lowest bit first, padded to 7 entries
    private static List<Integer> convertToBinaryList(int number)
    {
        List<Integer> listOfInt = new ArrayList<>(6);
        StringBuffer sBuf = new StringBuffer();
        int i=0, temp = 0;
        // Repeated division by 2 appends the remainders lowest bit first, so 6 yields "011"; zero
        // or a negative number skips the loop and leaves the buffer empty.
        while(number > 0) {
            temp = number % 2;
            sBuf.append(temp);
            number = number / 2;
        }
        for( i=0;i<sBuf.length();i++){
            listOfInt.add(i,Integer.parseInt(sBuf.substring(i, i+1)));
        }
        // Pads to seven entries, so 0 becomes seven zeros; a number above 127 already has more
        // than seven bits and comes back longer, not cut.
        while (listOfInt.size()<7){
            listOfInt.add(0);
        }
        return listOfInt;
    }

    /**
     * Folds the list into a mask, entry i worth 2 to the power i, e.g. [1,0,1,0,0,0,0] gives 1 + 4
     * = 5; any nonzero entry counts as set, an empty list gives 0 and a null entry throws
     * NullPointerException on unboxing.
     */
    private static int convertFromBinaryList(List<Integer> list){
        int sum = 0;
        int a=1;
        for(int i=0;i<list.size();i++){
            if(list.get(i) != 0) {
                sum += a;
            }
            a*=2;
        }
        return sum;
    }

    /**
     * Packs type, every value, day mask, hours and minutes into one string; type 'D', every 2,
     * days [1,0,1,0,0,0,0], hours 8 and minutes 5 give "D:2:5:08:05".
     */
    public static Schedule convertFromAPIScheduleToSchedule(APISchedule apiSchedule){

        Schedule schedule = new Schedule();
        schedule.setID(apiSchedule.getID());
        schedule.setNAME(apiSchedule.getNAME());
        schedule.setCREATE_DATE(apiSchedule.getCREATE_DATE());
        schedule.setDESCRIPTION(apiSchedule.getDESCRIPTION());
        schedule.setIN_USE(apiSchedule.getIN_USE());
        schedule.setMODIFY_DATE(apiSchedule.getMODIFY_DATE());
        schedule.setSITE_ID(apiSchedule.getSITE_ID());
        schedule.setSITE_NAME(apiSchedule.getSITE_NAME());

        //build schedule
        StringBuilder builder = new StringBuilder();
        builder.append(apiSchedule.getType());
        builder.append(":");
        builder.append(apiSchedule.getEvery_value());
        builder.append(":");
        builder.append(convertFromBinaryList(apiSchedule.getDaysOfWeek()));
        builder.append(":");
        //Change from 8 to 08
        if(apiSchedule.getHours() < 10){
            builder.append("0" + apiSchedule.getHours());
        }else {
            builder.append(apiSchedule.getHours());
        }
        builder.append(":");
        //Change from 5 to 05
        if(apiSchedule.getMinutes() < 10){
            builder.append("0" + apiSchedule.getMinutes());
        }else {
            builder.append(apiSchedule.getMinutes());
        }

        schedule.setSCHEDULE(builder.toString());

        return schedule;
    }

    @Override
    public String toString() {
        // Shows daysOfWeek as the per-day list, not as the packed mask.
        return "APISchedule{" +
                "ID=" + ID +
                ", SITE_ID=" + SITE_ID +
                ", NAME='" + NAME + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", CREATE_DATE=" + CREATE_DATE +
                ", MODIFY_DATE=" + MODIFY_DATE +
                ", SITE_NAME='" + SITE_NAME + '\'' +
                ", IN_USE=" + IN_USE +
                ", type=" + type +
                ", every_value=" + every_value +
                ", daysOfWeek=" + daysOfWeek +
                ", hours=" + hours +
                ", minutes=" + minutes +
                '}';
    }
}
