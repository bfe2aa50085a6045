/*
 * Binds a nine-section expandable settings list in which each section edits the shared
 * DashboardFragment.briteRenData model in place. The group index alone picks what a child row
 * shows. Groups 0 to 3 show one row per Category, each with a switch, an add button and a
 * keyword-list icon, for the getPornSites, getBlocked, getWhiteList and getPrograms lists. Group 4
 * builds schedules from five spinners, and groups 5 to 8 reuse one general-settings layout with
 * all but one panel hidden. Views are filled before their listeners are attached, so binding a row
 * never raises the changes flag; only user edits do.
 */
package com.briteren.app.home.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.briteren.app.home.R;
import com.briteren.app.home.fragments.DashboardFragment;
import com.briteren.app.home.model.AppDetails;
import com.briteren.app.home.model.settings.Category;
import com.briteren.app.home.model.settings.Description;
import com.briteren.app.home.model.settings.ScheduleItem;
import com.briteren.app.home.model.settings.Site;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ApplicationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Expandable settings screen with nine fixed sections, chosen by group index. Every edit writes
 * straight into DashboardFragment.briteRenData and raises the changes flag in
 * AdminHomeSharedPreference. Nothing is saved here.
 */
public class SettingsAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemSelectedListener {
    /**
     * Builds every toast, dialog and spinner adapter here, and is the key handed to
     * AdminHomeSharedPreference.getInstance whenever an edit marks a change.
     */
    private Context _context;
    /**
     * Titles in display order. Their index, not their text, decides which section a group renders,
     * so reordering this list changes which editor each title opens.
     */
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<Category>> _listDataChild;
    /**
     * Two-digit hour and minute strings copied from the schedule spinners and read by the add
     * button. They belong to the adapter, not to a row, so they hold the latest picks from
     * whichever schedule row fired last.
     */
    String starth, startm, stoph, stopm;
    /**
     * Reassigned each time the schedule row is bound. The add button reads the day from spinner,
     * so it follows the most recently bound row.
     */
    Spinner spinner, sessionstart1, sessionstart2, sessionend1, sessionend2;
    /**
     * Items added by the schedule button are the same objects placed in briteRenData's schedule
     * list, so a later change to one item shows in both lists.
     */
    public static ArrayList<ScheduleItem> list = new ArrayList<>();
    Dialog myDialog;
    private RecyclerView recyclerView;
    public static ArrayList<ApplicationItem> adapterApplication = new ArrayList<>();
    ArrayAdapter<String> adapterApplications;
    public static ArrayList<AppDetails> listarr = new ArrayList<>();

    /**
     * A blank schedule item the day spinner writes into; the add button builds its own item.
     */
    ScheduleItem scheduleItem = new ScheduleItem();
    /**
     * Supplies the layout inflater for the keyword dialog and is passed to KeywordAdapter; all
     * other UI calls go through _context.
     */
    private Activity activity;

