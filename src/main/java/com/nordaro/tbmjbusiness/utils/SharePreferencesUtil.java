/*
 * Keeps login and store data in two private SharedPreferences files as raw JSON strings and parses
 * them with Gson on read. "UserInfo" holds the last login JSON under LoginResult plus an IsLogin
 * flag. "StoreInfo" maps each seller id to that seller's store JSON. Every write uses commit(),
 * which saves synchronously before it returns.
 */
package com.nordaro.tbmjbusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.bean.StoreInfoEntity;

public class SharePreferencesUtil {
    /**
     * Returns the stored login JSON parsed as ResponceLogin, or null if none was written.
     */
    public static ResponceLogin getUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String out = sp.getString("LoginResult", null);
        if (out != null) {
            Gson gson = new GsonBuilder().create();
            ResponceLogin res = gson.fromJson(out, ResponceLogin.class);
            return res;
        }
        return null;
    }

    /**
     * Stores the login JSON as given and marks the user as logged in. The JSON is not checked
     * here, so bad text only fails later, in getUserInfo.
     */
    public static void writeLogin(Context context, String out) {
        SharedPreferences sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LoginResult", out);
        editor.putBoolean("IsLogin", true);
        editor.commit();
    }

    /**
     * Returns false when nothing has been written yet.
     */
    public static boolean checkLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("IsLogin", false);
        return isLogin;
    }

    /**
     * Clears only the IsLogin flag. The LoginResult JSON stays, so after logout getUserInfo still
     * returns the last login while checkLogin returns false.
     */
    public static void writeLogout(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("IsLogin", false);
        mEditor.commit();
    }

    /**
     * Writing the same seller_id again replaces that seller's earlier store JSON.
     */
    public static void writeStoreInfo(Context context, String seller_id, String storeinfo) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("StoreInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(seller_id, storeinfo);
        mEditor.commit();
    }

    public static StoreInfoEntity getStoreInfo(Context context, String seller_id) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("StoreInfo", Context.MODE_PRIVATE);
        String out = mSharedPreferences.getString(seller_id, null);
        if (out != null) {
            Gson gson = new GsonBuilder().create();
            StoreInfoEntity res = gson.fromJson(out, StoreInfoEntity.class);
            return res;
        }
        return null;
    }

}
