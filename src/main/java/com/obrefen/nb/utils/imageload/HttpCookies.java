/*
 * Holds request settings in static fields, so every instance and every HttpClients shares one
 * paging-row header, cookie store and proxy host. Each constructor call rebuilds the header array
 * from the current pagingRows (default 10). A setPagingRows change therefore appears only at the
 * next construction. loadProxy clears the proxy when Wi-Fi is on; otherwise it reads the "proxy"
 * column of the preferred carrier APN.
 */
package com.obrefen.nb.utils.imageload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.message.BasicHeader;

public class HttpCookies {
	private static int pagingRows;
	private static Header[] headers;
	private static CookieStore cookieStore;
	private static String proxyHost;
	Context context;

	static {
		pagingRows = 10;
		cookieStore = null;
	}

	public HttpCookies(Context context) {
		this.context = context;
		headers = new Header[]{new BasicHeader("PagingRows", String.valueOf(pagingRows))};
	}

	public void loadProxy() {
		WifiManager wifiMgr = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr.isWifiEnabled()) {
			proxyHost = null;
		} else {
			Uri uri = Uri.parse("content://telephony/carriers/preferapn");
			Cursor c = this.context.getContentResolver().query(uri, null, null, null, null);
			// With no cursor or no row, proxyHost keeps its previous value.
			if (c != null && c.moveToNext()) {
				proxyHost = c.getString(c.getColumnIndex("proxy"));
			}

		}
	}

	public int getPagingRows() {
		return pagingRows;
	}

	public void setPagingRows(int rows) {
		pagingRows = rows;
	}

	public CookieStore getCookieStore() {
		return cookieStore;
	}

	public void setCookieStore(CookieStore store) {
		cookieStore = store;
	}

	public Header[] getHeaders() {
		return headers;
	}

	public String getProxyHost() {
		return proxyHost;
	}
}
