/*
 * Shows every stored reminder in a vertical list, or an empty-state layout when the table has no
 * rows. onCreate binds the views, sets up the toolbar and creates the DBReminder helper, then the
 * layout manager and the first adapter. onResume rebuilds the adapter from a fresh query, so
 * reminders added on the add screen appear when the user returns. The adapter gets
 * reminderListener and calls it after an item is removed, so the activity can switch between the
 * list and the empty view. Every size check queries the table again rather than caching the rows.
 */
package com.rentevel.medicalhub.medicineReminder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.medicineReminder.adapters.ReminderListAdapter;
import com.rentevel.medicalhub.medicineReminder.dbHelper.DBReminder;
import com.rentevel.medicalhub.medicineReminder.interfaces.ReminderListener;
import com.rentevel.medicalhub.medicineReminder.models.ReminderInfo;
import com.rentevel.medicalhub.medicineReminder.receiver.ReminderReceiver;

import java.util.LinkedHashMap;
import java.util.List;

/********
 ** This class shows reminder list **/

public class MedicineReminderListActivity extends AppCompatActivity {

    @Bind(R.id.rvReminderList)
    RecyclerView rvReminderList;
    @Bind(R.id.llNoReminder)
    LinearLayout llNoReminder;


    private Context mContext;

    //create linked hash map object
    private LinkedHashMap<Integer, Integer> linkedHashMap = new LinkedHashMap<>();
    private ReminderReceiver reminderReceiver;
    private DBReminder dbReminder;

    //reminder listener interface to get reminder list and no reminder data
    private ReminderListener reminderListener = new ReminderListener() {
        @Override
        public void onRecyclerViewItemRemoved() {
            if (getReminderListFromTable().size() > 0) {
                llNoReminder.setVisibility(View.GONE);
                rvReminderList.setVisibility(View.VISIBLE);
            } else {
                rvReminderList.setVisibility(View.GONE);
                llNoReminder.setVisibility(View.VISIBLE);
            }
        }
    };

    @OnClick(R.id.fab)
    void onAddReminder() {
        // Opens the add screen; the new reminder appears through onResume when the user comes
        // back.
        startActivity(new Intent(mContext, AddMedicineReminderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_reminder_list);
        mContext = this;
        ButterKnife.bind(this);

        toolBarImplementation();

        // Must be created before setReminderDataToRecyclerView, which queries through it.
        dbReminder = new DBReminder(mContext);
        reminderReceiver = new ReminderReceiver();

        // The layout manager and item spacing are set before any adapter is attached.
        setLayoutManagerToRecyclerView();
        setReminderDataToRecyclerView();
    }

    private void toolBarImplementation() {
        Toolbar mToolbar = (Toolbar) this.findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Click navigation button to go back
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //method to get all reminders from table
    public List<ReminderInfo> getReminderListFromTable() {
        return dbReminder.getAllRemindersFromTable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setReminderDataToRecyclerView();
    }

    public void setReminderDataToRecyclerView() {
        if (getReminderListFromTable().size() > 0) {
            // Each call builds a new adapter from a second query, replacing the previous adapter.
            rvReminderList.setAdapter(new ReminderListAdapter(mContext, reminderListener, getReminderListFromTable()));
            rvReminderList.setVisibility(View.VISIBLE);
            llNoReminder.setVisibility(View.GONE);
        } else {
            rvReminderList.setVisibility(View.GONE);
            llNoReminder.setVisibility(View.VISIBLE);
        }
    }

    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReminderList.setLayoutManager(layoutManager);
        rvReminderList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Offsets are raw pixels: 18 at the sides and 9 above and below, so two
                // neighbouring cards are 9 + 9 = 18 apart, matching the side margin.
                outRect.left = 18;
                outRect.right = 18;
                outRect.top = 9;
                outRect.bottom = 9;

                // The first item gets 18 on top and the last item 18 at the bottom; with 3 rows,
                // position 2 is the last because 2 == 3 - 1.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 18;
                }
                // This runs a table query for every item laid out.
                if (getReminderListFromTable() != null) {
                    int arraySize = getReminderListFromTable().size();
                    if (parent.getChildAdapterPosition(view) == arraySize - 1) {
                        outRect.bottom = 18;
                    }
                }
            }
        });
    }
}
