/*
 * Drives a settings screen that downloads a zipped settings XML, shows it as an expandable list
 * and writes edits back. Loading is a chain of callbacks: GetSettingsListComplete picks the first
 * settings entry, getSettings fetches its XML name, getAmazonCredentials stores storage keys, and
 * DownloadFileTask fetches and unzips the file. getXmlValues then parses it into the static lists
 * and briteRenData that the list adapter reads. Saving runs the other way: saveSettings serializes
 * briteRenData to the same local file, getGeneralDetails updates name and description, and
 * uploadSettingsTos3 sends the file. Ids, names and keys pass between steps through
 * AdminHomeSharedPreference rather than parameters.
 */
package com.briteren.app.home.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.briteren.app.home.R;
import com.briteren.app.home.adapters.SettingsAdapter;
import com.briteren.app.home.app.AdminHomeApp;
import com.briteren.app.home.model.AppDetails;
import com.briteren.app.home.model.iml.Catergory_IML;
import com.briteren.app.home.model.iml.Descriptionitem;
import com.briteren.app.home.model.iml.BriteRenSettingsData;
import com.briteren.app.home.model.iml.Site_IML;
import com.briteren.app.home.model.settings.Blocked;
import com.briteren.app.home.model.settings.CallsBlocked;
import com.briteren.app.home.model.settings.Category;
import com.briteren.app.home.model.settings.Description;
import com.briteren.app.home.model.settings.BriteRenData;
import com.briteren.app.home.model.settings.ModelTemp;
import com.briteren.app.home.model.settings.PornSites;
import com.briteren.app.home.model.settings.Programs;
import com.briteren.app.home.model.settings.ScheduleItem;
import com.briteren.app.home.model.settings.Site;
import com.briteren.app.home.model.settings.Sites;
import com.briteren.app.home.model.settings.WhiteList;
import com.briteren.app.home.util.AdminHomeSharedPreference;
import com.briteren.app.home.util.ApplicationItem;
import com.briteren.app.home.util.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DashboardFragment extends Fragment {
    private View rootView;

    ExpandableListView expListView;
    /**
     * Created in DownloadFileTask.onPostExecute once the XML is parsed; listDataHeader and
     * listDataChild are rebuilt by prepareListData before each new adapter.
     */
    SettingsAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<Category>> listDataChild;
    ArrayAdapter<String> adapterApplications;

    /**
     * These static lists are filled by getXmlValues and handed to the adapter by prepareListData.
     * Being static, they are shared by every instance of the fragment and keep their contents
     * after the view is destroyed.
     */
    public static ArrayList<Category> PornList;
    public static ArrayList<Category> blockList;
    public static ArrayList<Category> appsList;
    public static ArrayList<Category> WhiteList;
    public static ArrayList<ScheduleItem> scheduleList;
    /**
     * Holds the whole parsed settings tree. saveSettings reads every section back from it, so a
     * save attempted before any download has been parsed ends in saveSettings' catch block with an
     * error toast.
     */
    public static BriteRenData briteRenData;
    @Bind(R.id.savebt)
    Button resetbtn;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loaders;
    @Bind(R.id.title_msg)
    RelativeLayout change_msg;
    @Bind(R.id.txt_title)
    TextView change_txt;

    /**
     * Kept in a field so the button listeners created in saveSettings can dismiss the dialog they
     * belong to.
     */
    Dialog myDialog;

    /**
     * Sets up the list and starts loading. The adapter is only attached later by DownloadFileTask,
     * so the list stays empty until the whole network chain has succeeded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, then bound by ButterKnife before any @Bind field such as
        // loaders is touched on the following lines.
        rootView = inflater.inflate(com.briteren.app.home.R.layout.activity_device_info, null);
        ButterKnife.bind(this, rootView);
        loaders.setVisibility(View.VISIBLE);
        // Clears the unsaved-changes flag at each view creation; onGroupClick reads the same flag
        // to decide whether change_msg is shown.
        AdminHomeSharedPreference.getInstance(getActivity()).setChangesFlag(false);
        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        // Starts the request chain that ends in DownloadFileTask filling the list; the spinner
        // made visible above stays on until one of the steps hides it.
        GetSettingsListComplete();
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Each group tap refreshes the change banner from the stored flag, so a flag set
                // elsewhere shows up on the next tap. Returning false leaves the click unconsumed,
                // so the list still expands or collapses the group as usual.
                if(AdminHomeSharedPreference.getInstance(getActivity()).getChangesFlag(true))
                change_msg.setVisibility(View.VISIBLE);
                else
                    change_msg.setVisibility(View.GONE);
                return false;
            }
        });
        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

// Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                }
        });

        // On selecting a child


        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning true marks every child click as handled, so the list does nothing
                // further with it.
                return true;
            }
        });

        // The welcome dialog appears unless the stored welcome value reads "true" in any letter
        // case, which welcomeAlert saves when its checkbox is ticked.
        if(!AdminHomeSharedPreference.getInstance(getActivity()).getWelcome("").equalsIgnoreCase("true"))
        welcomeAlert();

        return rootView;
    }


    // Preparing the list data

    private void prepareListData() {
        // Both collections are rebuilt on each call so the adapter sees the latest static lists.
        // Header texts double as map keys, so two headers with equal text would share one entry.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<Category>>();

        // Adding_ParentLEvelCategory data

        listDataHeader.add(getActivity().getResources().getString(R.string.porn_cat));
        listDataHeader.add(getActivity().getResources().getString(R.string.block_cat));
        listDataHeader.add(getActivity().getResources().getString(R.string.white));
        listDataHeader.add(getActivity().getResources().getString(R.string.apps));
        listDataHeader.add(getActivity().getResources().getString(R.string.sch));
        listDataHeader.add(getActivity().getResources().getString(R.string.noti));
        listDataHeader.add(getActivity().getResources().getString(R.string.patt));
        listDataHeader.add(getActivity().getResources().getString(R.string.rdurl));
        listDataHeader.add(getActivity().getResources().getString(R.string.gen));
        // Adding_ChildItems

        List<Category> schedule = new ArrayList<>();
        // Groups 4 to 8 all share this single placeholder child with id "dummy" and checked
        // "false", so each of them gets a one-item child list.
        Category cat = new Category();
        cat.setChecked("false");
        cat.setCategoryID("dummy");
        schedule.add(cat);

        // Index order must match the order in which the headers were added above; for example,
        // index 2 is the white header and receives WhiteList. A static list that is still null is
        // stored as null.
        listDataChild.put(listDataHeader.get(0), PornList);
        listDataChild.put(listDataHeader.get(1), blockList);
        listDataChild.put(listDataHeader.get(2), WhiteList);
        listDataChild.put(listDataHeader.get(3), appsList);
        listDataChild.put(listDataHeader.get(4), schedule);
        listDataChild.put(listDataHeader.get(5), schedule);
        listDataChild.put(listDataHeader.get(6), schedule);
        listDataChild.put(listDataHeader.get(7), schedule);
        listDataChild.put(listDataHeader.get(8), schedule);
    }


    /**
     * Get Settings List
     */
    private void GetSettingsListComplete() {

        // First step of the load chain. It posts the stored UserID and, on success, keeps the
        // first entry's ID, FriendlyName and Description before calling getSettings.
        String NEW_SETTINGS = "http://apibeta.service.example/v2.1/GetSettingsListComplete" ;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                NEW_SETTINGS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // The reply carries responseStatus and responseContent as JSON text inside
                    // JSON, so each is read as a string and parsed a second time.
                    JSONObject user = new JSONObject(response);
                    String responseStatus = user.getString("responseStatus");
                    JSONObject res = new JSONObject(responseStatus);
                    String status = res.getString("status");
                    String statusCode = res.getString("statusCode");

                    // Only status "Success" together with statusCode "200" counts as success; for
                    // example, "Success" with "201" falls through to the final else branch.
                    if (status.equals("Success") && statusCode.equals("200")) {
                        String responseContent = user.getString("responseContent");

                        JSONArray arr = new JSONArray(responseContent);
                        // JSONArray.isNull is also true for an index past the end, so an empty
                        // array lands here as well; the spinner is hidden and no toast is shown.
                        if(response.isEmpty() || response.length() == 0 ||arr.isNull(0)){
                            loaders.setVisibility(View.INVISIBLE);

                        }else {
                            // Only the first settings entry is used; any later entries in the
                            // array are ignored.
                            JSONObject jObj = arr.getJSONObject(0);
                            String settingsId = jObj.getString("ID");
                            String friendlyName = jObj.getString("FriendlyName");
                            String desc = jObj.getString("Description");
                            AdminHomeSharedPreference.getInstance(getActivity()).setSettingId(settingsId);
                            AdminHomeSharedPreference.getInstance(getActivity()).setFriendlyName(friendlyName);
                            AdminHomeSharedPreference.getInstance(getActivity()).setSettingDesc(desc);
                            loaders.setVisibility(View.VISIBLE);
                            // getSettings reads back the SettingsId stored just above, so the
                            // preference writes must come before this call.
                            getSettings();
                        }
                    }else if(statusCode.equals("403")){
                        loaders.setVisibility(View.INVISIBLE);
                        // A 403 reply still needs a responseContent field. A missing one throws
                        // into the catch below, and either way the user sees the same toast.
                        user.getString("responseContent");
                        Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                    }else {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any parse failure or missing key in the reply ends here, which hides the
                    // spinner and stops the chain.
                    e.printStackTrace();
                    loaders.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures reported by Volley arrive here instead of in
                // onResponse; the chain stops at this step.
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "GET_USER: " + error.getMessage());

                loaders.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each of the seven requests in this class sends these same two header names.
                Map<String, String> headers = new HashMap<>();

                headers.put("ApiKey", "YOUR_API_KEY");
                headers.put("AppName", "YOUR_APP_NAME");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // getParams runs when Volley encodes the POST body after the request is queued, so
                // the preference value is read at send time.
                params.put("UserID", AdminHomeSharedPreference.getInstance(getActivity()).getUserIdField(""));
                return params;
            }

        };

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Get Settings
     */
    private void getSettings() {

        // Second step of the load chain. It fetches the settings object for the stored SettingsId
        // and records its XmlFileName, ID, name and description before asking for storage
        // credentials.
        String NEW_SETTINGS = "http://apibeta.service.example/v2.1/GetSettingsObject" ;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                NEW_SETTINGS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    String responseStatus = user.getString("responseStatus");
                    JSONObject res = new JSONObject(responseStatus);
                    String status = res.getString("status");
                    String statusCode = res.getString("statusCode");

                    if (status.equals("Success") && statusCode.equals("200")) {
                        String responseContent = user.getString("responseContent");
                        // An empty responseContent only hides the spinner; the chain stops without
                        // any message.
                        if(responseContent.isEmpty() || responseContent.length() == 0 ){
                            loaders.setVisibility(View.INVISIBLE);

                        }else {
                            // Here responseContent is a single object, not an array as in
                            // GetSettingsListComplete.
                            JSONObject jObj = new JSONObject(responseContent);

                            String xmlName = jObj.getString("XmlFileName");
                            String settingsId = jObj.getString("SettingID");
                            String friendlyName = jObj.getString("FriendlyName");
                            String desc = jObj.getString("Description");
                            // The XML name stored here later serves as the local file name under
                            // BriteRenAdmin and as the FileName field sent on upload.
                            AdminHomeSharedPreference.getInstance(getActivity()).setXmlName(xmlName);
                            AdminHomeSharedPreference.getInstance(getActivity()).setSettingId(settingsId);
                            AdminHomeSharedPreference.getInstance(getActivity()).setFriendlyName(friendlyName);
                            AdminHomeSharedPreference.getInstance(getActivity()).setSettingDesc(desc);
                            loaders.setVisibility(View.VISIBLE);
                            // xmlName is passed on unchanged as the object key to download.
                            getAmazonCredentials(xmlName);
                        }
                    }else if(statusCode.equals("403")) {
                        loaders.setVisibility(View.INVISIBLE);
                        user.getString("responseContent");
                        Toast.makeText(getActivity(),"Something went wrong..Try Again!",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(),"Something went wrong..Try Again!",Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    loaders.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(),"Something went wrong..Try Again!",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "GET_USER: " + error.getMessage());
                loaders.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(),"Something went wrong..Try Again!",Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("ApiKey", "YOUR_API_KEY");
                headers.put("AppName", "YOUR_APP_NAME");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This endpoint is sent the keys UserId and SettingsId, spelled differently from
                // the UserID used by the other calls.
                params.put("UserId", AdminHomeSharedPreference.getInstance(getActivity()).getUserIdField(""));
                params.put("SettingsId", AdminHomeSharedPreference.getInstance(getActivity()).getSettingId(""));
                return params;
            }

        };

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReq);

    }


    /**
     * Get Amazon Credentials
     */
    public void getAmazonCredentials(final String xmlName) {

        // Third step of the load chain. It stores the secretKey, accessKey and bucketName from the
        // reply, then starts DownloadFileTask with the given XML name. The task reads the keys
        // back from preferences, so they must be stored before execute is called.
        String AMAZON_CREDENTIAlS = "https://apibeta.service.example/v2.1/GetAmazonCredentials" ;
        StringRequest strReq_CREDENTIAlS = new StringRequest(Request.Method.POST,
                AMAZON_CREDENTIAlS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    String responseStatus = user.getString("responseStatus");
                    JSONObject res = new JSONObject(responseStatus);
                    String status = res.getString("status");
                    String statusCode = res.getString("statusCode");
                    if (status.equals("Success") && statusCode.equals("200")) {
                        // The inner try separates a malformed credentials payload, reported as
                        // "Failed!", from a malformed envelope handled by the outer catch.
                        try {
                            JSONObject user_ = new JSONObject(user.getString("responseContent"));
                            final String secretKey = user_.getString("secretKey");
                            final String accessKey = user_.getString("accessKey");
                            final String bucketName = user_.getString("bucketName");
                            AdminHomeSharedPreference.getInstance(getActivity()).setSecretKey(secretKey);
                            AdminHomeSharedPreference.getInstance(getActivity()).setAccessKey(accessKey);
                            AdminHomeSharedPreference.getInstance(getActivity()).setBucketName(bucketName);
              // The storage download runs in the AsyncTask's background step rather than in this
              // Volley listener.
              new DownloadFileTask().execute(xmlName);
                        }catch (Exception e){
                            e.printStackTrace();
                            loaders.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                loaders.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "Something went wrong, Please try again!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "GET_USER: " + error.getMessage());
                loaders.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
            }
        }) {

            // There is no getParams override, so this POST carries no form fields.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("ApiKey", "YOUR_API_KEY");
                headers.put("AppName", "YOUR_APP_NAME");

                return headers;
            }


        };

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReq_CREDENTIAlS);

    }

    /**
     * upload Settings to Amazon s3.
     */
    private void uploadSettingsTos3() {
        // Final step of a save. It posts the local XML text together with its file name, the user
        // and setting ids, name and description. On success it clears the change flag and hides
        // the banner.
        String SEND_XML = "http://apibeta.service.example/v2.1/UploadSettings" ;

        StringRequest strReqSendXml = new StringRequest(Request.Method.POST,
                SEND_XML, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    String responseStatus = user.getString("responseStatus");
                    JSONObject res = new JSONObject(responseStatus);
                    String status = res.getString("status");
                    String statusCode = res.getString("statusCode");

                    if (status.equals("Success") && statusCode.equals("200")) {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                        // The unsaved-changes flag is cleared only after the server confirms, so
                        // after a failed upload onGroupClick can still show the banner.
                        AdminHomeSharedPreference.getInstance(getActivity()).setChangesFlag(false);
                        change_msg.setVisibility(View.GONE);

                    }else {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Something went wrong, Try Again!", Toast.LENGTH_SHORT).show();
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                    loaders.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "Something went wrong, Try Again!", Toast.LENGTH_SHORT).show();
              }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "GET_USER: " + error.getMessage());
                loaders.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "Something went wrong, Try Again!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("ApiKey", "YOUR_API_KEY");
                headers.put("AppName", "YOUR_APP_NAME");


                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("FileName", AdminHomeSharedPreference.getInstance(getActivity()).getXmlName(""));
                // getStringXML reads the file that saveSettings has just written, at the moment
                // Volley builds the body.
                params.put("XmlFile", getStringXML());
                params.put("UserID", AdminHomeSharedPreference.getInstance(getActivity()).getUserIdField(""));
                params.put("SettingID", AdminHomeSharedPreference.getInstance(getActivity()).getSettingId(""));
                params.put("FriendlyName", AdminHomeSharedPreference.getInstance(getActivity()).getFriendlyName(""));
                params.put("Description", AdminHomeSharedPreference.getInstance(getActivity()).getSettingDesc(""));
                return params;
            }

        };

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReqSendXml);

    }

    /**
     * upload Default Settings to Amazon s3.
     */
    private void uploadDefaultSettingsTos3() {
        // Sends the same fields as uploadSettingsTos3, but to a reset endpoint. DownloadFileTask
        // calls it when the downloaded key differs from the stored XML name, which happens after a
        // reset download.
        String SEND_XML = "http://apibeta.service.example/v2.1/ResestDefaultSettings" ;

        StringRequest strReqSendXml = new StringRequest(Request.Method.POST,
                SEND_XML, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    String responseStatus = user.getString("responseStatus");
                    JSONObject res = new JSONObject(responseStatus);
                    String status = res.getString("status");
                    String statusCode = res.getString("statusCode");

                    if (status.equals("Success") && statusCode.equals("200")) {
                        loaders.setVisibility(View.INVISIBLE);
                        // Unlike a normal save, success here leaves the change flag alone;
                        // getResetToDefault has already cleared it.
                        Toast.makeText(getActivity(), "Reset Success", Toast.LENGTH_SHORT).show();

                    }else {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Something went wrong, Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loaders.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "Something went wrong, Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "GET_USER: " + error.getMessage());
                loaders.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "Something went wrong, Try Again!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("ApiKey", "YOUR_API_KEY");
                headers.put("AppName", "YOUR_APP_NAME");


                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("FileName", AdminHomeSharedPreference.getInstance(getActivity()).getXmlName(""));
                // The XML sent is the user's local file, which DownloadFileTask has just
                // overwritten with the downloaded default settings.
                params.put("XmlFile", getStringXML());
                params.put("UserID", AdminHomeSharedPreference.getInstance(getActivity()).getUserIdField(""));
                params.put("SettingID", AdminHomeSharedPreference.getInstance(getActivity()).getSettingId(""));
                params.put("FriendlyName", AdminHomeSharedPreference.getInstance(getActivity()).getFriendlyName(""));
                params.put("Description", AdminHomeSharedPreference.getInstance(getActivity()).getSettingDesc(""));
                return params;
            }

        };

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReqSendXml);

    }

    /**
     * Read the saved settings Xml as a String.
     */
    private String getStringXML(){
        // Builds the same BriteRenAdmin folder and stored XML name that writeXML and saveSettings
        // use, minus the storage root, and leaves the reading to Utils.readFile.
        String fileName_ = "/BriteRenAdmin/" + AdminHomeSharedPreference.getInstance(getActivity()).getXmlName("");
        return Utils.readFile(fileName_);
    }

    /**
     * Downloads the object named by its first argument from the stored bucket and unzips it into
     * the local file named by the stored XML name. It then builds the list on the main thread.
     * doInBackground returns the key on success and null on failure; onPostExecute uses that to
     * tell failure apart, and compares the key with the stored name to detect a reset.
     */
    private class DownloadFileTask extends AsyncTask<String, Void, String> {
     String content;
        @Override
        protected String doInBackground(String... strings) {

            try {
                // Credentials come from the values getAmazonCredentials saved. The reset path does
                // not fetch them again, so it reuses whatever keys an earlier load stored.
                AWSCredentials credential = new BasicAWSCredentials(AdminHomeSharedPreference.getInstance(
                                getActivity()).getAccessKey(""),
                        AdminHomeSharedPreference.getInstance(getActivity()).getSecretKey(""));
                AmazonS3Client myCLient = new AmazonS3Client(credential);
                GetObjectRequest objRequest = new GetObjectRequest(AdminHomeSharedPreference.getInstance
                        (getActivity()).getBucketName(""), strings[0]);
                AmazonS3Client myS3Client = new AmazonS3Client(credential);
                S3Object s3Object = myS3Client.getObject(objRequest);

try {

    long size = s3Object.getObjectMetadata().getContentLength();
    InputStream input = s3Object.getObjectContent();
        // readFully buffers the whole object in memory before writeXML unzips it. The target name
        // is the stored XML name, not the key that was downloaded.
        writeXML(readFully(input), AdminHomeSharedPreference.getInstance
            (getActivity()).getXmlName(""));


}catch (Exception e){
    e.printStackTrace();
    // A null result tells onPostExecute that the download failed.
    return null;
}


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Returning the key lets onPostExecute compare it with the stored XML name.
            return strings[0];
        }

        @Override
        protected void onPostExecute(String s) {
            // Nothing is shown once the screen is gone; a failed download is told, not shown as data.
            if (getActivity() == null) {
                return;
            }
            // A null result comes from a failed client setup, storage request or stream read.
            // Unzip errors inside writeXML are swallowed there and never reach this check.
            if (s == null) {
                loaders.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Parsing is skipped when the stored name is empty; the list is then built from
            // whatever the static lists already held.
            if(!AdminHomeSharedPreference.getInstance
                    (getActivity()).getXmlName("").equals("")) {
                getXmlValues(AdminHomeSharedPreference.getInstance
                        (getActivity()).getXmlName(""));
            }
            // prepareListData must follow getXmlValues so it picks up the freshly parsed static
            // lists.
            prepareListData();
            listAdapter = new SettingsAdapter(getActivity(),getActivity(),listDataHeader, listDataChild);
            expListView.setAdapter(listAdapter);
            loaders.setVisibility(View.GONE);
            // The adapter's shared static lists are cleared and refilled from the installed
            // applications on each load, so repeated loads do not pile up duplicates.
            SettingsAdapter.adapterApplication.clear();
            SettingsAdapter.listarr.clear();
            loaders.setVisibility(View.VISIBLE);

            // ApplicationItem.create may return null, and such apps are left out, so
            // adapterApplication can hold fewer entries than there are installed packages.
            for (ApplicationInfo apps:getContext().getPackageManager().getInstalledApplications(0)) {
                ApplicationItem item = ApplicationItem.create(apps);
                if (item != null) {
                    SettingsAdapter.adapterApplication.add(item);
                }
            }

            // listarr is filled in the same order as adapterApplication, so index i in one matches
            // index i in the other.
            for(int i =0;i< SettingsAdapter.adapterApplication.size();i++){
                AppDetails apps = new AppDetails();
                apps.setAppname(SettingsAdapter.adapterApplication.get(i).getApplicationLabel(getContext().getPackageManager()));
                apps.setImage(SettingsAdapter.adapterApplication.get(i).getIcon(getContext().getPackageManager()));
                SettingsAdapter.listarr.add(apps);
            }

            loaders.setVisibility(View.INVISIBLE);
            // A key that differs from the stored XML name means the download came from
            // getResetToDefault. The default file now sits under the user's file name, and it is
            // sent to the server as the reset settings.
            if(!s.equals(AdminHomeSharedPreference.getInstance
                    (getActivity()).getXmlName(""))){
                try {
                    uploadDefaultSettingsTos3();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

    }
    /**
     * Read the values from the Xml.
     *
     */
    private void getXmlValues(String filename) {
        // Parses the local XML into a new briteRenData and the static lists, reading each section
        // through a helper that takes the first element with that tag. Only NullPointerException
        // is caught. A missing section or attribute therefore stops parsing at that point, with
        // the sections before it already replaced.
        try {
            String fileName = "/BriteRenAdmin/"+filename;
            String xmlData = Utils.readFile(fileName);
            Document doc = Utils.getDomElement(xmlData);

            //Get Blocked Data

            Blocked blockedData = new Blocked();
            blockedData.setCategory(getBlockedData(doc));
            // A fresh briteRenData replaces the previous one before any section is set, so a parse
            // that stops partway leaves a partly filled object.
            briteRenData = new BriteRenData();
            briteRenData.setBlocked(blockedData);
            // The static lists refer to the same Category objects held inside briteRenData, so a
            // change made through either reference is what saveSettings later writes.
            blockList = briteRenData.getBlocked().getCategory();

            //Get Porn Sites
            PornSites pornSites = new PornSites();
            pornSites.setCategory(getPornSites(doc));
            briteRenData.setPornSites(pornSites);
            PornList = briteRenData.getPornSites().getCategory();

            //Get Programs List
            Programs programs = new Programs();
            programs.setCategory(getProgramsList(doc));
            briteRenData.setPrograms(programs);
            appsList = briteRenData.getPrograms().getCategory();

            //Calls Blocked
            CallsBlocked callsBlocked = new CallsBlocked();
            callsBlocked.setCategory(getCallsBlockedList(doc));
            // Calls-blocked data goes only into briteRenData; none of the list groups built in
            // prepareListData shows it.
            briteRenData.setCallBlocked(callsBlocked);

            //White List
            WhiteList whiteList = new WhiteList();
            whiteList.setCategory(getWhitList(doc));
            briteRenData.setWhiteList(whiteList);
            WhiteList = briteRenData.getWhiteList().getCategory();


            //Schedule List
            ScheduleItem scheduleItem = new ScheduleItem();
            scheduleItem.setSchedule(getScheduleItems(doc));
            briteRenData.setSchedules(scheduleItem);
            scheduleList = briteRenData.getSchedules().getSchedule();





            // Each flag and message is the text of a child of the first BriteRenData element,
            // copied as a string without conversion.
            briteRenData.setIsBriteRenEnabled(getTagValue(doc, "BriteRenData", "IsBriteRenEnabled"));
            briteRenData.setRedirectURL(getTagValue(doc, "BriteRenData", "RedirectURL"));
            briteRenData.setIsMatchPatternForBlocked(getTagValue(doc, "BriteRenData", "IsMatchPatternForBlocked"));
            briteRenData.setIsMatchPatternForWhiteList(getTagValue(doc, "BriteRenData", "IsMatchPatternForWhiteList"));
            briteRenData.setIsMatchPatternForPrograms(getTagValue(doc, "BriteRenData", "IsMatchPatternForPrograms"));
            briteRenData.setBlockRegistry(getTagValue(doc, "BriteRenData", "BlockRegistry"));
            briteRenData.setBlockTaskMgr(getTagValue(doc, "BriteRenData", "BlockTaskMgr"));
            briteRenData.setBlockMsConfig(getTagValue(doc, "BriteRenData", "BlockMsConfig"));
            briteRenData.setIsBlockAllOthers(getTagValue(doc, "BriteRenData", "IsBlockAllOthers"));
            briteRenData.setIsBlockAllOtherCalls(getTagValue(doc, "BriteRenData", "IsBlockAllOtherCalls"));
            briteRenData.setIsShowNotification(getTagValue(doc, "BriteRenData", "IsShowNotification"));
            briteRenData.setNotificationMessage1(getTagValue(doc, "BriteRenData", "NotificationMessage1"));
            briteRenData.setNotificationMessage2(getTagValue(doc, "BriteRenData", "NotificationMessage2"));
            briteRenData.setNotificationMessage3(getTagValue(doc, "BriteRenData", "NotificationMessage3"));
            // Name and description come from preferences, not from the XML, so getGeneralDetails
            // sends the values most recently stored by the load chain.
            briteRenData.setName(AdminHomeSharedPreference.getInstance(getActivity()).getFriendlyName(""));
            briteRenData.setDesc(AdminHomeSharedPreference.getInstance(getActivity()).getSettingDesc(""));

            ArrayList<ModelTemp> siteList = getAllBlockedSites(blockedData);
            for(ModelTemp item: siteList){

            }
            ArrayList<ModelTemp> whitsiteList = getAllWhiteList(whiteList);
            for(ModelTemp item: whitsiteList){
            }
            ArrayList<ModelTemp> pornsiteList = getAllPorSites(pornSites);
            for(ModelTemp item: pornsiteList){
            }

            ArrayList<ModelTemp> appsiteList = getAppBlockedList(programs);
            for(ModelTemp item : appsiteList){
            }
            ArrayList<ModelTemp> callsiteList = getCallsBlockedList(callsBlocked);
            for(ModelTemp item : callsiteList){
            }
            ArrayList<ModelTemp> callswhiteList = getCallsWhiteList(callsBlocked);
            for(ModelTemp item : callswhiteList){

            }

            ArrayList<ScheduleItem> schList = getScheduleItems(doc);
            if(schList!=null||schList.size()>0){
                for(ScheduleItem item: schList){
                }
            }

        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Get Values From the Xml
     *
     * @param parent
     * @param child
     */
    private String getTagValue( Document doc,String parent,  String child){
        // Takes the first element named parent anywhere in the document. If there is none, item(0)
        // returns null and Utils.getValue receives null.
        Element e = (Element)doc.getElementsByTagName(parent).item(0);
        return Utils.getValue(e, child);
    }

    /**
     * Get Blocked Data From the Xml
     *
     * @param doc
     */
    private ArrayList<Category> getBlockedData( Document doc){
        // getElementsByTagName searches all descendants, so this collects every Category at any
        // depth under the first Blocked element. A missing Blocked element leaves blockedsNode
        // null, and the next call throws NullPointerException.
        Element blockedsNode = (Element)doc.getElementsByTagName("Blocked").item(0);

        NodeList nl = blockedsNode.getElementsByTagName("Category");

        ArrayList<Category> categoryList = new ArrayList<>();

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            Category category = new Category();
            Description desc = new Description();
            // CategoryID must be present as an attribute. getNamedItem returns null when it is
            // absent, and the NullPointerException ends getXmlValues' parsing.
            String categoryId = e.getAttributes().getNamedItem("CategoryID").getNodeValue();
            category.setCategoryID(categoryId);
            String langId = Utils.getAttributeValue(e, "description", "LanguageID");
            String des = Utils.getValue(e, "description");
            String checked = Utils.getValue(e, "Checked");
            category.setChecked(checked);
            desc.setLanguageID(langId);
            desc.setContent(des);
            category.setDescription(desc);
            Sites sites = new Sites();
            // getSites searches only inside this category element, so sites never mix between
            // categories.
            sites.setSite(getSites(e));
            category.setSites(sites);
            categoryList.add(category);
        }

        return categoryList;
    }

    /**
     * Get Porn Sites From the Xml
     *
     * @param doc
     */
    private ArrayList<Category> getPornSites( Document doc){
        // Same extraction as getBlockedData, applied to the first PornSites element.
        Element blockedsNode = (Element)doc.getElementsByTagName("PornSites").item(0);

        NodeList nl = blockedsNode.getElementsByTagName("Category");

        ArrayList<Category> categoryList = new ArrayList<>();

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            Category category = new Category();
            Description desc = new Description();
            String categoryId = e.getAttributes().getNamedItem("CategoryID").getNodeValue();
            category.setCategoryID(categoryId);
            String langId = Utils.getAttributeValue(e, "description", "LanguageID");
            String des = Utils.getValue(e, "description");
            String checked = Utils.getValue(e, "Checked");
            category.setChecked(checked);
            desc.setLanguageID(langId);
            desc.setContent(des);
            category.setDescription(desc);
            Sites sites = new Sites();
            sites.setSite(getSites(e));
            category.setSites(sites);
            categoryList.add(category);
        }

        return categoryList;
    }

    /**
     * Get Programs List From the Xml
     *
     * @param doc
     */
    private ArrayList<Category> getProgramsList( Document doc){
        // Same extraction as getBlockedData, applied to the first Programs element.
        Element blockedsNode = (Element)doc.getElementsByTagName("Programs").item(0);

        NodeList nl = blockedsNode.getElementsByTagName("Category");

        ArrayList<Category> categoryList = new ArrayList<>();

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            Category category = new Category();
            Description desc = new Description();
            String categoryId = e.getAttributes().getNamedItem("CategoryID").getNodeValue();
            category.setCategoryID(categoryId);
            String langId = Utils.getAttributeValue(e, "description", "LanguageID");
            String des = Utils.getValue(e, "description");
            String checked = Utils.getValue(e, "Checked");
            category.setChecked(checked);
            desc.setLanguageID(langId);
            desc.setContent(des);
            category.setDescription(desc);
            Sites sites = new Sites();
            sites.setSite(getSites(e));
            category.setSites(sites);
            categoryList.add(category);
        }

        return categoryList;
    }

    /**
     * Get Calls BlockedList From the Xml
     *
     * @param doc
     */
    private ArrayList<Category> getCallsBlockedList( Document doc){
        // Same extraction as getBlockedData, applied to the first CallsBlocked element.
        Element blockedsNode = (Element)doc.getElementsByTagName("CallsBlocked").item(0);

        NodeList nl = blockedsNode.getElementsByTagName("Category");

        ArrayList<Category> categoryList = new ArrayList<>();

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            Category category = new Category();
            Description desc = new Description();
            String categoryId = e.getAttributes().getNamedItem("CategoryID").getNodeValue();
            category.setCategoryID(categoryId);
            String langId = Utils.getAttributeValue(e, "description", "LanguageID");
            String des = Utils.getValue(e, "description");
            String checked = Utils.getValue(e, "Checked");
            category.setChecked(checked);
            desc.setLanguageID(langId);
            desc.setContent(des);
            category.setDescription(desc);
            Sites sites = new Sites();
            sites.setSite(getSites(e));
            category.setSites(sites);
            categoryList.add(category);
        }

        return categoryList;
    }

    /**
     * Get White List From the Xml
     *
     * @param doc
     */
    private ArrayList<Category> getWhitList( Document doc){
        // Same extraction as getBlockedData, applied to the first WhiteList element.
        Element blockedsNode = (Element)doc.getElementsByTagName("WhiteList").item(0);

        NodeList nl = blockedsNode.getElementsByTagName("Category");

        ArrayList<Category> categoryList = new ArrayList<>();

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            Category category = new Category();
            Description desc = new Description();
            String categoryId = e.getAttributes().getNamedItem("CategoryID").getNodeValue();
            category.setCategoryID(categoryId);
            String langId = Utils.getAttributeValue(e, "description", "LanguageID");
            String des = Utils.getValue(e, "description");
            String checked = Utils.getValue(e, "Checked");
            category.setChecked(checked);
            desc.setLanguageID(langId);
            desc.setContent(des);
            category.setDescription(desc);
            Sites sites = new Sites();
            sites.setSite(getSites(e));
            category.setSites(sites);
            categoryList.add(category);
        }

        return categoryList;
    }

    /**
     * Get Sites From the Xml
     *
     * @param doc
     */
    private ArrayList<Site> getSites( Element doc){
        // Unlike the category readers, this catches errors per site. A site without a SiteID
        // attribute, for example, is logged and skipped, so the rest of the category still loads.
        NodeList nl = doc.getElementsByTagName("Site");
        ArrayList<Site> sitesList = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) {
            try {
                Element e = (Element) nl.item(i);
                Site site = new Site();
                Description desc = new Description();
                String siteId = e.getAttributes().getNamedItem("SiteID").getNodeValue();
                String langId = Utils.getAttributeValue(e, "description", "LanguageID");
                String des = Utils.getValue(e, "description");
                String checked = Utils.getValue(e, "Checked");
                site.setSiteID(siteId);
                site.setChecked(checked);
                desc.setLanguageID(langId);
                desc.setContent(des);
                site.setDescription(desc);
                sitesList.add(site);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return sitesList;
    }

    /**
     * Get Schedule Items From the Xml
     *
     * @param doc
     */
    private ArrayList<ScheduleItem> getScheduleItems( Document doc){
        // Searches the whole document for ScheduleItem elements, whatever their parent, and keeps
        // Day, Start and Stop as strings. An item without an ID attribute throws out of this
        // method.
        NodeList nl = doc.getElementsByTagName("ScheduleItem");
        ArrayList<ScheduleItem> scheList = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            ScheduleItem schItem = new ScheduleItem();
            String Id = e.getAttributes().getNamedItem("ID").getNodeValue();
            String day = Utils.getValue(e, "Day");
            String start = Utils.getValue(e, "Start");
            String stop = Utils.getValue(e, "Stop");
            schItem.setDay(day);
            schItem.setStart(start);
            schItem.setStop(stop);
            schItem.setId(Id);
            scheList.add(schItem);
        }
        return scheList;
    }

    /**
     * Get Active Porn Sites From the Xml For Printing
     *
     * @param pornSites
     */
    private ArrayList<ModelTemp> getAllPorSites( PornSites pornSites){
        // Flattens checked categories into one ModelTemp per site, using the site description as
        // the URL and the category description as the category. Checked must be exactly lower-case
        // "true", so "True" is skipped. An unchecked category adds nothing even if it holds
        // checked sites.
        ArrayList<ModelTemp> list = new ArrayList<>();

        for (Category cat : pornSites.getCategory()) {

            if (cat.getChecked().equals("true")) {
                for (Site site : cat.getSites().getSite()) {
                    ModelTemp temp = new ModelTemp();
                    temp.setSiteUrl(site.getDescription().getContent());
                    temp.setChecked(site.getChecked());
                    temp.setCategory(cat.getDescription().getContent());
                    list.add(temp);
                }
            }
        }

        return list;
    }

    /**
     * Get Active AppBlockedList Sites From the Xml For Printing
     *
     * @param programs
     */
    private ArrayList<ModelTemp> getAppBlockedList( Programs programs){
        // A checked program category with no sites still yields one row, using its description as
        // both URL and category. For example, a checked category with 0 sites gives 1 row, and one
        // with 3 sites gives 3 rows.
        ArrayList<ModelTemp> list = new ArrayList<>();

        for (Category cat : programs.getCategory()) {

            if (cat.getChecked().equals("true")) {
                if(cat.getSites().getSite().size()==0){
                    ModelTemp temp = new ModelTemp();
                    temp.setSiteUrl(cat.getDescription().getContent());
                    temp.setChecked(cat.getChecked());
                    temp.setCategory(cat.getDescription().getContent());
                    list.add(temp);
                }else {
                    for (Site site : cat.getSites().getSite()) {
                        ModelTemp temp = new ModelTemp();
                        temp.setSiteUrl(site.getDescription().getContent());
                        temp.setChecked(site.getChecked());
                        temp.setCategory(cat.getDescription().getContent());
                        list.add(temp);
                    }

                }
            }
        }

        return list;
    }

    /**
     * Get Calls Blocked Sites From the Xml For Printing
     *
     * @param callsBlocked
     */
    private ArrayList<ModelTemp> getCallsBlockedList( CallsBlocked callsBlocked){
        // Keeps only checked categories whose description equals "Blocking" ignoring case, and
        // emits one row per site.
        ArrayList<ModelTemp> list = new ArrayList<>();

        for (Category cat : callsBlocked.getCategory()) {
            if (cat.getChecked().equals("true")) {
                if(cat.getDescription().getContent().equalsIgnoreCase("Blocking")){
                    for (Site site : cat.getSites().getSite()) {
                        ModelTemp temp = new ModelTemp();
                        temp.setSiteUrl(site.getDescription().getContent());
                        temp.setChecked(site.getChecked());
                        temp.setCategory(cat.getDescription().getContent());
                        list.add(temp);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Get Calls White List Sites From the Xml For Printing
     *
     * @param callsBlocked
     */
    private ArrayList<ModelTemp> getCallsWhiteList( CallsBlocked callsBlocked){
        // Keeps only checked categories whose description equals "Whitelist" ignoring case, and
        // emits one row per site.
        ArrayList<ModelTemp> list = new ArrayList<>();

        for (Category cat : callsBlocked.getCategory()) {
            if (cat.getChecked().equals("true")) {
                if(cat.getDescription().getContent().equalsIgnoreCase("Whitelist")) {
                    for (Site site : cat.getSites().getSite()) {
                        ModelTemp temp = new ModelTemp();
                        temp.setSiteUrl(site.getDescription().getContent());
                        temp.setChecked(site.getChecked());
                        temp.setCategory(cat.getDescription().getContent());
                        list.add(temp);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Get White List From the Xml For Printing
     *
     * @param whiteList
     */
    private ArrayList<ModelTemp> getAllWhiteList( WhiteList whiteList){
        // Same flattening as getAllPorSites, applied to the white-list categories.
        ArrayList<ModelTemp> list = new ArrayList<>();

        for (Category cat : whiteList.getCategory()) {

            if (cat.getChecked().equals("true")) {
                for (Site site : cat.getSites().getSite()) {
                    ModelTemp temp = new ModelTemp();
                    temp.setSiteUrl(site.getDescription().getContent());
                    temp.setChecked(site.getChecked());
                    temp.setCategory(cat.getDescription().getContent());
                    list.add(temp);
                }
            }
        }

        return list;
    }

    /**
     * Get Blocked Sites From the Xml For Printing
     *
     * @param blockedData
     */
    private ArrayList<ModelTemp> getAllBlockedSites( Blocked blockedData){
        // Same flattening as getAllPorSites, applied to the blocked categories.
        ArrayList<ModelTemp> list = new ArrayList<>();

        for (Category cat : blockedData.getCategory()) {

            if (cat.getChecked().equals("true")) {
                for (Site site : cat.getSites().getSite()) {
                    ModelTemp temp = new ModelTemp();
                    temp.setSiteUrl(site.getDescription().getContent());
                    temp.setChecked(site.getChecked());
                    temp.setCategory(cat.getDescription().getContent());
                    list.add(temp);
                }
            }
        }

        return list;
    }

    /**
     * Reset The Updated Values to Default Values.
     */
    @OnClick(R.id.savebt)
    public void getResetToDefault(){
        // Requests the default settings object with a fixed user id and a settings id taken from
        // Utils.getselectedLanguageID for the stored language. DownloadFileTask then downloads it
        // over the user's local file and sends it to the reset endpoint.
        loaders.setVisibility(View.VISIBLE);
        String UserId = "0";
        String defaultSettingsId = String.valueOf(Utils.getselectedLanguageID(AdminHomeSharedPreference.getInstance(getActivity()).getLanguage("en")));

        getSettingsObject(UserId,defaultSettingsId);
        // The flag and banner are cleared immediately rather than when the reset succeeds, so they
        // are hidden even if a later step fails.
        AdminHomeSharedPreference.getInstance(getActivity()).setChangesFlag(false);
        change_msg.setVisibility(View.GONE);

    }
    /**
     * Save the Updated Values to XML And upload that to Amazon S3.
     *
     */
    @OnClick(R.id.saveSettings_)
    public void saveSettings(){

        // When the stored subscription value equals "AT", a non-cancelable dialog offers to
        // continue or to open a subscription page. The save below runs in both cases and does not
        // wait for the dialog.
        if(AdminHomeSharedPreference.getInstance(getActivity()).
                getAdminsub("").equals("AT")){
            myDialog= new Dialog(getContext());
            // requestFeature must be called before setContentView, otherwise Android throws, which
            // is why the window setup precedes the content.
            myDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            myDialog.setContentView(R.layout.sub_alert);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
            myDialog.setCancelable(false);
            Button continuet = (Button)myDialog.findViewById(R.id.cont);
            Button subscribe = (Button)myDialog.findViewById(R.id.sub);
            continuet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                }
            });
            subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://subscribe.service.example"));
                    startActivity(viewIntent);
                }
            });
            myDialog.show();


        }
        try {
            loaders.setVisibility(View.VISIBLE);
            // The five output lists are recreated on each save, so a second save does not append
            // to the categories written by the first.
            BlockedList = new ArrayList<>();
            WhiteListList = new ArrayList<>();
            PornListList = new ArrayList<>();
            ProgramList = new ArrayList<>();
            CallsBlockedList = new ArrayList<>();

            // Scalar flags and messages are copied across unchanged as strings.
            BriteRenSettingsData data = new BriteRenSettingsData();
            data.setIsMatchPatternForBlocked(briteRenData.getIsMatchPatternForBlocked());
            data.setIsMatchPatternForPrograms(briteRenData.getIsMatchPatternForPrograms());
            data.setIsMatchPatternForWhiteList(briteRenData.getIsMatchPatternForWhiteList());
            data.setIsBlockAllOtherCalls(briteRenData.getIsBlockAllOtherCalls());
            data.setIsBlockAllOthers(briteRenData.getIsBlockAllOthers());
            data.setRedirectURL(briteRenData.getRedirectURL());
            data.setBlockMsConfig(briteRenData.getBlockMsConfig());
            data.setBlockRegistry(briteRenData.getBlockRegistry());
            data.setBlockTaskMgr(briteRenData.getBlockTaskMgr());
            data.setIsBriteRenEnabled(briteRenData.getIsBriteRenEnabled());
            data.setIsShowNotification(briteRenData.getIsShowNotification());
            data.setNotificationMessage1(briteRenData.getNotificationMessage1());
            data.setNotificationMessage2(briteRenData.getNotificationMessage2());
            data.setNotificationMessage3(briteRenData.getNotificationMessage3());

            // Ids and language ids are parsed with Integer.parseInt, so a non-numeric id throws
            // NumberFormatException and the whole save ends in the catch. Checked goes through
            // Boolean.parseBoolean, which is true only for "true" in any case; "TRUE" gives true
            // and "yes" gives false.
            for (int i = 0; i < briteRenData.getCallBlocked().getCategory().size(); i++) {
                Catergory_IML cat = new Catergory_IML();
                Descriptionitem item = new Descriptionitem();
                List<Descriptionitem> itemList = new ArrayList<>();
                cat.setCategoryID(Integer.parseInt(briteRenData.getCallBlocked().getCategory().get(i).getCategoryID()));
                cat.setbCheckedFld(Boolean.parseBoolean(briteRenData.getCallBlocked().getCategory().get(i).getChecked()));
                item.setLanguageID(Integer.parseInt(briteRenData.getCallBlocked().getCategory().get(i).getDescription().getLanguageID()));
                item.setText(briteRenData.getCallBlocked().getCategory().get(i).getDescription().getContent());
                itemList.add(item);
                cat.setDescription(itemList);
                List<Site_IML> siteList = new ArrayList<>();
                // Each site keeps one Descriptionitem with its language id and text;
                // Integer.valueOf and Boolean.valueOf follow the same parsing rules as the
                // category fields.
                for (int j = 0; j < briteRenData.getCallBlocked().getCategory().get(i).getSites().getSite().size(); j++) {
                    Site_IML site = new Site_IML();
                    Descriptionitem item1 = new Descriptionitem();
                    List<Descriptionitem> itemList1 = new ArrayList<>();
                    site.setSiteID(Integer.valueOf(briteRenData.getCallBlocked().getCategory().get(i).getSites().getSite().get(j).getSiteID()));
                    site.setChecked(Boolean.valueOf(briteRenData.getCallBlocked().getCategory().get(i).getSites().getSite().get(j).getChecked()));
                    item1.setLanguageID(Integer.parseInt(briteRenData.getCallBlocked().getCategory().get(i).getSites().getSite().get(j).getDescription().getLanguageID()));
                    item1.setText(briteRenData.getCallBlocked().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent());
                    itemList1.add(item1);
                    site.setDescItemsFld(itemList1);
                    siteList.add(site);
                }

                cat.setSites(siteList);
                CallsBlockedList.add(cat);

            }
            data.setCallsBlockedList(CallsBlockedList);


            // Same conversion, for the Blocked categories into BlockedList.
            for (int i = 0; i < briteRenData.getBlocked().getCategory().size(); i++) {
                Catergory_IML cat = new Catergory_IML();
                Descriptionitem item = new Descriptionitem();
                List<Descriptionitem> itemList = new ArrayList<>();
                cat.setCategoryID(Integer.parseInt(briteRenData.getBlocked().getCategory().get(i).getCategoryID()));
                cat.setbCheckedFld(Boolean.parseBoolean(briteRenData.getBlocked().getCategory().get(i).getChecked()));
                item.setLanguageID(Integer.parseInt(briteRenData.getBlocked().getCategory().get(i).getDescription().getLanguageID()));
                item.setText(briteRenData.getBlocked().getCategory().get(i).getDescription().getContent());
                itemList.add(item);
                cat.setDescription(itemList);
                List<Site_IML> siteList = new ArrayList<>();
                for (int j = 0; j < briteRenData.getBlocked().getCategory().get(i).getSites().getSite().size(); j++) {

                    Site_IML site = new Site_IML();
                    Descriptionitem item1 = new Descriptionitem();
                    List<Descriptionitem> itemList1 = new ArrayList<>();
                    site.setSiteID(Integer.valueOf(briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).getSiteID()));

                    site.setChecked(Boolean.valueOf(briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).getChecked()));
                    item1.setLanguageID(Integer.parseInt(briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).getDescription().getLanguageID()));
                    item1.setText(briteRenData.getBlocked().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent());
                    itemList1.add(item1);
                    site.setDescItemsFld(itemList1);



                    siteList.add(site);
                }

                cat.setSites(siteList);
                BlockedList.add(cat);

            }
            data.setBlockedList(BlockedList);


            // Same conversion, for the PornSites categories into PornListList.
            for (int i = 0; i < briteRenData.getPornSites().getCategory().size(); i++) {
                Catergory_IML cat = new Catergory_IML();
                Descriptionitem item = new Descriptionitem();
                List<Descriptionitem> itemList = new ArrayList<>();
                cat.setCategoryID(Integer.parseInt(briteRenData.getPornSites().getCategory().get(i).getCategoryID()));
                cat.setbCheckedFld(Boolean.parseBoolean(briteRenData.getPornSites().getCategory().get(i).getChecked()));
                item.setLanguageID(Integer.parseInt(briteRenData.getPornSites().getCategory().get(i).getDescription().getLanguageID()));
                item.setText(briteRenData.getPornSites().getCategory().get(i).getDescription().getContent());
                itemList.add(item);
                cat.setDescription(itemList);
                List<Site_IML> siteList = new ArrayList<>();
                for (int j = 0; j < briteRenData.getPornSites().getCategory().get(i).getSites().getSite().size(); j++) {
                    Site_IML site = new Site_IML();
                    Descriptionitem item1 = new Descriptionitem();
                    List<Descriptionitem> itemList1 = new ArrayList<>();
                    site.setSiteID(Integer.valueOf(briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).getSiteID()));
                    site.setChecked(Boolean.valueOf(briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).getChecked()));
                    item1.setLanguageID(Integer.parseInt(briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).getDescription().getLanguageID()));
                    item1.setText(briteRenData.getPornSites().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent());
                    itemList1.add(item1);
                    site.setDescItemsFld(itemList1);
                    siteList.add(site);
                }

                cat.setSites(siteList);
                PornListList.add(cat);

            }
            data.setPornList(PornListList);


            // Same conversion, for the Programs categories into ProgramList.
            for (int i = 0; i < briteRenData.getPrograms().getCategory().size(); i++) {
                Catergory_IML cat = new Catergory_IML();
                Descriptionitem item = new Descriptionitem();
                List<Descriptionitem> itemList = new ArrayList<>();
                cat.setCategoryID(Integer.parseInt(briteRenData.getPrograms().getCategory().get(i).getCategoryID()));
                cat.setbCheckedFld(Boolean.parseBoolean(briteRenData.getPrograms().getCategory().get(i).getChecked()));
                item.setLanguageID(Integer.parseInt(briteRenData.getPrograms().getCategory().get(i).getDescription().getLanguageID()));
                item.setText(briteRenData.getPrograms().getCategory().get(i).getDescription().getContent());
                itemList.add(item);
                cat.setDescription(itemList);
                List<Site_IML> siteList = new ArrayList<>();
                for (int j = 0; j < briteRenData.getPrograms().getCategory().get(i).getSites().getSite().size(); j++) {
                    Site_IML site = new Site_IML();
                    Descriptionitem item1 = new Descriptionitem();
                    List<Descriptionitem> itemList1 = new ArrayList<>();
                    site.setSiteID(Integer.valueOf(briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).getSiteID()));

                    site.setChecked(Boolean.valueOf(briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).getChecked()));
                    item1.setLanguageID(Integer.parseInt(briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).getDescription().getLanguageID()));
                    item1.setText(briteRenData.getPrograms().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent());
                    itemList1.add(item1);
                    site.setDescItemsFld(itemList1);
                    siteList.add(site);
                }

                cat.setSites(siteList);
                ProgramList.add(cat);

            }
            data.setProgramList(ProgramList);


            // Same conversion, for the WhiteList categories into WhiteListList.
            for (int i = 0; i < briteRenData.getWhiteList().getCategory().size(); i++) {
                Catergory_IML cat = new Catergory_IML();
                Descriptionitem item = new Descriptionitem();
                List<Descriptionitem> itemList = new ArrayList<>();
                cat.setCategoryID(Integer.parseInt(briteRenData.getWhiteList().getCategory().get(i).getCategoryID()));
                cat.setbCheckedFld(Boolean.parseBoolean(briteRenData.getWhiteList().getCategory().get(i).getChecked()));
                item.setLanguageID(Integer.parseInt(briteRenData.getWhiteList().getCategory().get(i).getDescription().getLanguageID()));
                item.setText(briteRenData.getWhiteList().getCategory().get(i).getDescription().getContent());
                itemList.add(item);
                cat.setDescription(itemList);
                List<Site_IML> siteList = new ArrayList<>();
                for (int j = 0; j < briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().size(); j++) {
                    Site_IML site = new Site_IML();
                    Descriptionitem item1 = new Descriptionitem();
                    List<Descriptionitem> itemList1 = new ArrayList<>();
                    site.setSiteID(Integer.valueOf(briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).getSiteID()));
                    site.setChecked(Boolean.valueOf(briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).getChecked()));
                    item1.setLanguageID(Integer.parseInt(briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).getDescription().getLanguageID()));
                    item1.setText(briteRenData.getWhiteList().getCategory().get(i).getSites().getSite().get(j).getDescription().getContent());
                    itemList1.add(item1);
                    site.setDescItemsFld(itemList1);
                    siteList.add(site);
                }

                cat.setSites(siteList);
                WhiteListList.add(cat);

            }
            data.setWhiteList(WhiteListList);

            // Schedule items are passed through as parsed, without any conversion.
            data.setScheduleList(briteRenData.getSchedules().getSchedule());


            // The file is written under the external storage root in BriteRenAdmin with the stored
            // XML name. It is the same file getStringXML later reads for the upload.
            String filename = "/BriteRenAdmin/" +AdminHomeSharedPreference.getInstance(getActivity()).getXmlName("");

            File sdcard = Environment.getExternalStorageDirectory();
            File settingsFile = new File(sdcard, filename);
            // Canonical paths are compared, so a stored name such as "../x.xml" that resolves
            // outside BriteRenAdmin is refused before anything is written.
            if (!isInsideFolder(new File(sdcard, "BriteRenAdmin"), settingsFile)) {
                throw new IOException("Invalid settings file name: " + filename);
            }
            Serializer serializer = new Persister();
            // Persister writes data as XML straight into the file, replacing any earlier content.
            serializer.write(data, settingsFile);
            // The request chain starts only after the file has been written; if writing throws, no
            // request is sent.
            getGeneralDetails();

        } catch (Exception e) {
            loaders.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Update the General Details through the Web Service Api, then upload the Settings.
     *
     */
 private void getGeneralDetails(){
     // Posts the setting's name and description taken from briteRenData and, on success, calls
     // uploadSettingsTos3; the spinner stays on until that call finishes. This endpoint takes the
     // key Friendlyname, while the upload uses FriendlyName.
     String NEW_SETTINGS = "http://apibeta.service.example/v2.1/UpdateSetting" ;
     StringRequest strReq = new StringRequest(Request.Method.POST,
             NEW_SETTINGS, new Response.Listener<String>() {

         @Override
         public void onResponse(String response) {
             try {
                 JSONObject user = new JSONObject(response);
                 String responseStatus = user.getString("responseStatus");
                 JSONObject res = new JSONObject(responseStatus);
                 String status = res.getString("status");
                 String statusCode = res.getString("statusCode");

                 if (status.equals("Success") && statusCode.equals("200")) {
                     user.getString("responseContent");
                     // To reach this check, response must already have parsed as JSON, so it is
                     // not empty and the upload follows every success reply.
                     if(!response.isEmpty() && response.length() != 0 ){
                         uploadSettingsTos3();
                     }
                 }else {
                     loaders.setVisibility(View.INVISIBLE);
                     Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
                 }

             } catch (Exception e) {
                 e.printStackTrace();
                 loaders.setVisibility(View.INVISIBLE);
                 Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();

             }
         }
     }, new Response.ErrorListener() {

         @Override
         public void onErrorResponse(VolleyError error) {
             VolleyLog.d("", "Error: " + error.getMessage());
             Log.e("", "GET_USER: " + error.getMessage());

             loaders.setVisibility(View.INVISIBLE);
             Toast.makeText(getActivity(), "Something went wrong..Try Again!", Toast.LENGTH_SHORT).show();
         }
     }) {

         @Override
         public Map<String, String> getHeaders() throws AuthFailureError {
             Map<String, String> headers = new HashMap<>();

             headers.put("ApiKey", "YOUR_API_KEY");
             headers.put("AppName", "YOUR_APP_NAME");
             return headers;
         }

         @Override
         protected Map<String, String> getParams() throws AuthFailureError {
             Map<String, String> params = new HashMap<String, String>();
             params.put("UserID", AdminHomeSharedPreference.getInstance(getActivity()).getUserIdField(""));
             params.put("SettingID", AdminHomeSharedPreference.getInstance(getActivity()).getSettingId(""));
             params.put("Friendlyname", briteRenData.getName());
             params.put("Description", briteRenData.getDesc());
             return params;
         }

     };

     // Adding request to request queue
     AdminHomeApp.getInstance().addToRequestQueue(strReq);
 }



    /**
     * Converting Inputstream to bytearray
     *
     * @param input
     */
   public static byte[] readFully(InputStream input) throws IOException
    {
        // Copies the stream in chunks of up to 8192 bytes until read returns -1. read may return
        // fewer bytes than asked, so only bytesRead is written; a 20000-byte stream might arrive
        // as 8192, 8192 and 3616. The stream is not closed here.
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (int bytesRead; (bytesRead = input.read(buffer)) != -1;)
        {
            output.write(buffer, 0, bytesRead);
        }
        return output.toByteArray();
    }
    /**
     * Filled by saveSettings for the BriteRenSettingsData it writes, and recreated at the start of
     * each save.
     */
    private List<Catergory_IML> BlockedList = new ArrayList<>();
    private List<Catergory_IML> WhiteListList = new ArrayList<>();
    private List<Catergory_IML> PornListList = new ArrayList<>();
    private List<Catergory_IML> ProgramList = new ArrayList<>();
    private List<Catergory_IML> CallsBlockedList = new ArrayList<>();

    private static boolean isInsideFolder(File base, File file) throws IOException {
        // The separator is appended so a sibling folder whose name merely starts with
        // BriteRenAdmin, such as BriteRenAdmin2, does not pass. getCanonicalPath resolves . and ..
        // segments and may throw IOException.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }
    /**
     *  Written byte into xml.
     *
     * @param zipByte
     * @param filename
     */
    private void writeXML(byte[] zipByte, String filename){

        // Unzips the downloaded bytes into the file named filename under BriteRenAdmin, creating
        // folders as needed.
        Log.d("DAO:", "writeXML");
        byte[] buffer = new byte[1024];

        try{

            ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipByte));

            ZipEntry ze = zis.getNextEntry();

            // Each zip entry is written to the same target file, which is reopened and truncated
            // every time. With several entries only the last one's content remains, and entry
            // names are never used.
            while(ze!=null){

                File newFile = new File(Environment.getExternalStorageDirectory()+"/BriteRenAdmin/" +filename);
                // The check runs before any folder or file is created, so a name resolving outside
                // the folder leaves the disk untouched. The IOException goes to the catch below
                // and is only logged.
                if (!isInsideFolder(new File(Environment.getExternalStorageDirectory(), "BriteRenAdmin"), newFile)) {
                    throw new IOException("Invalid settings file name: " + filename);
                }

                //create all non exists folders
                new File(newFile.getParent()).mkdirs();

                FileOutputStream fos = new FileOutputStream(newFile);

                int len;
                // zis.read returns data from the current entry only and gives -1 at its end; the
                // loop stops on any result that is not above zero.
                while ((len = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }

                fos.close();
                ze = zis.getNextEntry();
            }
            zis.close();

        }catch(Exception e){
            // Failures are only logged, so doInBackground still returns the key and onPostExecute
            // treats the download as successful.
            e.printStackTrace();
        }
    }

    /**
     * Fetch the Settings Object and download its Xml.
     *
     */
    private void getSettingsObject(final String UserId, final String settings_id){
        // Used by the reset path. It looks up a settings object for the given ids and downloads
        // its XML through DownloadFileTask without storing that object's name, ids or fresh
        // credentials. The default file therefore lands under the user's stored XML name.
        String SettingsObject = "http://apibeta.service.example/v2.1/GetSettingsObject";
        StringRequest strReq_SettingsObject = new StringRequest(Request.Method.POST,
                SettingsObject, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject user = new JSONObject(response);
                    String responseStatus = user.getString("responseStatus");
                    JSONObject res = new JSONObject(responseStatus);
                    String status = res.getString("status");
                    String statusCode = res.getString("statusCode");
                    if (status.equals("Success") && statusCode.equals("200")) {
                        try {
                            String responseContent = user.getString("responseContent");
                            JSONObject user_ = new JSONObject(responseContent);
                            final String xmlName = user_.getString("XmlFileName");
                            new DownloadFileTask().execute(xmlName);
                        }catch (Exception e){
                            e.printStackTrace();
                            loaders.setVisibility(View.INVISIBLE);
                            Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        loaders.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    loaders.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "Something went wrong, Please try again!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
                Log.e("", "GET_USER: " + error.getMessage());
                loaders.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("ApiKey", "YOUR_API_KEY");
                headers.put("AppName", "YOUR_APP_NAME");
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Uses the caller's ids rather than the ones stored in preferences.
                params.put("UserId", UserId);
                params.put("SettingsId", settings_id);
                return params;
            }


        };

        // Adding request to request queue
        AdminHomeApp.getInstance().addToRequestQueue(strReq_SettingsObject);
    }


    /**
     * Builds a dialog from the welcome layout with two message texts and a checkbox. The value its
     * OK handler stores decides, in onCreateView, whether this runs again on the next view
     * creation.
     */
    private void welcomeAlert(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.welcome, null);
        builder.setView(dialogView);
        TextView msg1 = (TextView)dialogView.findViewById(R.id.textView5);
        TextView msg2 = (TextView)dialogView.findViewById(R.id.textView6);
        final CheckBox check =  (CheckBox)dialogView.findViewById(R.id.checkBox);
        msg1.setText(getResources().getString(R.string.msg1));
        msg2.setText(getResources().getString(R.string.msg2));

            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Remember whether the welcome message should be skipped next time
                    if(check.isChecked()){
                        AdminHomeSharedPreference.getInstance(getActivity()).setWelcome("true");

                    }else{
                        AdminHomeSharedPreference.getInstance(getActivity()).setWelcome("false");

                    }
                }
            });

        // Create the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // setCancelable still takes effect after show, so back presses and outside taps do not
        // close the dialog and OK is the only way out.
        alertDialog.setCancelable(false);
    }
}
