/*
 * Shows the total price for a good passed in the Intent, lets the user pick a payment method and
 * starts order creation. initViews builds the method list from the pay_method string array, reads
 * "gooddto", "uremarks" and "count" from the Intent extras and shows the price. Tapping pay when
 * logged in shows the submit dialog and starts a CreateOrderTask on a new thread with the stored
 * contacts. Otherwise it opens LoginActivity for a result. When a result comes back for
 * REQUEST_PAY, its "pay_result" extra picks a success or failure PromptDialog.
 */
package com.obrefen.nb.ui.post;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.nb.R;
import com.obrefen.nb.adapters.PayMethodAdapter;
import com.obrefen.nb.dtos.ContactsDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.SortItemDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.PromptDialog;
import com.obrefen.nb.view.ScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付页面
 */
public class PayActivity extends BaseLoginActivity implements View.OnClickListener {

	List<SortItemDTO> sortItems;
	PayMethodAdapter payAdapter;
	ScrollListView paymentList;
	TextView priceSum;
	TextView payButton;
	String[] payMethods;
	GoodDTO good;
	int count;
	ProgressDialog submitDialog;
	private static final String WECHAT_TYPE = "wx";
	private static final String ALIPAY_TYPE = "alipay";
	private static final int REQUEST_PAY = 1;
	/**
	 * Starts as WECHAT_TYPE and is sent as the payment type unless changed.
	 */
	String paymentType = WECHAT_TYPE;// 默认是微信支付
	String remarks = "";
	PromptDialog.Builder dialogBuilder;
	PromptDialog promptDialog;
	Response.Listener<JSONObject> orderListener = new OrderResponseListener(this);
	Response.ErrorListener orderErrorListener = new OrderErrorListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.pay:
			// When not logged in, the user is sent to login with "fromarticle" set and nothing is
			// submitted; a logged-in tap with no good does nothing.
			if (PreferenceStore.isLoggedIn(this)) {
				if (good != null) {
					// 提交订单,支付
					submitDialog.show();
					
					startPayment();
				}
			}else {
				Intent intent = new Intent(PayActivity.this, LoginActivity.class);
				intent.putExtra("fromarticle", "true");
				startActivityForResult(intent, REQUEST_LOGIN);
			}
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		}
	}

	/**
	 * 开始付款
	 */
	private void startPayment() {
		// Only reached after the isLoggedIn check, and the contacts are read from preferences at
		// tap time.
		ContactsDTO contactsDTO = PreferenceStore.getUserInfo(this).getContactsDTO();
		new Thread(new CreateOrderTask(this, contactsDTO)).start();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {

		setTopBarWithResId(true, R.string.back, true, R.string.title_pay, false,
				R.string.title_register);
		
		submitDialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
		submitDialog.setMessage("正在提交订单...");
		submitDialog.setCanceledOnTouchOutside(false);
		
		leftButtonLayout.setOnClickListener(this);
		priceSum = (TextView) findViewById(R.id.price_sum);
		payButton = (TextView) findViewById(R.id.pay);
		payButton.setOnClickListener(this);
		paymentList = (ScrollListView) findViewById(R.id.listviewPayment);
		sortItems = new ArrayList<SortItemDTO>();
		loadPaymentMethods();
		payAdapter = new PayMethodAdapter(this, sortItems);
		paymentList.setAdapter(payAdapter);
		paymentList.setOnItemClickListener(new PayMethodClickListener(this));

		Intent intent = getIntent();
		// Any failure reading the extras is swallowed, leaving good null, remarks empty and count
		// 0.
		if (intent.getExtras() != null) {
			try {
				good = (GoodDTO) intent.getParcelableExtra("gooddto");
				remarks = intent.getExtras().getString("uremarks");
				count = intent.getIntExtra("count", 0);
			} catch (Exception e) {
			}
		}
		if (good != null)
			refreshPrice();
	}

	private void refreshPrice() {
		showPrice(count);
	}

	private void showPrice(int count) {
		if (good != null) {
			String price_rmb = good.getPrice_rmb();
			// price_rmb is an amount in cents. For example "1990" with count 3 gives 19.9 × 3 =
			// 59.7, shown as "¥59.70". A missing count shows "¥0.00", and a non-numeric price
			// makes parseDouble throw.
			double price = Double.parseDouble(price_rmb) / 100;
			double total = price * count;
			DecimalFormat fnum = new DecimalFormat("0.00");
			String priceResult = fnum.format(total);
			priceSum.setText("¥" + priceResult);
		}
	}

	private void loadPaymentMethods() {
		// The two-slot array is replaced at once by the resource array, so the number of methods
		// comes from the resources.
		payMethods = new String[2];
		payMethods = getResources().getStringArray(R.array.pay_method);
		List<String> paymentMethodsList = Arrays.asList(payMethods);// 将数组变成List。
		if (sortItems != null) {
			sortItems.clear();
			for (int i = 0; i < paymentMethodsList.size(); i++) {
				SortItemDTO sortItemDTO = new SortItemDTO();
				sortItemDTO.setName(paymentMethodsList.get(i));
				// The first method in the array starts selected and the rest start unselected.
				if (i == 0) {
					sortItemDTO.setSelected(true);
				} else {
					sortItemDTO.setSelected(false);
				}
				sortItems.add(sortItemDTO);
			}

		}

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
			// A REQUEST_PAY result with RESULT_OK is expected to carry extras. "error_msg" and
			// "extra_msg" are read but only "pay_result" decides which dialog is shown.
			String payResult = data.getExtras().getString("pay_result");
			YUILogUtil.log("pay_result=========================", payResult);
			String errorDesc = data.getExtras().getString("error_msg");
			String extraMsg = data.getExtras().getString("extra_msg");

			if ("success".equals(payResult)) {
				dialogBuilder = new PromptDialog.Builder(PayActivity.this)
				.setTitle("购买成功~")
				.setMessage("请到自宅页面查看已购买的商品").setButton1("查看我的订单", 
						new ViewOrderClickListener(this));
				dialogBuilder.setButton1TextColor(getResources().getColor(R.color.tab_text_selected));
				promptDialog = dialogBuilder.create();
				// The builder's input field is hidden only after create(), so both dialogs show no
				// text entry.
				dialogBuilder.getInput_content().setVisibility(View.GONE);
				promptDialog.show();
			} else {
				String failure;
				// "invalid" gets the message about the WeChat client not being installed. Any
				// other non-success value, including null, gets the generic retry message.
				if ("invalid".equals(payResult)) {
					failure = "付款失败，请检查是否已安装微信客户端";
				}else {
					failure = "付款失败，请重新购买";
				}
				dialogBuilder = new PromptDialog.Builder(PayActivity.this)
				.setTitle(failure).setButton1("取消", 
						new PayFailedClickListener(this));
				dialogBuilder.setCanceledOnTouchOutside(true);
				dialogBuilder.setButton1TextColor(getResources().getColor(R.color.color_broke_author));
				promptDialog = dialogBuilder.create();
				dialogBuilder.getInput_content().setVisibility(View.GONE);
				promptDialog.show();
			}
			
		}
		
	}
	
	/**
	 * Request code for the login screen. onActivityResult only handles REQUEST_PAY, so a returning
	 * login result is ignored in this class.
	 */
	private final int REQUEST_LOGIN = 555;
	
}