    /**
     * Keeps the header list and child map by reference, so later changes to them appear once the
     * list is refreshed; nothing here copies or checks them.
     */
    public SettingsAdapter(Activity activity, Context context, List<String> listDataHeader,
                           HashMap<String, List<Category>> listChildData) {
        this._context = context;
        this.activity = activity;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks the children up by the group's title rather than its index, so two headers with
        // the same title share one child list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id, which fits hasStableIds returning false.
        return childPosition;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Stays null if anything throws before the first inflate, and the catch at the end returns
        // whatever result holds at that moment.
        View result = null;
        try {
            // Fetched for every group but read only by groups 0 to 3; the other sections bind
            // straight from briteRenData.
            final Category app = (Category) getChild(groupPosition, childPosition);

            // Every row starts from the category-row layout, and convertView is never reused, so
            // each bind gets fresh views with no listeners left over. Groups 4 to 8 inflate their
            // own layout into result below, so the four views found here reach the screen only for
            // groups 0 to 3.
            result = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.report_list_items, parent, false);
            TextView tvAppName = (TextView) result.findViewById(R.id.tvAppName);
            Button savebt = (Button) result.findViewById(R.id.savebt);
            Switch swich = (Switch) result.findViewById(R.id.switchCompat);
            ImageView edit = (ImageView) result.findViewById(R.id.edit);


            // Notification section: the shared settings layout with only its notification panel
            // left visible, bound to the show flag and three message texts.
            if (groupPosition == 5) {
                result = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.generalsettings, parent, false);
                RelativeLayout redirect = (RelativeLayout) result.findViewById(R.id.redirect);
                redirect.setVisibility(View.GONE);
                RelativeLayout gen = (RelativeLayout) result.findViewById(R.id.general);
                gen.setVisibility(View.GONE);
                RelativeLayout pattern = (RelativeLayout) result.findViewById(R.id.pattern);
                pattern.setVisibility(View.GONE);
                final Switch switch_ = (Switch) result.findViewById(R.id.switchCompat);
                final EditText msg1 = (EditText) result.findViewById(R.id.editText2);
                final EditText msg2 = (EditText) result.findViewById(R.id.editText3);
                final EditText msg3 = (EditText) result.findViewById(R.id.editText4);
                // parseBoolean ignores case and gives false for null, so a missing value shows the
                // switch off. The fields are filled before the listeners below are added, so
                // showing them does not mark a change.
                switch_.setChecked(Boolean.parseBoolean(DashboardFragment.briteRenData.getIsShowNotification()));
                msg1.setText(DashboardFragment.briteRenData.getNotificationMessage1());
                msg2.setText(DashboardFragment.briteRenData.getNotificationMessage2());
                msg3.setText(DashboardFragment.briteRenData.getNotificationMessage3());
                msg1.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    // Runs after each edit and stores the whole field,
                                                    // so the model always holds the current text,
                                                    // including an empty string once the field is
                                                    // cleared.
                                                    DashboardFragment.briteRenData.setNotificationMessage1(msg1.getText().toString());
                                                    AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                                                }
                                            }
                );
                msg2.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    // The same per-edit copy as the first message, for
                                                    // the second field.
                                                    DashboardFragment.briteRenData.setNotificationMessage2(msg2.getText().toString());
                                                    AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                                                }
                                            }
                );
                msg3.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    // The same per-edit copy, for the third field.
                                                    DashboardFragment.briteRenData.setNotificationMessage3(msg3.getText().toString());
                                                    AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                                                }
                                            }
                );
                switch_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        // Stored as the string "true" or "false", the form the bind step parses
                        // back.
                        DashboardFragment.briteRenData.setIsShowNotification(String.valueOf(isChecked));
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                    }
                });


            }
            // Redirect section: only the URL panel stays visible. Each edit copies the full text
            // into the model with no format check here.
            if (groupPosition == 7) {
                result = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.generalsettings, parent, false);
                RelativeLayout not = (RelativeLayout) result.findViewById(R.id.notify);
                not.setVisibility(View.GONE);
                RelativeLayout gen = (RelativeLayout) result.findViewById(R.id.general);
                gen.setVisibility(View.GONE);
                RelativeLayout pattern = (RelativeLayout) result.findViewById(R.id.pattern);
                pattern.setVisibility(View.GONE);
                final EditText editURL = (EditText) result.findViewById(R.id.editurl);
                editURL.setText(DashboardFragment.briteRenData.getRedirectURL());
                editURL.addTextChangedListener(new TextWatcher() {
                                                   @Override
                                                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                   }

                                                   @Override
                                                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                   }

                                                   @Override
                                                   public void afterTextChanged(Editable s) {
                                                       // An empty field stores an empty string rather than
                                                       // leaving the old URL in place.
                                                       DashboardFragment.briteRenData.setRedirectURL(editURL.getText().toString());
                                                       AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                                                   }
                                               }
                );
            }
            // Pattern section: three radio groups each choose exact or pattern matching, for
            // blocked sites, the whitelist and programs, each backed by a string flag in
            // briteRenData.
            if (groupPosition == 6) {
                result = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.generalsettings, parent, false);

                RelativeLayout redirect = (RelativeLayout) result.findViewById(R.id.redirect);
                redirect.setVisibility(View.GONE);
                RelativeLayout not = (RelativeLayout) result.findViewById(R.id.notify);
                not.setVisibility(View.GONE);
                RelativeLayout gen = (RelativeLayout) result.findViewById(R.id.general);
                gen.setVisibility(View.GONE);
                final RadioGroup webgroup = (RadioGroup) result.findViewById(R.id.sitetype);
                final RadioButton webexact = (RadioButton) result.findViewById(R.id.extract_website);
                final RadioButton webpattern = (RadioButton) result.findViewById(R.id.pattern_site);
                final RadioGroup whitegroup = (RadioGroup) result.findViewById(R.id.whitelisttype);
                final RadioButton whiteexact = (RadioButton) result.findViewById(R.id.white_extract);
                final RadioButton whitepattern = (RadioButton) result.findViewById(R.id.pattern_white);
                final RadioGroup appgroup = (RadioGroup) result.findViewById(R.id.apptype);
                final RadioButton appexact = (RadioButton) result.findViewById(R.id.app_extract);
                final RadioButton apppattern = (RadioButton) result.findViewById(R.id.app_pattern);

                // The stored flags decide the checked buttons before the group listeners exist, so
                // this initial check writes nothing back and raises no flag.
                if (Boolean.parseBoolean(DashboardFragment.briteRenData.getIsMatchPatternForBlocked()))
                    webpattern.setChecked(true);
                else
                    webexact.setChecked(true);
                if (Boolean.parseBoolean(DashboardFragment.briteRenData.getIsMatchPatternForWhiteList()))
                    whitepattern.setChecked(true);
                else
                    whiteexact.setChecked(true);
                if (Boolean.parseBoolean(DashboardFragment.briteRenData.getIsMatchPatternForPrograms()))
                    apppattern.setChecked(true);
                else
                    appexact.setChecked(true);
                webgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                                                            // The choice is read from the button's label, not
                                                            // its id: a label starting with p or P stores
                                                            // "true", any other label stores "false". Renaming
                                                            // the labels in the layout therefore changes what
                                                            // gets stored.
                                                            RadioButton radioButton = (RadioButton) webgroup.findViewById(checkedId);
                                                            String type1 = radioButton.getText().toString();
                                                            if (type1.startsWith("p") || type1.startsWith("P"))
                                                                DashboardFragment.briteRenData.setIsMatchPatternForBlocked("true");
                                                            else
                                                                DashboardFragment.briteRenData.setIsMatchPatternForBlocked("false");
                                                            AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);


                                                        }
                                                    }

                );
                whitegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                          @Override
                                                          public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                              // Same label rule as above, applied to the whitelist
                                                              // flag.
                                                              RadioButton radioButton = (RadioButton) whitegroup.findViewById(checkedId);
                                                              String type1 = radioButton.getText().toString();
                                                              if (type1.startsWith("p") || type1.startsWith("P"))
                                                                  DashboardFragment.briteRenData.setIsMatchPatternForWhiteList("true");
                                                              else
                                                                  DashboardFragment.briteRenData.setIsMatchPatternForWhiteList("false");
                                                              AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                                                          }
                                                      }

                );

                appgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                            // Same rule for programs. The three groups are
                                                            // independent, so mixed settings such as pattern
                                                            // matching for blocked sites and exact matching for
                                                            // programs are possible.
                                                            RadioButton radioButton = (RadioButton) appgroup.findViewById(checkedId);
                                                            String type1 = radioButton.getText().toString();
                                                            if (type1.startsWith("p") || type1.startsWith("P"))
                                                                DashboardFragment.briteRenData.setIsMatchPatternForPrograms("true");
                                                            else
                                                                DashboardFragment.briteRenData.setIsMatchPatternForPrograms("false");
                                                            AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                                                        }
                                                    }

                );


            }
            // General section: only the general panel stays visible, holding the enable switch,
            // the name and the description.
            if (groupPosition == 8) {
                result = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.generalsettings, parent, false);
                RelativeLayout redirect = (RelativeLayout) result.findViewById(R.id.redirect);
                redirect.setVisibility(View.GONE);
                RelativeLayout not = (RelativeLayout) result.findViewById(R.id.notify);
                not.setVisibility(View.GONE);
                RelativeLayout pattern = (RelativeLayout) result.findViewById(R.id.pattern);
                pattern.setVisibility(View.GONE);
                final Switch on = (Switch) result.findViewById(R.id.swit);
                final EditText name = (EditText) result.findViewById(R.id.editname);
                final EditText desc = (EditText) result.findViewById(R.id.editdes);


                // As in the other sections, the switch is set before its listener exists, so
                // showing the stored state raises no flag.
                on.setChecked(Boolean.parseBoolean(DashboardFragment.briteRenData.getIsBriteRenEnabled()));
                name.setText(DashboardFragment.briteRenData.getName());
                desc.setText(DashboardFragment.briteRenData.getDesc());

                on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                        // Turning the switch off stores "false" and raises the flag just as
                        // turning it on does.
                        DashboardFragment.briteRenData.setIsBriteRenEnabled(String.valueOf(isChecked));
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                    }
                });
                // Each bind shows the model's name and description (taken from the preferences on
                // load), so an edit survives a rebind, and writes the shown text back without
                // raising the changes flag.
                DashboardFragment.briteRenData.setName(name.getText().toString());
                DashboardFragment.briteRenData.setDesc(desc.getText().toString());
                name.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    // Unlike the write-back during binding, this runs on
                                                    // user edits and marks a change.
                                                    DashboardFragment.briteRenData.setName(name.getText().toString());
                                                    AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                                                }
                                            }
                );
                desc.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    DashboardFragment.briteRenData.setDesc(desc.getText().toString());
                                                    AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                                                }
                                            }
                );


            }
            // Schedule section: a list of schedules, a day spinner, start and stop hour and minute
            // spinners, and an add button.
            if (groupPosition == 4) {
                result = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scheduler, parent, false);
                final ListView listview = (ListView)
                        result.findViewById(R.id.list);
                // The static list is shared by every adapter instance. It is emptied and rebuilt
                // from DashboardFragment.scheduleList each time this row is bound. Items added
                // with the button go into this list and into briteRenData's schedules, but a rebind
                // shows only what scheduleList holds.
                list.clear();
                Button add = (Button) result.findViewById(R.id.add);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The four time strings are set only by the spinner listeners further
                        // down. Spinners report their initial selection once laid out, so the
                        // strings normally start as "00". Taken together, the two branches accept
                        // a schedule only when the start time is strictly before the stop time;
                        // within the same hour the minutes decide.
                        if (Integer.parseInt(starth) > Integer.parseInt(stoph)) {
                            Toast.makeText(_context, "Start time should be less than the stop time!", Toast.LENGTH_SHORT).show();

                        } else if ((Integer.parseInt(starth) == Integer.parseInt(stoph)) && Integer.parseInt(stopm) <=
                                Integer.parseInt(startm)) {
                            Toast.makeText(_context, "Start time should be less than the stop time!", Toast.LENGTH_SHORT).show();

                        } else {
                            // Reached only when start is before stop. For example, 08:30 to 09:00
                            // passes because 8 < 9, and 09:15 to 09:45 passes because the hours
                            // tie and 45 > 15; 09:30 to 09:15 is turned away because 15 <= 30.
                            ScheduleItem item = new ScheduleItem();
                            // The id is the model's schedule count plus one, counted before the
                            // add below, so with three schedules stored the new one gets "4".
                            int id = DashboardFragment.briteRenData.getSchedules().getSchedule().size() + 1;
                            item.setId(String.valueOf(id));
                            // The day is read from the spinner's current selection at click time,
                            // not from the scheduleItem field.
                            item.setDay(spinner.getSelectedItem().toString());
                            // Every spinner entry has two digits, so stored times always take the
                            // form "08:30".
                            item.setStart(starth + ":" + startm);
                            item.setStop(stoph + ":" + stopm);
                            // The same object goes into the display list and the model, so the two
                            // lists share it.
                            list.add(item);
                            DashboardFragment.briteRenData.getSchedules().getSchedule().add(item);

                            // A new Adapter is attached on each add instead of notifying the old
                            // one, and the list view then shows the grown list.
                            Adapter adapterlist = new Adapter(_context, list);
                            listview.setAdapter(adapterlist);

                        }
                        // This sits outside the if-else, so a rejected entry also raises the
                        // changes flag.
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                    }
                });

                // Copies the references from DashboardFragment.scheduleList into the emptied
                // display list; the items themselves are shared.
                for (ScheduleItem sch : DashboardFragment.scheduleList) {
                    list.add(sch);
                }
                // Built over the same display list the add button appends to, so the first add
                // shows the earlier items plus the new one.
                Adapter adapterlist = new Adapter(_context, list);
                listview.setAdapter(adapterlist);

                // These lookups run after the add listener is created, but that listener reads the
                // fields only when clicked, and by then they are set.
                spinner = (Spinner) result.findViewById(R.id.spinner);
                sessionstart1 = (Spinner) result.findViewById(R.id.sessionstart1);
                sessionstart2 = (Spinner) result.findViewById(R.id.sessionstart2);
                sessionend1 = (Spinner) result.findViewById(R.id.sessionend1);
                sessionend2 = (Spinner) result.findViewById(R.id.sessionend2);


                // Spinner click listener
                spinner.setOnItemSelectedListener(this);
                sessionstart1.setOnItemSelectedListener(this);
                sessionstart2.setOnItemSelectedListener(this);
                sessionend1.setOnItemSelectedListener(this);
                sessionend2.setOnItemSelectedListener(this);


                // Spinner Drop down elements
                List<String> day = new ArrayList<String>();
                // The chosen label text is stored as the schedule's day, so "Every Day" is saved
                // as that exact string.
                day.add("Every Day");
                day.add("Monday");
                day.add("Tuesday");
                day.add("Wednesday");
                day.add("Thursday");
                day.add("Friday");
                day.add("Saturday");
                day.add("Sunday");


                // Start hours 00 to 23, written out in full, 24 entries.
                List<String> Sessionstart1 = new ArrayList<String>();
                Sessionstart1.add("00");
                Sessionstart1.add("01");
                Sessionstart1.add("02");
                Sessionstart1.add("03");
                Sessionstart1.add("04");
                Sessionstart1.add("05");
                Sessionstart1.add("06");
                Sessionstart1.add("07");
                Sessionstart1.add("08");
                Sessionstart1.add("09");
                Sessionstart1.add("10");
                Sessionstart1.add("11");
                Sessionstart1.add("12");
                Sessionstart1.add("13");
                Sessionstart1.add("14");
                Sessionstart1.add("15");
                Sessionstart1.add("16");
                Sessionstart1.add("17");
                Sessionstart1.add("18");
                Sessionstart1.add("19");
                Sessionstart1.add("20");
                Sessionstart1.add("21");
                Sessionstart1.add("22");
                Sessionstart1.add("23");


                List<String> Sessionstart2 = new ArrayList<String>();
                Sessionstart2.add("00");
                Sessionstart2.add("01");
                Sessionstart2.add("02");
                Sessionstart2.add("03");
                Sessionstart2.add("04");
                Sessionstart2.add("05");
                Sessionstart2.add("06");
                Sessionstart2.add("07");
                Sessionstart2.add("08");
                Sessionstart2.add("09");


                // From 10 on, String.valueOf already yields two digits, so only 0 to 9 needed the
                // leading zero. Minutes run from 00 to 59, giving 60 entries.
                for (int i = 10; i <= 59; i++) {
                    Sessionstart2.add(String.valueOf(i));
                }


                List<String> Sessionend1 = new ArrayList<String>();
                Sessionend1.add("00");
                Sessionend1.add("01");
                Sessionend1.add("02");
                Sessionend1.add("03");
                Sessionend1.add("04");
                Sessionend1.add("05");
                Sessionend1.add("06");
                Sessionend1.add("07");
                Sessionend1.add("08");
                Sessionend1.add("09");

                // Stop hours 00 to 23, the same 24 entries as the start-hour list.
                for (int i = 10; i <= 23; i++) {
                    Sessionend1.add(String.valueOf(i));
                }

                List<String> Sessionend2 = new ArrayList<String>();
                Sessionend2.add("00");
                Sessionend2.add("01");
                Sessionend2.add("02");
                Sessionend2.add("03");
                Sessionend2.add("04");
                Sessionend2.add("05");
                Sessionend2.add("06");
                Sessionend2.add("07");
                Sessionend2.add("08");
                Sessionend2.add("09");

                // End minutes 00 to 59, matching the start-minute list.
                for (int i = 10; i <= 59; i++) {
                    Sessionend2.add(String.valueOf(i));
                }

                // spinner_content draws the closed spinner, and the platform dropdown layout set
                // below draws the open list.
                ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(_context, R.layout.spinner_content, day);
                ArrayAdapter<String> sessionstar1 = new ArrayAdapter<String>(_context, R.layout.spinner_content, Sessionstart1);
                ArrayAdapter<String> sessionstar2 = new ArrayAdapter<String>(_context, R.layout.spinner_content, Sessionstart2);
                ArrayAdapter<String> Sessionen1 = new ArrayAdapter<String>(_context, R.layout.spinner_content, Sessionend1);
                ArrayAdapter<String> Sessionen2 = new ArrayAdapter<String>(_context, R.layout.spinner_content, Sessionend2);


                dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sessionstar1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sessionstar2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Sessionen1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Sessionen2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dayAdapter);
                sessionstart1.setAdapter(sessionstar1);
                sessionstart2.setAdapter(sessionstar2);
                sessionend1.setAdapter(Sessionen1);
                sessionend2.setAdapter(Sessionen2);


                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                      @Override
                                                      public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
                                                          // This writes into the field's blank ScheduleItem,
                                                          // never into a stored schedule.
                                                          scheduleItem.setDay(spinner.getSelectedItem().toString());

                                                      }

                                                      @Override
                                                      public void onNothingSelected(AdapterView<?> adapterView) {

                                                      }
                                                  }

                );
                // The hour and minute listeners only copy the selected text into the shared
                // strings. They neither validate nor mark a change; that happens when the add
                // button is pressed.
                sessionstart1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                            @Override
                                                            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {

                                                                starth = sessionstart1.getSelectedItem().toString();

                                                            }

                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                                            }
                                                        }

                );

                sessionstart2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                            @Override
                                                            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
                                                                startm = sessionstart2.getSelectedItem().toString();

                                                            }

                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                                            }
                                                        }

                );
                sessionend1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                          @Override
                                                          public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
                                                              stoph = sessionend1.getSelectedItem().toString();

                                                          }

                                                          @Override
                                                          public void onNothingSelected(AdapterView<?> adapterView) {

                                                          }
                                                      }

                );
                sessionend2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                          @Override
                                                          public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
                                                              stopm = sessionend2.getSelectedItem().toString();

                                                          }

                                                          @Override
                                                          public void onNothingSelected(AdapterView<?> adapterView) {

                                                          }
                                                      }

                );
                // Only the schedule list is told; telling this adapter would rebuild every row,
                // this one with fresh spinners, and lose the picks.
                adapterlist.notifyDataSetChanged();

            }
            // Bound to getPornSites: the row shows the category's description text, the switch
            // mirrors its checked string, the button adds a keyword and the edit icon opens the
            // keyword list.
            if (groupPosition == 0) {
                tvAppName.setText(app.getDescription().getContent());
                // Only the exact lowercase string "true" turns the switch on, so "TRUE" shows it
                // off, unlike the parseBoolean checks in sections 5 to 8. A null value throws here
                // and is caught at the end.
                if (app.getChecked().equals("true")) {
                    swich.setChecked(true);
                } else {
                    swich.setChecked(false);
                }
                savebt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The dialog edits the matching category in briteRenData, not this row's
                        // Category, so the row's text and switch do not change when a keyword is
                        // added.
                        askForKeyword(app);
                    }
                });
                swich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                        // The model is updated through briteRenData by matching categoryID, not
                        // through the bound Category. Every category with that id is switched, and
                        // all its sites take the same value. This overrides per-site choices made
                        // in the keyword list.
                        for (int i = 0; i < DashboardFragment.briteRenData.getPornSites().getCategory().size(); i++) {
                            if (DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                if (isChecked) {
                                    DashboardFragment.briteRenData.getPornSites().getCategory().get(i).setChecked("true");
                                    for (int j = 0; j < DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().size(); j++) {
                                        DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).setChecked("true");

                                    }
                                } else {
                                    DashboardFragment.briteRenData.getPornSites().getCategory().get(i).setChecked("false");
                                    for (int j = 0; j < DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().size(); j++) {
                                        DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).setChecked("false");

                                    }
                                }
                            }
                        }
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);
                    }
                });
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        alertForKeywords(app, "porn");
                        // alertForKeywords returns as soon as its dialog is shown, so this runs at
                        // once, while the dialog is still open, and rebinds every row from the
                        // current data.
                        notifyDataSetChanged();
                    }
                });
            } else if (groupPosition == 2) {
                // This section has its own try, so a failure here is printed and the partly bound
                // row is still returned.
                try {
                    // Only the first whitelist row gets the block-all-others checkbox, and it is
                    // bound to a single flag for the whole list.
                    if (childPosition == 0) {
                        RelativeLayout layout = (RelativeLayout) result.findViewById(R.id.chck_all);
                        CheckBox blockall = (CheckBox) result.findViewById(R.id.checkBox2);
                        if (groupPosition == 2) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            layout.setVisibility(View.GONE);
                        }
                        // Boolean.valueOf ignores case and treats null as false, so a missing flag
                        // shows the box unchecked.
                        blockall.setChecked(Boolean.valueOf(DashboardFragment.briteRenData.getIsBlockAllOthers()));

                        blockall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                                if (isChecked) {
                                    DashboardFragment.briteRenData.setIsBlockAllOthers("true");
                                } else
                                    DashboardFragment.briteRenData.setIsBlockAllOthers("false");
                                AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                            }
                        });

                    }
                    // From here the whitelist rows follow the same binding as the first section,
                    // but over getWhiteList.
                    tvAppName.setText(app.getDescription().getContent());
                    if (app.getChecked().equals("true")) {
                        swich.setChecked(true);
                    } else {
                        swich.setChecked(false);
                    }
                    savebt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            askForWhitelist(app);
                        }

                    });
                    swich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                            // Matches on categoryID across the whitelist categories and sets every
                            // site of each match to the switch value, replacing any choices made
                            // site by site.
                            for (int i = 0; i < DashboardFragment.briteRenData.getWhiteList().getCategory().size(); i++) {
                                if (DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                    if (isChecked) {
                                        DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).setChecked("true");
                                        for (int j = 0; j < DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().size(); j++) {
                                            DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).setChecked("true");

                                        }
                                    } else {
                                        DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).setChecked("false");
                                        for (int j = 0; j < DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().size(); j++) {
                                            DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).setChecked("false");

                                        }
                                    }
                                }
                            }
                            AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);
                        }
                    });

                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Tagged "white". No notifyDataSetChanged follows here, so the rows
                            // are not rebound when the dialog opens.
                            alertForKeywords(app, "white");

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (groupPosition == 3) {
                tvAppName.setText(app.getDescription().getContent());
                if (app.getChecked().equals("true")) {
                    swich.setChecked(true);
                } else {
                    swich.setChecked(false);
                }
                savebt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        askForApps(app);
                    }
                });
                swich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        // The same category-wide switch as the other sections, here over the
                        // program categories and their entries.
                        for (int i = 0; i < DashboardFragment.briteRenData.getPrograms().getCategory().size(); i++) {
                            if (DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                if (isChecked) {
                                    DashboardFragment.briteRenData.getPrograms().getCategory().get(i).setChecked("true");
                                    for (int j = 0; j < DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().size(); j++) {
                                        DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).setChecked("true");

                                    }
                                } else {
                                    DashboardFragment.briteRenData.getPrograms().getCategory().get(i).setChecked("false");
                                    for (int j = 0; j < DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().size(); j++) {
                                        DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).setChecked("false");

                                    }
                                }
                            }

                        }
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);
                    }
                });
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        alertForKeywords(app, "programs");

                    }
                });
            }
            // Blocked section, bound to getBlocked. It is a separate if rather than part of the
            // chain above, but group 1 matches none of the earlier branches, so it is the only one
            // that runs.
            if (groupPosition == 1) {
                tvAppName.setText(app.getDescription().getContent());
                if (app.getChecked().equals("true")) {
                    swich.setChecked(true);
                } else {
                    swich.setChecked(false);
                }
                savebt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        askForBlocking(app);
                    }
                });
                swich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        // The same category-wide switch, over the blocked categories.
                        for (int i = 0; i < DashboardFragment.briteRenData.getBlocked().getCategory().size(); i++) {
                            if (DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                if (isChecked) {
                                    DashboardFragment.briteRenData.getBlocked().getCategory().get(i).setChecked("true");
                                    for (int j = 0; j < DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().size(); j++) {
                                        DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).setChecked("true");

                                    }
                                } else {

                                    DashboardFragment.briteRenData.getBlocked().getCategory().get(i).setChecked("false");
                                    for (int j = 0; j < DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().size(); j++) {
                                        DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).setChecked("false");

                                    }
                                }
                            }

                        }

                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);
                    }
                });
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        alertForKeywords(app, "block");

                    }
                });
            }

        } catch (Exception e) {
            // An error in any section is only printed, and the row returned may be only partly
            // bound.
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows never take selection; all interaction goes through the switches, buttons and fields
        // inside them.
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if the map lacks the title, and an empty list gives zero children, so groups 4 to
        // 8 need at least one child for their form to appear.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Header views are recycled, unlike child rows, so every property that varies by group is
        // set again on each call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.report_list_group, null);
        }


        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        // A null family with BOLD keeps the default font in bold. The padding of 40 is in pixels,
        // between the icon and the text.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setCompoundDrawablePadding(40);
        lblListHeader.setText(headerTitle);


        if (groupPosition == 5) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notification, 0, 0, 0);
        } else if (groupPosition == 4) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule, 0, 0, 0);
        } else if (groupPosition == 0) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.porn_icon, 0, 0, 0);
        } else if (groupPosition == 1) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blocking, 0, 0, 0);
        } else if (groupPosition == 2) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list, 0, 0, 0);
        } else if (groupPosition == 3) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.smartphone, 0, 0, 0);
        } else if (groupPosition == 7) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.domain, 0, 0, 0);
        } else if (groupPosition == 6) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.opacity, 0, 0, 0);
        } else if (groupPosition == 8) {
            // Headers past position 8 get no icon call, so a recycled view keeps whatever icon it
            // showed before.
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gs, 0, 0, 0);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Opens a one-field dialog that adds the typed text as a checked Site to the getPornSites
     * category whose id matches app. An empty field, a duplicate and a success each get their own
     * toast.
     */
    private void askForKeyword(final Category app) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(_context);
        alertDialog.setTitle(_context.getString(R.string.app_name));
        alertDialog.setMessage(_context.getString(R.string.add_keyword));
        final EditText input = new EditText(_context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        alertDialog.setPositiveButton(_context.getString(R.string.add),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The three checks all reject only a zero-length entry; text made of
                        // spaces passes and is stored as typed.
                        if (input.getText().length() == 0 || input.getText().toString().equals("")
                                || input.getText().toString().isEmpty()) {
                            Toast.makeText(_context, "Invalid Keyword!", Toast.LENGTH_LONG).show();
                        } else {
                            // A keyword is added only to the briteRenData category whose id matches
                            // the bound Category. If none matches, nothing is added and no message
                            // is shown, but the changes flag below is still raised.
                            for (int i = 0; i < DashboardFragment.briteRenData.getPornSites().getCategory().size(); i++) {
                                if (DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                    for (int j = 0; j < DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().size(); j++) {
                                        // Duplicates are found case-insensitively, so "Example" is
                                        // refused when "example" exists. Returning here also skips
                                        // the changes flag below.
                                        if (DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(input.getText().toString())) {
                                            Toast.makeText(_context, "Keyword already exists!", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    Site site = new Site();
                                    // The id is the current site count plus one, so with five
                                    // sites the new one gets "6".
                                    int count = DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().size() + 1;
                                    site.setSiteID(String.valueOf(count));
                                    site.setChecked("true");
                                    Description desc = new Description();
                                    desc.setLanguageID("1");
                                    desc.setContent(input.getText().toString());
                                    site.setDescription(desc);
                                    DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().add(site);
                                    Toast.makeText(_context, "Keyword added Successfully!", Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                        // Reached after a success and also after an empty entry, but not after a
                        // duplicate, which returned above.
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                    }
                });
        alertDialog.setNegativeButton(_context.getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
        // Once shown, the dialog ignores back presses and outside touches, so only its buttons
        // close it. AlertDialog buttons dismiss the dialog after their listener runs.
        alert.setCancelable(false);

    }

    /**
     * Same flow as askForKeyword, adding to the matching getWhiteList category, with the same
     * checks, id rule and toasts.
     */
    private void askForWhitelist(final Category app) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(_context);
        alertDialog.setTitle(_context.getString(R.string.app_name));
        alertDialog.setMessage(_context.getString(R.string.add_keyword));
        final EditText input = new EditText(_context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        alertDialog.setPositiveButton(_context.getString(R.string.add),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (input.getText().length() == 0 || input.getText().toString().equals("")
                                || input.getText().toString().isEmpty()) {
                            Toast.makeText(_context, "Invalid Keyword!", Toast.LENGTH_LONG).show();
                        } else {
                            for (int i = 0; i < DashboardFragment.briteRenData.getWhiteList().getCategory().size(); i++) {
                                if (DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                    for (int j = 0; j < DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().size(); j++) {
                                        // A case-insensitive match returns early, so a duplicate
                                        // leaves the changes flag untouched.
                                        if (DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(input.getText().toString())) {
                                            Toast.makeText(_context, "Keyword already exists!", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    Site site = new Site();
                                    // With three whitelist entries the new one gets id "4".
                                    int count = DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().size() + 1;
                                    site.setSiteID(String.valueOf(count));
                                    site.setChecked("true");
                                    Description desc = new Description();
                                    desc.setLanguageID("1");
                                    desc.setContent(input.getText().toString());
                                    site.setDescription(desc);
                                    DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().add(site);
                                   Toast.makeText(_context, "Keyword added Successfully!", Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                    }
                });
        alertDialog.setNegativeButton(_context.getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.setCancelable(false);
    }


    private void ApplistUI() {
        myDialog = new Dialog(_context);
        myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myDialog.setContentView(R.layout.applist_main);
        myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.setCancelable(true);
        recyclerView = (RecyclerView) myDialog.findViewById(R.id.applist);
        recyclerView.setLayoutManager(new LinearLayoutManager(_context));


        final Button cancel = (Button) myDialog.findViewById(R.id.can);
        final Button ok = (Button) myDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        InstalledApplistAdapter.blockedappdetails.clear();
        InstalledApplistAdapter adap = new InstalledApplistAdapter(_context, listarr, myDialog);
        recyclerView.setAdapter(adap);
        adap.notifyDataSetChanged();
        myDialog.show();
    }

    /**
     * Same flow for getPrograms, using the app prompt and app wording in the toasts. The typed
     * text is stored as the entry's description.
     */
    private void askForApps(final Category app) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(_context);
        alertDialog.setTitle(_context.getString(R.string.app_name));
        alertDialog.setMessage(_context.getString(R.string.add_apps));
        final EditText input = new EditText(_context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        alertDialog.setPositiveButton(_context.getString(R.string.add),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (input.getText().length() == 0 || input.getText().toString().equals("")
                                || input.getText().toString().isEmpty()) {
                            Toast.makeText(_context, "Invalid App!", Toast.LENGTH_LONG).show();
                        } else {
                            for (int i = 0; i < DashboardFragment.briteRenData.getPrograms().getCategory().size(); i++) {
                                if (DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                    for (int j = 0; j < DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().size(); j++) {
                                        // As in the other prompts, "Chrome" and "chrome" count as
                                        // the same entry.
                                        if (DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(input.getText().toString())) {
                                            Toast.makeText(_context, "App already exists!", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    Site site = new Site();
                                    // The count comes from the matching program category, so two
                                    // categories can each hold an entry with id "1".
                                    int count = DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().size() + 1;
                                    site.setSiteID(String.valueOf(count));
                                    site.setChecked("true");
                                    Description desc = new Description();
                                    desc.setLanguageID("1");
                                    desc.setContent(input.getText().toString());
                                    site.setDescription(desc);
                                    DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().add(site);
                                    Toast.makeText(_context, "App added Successfully!", Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                    }
                });
        alertDialog.setNegativeButton(_context.getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = alertDialog.create();
        alert.show();
        alert.setCancelable(false);
    }

    /**
     * Same flow again, this time adding to the matching getBlocked category.
     */
    private void askForBlocking(final Category app) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(_context);
        alertDialog.setTitle(_context.getString(R.string.app_name));
        alertDialog.setMessage(_context.getString(R.string.add_keyword));
        final EditText input = new EditText(_context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        alertDialog.setPositiveButton(_context.getString(R.string.add),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (input.getText().length() == 0 || input.getText().toString().equals("")
                                || input.getText().toString().isEmpty()) {
                            Toast.makeText(_context, "Invalid Keyword!", Toast.LENGTH_LONG).show();

                        } else {
                            for (int i = 0; i < DashboardFragment.briteRenData.getBlocked().getCategory().size(); i++) {
                                if (DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                    for (int j = 0; j < DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().size(); j++) {
                                        // A duplicate returns before the changes flag, as in the
                                        // other prompts.
                                        if (DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(input.getText().toString())) {
                                            Toast.makeText(_context, "Keyword already exists!", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    Site site = new Site();
                                    // For example, a blocked category with no sites gets its first
                                    // entry with id "1".
                                    int count = DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().size() + 1;
                                    site.setSiteID(String.valueOf(count));
                                    site.setChecked("true");
                                    Description desc = new Description();
                                    desc.setLanguageID("1");
                                    desc.setContent(input.getText().toString());
                                    site.setDescription(desc);
                                    DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().add(site);
                                    Toast.makeText(_context, "Keyword added Successfully!", Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                        AdminHomeSharedPreference.getInstance(_context).setChangesFlag(true);

                    }
                });
        alertDialog.setNegativeButton(_context.getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.setCancelable(false);

    }

    /**
     * Shows one category's keyword list in a dialog. What changes the rows can make is decided by
     * KeywordAdapter, and the dialog's button only closes it.
     */
    private void alertForKeywords(Category app, String name) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(_context);
        alertDialog.setTitle(_context.getString(R.string.keyword));
        // Inflated with the activity's inflater and no parent; the dialog provides the container.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.keyword_list, null);
        alertDialog.setView(dialogView);
        ListView keywordList = (ListView) dialogView.findViewById(R.id.keyword_list);
        // The keyword list is given the bound Category's own site list, not the matching entry in
        // briteRenData. The name tag is one of "porn", "white", "programs" or "block", matching the
        // section that opened it.
        KeywordAdapter adapter = new KeywordAdapter(activity, app.getSites().getSite(), app, name);
        keywordList.setAdapter(adapter);
        // There is no cancel button, and with setCancelable(false) below, OK is the only way to
        // close the dialog.
        alertDialog.setPositiveButton(_context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.setCancelable(false);
    }

    /**
     * Does nothing. The spinners that are first given the adapter as their listener get their own
     * listeners within the same bind.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
