/*
 * Stores reminders in one SQLite table and offers add, fetch by ID, fetch all, update and delete
 * on it. Every field goes in and comes back as a string from ReminderInfo, and the readers pick
 * columns by index 0 to 7, so the column order in the CREATE statement must match those indexes.
 * Rows are keyed by the integer ID that SQLite assigns on insert, which the other methods then use
 * to find a row.
 */
package com.rentevel.medicalhub.medicineReminder.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentevel.medicalhub.medicineReminder.models.ReminderInfo;

import java.util.ArrayList;
import java.util.List;

public class DBReminder extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run, which drops the table and every stored reminder.
     */
    private static final int INT_DB_VERSION = 1;
    private static final String STR_DB_NAME = "DBReminder";
    private static final String STR_TABLE_REMINDER = "TableReminder";
    private static final String STR_ID = "id";
    private static final String STR_TITLE = "title";
    private static final String STR_DATE = "date";
    private static final String STR_TIME = "time";
    private static final String STR_REPEAT = "repeat";
    private static final String STR_REPEAT_NO = "repeatno";
    private static final String STR_REPEAT_TYPE = "repeattype";
    private static final String STR_STATUS = "status";

    public  DBReminder(Context context) {
        super(context, STR_DB_NAME, null,INT_DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLite column types are only affinities, so the "true"/"false" strings written to the
        // BOOLEAN columns are kept as text, which is what the adapter compares against.
        String CREATE_REMINDER_TABLE = "CREATE TABLE " + STR_TABLE_REMINDER + "("
                + STR_ID + " INTEGER PRIMARY KEY," + STR_TITLE + " TEXT,"
                + STR_DATE+ " TEXT," + STR_TIME + " INTEGER," + STR_REPEAT + " BOOLEAN," + STR_REPEAT_NO
                + " INTEGER," + STR_REPEAT_TYPE + " TEXT," +STR_STATUS + " BOOLEAN" +  ")";
        sqLiteDatabase.execSQL(CREATE_REMINDER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops and recreates the table on any version increase; no data is carried over.
        if (oldVersion < newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + STR_TABLE_REMINDER);
            onCreate(sqLiteDatabase);
        }
    }

    /**
     * The ID column is left out so SQLite assigns the next row ID; on an empty table the first
     * insert returns 1, and a failed insert returns -1.
     */
    public int addReminderToTable(ReminderInfo reminderInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STR_TITLE, reminderInfo.getrInfoTitle());
        values.put(STR_DATE, reminderInfo.getrInfoDate());
        values.put(STR_TIME, reminderInfo.getrInfoTime());
        values.put(STR_REPEAT, reminderInfo.getrInfoRepeat());
        values.put(STR_REPEAT_NO, reminderInfo.getrInfoRepeatNo());
        values.put(STR_REPEAT_TYPE, reminderInfo.getrInfoRepeatType());
        values.put(STR_STATUS, reminderInfo.getrInfoStatus());
        long ID = db.insert(STR_TABLE_REMINDER, null, values);
        db.close();
        return (int) ID;
    }

    /**
     * Reads column 0 right after moveToFirst, so a row with this ID must exist; the stored ID text
     * is parsed back to an int.
     */
    public ReminderInfo getReminderFromTable(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(STR_TABLE_REMINDER, new String[]{STR_ID,
                        STR_TITLE, STR_DATE, STR_TIME, STR_REPEAT,
                        STR_REPEAT_NO,STR_REPEAT_TYPE,STR_STATUS}, STR_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null){
            cursor.moveToFirst();
        }
        ReminderInfo reminderInfo = new ReminderInfo(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5),
                cursor.getString(6),cursor.getString(7));
        cursor.close();
        return reminderInfo;
    }

    /**
     * No ORDER BY is given, so rows come back in whatever order SQLite scans them; an empty table
     * makes moveToFirst false and yields an empty list.
     */
    public List<ReminderInfo> getAllRemindersFromTable() {
        List<ReminderInfo> reminderInfoList = new ArrayList<ReminderInfo>();
        String selectQuery = "SELECT * FROM " + STR_TABLE_REMINDER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ReminderInfo reminderInfo = new ReminderInfo();
                reminderInfo.setrInfoID(cursor.getInt(0));
                reminderInfo.setrInfoTitle(cursor.getString(1));
                reminderInfo.setrInfoDate(cursor.getString(2));
                reminderInfo.setrInfoTime(cursor.getString(3));
                reminderInfo.setrInfoRepeat(cursor.getString(4));
                reminderInfo.setrInfoRepeatNo(cursor.getString(5));
                reminderInfo.setrInfoRepeatType(cursor.getString(6));
                reminderInfo.setrInfoStatus(cursor.getString(7));
                reminderInfoList.add(reminderInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminderInfoList;
    }

    /**
     * Overwrites every column of the row matching the record's ID and returns the count of rows
     * changed, which is 0 when no row has that ID.
     */
    public int updateReminderInfoToTable(ReminderInfo reminderInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STR_TITLE, reminderInfo.getrInfoTitle());
        values.put(STR_DATE, reminderInfo.getrInfoDate());
        values.put(STR_TIME, reminderInfo.getrInfoTime());
        values.put(STR_REPEAT, reminderInfo.getrInfoRepeat());
        values.put(STR_REPEAT_NO, reminderInfo.getrInfoRepeatNo());
        values.put(STR_REPEAT_TYPE, reminderInfo.getrInfoRepeatType());
        values.put(STR_STATUS, reminderInfo.getrInfoStatus());
        return db.update(STR_TABLE_REMINDER, values, STR_ID + "=?",
                new String[]{String.valueOf(reminderInfo.getrInfoID())});
    }

    /**
     * Only the record's ID is used; other fields are ignored, and a missing ID deletes nothing.
     */
    public void deleteReminderFromTable(ReminderInfo reminderInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(STR_TABLE_REMINDER, STR_ID + "=?",new String[]{String.valueOf(reminderInfo.getrInfoID())});
        db.close();
    }

}
