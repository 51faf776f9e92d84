/*
 * Persists app state in four private SharedPreferences files: the login file holds the logged-in
 * flag, serialized user info and label history, and IM credentials, while the common file holds
 * counters, feature flags and arbitrary serialized objects; ads and splash files are only handed
 * out. Objects are Java-serialized, Base64-encoded and stored as strings, and each reader reverses
 * that, turning any failure into null or an empty list. logout ties the pieces together by wiping
 * the login file, resetting notifications and the unread count in the common file, removing
 * WebView cookies and overwriting the stored draft. Each setter commits its own edit
 * synchronously.
 */
package com.obrefen.nb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.UserInfoDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {
	/**
	 * These names select the files passed to getSharedPreferences; renaming one leaves values
	 * already stored under the old name unread.
	 */
	public static final String loginPreferencesName = "login_preferences";
	public static final String adsPreferencesName = "ads_preferences";
	public static final String splashPreferencesName = "splash_preferences";
	public static final String commonPreferencesName = "common_preferences";
	/**
	 * 登录的配置文件
	 */
	public static SharedPreferences getLoginPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(loginPreferencesName, Context.MODE_PRIVATE);
		return preferences;
	}

	public static void logout(Context context) {
		SharedPreferences preferences = getLoginPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Removes every login-file key (islogin, userinfo, history, im_id, im_pwd), so isLoggedIn
		// then reads false, getUserInfo null, getHistory an empty list and the IM getters "".
		editor.clear();
		editor.commit();
		clearNotifications(context);
		clearCookies(context);
		// Stores a serialized null under draftDTO in the common file, so getObject(context,
		// "draftDTO") returns null afterwards.
		saveObject(context, null, "draftDTO");
	}

	private static void clearCookies(Context context) {
		// createInstance has to run before CookieSyncManager.getInstance, which throws
		// IllegalStateException otherwise.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
	
	public static int getUnreadSystemMessageCount(Context context) {
		SharedPreferences preferences = getCommonPreferences(context);
		// Reads 0 when the count was never stored.
		int count = preferences.getInt("unReadSystemMessageCount", 0);
		return count;
	}

	public static void setUnreadSystemMessageCount(Context context, int count) {
		// Negative counts are ignored: passing -1 leaves the stored value as it was, while 0 is
		// stored as 0.
		if (count >= 0) {
			SharedPreferences preferences = getCommonPreferences(context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("unReadSystemMessageCount", count);
			editor.commit();
		}
	}
	

	private static void clearNotifications(Context context) {
		SharedPreferences preferences = getCommonPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// saveObject commits through its own editor, so the empty notifications list is written
		// before the count below; the two writes are separate commits.
		saveObject(context, new ArrayList(), "notifications");
		editor.putInt("unReadSystemMessageCount", 0);
		editor.commit();
	}

	public static SharedPreferences getAdsPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(adsPreferencesName, Context.MODE_PRIVATE);
		return preferences;
	}

	public static SharedPreferences getSplashPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(splashPreferencesName, Context.MODE_PRIVATE);
		return preferences;
	}

	public static SharedPreferences getCommonPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(commonPreferencesName, Context.MODE_PRIVATE);
		return preferences;
	}

	public static boolean isLoggedIn(Context context) {
		SharedPreferences preferences = getLoginPreferences(context);
		// Defaults to false, so a fresh install or a cleared login file reads as logged out.
		boolean logIniphone = preferences.getBoolean("islogin", false);
		return logIniphone;
	}

	public static void setLoggedIn(Context context, boolean loggedIn) {
		SharedPreferences preferences = getLoginPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("islogin", loggedIn);
		// commit writes synchronously; its boolean success result is ignored.
		editor.commit();
	}

	public static boolean isUploaded(Context context) {
		SharedPreferences preferences = getCommonPreferences(context);
		boolean isUploaded = preferences.getBoolean("isupload", false);
		return isUploaded;
	}

	public static void setUploaded(Context context, boolean isUploaded) {
		SharedPreferences preferences = getCommonPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isupload", isUploaded);
		editor.commit();
	}

	public static boolean isFirstLaunch(Context context) {
		SharedPreferences preferences = getCommonPreferences(context);
		// Defaults to true, so a first launch is reported until setFirstLaunch(context, false) has
		// been stored.
		boolean isFirst = preferences.getBoolean("isfirst", true);
		return isFirst;
	}

	public static boolean isLabelSelected(Context context) {
		SharedPreferences preferences = getCommonPreferences(context);
		// Also defaults to true, so a key never written reads as selected.
		boolean isFirst = preferences.getBoolean("isLabelSelected", true);
		return isFirst;
	}

	public static void setLabelSelected(Context context, boolean isFirst) {
		SharedPreferences preferences = getCommonPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isLabelSelected", isFirst);
		editor.commit();
	}
	
	public static void setShowIntro(Context context, boolean isFirst) {
		SharedPreferences preferences = getCommonPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("showIntro", isFirst);
		editor.commit();
	}
	
	public static boolean isShowIntro(Context context) {
		SharedPreferences preferences = getCommonPreferences(context);
		// The intro reads as due until setShowIntro(context, false) is stored.
		boolean isFirst = preferences.getBoolean("showIntro", true);
		return isFirst;
	}

	public static void setFirstLaunch(Context context, boolean isFirst) {
		SharedPreferences preferences = getCommonPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isfirst", isFirst);
		editor.commit();
	}

	/**
	 * Java-serializes userInfo, Base64-encodes the bytes and stores the text under userinfo in the
	 * login file; if UserInfoDTO or a field is not Serializable, writeObject throws
	 * NotSerializableException, which reaches the caller as IOException before anything is stored.
	 */
	public static void saveUserInfo(Context context, UserInfoDTO userInfo) throws IOException {
		String productBase64;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(userInfo);
		// Base64.DEFAULT inserts line breaks; the DEFAULT decode in getUserInfo accepts them.
		productBase64 = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
		SharedPreferences preferences = getLoginPreferences(context);
		Editor editor = preferences.edit();
		editor.putString("userinfo", productBase64);
		editor.commit();
	}

	public static UserInfoDTO getUserInfo(Context context) {
		UserInfoDTO object = null;
		try {
			SharedPreferences preferences = getLoginPreferences(context);
			// A missing key yields "", which decodes to zero bytes; the ObjectInputStream
			// constructor then throws EOFException, caught below, so the method returns null.
			byte[] base64Bytes = android.util.Base64.decode(preferences.getString("userinfo", "")
					.getBytes(), android.util.Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			object = (UserInfoDTO) ois.readObject();
		} catch (Exception e) {
			// Failures are logged and swallowed, so callers get null for a missing, corrupt or
			// incompatible entry.
			YUILogUtil.error("Userinforeadstring" + "Exception===================", e.toString());
		}
		return object;
	}

	/**
	 * Uses the same encoding as saveUserInfo but under history in the login file, so logout erases
	 * the history too.
	 */
	public static void saveHistory(Context context,List<LabelDTO> history) throws IOException {
		String productBase64;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(history);
		productBase64 = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
		SharedPreferences preferences = getLoginPreferences(context);
		Editor editor = preferences.edit();
		editor.putString("history", productBase64);
		editor.commit();
	}
	
	public static List<LabelDTO> getHistory(Context context) {
		// Starting with an empty list means every path returns a non-null list.
		List<LabelDTO> object = new ArrayList<LabelDTO>();
		try {
			SharedPreferences preferences = getLoginPreferences(context);
			byte[] base64Bytes = android.util.Base64.decode(preferences.getString("history", "")
					.getBytes(), android.util.Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			// Because of erasure the cast checks only that the object is a List, not its element
			// types; a stored non-List throws ClassCastException before assignment and the empty
			// list is returned.
			object = (List<LabelDTO>) ois.readObject();
			if(object != null){
				return object;
			}else{
				object = new ArrayList<LabelDTO>();
			}
		} catch (Exception e) {
			// A missing key, bad Base64 or a corrupt stream all end here with the empty list.
			return object;
		}
		return object;
	}
	
	/**
	 * Generic writer into the common file under the caller's key, read back by getObject; a null
	 * obj is stored as a serialized null reference.
	 */
	public static void saveObject(Context context,Object obj ,String key) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
		} catch (IOException e) {
			 e.printStackTrace();
			// The serialization error is logged, not thrown, so callers cannot tell that the write
			// failed.
			YUILogUtil.error("saveObject" + "=================", e.toString());
		}
		String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		try {
			SharedPreferences preferences = getCommonPreferences(context);
			Editor editor = preferences.edit();
			editor.putString(key, productBase64);
			// Errors from getting or committing the editor are silently dropped.
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null when the key is missing, the data cannot be decoded or deserialized, or a null
	 * was stored; callers cast the result, e.g. after logout "notifications" yields an empty
	 * ArrayList and "draftDTO" yields null.
	 */
	public static Object getObject(Context context, String key) {
        Object object = null;
        try {
            SharedPreferences preferences = getCommonPreferences(context);
            byte[] base64Bytes = Base64.decode(preferences.getString(key, "")
                    .getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            object = ois.readObject();
        } catch (Exception e) {
        }
        return object;
    }
	
	
	
	public static boolean isReceivePush(Context context) {
        SharedPreferences preferences = getCommonPreferences(context);
        // Defaults to true, so push receiving is on until explicitly disabled.
        boolean isFirst = preferences.getBoolean("is_receive_push", true);
        return isFirst;
    }

    public static void setReceivePush(Context context, boolean isFirst) {
        SharedPreferences preferences = getCommonPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_receive_push", isFirst);
        editor.commit();
    }

    public static boolean isCacheWifi(Context context) {
        SharedPreferences preferences = getCommonPreferences(context);
        // Defaults to true until setCacheWifi stores false.
        boolean isFirst = preferences.getBoolean("is_cache_wifi", true);
        return isFirst;
    }

    public static void setCacheWifi(Context context, boolean isFirst) {
        SharedPreferences preferences = getCommonPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean("is_cache_wifi", isFirst);
        editor.commit();
    }

    public static boolean isLoad3g(Context context) {
        SharedPreferences preferences = getCommonPreferences(context);
        // Defaults to true until setLoad3g stores false.
        boolean isFirst = preferences.getBoolean("is_load_3g", true);
        return isFirst;
    }

    public static void setLoad3g(Context context, boolean isFirst) {
        SharedPreferences preferences = getCommonPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean("is_load_3g", isFirst);
        editor.commit();
    }

    public static String getIMId(Context context) {
        // Returns "" when absent, including after logout clears the login file.
        return getLoginPreferences(context).getString("im_id", "");
    }

    public static void setIMId(Context context, String imId) {
        Editor editor = getLoginPreferences(context).edit();
        editor.putString("im_id", imId);
        editor.commit();
    }

    public static String getIMPwd(Context context) {
        return getLoginPreferences(context).getString("im_pwd", "");
    }

    public static void setIMPwd(Context context, String imPwd) {
        Editor editor = getLoginPreferences(context).edit();
        editor.putString("im_pwd", imPwd);
        editor.commit();
    }

    public static void setGateway(Context context, String gateway) {
        Editor editor = getCommonPreferences(context).edit();
        // Gateway and oss live in the common file, so they survive logout, which clears only the
        // login file plus the notification, count and draft keys.
        editor.putString("gateway", gateway);
        editor.commit();
    }

    public static void setOss(Context context, String oss) {
        Editor editor = getCommonPreferences(context).edit();
        editor.putString("oss", oss);
        editor.commit();
    }

    /**
     * Context is the last parameter here, and the id and password are committed as two separate
     * writes.
     */
    public static void setEasemobAccount(String username, String password, Context context) {
        setIMId(context, username);
        setIMPwd(context, password);
    }
}
