/*
 * Mutable holder for one reminder record: an int ID plus seven strings for title, date, time,
 * repeat flag, repeat count, repeat type and status, each with a getter and setter.
 * ReminderReceiver fetches one from DBReminder by ID and reads its title, time and date to build
 * the alert. No field is parsed or validated here, so values are kept exactly as given.
 */
package com.rentevel.medicalhub.medicineReminder.models;

public class ReminderInfo {

    /**
     * Set only by the eight-argument constructor or setrInfoID; otherwise it stays at its default
     * of 0.
     */
    private int rInfoID;
    private String rInfoTitle;
    private String rInfoDate;
    private String rInfoTime;
    /**
     * The repeat settings below, including the count in rInfoRepeatNo, are kept as strings rather
     * than numbers or enums.
     */
    private String rInfoRepeat;
    private String rInfoRepeatNo;
    private String rInfoRepeatType;
    private String rInfoStatus;

    /**
     * Leaves the ID at 0 and every string null until setters fill them.
     */
    public ReminderInfo() {
    }

    /**
     * Full constructor, copying all eight values as given, including the ID.
     */
    public ReminderInfo(int rInfoID, String rInfoTitle, String rInfoDate, String rInfoTime, String rInfoRepeat, String rInfoRepeatNo, String rInfoRepeatType, String rInfoStatus) {
        this.rInfoID = rInfoID;
        this.rInfoTitle = rInfoTitle;
        this.rInfoDate = rInfoDate;
        this.rInfoTime = rInfoTime;
        this.rInfoRepeat = rInfoRepeat;
        this.rInfoRepeatNo = rInfoRepeatNo;
        this.rInfoRepeatType = rInfoRepeatType;
        this.rInfoStatus = rInfoStatus;
    }

    /**
     * Same as the full constructor but without an ID, so rInfoID keeps its default of 0, e.g. a
     * record built this way and then read reports ID 0 until setrInfoID is called.
     */
    public ReminderInfo(String rInfoTitle, String rInfoDate, String rInfoTime, String rInfoRepeat, String rInfoRepeatNo, String rInfoRepeatType, String rInfoStatus) {
        this.rInfoTitle = rInfoTitle;
        this.rInfoDate = rInfoDate;
        this.rInfoTime = rInfoTime;
        this.rInfoRepeat = rInfoRepeat;
        this.rInfoRepeatNo = rInfoRepeatNo;
        this.rInfoRepeatType = rInfoRepeatType;
        this.rInfoStatus = rInfoStatus;
    }

    public int getrInfoID() {
        return rInfoID;
    }

    public void setrInfoID(int rInfoID) {
        this.rInfoID = rInfoID;
    }

    public String getrInfoTitle() {
        return rInfoTitle;
    }

    public void setrInfoTitle(String rInfoTitle) {
        this.rInfoTitle = rInfoTitle;
    }

    public String getrInfoDate() {
        return rInfoDate;
    }

    public void setrInfoDate(String rInfoDate) {
        this.rInfoDate = rInfoDate;
    }

    public String getrInfoTime() {
        return rInfoTime;
    }

    public void setrInfoTime(String rInfoTime) {
        this.rInfoTime = rInfoTime;
    }

    public String getrInfoRepeat() {
        return rInfoRepeat;
    }

    public void setrInfoRepeat(String rInfoRepeat) {
        this.rInfoRepeat = rInfoRepeat;
    }

    public String getrInfoRepeatNo() {
        return rInfoRepeatNo;
    }

    public void setrInfoRepeatNo(String rInfoRepeatNo) {
        this.rInfoRepeatNo = rInfoRepeatNo;
    }

    public String getrInfoRepeatType() {
        return rInfoRepeatType;
    }

    public void setrInfoRepeatType(String rInfoRepeatType) {
        this.rInfoRepeatType = rInfoRepeatType;
    }

    public String getrInfoStatus() {
        return rInfoStatus;
    }

    public void setrInfoStatus(String rInfoStatus) {
        this.rInfoStatus = rInfoStatus;
    }
}
