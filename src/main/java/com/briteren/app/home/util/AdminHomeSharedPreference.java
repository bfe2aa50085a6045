/*
 * Keeps app state and admin settings in one private SharedPreferences file through a process-wide
 * singleton. getInstance opens the file once and keeps it in a static field, and since the
 * constructor is private and only getInstance builds the object, any instance method runs after
 * the file is open. Each public getter or setter maps to one Keys label and goes through a private
 * typed helper; setters commit synchronously, and getters fall back to the caller's default when
 * the key is absent.
 */
package com.briteren.app.home.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AdminHomeSharedPreference  {

    public static final String TAG = AdminHomeSharedPreference.class.getName();
    /**
     * File name passed to getSharedPreferences; renaming it starts from an empty file and leaves
     * values saved under the old name unread.
     */
    public static final String SHARED_PREF_NAME = "comvigo";
    /**
     * Both fields are static, so every caller shares one object and one open preferences file for
     * the life of the process.
     */
    private static AdminHomeSharedPreference _instance = null;
    private static SharedPreferences _pref;
    /**
     * Only this app can read the file.
     */
    private static final int PRIVATE_MODE = Context.MODE_PRIVATE;

    private AdminHomeSharedPreference() {
    }

    /**
     *
     * @param context
     *            context is the android app context used for getting the preferences
     */
    public static AdminHomeSharedPreference getInstance(Context context) {
        // Only the first call's Context opens the file; later calls reuse _pref and ignore the
        // Context they pass.
        if (_pref == null) {
            _pref = context.getSharedPreferences(SHARED_PREF_NAME, PRIVATE_MODE);
        }

        // The instance is built only after _pref is set, so it never exists without an open file.
        if (_instance == null) {
            _instance = new AdminHomeSharedPreference();
        }

        return _instance;
    }

    /**
     * Each label is the literal key written to the file; changing a label makes values saved under
     * the old one unreadable, and labels must stay distinct so two settings never share a key.
     */
    private enum Keys {
        USER_ID("user_id"),
        USER_PASSWORD("user_password"),
        IS_LOGIN("isLogin"),
        COMPUTER_ID("computer_id"),
        USER_ID_FIELD("user_id_field"),
        SETTING_ID("setting_id"),
        SETTING_NAME("setting_name"),
        INSTALLAPPFIRST("app_installd_first"),
        UdeviceName("u_device_name"),
        LANGUAGE("use_language"),
        HTTP("http"),
        FRIENDLY_NAME("name"),
        XML_NAME("xml"),
        RESET_LANGUAGECODE("code"),
        SECRET_KEY("secret"),
        ACCESS_KEY("access"),
        BUCKET_NAME("bucket"),
        SETTING_DESC("desc"),
        WELCOME("msg"),
        CHANGES_FLAG("flag"),
        ADMINSUBSCRIBE("adminsubscribe");

        private String label;

        private Keys(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
    /**
     * Removes every key in the file at once, including login state, user details and setting
     * values, and commits before returning.
     */
    public void clear() {
        SharedPreferences.Editor editor = _pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * A null Boolean argument is unboxed on the way to getBoolean and throws NullPointerException;
     * the same holds for every other Boolean-typed parameter in this class, and for setters it
     * happens before the try block.
     */
    public boolean isInstalldAppfirst(Boolean valueF) {
        return getBoolean(Keys.INSTALLAPPFIRST.getLabel(), valueF);
    }
    public void setInstalledAppfirst(Boolean value){
        setBoolean(Keys.INSTALLAPPFIRST.getLabel(),value);
    }

    public void setUserName(String value) {
        setString(Keys.USER_ID.getLabel(), value);
    }

    /**
     * Reads the user_id key that setUserName writes, which is distinct from the user_id_field key
     * used by setUseridField and getUserIdField.
     */
    public String getUserName(String defaultValue) {
        return getString(Keys.USER_ID.getLabel(), defaultValue);
    }
    public void setDeviceNameUser(String value){
        setString(Keys.UdeviceName.getLabel(),value);
    }
    public String getDeviceNameUser(String defaultValue) {
        return getString(Keys.UdeviceName.getLabel(), defaultValue);
    }
    public void setFriendlyName(String value){
        setString(Keys.FRIENDLY_NAME.getLabel(),value);
    }
    public String getFriendlyName(String defaultValue) {
        return getString(Keys.FRIENDLY_NAME.getLabel(), defaultValue);
    }
    public void setWelcome(String value){
        setString(Keys.WELCOME.getLabel(),value);
    }
    public String getWelcome(String WelcomeMessage) {
        return getString(Keys.WELCOME.getLabel(), WelcomeMessage);
    }
    public void setLanguage(String value) {
        setString(Keys.LANGUAGE.getLabel(), value);
    }

    public String getLanguage(String mLanguage) {
        return getString(Keys.LANGUAGE.getLabel(), mLanguage);
    }
    /**
     * Stored under the code label of RESET_LANGUAGECODE, separate from the use_language key that
     * setLanguage writes.
     */
    public void setLanguageCode(String value) {
        setString(Keys.RESET_LANGUAGECODE.getLabel(), value);
    }

    public String getLanguageCode(String mLanguageCode) {
        return getString(Keys.RESET_LANGUAGECODE.getLabel(), mLanguageCode);
    }

    public String getSettingId(String defaultValue) {
        return getString(Keys.SETTING_ID.getLabel(), defaultValue);

    }
    public void setSettingId(String SetId){
        setString(Keys.SETTING_ID.getLabel(), SetId);
    }
    public String getSettingDesc(String defaultValue) {
        return getString(Keys.SETTING_DESC.getLabel(), defaultValue);

    }
    public void setSettingDesc(String SetDesc){
        setString(Keys.SETTING_DESC.getLabel(), SetDesc);
    }
    public String getSettingName(String defaultValue) {
        return getString(Keys.SETTING_NAME.getLabel(), defaultValue);

    }
    public void setSettingName(String SetName){
        setString(Keys.SETTING_NAME.getLabel(), SetName);
    }
    public void setUseridField(String value) {
        setString(Keys.USER_ID_FIELD.getLabel(), value);
    }

    public String getUserIdField(String defaultValue) {
        return getString(Keys.USER_ID_FIELD.getLabel(), defaultValue);

    }
    public boolean getHttp(Boolean defaultValue) {
        return getBoolean(Keys.HTTP.getLabel(), defaultValue);
    }

    public void setHttp(Boolean setHttp) {
        setBoolean(Keys.HTTP.getLabel(), setHttp);
    }

    /**
     * Returns the saved flag, or the given default only when nothing has been saved yet; a saved
     * false comes back as false.
     */
    public boolean getChangesFlag(Boolean flag)
    {
        return getBoolean(Keys.CHANGES_FLAG.getLabel(),flag);
    }
    public void setChangesFlag(Boolean chFlag)
    {
        setBoolean(Keys.CHANGES_FLAG.getLabel(),chFlag);
    }

    public void setXmlName (String setXmlname){
        setString(Keys.XML_NAME.getLabel(),setXmlname);
    }
    public String getXmlName (String result){
        return getString(Keys.XML_NAME.getLabel(),result);
    }
    public void setSecretKey (String setSecretKey){
        setString(Keys.SECRET_KEY.getLabel(),setSecretKey);
    }
    public String getSecretKey(String result){
        return getString(Keys.SECRET_KEY.getLabel(),result);
    }
    public void setAccessKey (String setAccessKey){
        setString(Keys.ACCESS_KEY.getLabel(),setAccessKey);
    }
    public String getAccessKey(String result){
        return getString(Keys.ACCESS_KEY.getLabel(),result);
    }
    public void setBucketName (String setBucketName){
        setString(Keys.BUCKET_NAME.getLabel(),setBucketName);
    }
    public String getBucketName(String result){
        return getString(Keys.BUCKET_NAME.getLabel(),result);
    }
    /**
     * The argument is returned only when no password has been stored yet.
     */
    public String getUserPassword(String AdminPassword) {
        return getString(Keys.USER_PASSWORD.getLabel(), AdminPassword);
    }
    public void setUserPassword(String value) {
        setString(Keys.USER_PASSWORD.getLabel(), value);
    }
    public void setAdminsub(String value){
        setString(Keys.ADMINSUBSCRIBE.getLabel(), value);
    }
    public String getAdminsub(String Adminsub){
        return getString(Keys.ADMINSUBSCRIBE.getLabel(), Adminsub);
    }

    /**
     * A null key or value makes this a no-op, so passing null never clears a stored string and the
     * old value stays. commit writes synchronously and its boolean result is not checked.
     */
    private void setString(String key, String value) {
        try {
            if (key != null && value != null && _pref != null) {
                SharedPreferences.Editor editor = _pref.edit();

                editor.putString(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            // the value may be a password or key, so only the key is logged
            Log.e(TAG, "Unable to set " + key + " in shared preference", e);
        }
    }

    private void setInt(String key, int value) {
        try {
            if (key != null && _pref != null) {
                SharedPreferences.Editor editor = _pref.edit();

                editor.putInt(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to set " + key + "= " + value + "in shared preference", e);
        }
    }

    /**
     * contains is checked first so the default comes back for a missing key; a key holding a
     * non-string value makes SharedPreferences.getString throw ClassCastException, which is not
     * caught here.
     */
    private String getString(String key, String defaultValue) {
        return (_pref != null && key != null && _pref.contains(key)) ? _pref.getString(key, defaultValue) : defaultValue;
    }

    private int getInt(String key, int defaultValue) {
        return (_pref != null && key != null && _pref.contains(key)) ? _pref.getInt(key, defaultValue) : defaultValue;
    }

    /**
     * Stored under isLogin; after clear() the key is gone and islogin returns whatever default its
     * caller passes.
     */
    public void setLogin(boolean bLogin) {
        setBoolean(Keys.IS_LOGIN.getLabel(), bLogin);
    }

    public boolean islogin(boolean b){
        return getBoolean(Keys.IS_LOGIN.getLabel(),b);
    }

    /**
     * Same guards and synchronous commit as setString, minus the null-value check, since a
     * primitive boolean cannot be null.
     */
    private void setBoolean(String key, boolean value) {
        try {
            if (key != null && _pref != null) {
                SharedPreferences.Editor editor = _pref.edit();

                editor.putBoolean(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to set " + key + "= " + value + "in shared preference", e);
        }
    }

    /**
     * get the boolean using the given key and return the defaultValue if the key does not exist or key is null.
     * @param key
     * @param defaultValue
     * @return
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        return (_pref != null && key != null && _pref.contains(key)) ? _pref.getBoolean(key, defaultValue) : defaultValue;
    }
}
