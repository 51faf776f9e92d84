/*
 * Order screen for the one GoodDTO passed as the gooddto extra. The user adjusts a quantity, picks
 * a payment method from the pay_method array, and taps buy. A logged-out buyer is sent to
 * LoginActivity. Otherwise the progress dialog is shown and OrderSubmitTask runs on a new thread.
 * The payment outcome comes back to onActivityResult as the pay_result extra and is shown in a
 * PromptDialog.
 */
package com.obrefen.nb.ui.post;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.adapters.PayMethodAdapter;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.SortItemDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.PromptDialog;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.view.ScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 门票下单页面：选择数量和支付方式，提交后由Ping++完成支付
 * 
 */
public class OrderActivity extends BaseLoginActivity implements
		View.OnClickListener {

	// 商品图片
	RoundedImageView photoView;
	ImageLoader imageLoader;
	TextView contentText;
	TextView priceText;
	TextView priceSumText;// 产品总额
	TextView reduceButton;
	TextView addButton;
	EditText countEdit;
	TextView buyButton;
	ScrollListView payListView;
	// progressdialog
	ProgressDialog progressDialog;
	// prompDialog
	PromptDialog.Builder promptBuilder;
	PromptDialog promptDialog;

	GoodDTO goods;
	// 支付方式
	List<SortItemDTO> payItems;
	PayMethodAdapter payAdapter;
	/**
	 * Starts as wx, which matches the first pay item that initViews preselects.
	 */
	String channel = "wx";

	/**
	 * This must equal the request code used to start the payment screen, or onActivityResult
	 * ignores the result.
	 */
	private static final int PAY_REQUEST_CODE = 1;
	/**
	 * onActivityResult does not handle this code, so after logging in the user has to tap buy
	 * again.
	 */
	private final int LOGIN_REQUEST_CODE = 555;

	// 网络请求回调
	@SuppressWarnings("unchecked")
	Response.Listener<JSONObject> responseListener = new ChargeResponseListener(this);
	Response.ErrorListener errorListener = new OrderErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_order,
				false, R.string.title_register);
		leftButtonLayout.setOnClickListener(this);

		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在提交订单...");
		// Touching outside does not dismiss the dialog, while the back key still can.
		progressDialog.setCanceledOnTouchOutside(false);

		imageLoader = new ImageLoader(YUIApplication.getInstance()
				.getRequestQueue(), ImageCache.getInstance());

		photoView = (RoundedImageView) findViewById(R.id.photo_imageview);
		contentText = (TextView) findViewById(R.id.content);
		priceText = (TextView) findViewById(R.id.price);
		priceSumText = (TextView) findViewById(R.id.price_sum);
		reduceButton = (TextView) findViewById(R.id.pop_reduce);
		addButton = (TextView) findViewById(R.id.pop_add);
		countEdit = (EditText) findViewById(R.id.pop_num);
		buyButton = (TextView) findViewById(R.id.buy);
		reduceButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);

		// 支付方式，默认选中第一个（微信）
		payItems = new ArrayList<SortItemDTO>();
		List<String> names = Arrays.asList(getResources().getStringArray(
				R.array.pay_method));
		// Only index 0 starts selected, so three names give the flags true, false, false.
		for (int i = 0; i < names.size(); i++) {
			SortItemDTO item = new SortItemDTO();
			item.setName(names.get(i));
			item.setSelected(i == 0);
			payItems.add(item);
		}
		payAdapter = new PayMethodAdapter(this, payItems);
		payListView = (ScrollListView) findViewById(R.id.listviewPayment);
		payListView.setAdapter(payAdapter);
		payListView.setOnItemClickListener(new OrderItemClickListener(this));

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// A failed read leaves goods null, so no product is shown and buy does nothing.
			try {
				goods = intent.getParcelableExtra("gooddto");
			} catch (Exception e) {
			}
		}
		if (goods != null) {
			// An empty URL is used when goods has no attachments.
			String url = "";
			if (goods.getAttachInfoDTOs() != null
					&& goods.getAttachInfoDTOs().size() > 0) {
				url = goods.getAttachInfoDTOs().get(0)
						.getAttach_middle();
			}
			photoView.setImageUrl(url, imageLoader, new OrderImageLoadListener(
					this, photoView));
			contentText.setText(goods.getName());
			priceText.setText(goods.getPrice());
			// The total starts for a quantity of one, and countEdit's text is not written here.
			updateTotalPrice(1);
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
		case R.id.pop_reduce: {
			// getCount gives 0 for empty or non-numeric text. In that case reduce does nothing,
			// while add sets the quantity to 1.
			int num = getCount();
			if (num > 1) {
				countEdit.setText(String.valueOf(num - 1));
				updateTotalPrice(num - 1);
			}
			break;
		}
		case R.id.pop_add: {
			int num = getCount() + 1;
			countEdit.setText(String.valueOf(num));
			updateTotalPrice(num);
			break;
		}
		case R.id.buy:
			if (!PreferenceStore.isLoggedIn(this)) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.putExtra("fromarticle", "true");
				startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
			} else if (goods != null) {
				progressDialog.show();
				// Submitting runs off the UI thread, so the network work does not block the
				// screen.
				new Thread(new OrderSubmitTask(this)).start();
			}
			break;
		case R.id.login_top_bar_left:
			back();
			break;
		default:
			break;
		}
	}

	private int getCount() {
		try {
			// Empty or non-numeric text yields 0 instead of an exception.
			return Integer.valueOf(countEdit.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// 更新总额：price_rmb（分）/100 × 数量
	private void updateTotalPrice(int num) {
		if (goods != null) {
			// A price_rmb of 2500 with 2 items gives 2500 / 100 = 25.0, times 2 = 50.0, shown as
			// ¥50.00. A null or non-numeric price_rmb makes parseDouble throw.
			DecimalFormat df = new DecimalFormat("0.00");
			priceSumText.setText("¥"
					+ df.format(Double.parseDouble(goods.getPrice_rmb()) / 100
							* num));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PAY_REQUEST_CODE && resultCode == RESULT_OK) {
			// A RESULT_OK reply must carry extras, because getExtras() is read without a null
			// check.
			String result = data.getExtras().getString("pay_result");
			YUILogUtil.log("pay_result=========================", result);
			// Only the exact value success counts as paid. The value invalid gets the
			// WeChat-install hint, and any other value, including null, gets the generic failure
			// title.
			if ("success".equals(result)) {
				promptBuilder = new PromptDialog.Builder(this)
						.setTitle("购买成功~")
						.setMessage("请到自宅页面查看和使用已购买的门票")
						.setButton1("查看我的门票",
								new OrderDialogConfirmListener(this));
				promptBuilder.setButton1TextColor(getResources().getColor(
						R.color.tab_text_selected));
			} else {
				String title = "付款失败，请重新购买";
				if ("invalid".equals(result)) {
					title = "付款失败，请检查是否已安装微信客户端";
				}
				promptBuilder = new PromptDialog.Builder(this).setTitle(title)
						.setButton1("取消", new OrderDialogCancelListener(this));
				promptBuilder.setCanceledOnTouchOutside(true);
				promptBuilder.setButton1TextColor(getResources().getColor(
						R.color.color_broke_author));
			}
			promptDialog = promptBuilder.create();
			// The input field is hidden after create(), because these prompts show only a title, a
			// message and a button.
			promptBuilder.getInput_content().setVisibility(View.GONE);
			promptDialog.show();
		}
	}

}
