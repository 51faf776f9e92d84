/*
 * Shows one order passed in as a TicketDTO under the "ticketdto" extra, filling its text fields
 * and loading the product photo through a Volley ImageLoader. Tapping the product area opens
 * ProductActivity for the good's id. The customer-service icon opens ChatActivity once the Easemob
 * IM client is logged in. If it is not, the login runs through loginImWithUserInfo, loginIm and
 * loginEasemob, and requestImInfo first fetches IM credentials from the server when the stored
 * ones are empty. The shared progressDialog is shown meanwhile and is dismissed through notifyUi
 * when the login succeeds or fails.
 */
package com.obrefen.nb.ui.me;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.ProductActivity;
import com.obrefen.nb.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.TicketDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class OrderDetailActivity extends BaseLoginActivity implements View.OnClickListener {
	RoundedImageView photoView;
	TextView contentView;
	TextView priceView;
	TextView payCountView;
	TextView orderNumView;
	TextView checkShipmentView;
	TextView checkOrderDetailView;
	TextView priceSumView;
	TextView remarksView;
	TextView contacterView; 
	TextView phoneView;
	TextView addressView;
	TextView payTimeView;
	TicketDTO ticket;
	GoodDTO good;
	ImageLoader imageLoader;
	ImageCache imageCache;
	RequestQueue requestQueue;
	LinearLayout productInfoLayout;
	ImageView kefuIcon;
	ProgressDialog progressDialog;
	/**
	 * True from loginIm until the login request or the Easemob login succeeds or fails.
	 */
	boolean imLoginInProgress;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_order_detail, false,
				R.string.title_register);
		leftButtonLayout.setOnClickListener(this);
		// Images use the application-wide request queue and the shared ImageCache.
		requestQueue = YUIApplication.getInstance().getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue,
				imageCache);
		kefuIcon = (ImageView) findViewById(R.id.contact_kefu);
		kefuIcon.setOnClickListener(this);
		productInfoLayout = (LinearLayout) findViewById(R.id.product_info_layout);
		productInfoLayout.setOnClickListener(this);
		contacterView = (TextView) findViewById(R.id.contacter);
		phoneView = (TextView) findViewById(R.id.phone_number);
		addressView = (TextView) findViewById(R.id.address);
		remarksView = (TextView) findViewById(R.id.uremarks);
		priceSumView = (TextView) findViewById(R.id.price_sum);
		orderNumView = (TextView) findViewById(R.id.order_num);
		payTimeView = (TextView) findViewById(R.id.pay_time);
		photoView = (RoundedImageView) findViewById(R.id.photo_imageview);
		contentView = (TextView) findViewById(R.id.content);
		priceView = (TextView) findViewById(R.id.price);
		payCountView = (TextView) findViewById(R.id.pay_count);
		checkShipmentView = (TextView) findViewById(R.id.check_shipment);
		checkOrderDetailView = (TextView) findViewById(R.id.check_order_detail);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null) {
			try {
				// If the extra is missing, getGooddto is called on a null ticket and throws; the
				// catch leaves good null, so bindOrder is skipped and the fields keep their layout
				// values.
				ticket = intent.getParcelableExtra("ticketdto");
				good = ticket.getGooddto();
			}catch (Exception e){
				
			}
		}
		if(ticket != null && good != null) {
			bindOrder();
		}
	}
	private void bindOrder() {
		orderNumView.setText("订单编号：" + ticket.getOrder_no());
		// Stays empty when the good has no attachments; otherwise the first attachment's
		// middle-size image is used.
		String url = "";
		if(good.getAttachInfoDTOs() != null && good.getAttachInfoDTOs().size() > 0) {
			url = good.getAttachInfoDTOs().get(0).getAttach_middle();
		}
		loadPhoto(photoView , url);
		contentView.setText(good.getName());
		priceView.setText(ticket.getPre_price_y());
		payCountView.setText("x" + ticket.getNum());
		remarksView.setText(ticket.getUremarks());
		priceSumView.setText(ticket.getPrice_y());
		contacterView.setText(ticket.getUname());
		phoneView.setText(ticket.getUmobile());
		addressView.setText(ticket.getUaddress());
		// paytime is a string of seconds since the epoch; multiplying by 1000 gives the
		// milliseconds Date expects, e.g. "1500" becomes 1,500,000 ms. A non-numeric value throws
		// NumberFormatException.
		long ts = Long.parseLong(ticket.getPaytime()) * 1000;
		// Formatted in the device's default time zone with the fixed yyyy-MM-dd HH:mm:ss pattern.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String dateString = format.format(new Date(ts));
		payTimeView.setText("付款时间：" + dateString);
	}
	
	private void loadPhoto(final RoundedImageView image, String url) {
		image.setImageUrl(url, imageLoader, new RoundedImageView.ImageLoadListener() {
			@Override
			public void setBitmap(
					Bitmap bitmap) {
				// The bitmap is applied only when it loaded and a good is bound; onDefaultImage
				// leaves the view as it is.
				if (bitmap != null) {
					if(good != null) {
						image.setImageBitmap(bitmap);
					}
				}
			}
		
			@Override
			public void onDefaultImage() {
				
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// The product id goes to ProductActivity under "good_id"; without a good the tap does
		// nothing.
		case R.id.product_info_layout:
			if(good != null) {
				Intent intent1 = new Intent(this, ProductActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("good_id", good.getGoods_id());
				intent1.putExtras(bundle);
				startActivity(intent1);
			}
			break;
		case R.id.contact_kefu:
			this.contactCustomer();
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		default:
			break;
		}
		
	}
	
	private void contactCustomer() {
		// When already logged in, the chat opens at once; otherwise the login path opens it on
		// success.
		if (EMChat.getInstance().isLoggedIn()) {
			progressDialog = this.getProgressDialog();
			progressDialog.setMessage(this.getResources().getString(R.string.is_contact_customer));
			progressDialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					startActivity(new Intent(OrderDetailActivity.this, ChatActivity.class));
					progressDialog.dismiss();
				}
			}).start();
		} else {
			loginImWithUserInfo();
		}
	}
	

	private ProgressDialog getProgressDialog() {
		// Created once and reused, so contactCustomer and loginIm share one dialog; touching
		// outside does not close it, and its cancel listener does nothing.
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
		return progressDialog;
	}

	
	/**
	 * Logs in to the IM service with the given account, or requests the account first when it is missing.
	 */
	public void loginIm(final String username, final String password) {
		imLoginInProgress = true;
		progressDialog = this.getProgressDialog();
		progressDialog.setMessage(this.getResources().getString(R.string.is_contact_customer));
		if(!progressDialog.isShowing()) {
			progressDialog.show();
		}
		
		// A null or empty value in either field sends the request for IM info instead of logging
		// in.
		if (username != null && !"".equals(username) && password != null && !"".equals(password)) {
			loginEasemob(username, password);
		}else {
			requestImInfo();
		}
	}
	
	final void notifyUi() {
		// Runs on the UI thread so that it can be called from any thread, including the Easemob
		// login callbacks.
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
	

	Response.Listener<JSONObject> imInfoListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(
				JSONObject result) {
			// A null response ends the attempt with the dialog closed and no login.
			if (result == null) {
				notifyUi();
				imLoginInProgress = false;
				return;
			}
			// optString returns an empty string for a missing key, so a response without these
			// fields still reaches loginEasemob.
			String imUsername = result.optString("im_username");
			String imPass = result.optString("im_password");
			loginEasemob(imUsername, imPass);
		}
	};
	

	Response.ErrorListener imInfoErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			notifyUi();
			imLoginInProgress = false;
		}
	};
	
	private void loginImWithUserInfo() {
		// With no stored user nothing happens: no dialog is shown and no request is made.
		UserInfoDTO currentUser = PreferenceStore.getUserInfo(OrderDetailActivity.this);
		if(currentUser != null) {
			loginIm(currentUser.getIm_username(),currentUser.getIm_pass());
		}
	}
	
	
	 private void loginAsync(final String hxId, final String hxPassword,final EMCallBack callback) {
	    	// Runs the Easemob login on a new thread and reports to the caller's callback.
	    	new Thread(new Runnable(){
	    		@Override
	    		public void run() {
	    			EMChatManager.getInstance().login(hxId, hxPassword,callback);
	    		}
	    	}).start();
	    }
	
	private void requestImInfo() {
		// The request is sent with an empty parameter map.
		HashMap<String,Object> params = new HashMap<String,Object>();
		com.android.volley.toolbox.JsonObjectRequest request = ApiRequests.getImInfo(params,
				imInfoListener, imInfoErrorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
	
	final void loginEasemob(final String username, final String pass) {
		EMChatManager.getInstance().login(username, pass, new EMCallBack() {
			@Override
			public void onSuccess() {
				notifyUi();
				imLoginInProgress = false;
				// ChatActivity opens only after a successful login; onError only closes the dialog
				// and clears the flag.
				startActivity(new Intent(OrderDetailActivity.this, ChatActivity.class));
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String error) {
				notifyUi();
				imLoginInProgress = false;
			}
		});
	}
	
}
