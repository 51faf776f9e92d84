/*
 * Shows an order page for one good passed in the launching intent under "gooddto": its picture,
 * name, unit price, a quantity stepper with a running total, the saved contact address and a
 * remarks box. initViews binds the views, builds the pay-method list and fills in the good and
 * contact details when a good arrived. Tapping buy checks login, requires a saved address and
 * filters the remarks, then hands the good, count and remarks to PayActivity and closes this page.
 * onActivityResult reloads the address after the address picker returns, and shows a success or
 * failure prompt for a payment result. userInfo is reread from PreferenceStore at each use, so it
 * reflects whatever was stored last.
 */
package com.obrefen.nb.ui.post;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.nb.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.adapters.PayMethodAdapter;
import com.obrefen.nb.dtos.ContactsDTO;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.SortItemDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.EmojiFilter;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.PromptDialog;
import com.obrefen.nb.view.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 普通发帖的订单界面，包含填写地址，确认订单等
 * 
 */
public class SelfOrderActivity extends BaseLoginActivity implements
		View.OnClickListener {

	/**
	 * Turned gray when the count reaches 1 and black again once it rises above 1.
	 */
	private TextView reduceButton;
	private TextView addButton;
	/**
	 * The only record of the quantity; its text is parsed with Integer.valueOf on every stepper
	 * tap and again when buying.
	 */
	TextView countText;
	// 商品图片
	RoundedImageView photoView;
	ImageLoader imageLoader;
	ImageCache imageCache;
	RequestQueue requestQueue;
	// contents
	TextView contentText;
	TextView priceText;
	TextView priceSumText;// 产品总额
	TextView buyButton;
	// progressdialog
	ProgressDialog progressDialog;
	// prompDialog
	com.obrefen.nb.view.PromptDialog.Builder promptBuilder;
	com.obrefen.nb.view.PromptDialog promptDialog;

	LinearLayout addressLayout;
	TextView contacterText;
	TextView phoneText;
	TextView addressText;
	TextView fillAddressText;// 未填写地址时的提示语

	UserInfoDTO userInfo;

	// 订单相关信息
	private static final int PAY_REQUEST_CODE = 1;
	private static final String WX_PAY_TYPE = "wx";
	private static final String ALIPAY_PAY_TYPE = "alipay";
	String payType = WX_PAY_TYPE;

	EditText noteEditBox;
	GoodDTO good;
	/**
	 * Built by initPayMethods and handed to PayMethodAdapter, which shares the same list instance.
	 */
	List<SortItemDTO> payMethods;
	LinearLayout locationLayout;
	String[] payMethodNames;
	PayMethodAdapter payMethodAdapter;

	// 进入登录页面的返回值
	private final int LOGIN_REQUEST_CODE = 555;
	private final int ADDRESS_REQUEST_CODE = 8484;

	// 网络请求回调
	Response.Listener<JSONObject> responseListener = new OrderResponseListener(this);
	Response.ErrorListener errorListener = new OrderErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_self_order;
	}

	@Override
	protected void initViews() {
		// May be null; fillGoodInfo checks it before filling the contact block.
		userInfo = PreferenceStore.getUserInfo(this);
		requestQueue = YUIApplication.getInstance().getRequestQueue();
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);// 创建进度条对象
		progressDialog.setMessage("正在提交订单...");
		progressDialog.setCanceledOnTouchOutside(false);

		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		setTopBarWithResId(true, R.string.back, true, R.string.title_order,
				false, R.string.title_register);
		leftButtonLayout.setOnClickListener(this);

		// 更改地址的布局
		locationLayout = (LinearLayout) findViewById(R.id.location_layout);
		locationLayout.setOnClickListener(this);

		noteEditBox = (EditText) findViewById(R.id.note_edit_box);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		contacterText = (TextView) findViewById(R.id.contacter);
		phoneText = (TextView) findViewById(R.id.phone_number);
		addressText = (TextView) findViewById(R.id.address);
		fillAddressText = (TextView) findViewById(R.id.txt_fillin_address);

		photoView = (RoundedImageView) findViewById(R.id.photo_imageview);
		contentText = (TextView) findViewById(R.id.content);
		priceText = (TextView) findViewById(R.id.price);
		priceSumText = (TextView) findViewById(R.id.price_sum);
		buyButton = (TextView) findViewById(R.id.buy);
		buyButton.setOnClickListener(this);

		reduceButton = (TextView) findViewById(R.id.pop_reduce);
		countText = (TextView) findViewById(R.id.pop_num);
		addButton = (TextView) findViewById(R.id.pop_add);
		addButton.setOnClickListener(this);
		reduceButton.setOnClickListener(this);
		// 初始化支付方式
		payMethods = new ArrayList<SortItemDTO>();
		initPayMethods();
		payMethodAdapter = new PayMethodAdapter(this, payMethods);

		// 获取intent传递过来的数据，并对界面进行部分初始化
		Intent intent = getIntent();
		// If unparcelling throws, the exception is swallowed and good stays null, so the page
		// shows no good details.
		if (intent.getExtras() != null) {
			try {
				good = intent.getParcelableExtra("gooddto");
			} catch (Exception e) {

			}

		}
		if (good != null) {
			fillGoodInfo();// 填充商品的信息到页面中
		}
	}

	/**
	 * 填充商品的图片、名称和价格，并在用户信息不为空时填充联系地址。
	 * 
	 */
	private void fillGoodInfo() {

		// Stays empty when the good has no attachments, and the empty URL goes to loadImage.
		String content = "";
		if (good.getAttachInfoDTOs() != null
				&& good.getAttachInfoDTOs().size() > 0) {
			content = good.getAttachInfoDTOs().get(0).getAttach_middle();
		}
		loadImage(photoView, content);
		contentText.setText(good.getName());
		priceText.setText(good.getPrice());
		// Sets the starting total for a quantity of 1.
		updateTotalPrice(1);// 更新总额
		if (userInfo != null) {
			fillContactInfo();
		}
	}

	// 填充联系地址
	private void fillContactInfo() {
		// Rereads the stored profile rather than the field, so the latest saved contacts are
		// shown; onActivityResult relies on this after the address picker.
		userInfo = PreferenceStore.getUserInfo(this);
		ContactsDTO contactsDTO = userInfo.getContactsDTO();
		if (contactsDTO != null) {
			// Both "" and the literal text "null" count as missing. getAddress, getMobile and
			// getName must not return null.
			if (!contactsDTO.getAddress().equals("")
					&& !contactsDTO.getAddress().equals("null")) {
				addressLayout.setVisibility(View.VISIBLE);
				fillAddressText.setVisibility(View.GONE);
				addressText.setText(contactsDTO.getAddress());
				if (!contactsDTO.getMobile().equals("")
						&& !contactsDTO.getMobile().equals("null")) {
					phoneText.setText(contactsDTO.getMobile());
				} else {
					phoneText.setText("未填写手机号");
				}
				if (!contactsDTO.getName().equals("")
						&& !contactsDTO.getName().equals("null")) {
					contacterText.setText(contactsDTO.getName());
				} else {
					contacterText.setText("未填写联系人");

				}
			} else {
				// With no address, the contact block is hidden and the fill-in hint is shown in
				// its place.
				addressLayout.setVisibility(View.GONE);
				fillAddressText.setVisibility(View.VISIBLE);
			}

		}
	}

	private void loadImage(RoundedImageView imageView, String url) {
		imageView.setImageUrl(url, imageLoader,
				new PhotoLoadListener(this, imageView));
	}

	/**
	 * Turns the pay_method string array into SortItemDTO entries, one per name, in array order.
	 */
	private void initPayMethods() {

		payMethodNames = new String[2];
		payMethodNames = getResources().getStringArray(R.array.pay_method);
		List<String> payMethodList = Arrays.asList(payMethodNames);

		if (payMethods != null) {
			// 默认选中第一个
			payMethods.clear();
			for (int i = 0; i < payMethodList.size(); i++) {
				SortItemDTO payMethod = new SortItemDTO();
				payMethod.setName(payMethodList.get(i));
				// Only index 0 starts selected.
				if (i == 0) {
					payMethod.setSelected(true);
				} else {
					payMethod.setSelected(false);
				}
				payMethods.add(payMethod);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_reduce:
			// Decrements only when the text is not "1", so the count never goes below 1. Example:
			// "3" becomes 2 and stays black; "2" becomes 1 and the minus button turns gray.
			if (!countText.getText().toString().equals(String.valueOf(1))) {
				int validnum = Integer.valueOf(countText.getText().toString()) - 1;
				countText.setText(validnum + "");
				updateTotalPrice(validnum);// 更新总金额
				if (validnum == 1) {
					reduceButton.setTextColor(getResources().getColor(
							R.color.bg_Gray_light));
				}
			}
			break;

		case R.id.pop_add: {
			// There is no upper limit; each tap adds 1 and recomputes the total.
			int validnum = Integer.valueOf(countText.getText().toString()) + 1;
			countText.setText(validnum + "");
			updateTotalPrice(validnum);// 更新总金额
			if (validnum > 1) {
				reduceButton.setTextColor(getResources()
						.getColor(R.color.black));
			}
			break;
		}

		case R.id.buy:
			// 这里要判断是否已经登录,假如未登录，则跳转到登录页面
			if (!PreferenceStore.isLoggedIn(this)) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				// The flag is sent as the string "true", not a boolean.
				loginIntent.putExtra("fromarticle", "true");
				this.startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
			} else {
				// 判断是否填写地址
				userInfo = PreferenceStore.getUserInfo(this);
				if (userInfo != null) {
					ContactsDTO contactsDTO = userInfo.getContactsDTO();
					if (contactsDTO != null) {
						// 未收货地址
						if (contactsDTO.getAddress().equals("")
								|| contactsDTO.getAddress().equals("null")) {
							Toast.makeText(this, "请填写收货地址",
									Toast.LENGTH_SHORT).show();
						} else {
							String reamrks = noteEditBox.getText().toString()
									.trim();
							// 过滤表情
							if (reamrks.trim().length() != 0) {
								reamrks = EmojiFilter.filterEmoji(reamrks);
								if (reamrks.trim().length() == 0) {
									Toast.makeText(this, "备注信息不能含有表情符号",
											Toast.LENGTH_SHORT).show();

									return;
								}
							}
							int  validnum = Integer.valueOf(countText.getText()
									.toString());
							// 跳转到确认订单
							Intent payIntent = new Intent(this,
									PayActivity.class);
							// 传送订单必要的参数，包括：商品、数量和备注
							Bundle bundle = new Bundle();
							// With no good, nothing is sent and the page stays open.
							if (good != null) {
								bundle.putParcelable("gooddto", good);
								bundle.putInt("count",  validnum);
								bundle.putString("uremarks", reamrks);
								payIntent.putExtras(bundle);
								startActivity(payIntent);
								// Closes this page once PayActivity is launched, so Back from
								// payment does not return to this order form.
								finish();
							}
						}
					}
				}
			}
			break;
		case R.id.location_layout:
			// The chosen address is applied in onActivityResult under ADDRESS_REQUEST_CODE.
			Intent intent = new Intent(this, MyAddressActivity.class);
			startActivityForResult(intent, ADDRESS_REQUEST_CODE);
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		default:
			break;
		}

	}

	/**
	 * 在新线程中执行地址任务
	 */
	private void startFetchTask() {

		AddressFetchTask addressFetchTask = new AddressFetchTask(this);
		new Thread(addressFetchTask).start();
	}

	/**
	 * 更新总额
	 * 
	 * @param num
	 */
	private void updateTotalPrice(int num) {
		// price_rmb is divided by 100 and multiplied by the count, then formatted to two decimals.
		// Example: "1990" with count 3 gives 19.9 × 3 = 59.7, shown as "¥59.70". A null or
		// non-numeric price makes parseDouble throw.
		if (good != null) {
			String price = good.getPrice_rmb();
			DecimalFormat df = new DecimalFormat("0.00");// 格式化小数 
	        
			String total_Price=df.format(Double.parseDouble(price)/100*num);
			priceSumText.setText("¥"+total_Price);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {

			// Request code 1 matches the PAY_REQUEST_CODE value; the outcome is read from the
			// "pay_result" extra.
			if (requestCode == 1 && resultCode == RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				YUILogUtil.log("pay_result=========================",
						result);

				String error_msg = data.getExtras().getString("error_msg"); // 错误信息
				String extra_msg = data.getExtras().getString("extra_msg"); // 附加信息
				if ("success".equals(result)) {
					promptBuilder = new PromptDialog.Builder(this).setTitle("购买成功~")
							.setMessage("请到自宅页面查看和使用已购买的门票")
							.setButton1("查看我的门票",
									new TicketButtonListener(this));
					promptBuilder.setButton1TextColor(getResources().getColor(
							R.color.tab_text_selected));
					promptDialog = promptBuilder.create();
					// The prompt's input field is hidden after create, so the dialog shows only
					// its message and button.
					promptBuilder.getInput_content().setVisibility(View.GONE);
					promptDialog.show();

				} else {
					String title = "付款失败，请重新购买";
					// Any result other than "success" gets the generic failure title; "invalid"
					// gets a title asking the user to check the payment client app is installed.
					if ("invalid".equals(result)) {
						title = "付款失败，请检查是否已安装微信客户端";
					}
					promptBuilder = new PromptDialog.Builder(this).setTitle(title)
							.setButton1("取消", new CancelButtonListener(this));
					promptBuilder.setCanceledOnTouchOutside(true);
					promptBuilder.setButton1TextColor(getResources().getColor(
							R.color.color_broke_author));
					promptDialog = promptBuilder.create();
					promptBuilder.getInput_content().setVisibility(View.GONE);

					promptDialog.show();
				}
			}
			if (requestCode == ADDRESS_REQUEST_CODE) {
				// 获取选择的地址
				fillContactInfo();
			}
		}
	}

	/**
	 * Appends each non-empty extra on its own line. Example: ("失败", "", "x") gives "失败\nx".
	 */
	public void showAlertDialog(String message, String extra1, String extra2) {
		String text = message;
		if (extra1 != null && extra1.length() != 0) {
			text += "\n" + extra1;
		}
		if (extra2 != null && extra2.length() != 0) {
			text += "\n" + extra2;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text);
		builder.setTitle("提示"); // 无图标,未完成---可加
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

}
