/*
 * Shows each stored reminder as a RecyclerView row with its title, date, time, repeat type, an
 * on/off switch and a delete icon. Flipping the switch writes the new status string into the list
 * entry and into the database row with the same ID. Tapping delete removes the database row, asks
 * ReminderHelper to cancel the alarm for that ID, drops the entry from the list, redraws and then
 * calls the ReminderListener. The list given to the constructor is kept by reference, so the
 * caller's list sees every status change and removal made here.
 */
package com.rentevel.medicalhub.medicineReminder.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.medicineReminder.dbHelper.DBReminder;
import com.rentevel.medicalhub.medicineReminder.generalHelper.ReminderHelper;
import com.rentevel.medicalhub.medicineReminder.interfaces.ReminderListener;
import com.rentevel.medicalhub.medicineReminder.models.ReminderInfo;

import java.util.List;

public class ReminderListAdapter extends RecyclerView.Adapter<ReminderListAdapter.MyViewHolder>{

    private Context mContext;
    /**
     * Shared by the delete handlers; the switch handler opens its own DBReminder instead.
     */
    private DBReminder dbReminder;
    private List<ReminderInfo> mReminderInfoList;
    private ReminderListener mReminderListener;

    public ReminderListAdapter(Context context, ReminderListener reminderListener, List<ReminderInfo> reminderInfos) {
        mContext = context;
        mReminderInfoList = reminderInfos;
        dbReminder = new DBReminder(mContext);
        mReminderListener  = reminderListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_reminder_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ReminderInfo reminderListInfo = mReminderInfoList.get(position);
        holder.txtTitle.setText(reminderListInfo.getrInfoTitle());
        holder.txtDate.setText(reminderListInfo.getrInfoDate());
        holder.txtTime.setText(reminderListInfo.getrInfoTime());
        holder.txtRepeatType.setText("Repeat: "+reminderListInfo.getrInfoRepeatType());
        // The delete icon's view ID carries the reminder's database ID, which the click handler
        // reads back through view.getId().
        holder.imgDeleteReminder.setId(reminderListInfo.getrInfoID());

        // Detach the listener of a recycled holder so setChecked doesn't update the previous item
        holder.switchRepeat.setOnCheckedChangeListener(null);
        // Status is kept as a string, so only the exact value "true" shows the switch on; "false"
        // or any other text shows it off.
        if (reminderListInfo.getrInfoStatus().equals("true")) {
            holder.switchRepeat.setChecked(true);
        } else {
            holder.switchRepeat.setChecked(false);
        }

        // The position is captured at bind time, so the handler works on whatever entry sits at
        // that index when it fires.
        holder.switchRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Keep the list entry in step, so a redraw after a delete shows the stored status.
                mReminderInfoList.get(position).setrInfoStatus(isChecked ? "true" : "false");
                // updateReminderInfoToTable rewrites every column, so each branch copies all
                // fields of the entry and differs only in the status string it stores.
                if(isChecked) {
                    DBReminder dbReminder = new DBReminder(mContext);
                    dbReminder.updateReminderInfoToTable(
                            new ReminderInfo(mReminderInfoList.get(position).getrInfoID(),
                                    mReminderInfoList.get(position).getrInfoTitle(),
                                    mReminderInfoList.get(position).getrInfoDate(),
                                    mReminderInfoList.get(position).getrInfoTime(),
                                    mReminderInfoList.get(position).getrInfoRepeat(),
                                    mReminderInfoList.get(position).getrInfoRepeatNo(),
                                    mReminderInfoList.get(position).getrInfoRepeatType(),
                                    "true"));
                }
                else {
                    DBReminder dbReminder = new DBReminder(mContext);
                    dbReminder.updateReminderInfoToTable(
                            new ReminderInfo(mReminderInfoList.get(position).getrInfoID(),
                                    mReminderInfoList.get(position).getrInfoTitle(),
                                    mReminderInfoList.get(position).getrInfoDate(),
                                    mReminderInfoList.get(position).getrInfoTime(),
                                    mReminderInfoList.get(position).getrInfoRepeat(),
                                    mReminderInfoList.get(position).getrInfoRepeatNo(),
                                    mReminderInfoList.get(position).getrInfoRepeatType(),
                                    "false"));
                }
            }
        });

        holder.imgDeleteReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is fetched by the ID stored on the icon, and the delete then matches on
                // that record's ID.
                ReminderInfo oldInfo = dbReminder.getReminderFromTable(view.getId());
                dbReminder.deleteReminderFromTable(oldInfo);
                ReminderHelper reminderHelper = new ReminderHelper();
                reminderHelper.cancelAlarm(mContext, view.getId());
                // The entry is removed by the captured position, and the full redraw rebinds every
                // row so each handler captures its new, shifted position.
                mReminderInfoList.remove(position);
                notifyDataSetChanged();
                // Called after the list has shrunk, so the listener sees the new item count.
                mReminderListener.onRecyclerViewItemRemoved();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mReminderInfoList.size();
    }

    //VIEW HOLDER
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView txtTitle,txtDate,txtTime,txtRepeatType;
        private Switch switchRepeat;
        private ImageView imgDeleteReminder;

        /**
         * Child views are looked up once per inflated row, so binding only sets values on them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtRepeatType = (TextView) itemView.findViewById(R.id.txtRepeatType);
            switchRepeat = (Switch) itemView.findViewById(R.id.switchRepeat);
            imgDeleteReminder = (ImageView) itemView.findViewById(R.id.imgDeleteReminder);
        }
    }
}
