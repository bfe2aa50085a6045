/*
 * Lists the Site entries of one category, one row per site, and lets each row's text be edited or
 * the row deleted. getView fills a possibly recycled row and wires its two buttons to the row's
 * site. Edit opens a dialog whose Update button searches DashboardFragment.briteRenData for the
 * category with the same ID, in the list chosen by name, and rewrites the matching site's text.
 * Delete runs the same search and removes the site. Both paths then set the changes flag in
 * AdminHomeSharedPreference, and their toasts tell the user to save settings.
 */
package com.briteren.app.home.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briteren.app.home.R;
import com.briteren.app.home.fragments.DashboardFragment;
import com.briteren.app.home.model.settings.Category;
import com.briteren.app.home.model.settings.Site;
import com.briteren.app.home.util.AdminHomeSharedPreference;

import java.util.ArrayList;

/**
 * Adapter for one category's keyword rows. Each row shows a site's description text with edit and
 * delete buttons. Those buttons change the shared settings in DashboardFragment.briteRenData, not
 * this adapter's own list.
 */
public class KeywordAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<Site> siteList;
    /**
     * Picks which list of briteRenData edit and delete search: "white", "porn", "programs" or
     * "block", compared ignoring case. Any other value ends in a failure toast. It must not be
     * null, because equalsIgnoreCase is called on it.
     */
    String name;
    /**
     * Only its category ID is read, to pick the category with the same ID inside the chosen list.
     */
    Category app;
    /**
     * Holds the holder of whichever row getView handled last; each call reassigns it, so it is not
     * tied to any one row.
     */
    ViewHolder holder;

    /**
     * The list is kept, not copied. Edits and deletes go through DashboardFragment.briteRenData and
     * reach these rows only where that data holds the same list or Site objects.
     */
    public KeywordAdapter(Context context, ArrayList<Site> siteList, Category app, String name) {
        this.context = context;
        this.siteList = siteList;
        this.app = app;
        this.name = name;
    }
    public int getCount() {
        return siteList.size();
    }

    public Object getItem(int position) {
        return siteList.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View singlerow, ViewGroup parent) {


        // Captured as final so the click listeners below act on this position's site, even after
        // the view is later recycled for another position.
        final Site site=siteList.get(position);

        // A fresh row is inflated with no parent, and its holder is stored as the tag; a reused
        // row gets its holder back from the tag, so the view lookups run once per row.
        if (singlerow == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            singlerow = mInflater.inflate(R.layout.keyword_row,null);
            holder = new ViewHolder(singlerow);
            singlerow.setTag(holder);
        } else {

            holder = (ViewHolder) singlerow.getTag();
        }
        // The description content is both the text shown and the key that edit and delete match
        // on.
        holder.day.setText(site.getDescription().getContent());

        // Listeners are replaced on every call, because a recycled row must act on the site it
        // shows now, not the one it showed before.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                askForEditing(app, site, name);
                // askForEditing only builds and shows the dialog and then returns, so this refresh
                // runs before any change. The Update handler refreshes again after it sets the new
                // text.
                notifyDataSetChanged();
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteKeyword(app, site, name);
                // deleteKeyword finishes its search before returning, so this refresh comes after
                // any removal.
                notifyDataSetChanged();
            }
        });


        return singlerow;
    }
    /**
     * Builds a dialog with a full-size text field prefilled with the site's current text. Update
     * checks the input, then walks the list chosen by name. In the category whose ID equals app's
     * ID, a site whose text equals the old text, ignoring case, gets the new text. Example:
     * editing "News" to "Sports" under name "white" scans getWhiteList() for the category with
     * app's ID, then finds its site reading "news" or "News" and sets it to "Sports".
     */
    private void askForEditing(final Category app, final Site site, final String name) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.edit));

        final EditText input = new EditText(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        input.setText(site.getDescription().getContent());


        alertDialog.setPositiveButton(context.getString(R.string.update),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // All three tests check for empty text, so only an empty field shows the
                        // error toast. Text made only of spaces has length above zero and passes.
                        if (input.getText().length() == 0 && input.getText().toString().equals("") && input.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Invalid Keyword!", Toast.LENGTH_LONG).show();
                        } else {
                            // The four branches differ only in which getter of briteRenData they
                            // read. Any change to the matching must be made in all four, and in
                            // deleteKeyword as well.
                            if (name.equalsIgnoreCase("white")) {
                                for (int i = 0; i < DashboardFragment.briteRenData.getWhiteList().getCategory().size(); i++) {
                                    if (DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                        for (int j = 0; j < DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().size(); j++) {
                                            if (DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(site.getDescription().getContent())) {
                                                DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).getDescription().setContent(input.getText().toString());
                                                Toast.makeText(context, "Update Success! Changes are not saved please Save Settings.. ", Toast.LENGTH_LONG).show();
                                                // The loop does not stop at a match, so more than
                                                // one site in that category with the same text can
                                                // be changed, each showing its own toast.
                                                notifyDataSetChanged();
                                            }}}}
                            } else if (name.equalsIgnoreCase("porn")) {
                                for (int i = 0; i < DashboardFragment.briteRenData.getPornSites().getCategory().size(); i++) {
                                    if (DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                        for (int j = 0; j < DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().size(); j++) {
                                            if (DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(site.getDescription().getContent())) {
                                                DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).getDescription().setContent(input.getText().toString());
                                                Toast.makeText(context, "Update Success! Changes are not saved please Save Settings.. ", Toast.LENGTH_LONG).show();
                                                notifyDataSetChanged();
                                            }}}}
                            } else if (name.equalsIgnoreCase("programs")) {
                                for (int i = 0; i < DashboardFragment.briteRenData.getPrograms().getCategory().size(); i++) {
                                    if (DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                        for (int j = 0; j < DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().size(); j++) {
                                            if (DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(site.getDescription().getContent())) {
                                                DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).getDescription().setContent(input.getText().toString());
                                                Toast.makeText(context, "Update Success! Changes are not saved please Save Settings.. ", Toast.LENGTH_LONG).show();
                                                notifyDataSetChanged();
                                            }}}}
                            } else if (name.equalsIgnoreCase("block")) {
                                for (int i = 0; i < DashboardFragment.briteRenData.getBlocked().getCategory().size(); i++) {
                                    if (DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                                        for (int j = 0; j < DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().size(); j++) {
                                            if (DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(site.getDescription().getContent())) {
                                                DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).getDescription().setContent(input.getText().toString());
                                                Toast.makeText(context, "Update Success! Changes are not saved please Save Settings.. ", Toast.LENGTH_LONG).show();
                                                notifyDataSetChanged();
                                            }}}}
                            } else {
                                // Reached for any name outside the four known ones; the flag below
                                // is still set.
                                Toast.makeText(context, "Update Failed!", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs after every Update click, including the empty-input and failure
                        // branches.
                        AdminHomeSharedPreference.getInstance(context).setChangesFlag(true);
                    }

                });

        // Close only dismisses the dialog; the data and the changes flag stay as they were.
        alertDialog.setNegativeButton(context.getString(R.string.close),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // This is set after show. From then on, the back key and taps outside no longer close the
        // dialog, so only Update or Close ends it.
        dialog.setCancelable(false);
    }

    /**
     * Uses the same search as the Update handler: the list is chosen by name, the category by ID
     * and the site by its text, ignoring case. On a match, it calls List.remove(Object) to remove
     * site itself from that category's list. That call finds the entry by equals, not by the text
     * just compared.
     */
    private void deleteKeyword(final Category app, final Site site, final String name) {

        if (name.equalsIgnoreCase("white")) {
            for (int i = 0; i < DashboardFragment.briteRenData.getWhiteList().getCategory().size(); i++) {
                if (DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                    for (int j = 0; j < DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().size(); j++) {
                        if (DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(site.getDescription().getContent())) {
                            // The loop re-reads the list size on each pass, so j stays in bounds
                            // after a removal shortens the list.
                            DashboardFragment.briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().remove(site);
                            Toast.makeText(context, "Delete Success! Changes are not saved please Save Settings.. ", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }}}}
        } else if (name.equalsIgnoreCase("porn")) {
            for (int i = 0; i < DashboardFragment.briteRenData.getPornSites().getCategory().size(); i++) {
                if (DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                    for (int j = 0; j < DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().size(); j++) {
                        if (DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(site.getDescription().getContent())) {
                            DashboardFragment.briteRenData.getPornSites().getCategory().get(i).getSites().getSite().remove(site);
                            Toast.makeText(context, "Delete Success! Changes are not saved please Save Settings.. ", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }}}}
        } else if (name.equalsIgnoreCase("programs")) {
            for (int i = 0; i < DashboardFragment.briteRenData.getPrograms().getCategory().size(); i++) {
                if (DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                    for (int j = 0; j < DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().size(); j++) {
                        if (DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(site.getDescription().getContent())) {
                            DashboardFragment.briteRenData.getPrograms().getCategory().get(i).getSites().getSite().remove(site);
                            Toast.makeText(context, "Delete Success! Changes are not saved please Save Settings.. ", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }}}}

        } else if (name.equalsIgnoreCase("block")) {
            for (int i = 0; i < DashboardFragment.briteRenData.getBlocked().getCategory().size(); i++) {
                if (DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getCategoryID().equals(app.getCategoryID())) {
                    for (int j = 0; j < DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().size(); j++) {
                        if (DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent().equalsIgnoreCase(site.getDescription().getContent())) {
                            DashboardFragment.briteRenData.getBlocked().getCategory().get(i).getSites().getSite().remove(site);
                            Toast.makeText(context, "Delete Success! Changes are not saved please Save Settings.. ", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }}}}
        } else {
            // Reached for any name outside the four known ones; nothing is removed, but the flag
            // below is still set.
            Toast.makeText(context, "Delete Failed!", Toast.LENGTH_LONG).show();
        }
        // Set on every call, whether or not anything was removed.
        AdminHomeSharedPreference.getInstance(context).setChangesFlag(true);
    }

    /**
     * Its constructor fills these fields through ButterKnife.bind and the matching ViewBinder. day
     * holds the row's keyword text, and edit and delete hold the two buttons.
     */
    public static class ViewHolder {
        @Bind(R.id.tvKeyword)
        TextView day;
        @Bind(R.id.edit)
        ImageView edit;
        @Bind(R.id.delete)
        ImageView delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
