/*
 * Static helpers that query the active network through ConnectivityManager, and build holo-light
 * alert dialogs about network problems, errors and logout failure, wiring their buttons to
 * listener objects. The dialog builders use the two-argument AlertDialog.Builder constructor,
 * which needs API 11, so those methods carry a NewApi lint suppression.
 */
package com.obrefen.nb.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrefen.app.R;

/**
 * This class can determine whether network is available, and show error dialog 
 * if network becomes unavailable.
 */
public class NetworkUtils {

	/**
	 * Determine the network status
	 * 
	 * @param context
	 *            The context.
	 * @return boolean Return true if the network is available.
	 */
	public static boolean isNetworkConnected(final Context context) {
		// Any exception from the lookup yields false, as does a null manager or no active network.
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				return networkInfo != null
						&& networkInfo.isConnected()
						&& networkInfo.getState() == NetworkInfo.State.CONNECTED;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@SuppressLint("NewApi")
	public static void showNetworkErrorDialog(final Context context) {
		// Only Error subclasses are caught here; a RuntimeException, such as a bad window token
		// when the context is not an activity, still reaches the caller.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
	         builder.setTitle(context.getResources().getString(R.string.tips));
	         builder.setMessage(context.getResources().getString(R.string.net_msg));
	         builder.setNegativeButton(context.getResources().getString(R.string.net_cancle),new DialogCancelListener());
	         builder.setPositiveButton(context.getResources().getString(R.string.net_setting),new NetworkSettingsListener(context));
	         AlertDialog dialog = builder.create();
	         dialog.show();
		} catch (Error e) {
		}
	}

	@SuppressLint("NewApi")
	public static void showNetworkSettingDialog(Context context) {
		// Has only a positive button; as in showLogoutFailDialog, nothing is caught here.
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(context.getResources().getString(
				R.string.net_setting));
		builder.setMessage(context.getResources().getString(
				R.string.net_msg));
		builder.setPositiveButton(
				context.getResources().getString(R.string.net_setting),
				new NetworkSettingsOnlyListener(context));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	@SuppressLint("NewApi")
	public static void showErrorDialog(final Context context, String error) {
		// Any Exception while building or showing is swallowed, so the dialog silently fails to
		// appear.
		try {			
			AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
	         builder.setTitle(context.getResources().getString(R.string.dialog_error_title));
	         builder.setMessage(error);
	         // A null message falls back to the generic network error string, replacing the one
	         // set just above.
	         if(error == null){
	        	 builder.setMessage(context.getResources().getString(R.string.network_error));
	         }
	         
	         builder.setPositiveButton(context.getResources().getString(R.string.dialog_error_ok),new DialogDismissListener());
	         AlertDialog dialog = builder.create();
	         dialog.show();
		} catch (Exception e) {
			
		}
	}
	
	@SuppressLint("NewApi")
	public static void showLogoutFailDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
         builder.setTitle(context.getResources().getString(R.string.tips));
         builder.setMessage(context.getResources().getString(R.string.logout_fail));
         builder.setNegativeButton(context.getResources().getString(R.string.net_cancle),new LogoutCancelListener());
         // The positive button reuses the network settings label, and it opens wireless settings
         // through LogoutSettingsListener.
         builder.setPositiveButton(context.getResources().getString(R.string.net_setting),new LogoutSettingsListener(context));
         AlertDialog dialog = builder.create();
         dialog.show();
	}
	
	/**
	 * True only when the active network is the mobile type; no manager or no active network gives
	 * false.
	 */
	public static boolean isMobileNetwork(Context context){
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if(networkInfo != null){
			return networkInfo.getType() ==(ConnectivityManager.TYPE_MOBILE);
			}
		}
		return false;
		
	}
	
	/**
	 * Same lookup as isMobileNetwork but compares against TYPE_WIFI; it is a private instance
	 * method, so it is callable only from inside an instance.
	 */
	private boolean isWifiNetwork(Context context){
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if(networkInfo != null){
			return networkInfo.getType() ==(ConnectivityManager.TYPE_WIFI);
			}
		}
		return false;
	}
}
