/*
 * Stores and reads login details through SecurePreferences under fixed keys: username and password
 * for username login, id and token for Facebook login, and the login type last saved. Every method
 * builds a new SecurePreferences with identical arguments, so all of them use one shared store.
 * Saving either kind of login also records its type, and clearLogin empties the whole store,
 * including the type.
 */
package th.co.valrobex.smkall.common;

import android.content.Context;

import th.co.valrobex.smkall.util.SecurePreferences;

public class SMKaLLAccountManagement {

    /**
     * These strings name the stored entries; changing one leaves any value saved under the old key
     * unreachable.
     */
    private static String keyUsername = "keyUsername";
    private static String keyPassword = "keyPassword";
    private static String keyFacebookID = "keyFacebookID";
    private static String keyFacebookToken = "keyFacebookToken";
    private static String keyLoginType = "keyLoginType";

    /**
     * Values written under keyLoginType; compare getLoginType's result against them to decide
     * which pair of credentials to read.
     */
    public static String LOGIN_TYPE_USERNAME = "username";
    public static String LOGIN_TYPE_FACEBOOK = "facebook";


    public static void setLoginType(Context context, String loginType) {
        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        prefs.put(keyLoginType, loginType);
    }

    public static String getLoginType(Context context) {

        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        return prefs.getString(keyLoginType);
    }

    /**
     * Writes the type after both credentials, so the stored type reflects whichever login setter
     * ran last; Facebook values saved earlier stay in the store.
     */
    public static void setEmailLogin(Context context, String username, String password) {

        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        prefs.put(keyUsername, username);
        prefs.put(keyPassword, password);
        prefs.put(keyLoginType, LOGIN_TYPE_USERNAME);
    }

    public static String getEmailLoginUsername(Context context) {
        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        return prefs.getString(keyUsername);
    }

    public static String getEmailLoginPassword(Context context) {

        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        return prefs.getString(keyPassword);

    }

    public static void setFacebookLogin(Context context, String id, String token) {

        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        prefs.put(keyFacebookID, id);
        prefs.put(keyFacebookToken, token);
        prefs.put(keyLoginType, LOGIN_TYPE_FACEBOOK);

    }

    public static String getFacebookLogin(Context context) {

        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        return prefs.getString(keyFacebookID);

    }

    public static String getFacebookToken(Context context) {

        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        return prefs.getString(keyFacebookToken);

    }

    /**
     * Clears the whole preferences store, which removes both kinds of login, the type, and
     * anything else kept there.
     */
    public static void clearLogin(Context context){
        SecurePreferences prefs = new SecurePreferences(context, "th.co.valrobex.smkall", "th.co.valrobex.smkall", true);
        prefs.clear();
    }

}
