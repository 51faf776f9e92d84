/*
 * Shows the signed-in user's level page: avatar, name, level badge, a progress bar with experience
 * still needed, and a web page opened with the login cookies. onCreateView builds a Volley queue
 * and image loader and finds every view. It then calls bindUserInfo and bindExperience, both of
 * which read the stored UserInfoDTO from PreferenceStore. Experience is turned into a level and a
 * target by levelOf, nextLevel and restExe, three step functions sharing the breakpoints 50 to
 * 5000. Cookies are written into CookieManager before loadUrl so the first page request carries
 * them, and onDestroyView stops the queue.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obrefen.app.AppState;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.NoScrollWebView;
import com.obrefen.nb.view.RoundedImageView;

import java.lang.reflect.Field;

public class CaptureLvFragment extends Fragment {
	NoScrollWebView webView;
	
	/**
	 * Used only by measureTextWidth, which resets its text size on each call, to find the pixel
	 * width of the experience label.
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	String sessionCookie = "";
	
	ImageView backButton;
	
	RoundedImageView iconImage;
	TextView nameText;
	ImageView levelImage;
	TextView otherNameText;
	TextView experienceText;
	ImageView experienceIcon;
	TextView currentLevelText;
	TextView nextLevelText;
	View progressCurrentView;
	View progressTotalView;
	
	
	ImageCache imageCache ;
	ImageLoader imageLoader;
	RequestQueue requestQueue;
	
	/*
	 * 构建视图
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// A new queue is made on each onCreateView and stopped in onDestroyView, so each view has
		// its own queue.
		requestQueue = Volley.newRequestQueue(this.getActivity());
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		View rootView = inflater.inflate(R.layout.fragment_capture_main_v2, null);
		
		backButton = (ImageView) rootView.findViewById(R.id.capture_back);
		backButton.setOnClickListener(new CaptureBackClickListener(this));
		iconImage = (RoundedImageView) rootView.findViewById(R.id.capture_icon);
		nameText = (TextView) rootView.findViewById(R.id.capture_name);
		levelImage = (ImageView) rootView.findViewById(R.id.capture_lv);
		otherNameText = (TextView) rootView.findViewById(R.id.capture_othername);
		experienceText = (TextView) rootView.findViewById(R.id.capture_experience);
		experienceIcon = (ImageView) rootView.findViewById(R.id.capture_experience_icon);
		currentLevelText = (TextView) rootView.findViewById(R.id.capture_experience_cur);
		nextLevelText = (TextView) rootView.findViewById(R.id.capture_experience_next);
		progressCurrentView = rootView.findViewById(R.id.capture_experience_schedule_cur);
		progressTotalView = rootView.findViewById(R.id.capture_experience_schedule_totle);
		webView = (NoScrollWebView) rootView.findViewById(R.id.web);
				
		// Both bind calls need the views found above; bindExperience also changes layout params on
		// the progress views and the label.
		bindUserInfo();
		bindExperience();
		
		// 启动javascript
		webView.getSettings().setJavaScriptEnabled(true);
		SharedPreferences sp = PreferenceStore.getLoginPreferences(getActivity());
		sessionCookie = "PHPSESSID=" + sp.getString("PHPSESSID", "");
		YUILogUtil.info("PHPSESSID=", sessionCookie);
		// Cookies must be in CookieManager before loadUrl, or the first request of the page goes
		// out without the session.
		syncCookies(getActivity(), AppState.siteUrl, sessionCookie);
		webView.loadUrl(AppState.gradeStrategyUrl, YUIApplication.getHeaders());
		webView.setWebViewClient(new TaobaoWebViewClient(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue made in onCreateView so its image requests no longer run once the view
		// is gone.
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}
	
	/*
	 * 绑定用户信息
	 * 用户头像，名字，等级
	 * */
	private void bindUserInfo() {
		UserInfoDTO userObj = PreferenceStore.getUserInfo(getActivity());
		if (userObj != null) {
			iconImage.setImageUrl(userObj.getAvatar_middle(), imageLoader, new CaptureAvatarImageListener(this));
			nameText.setText(userObj.getUname());
			try {
				// The badge drawable is found by name, for example level 3 gives
				// R.drawable.icon_level_3; if no such drawable exists, NoSuchFieldException is
				// caught and the badge image stays as it was.
				Field field = R.drawable.class.getField("icon_level_" + userObj.getUserCreditDTO().getLevelInfoDTO().getLevel());
				// R.drawable fields are static, so the argument given to getInt is ignored.
				int resId = field.getInt(field.getName());
				levelImage.setImageResource(resId);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			}
			// The level name is set even if the badge lookup above failed.
			otherNameText.setText(userObj.getUserCreditDTO().getLevelInfoDTO().getName());
		}
	}
	
	/**
	 * 等级经验值分段：50, 70, 150, 300, 550, 900, 1400, 2200, 3400, 5000
	 */
	private void bindExperience() {
		UserInfoDTO userObj = PreferenceStore.getUserInfo(getActivity());
		if (userObj != null) {
			// This one value drives all three step functions below.
			int currentExperience = userObj.getUserCreditDTO().getExperienceInfoDTO().getValue();
			int currentLevel = levelOf(currentExperience);
			int nextLevel = nextLevel(currentExperience);
			
			int restExe = restExe(currentExperience);
			String restExeStr = new StringBuilder().append(restExe).toString();
			SpannableString text = buildSurplusText(restExeStr);
			experienceText.setText(text);
			
			// For 120 experience: next target 150, 30 left, bar drawn as 120 of 150; at 6000 the
			// target is 5000 and the value is capped at 5000, so the bar is full.
			updateProgressBar(nextLevel, (currentExperience > nextLevel) ? nextLevel : currentExperience, measureTextWidth(text));
			// At level 10 the next level passed is 11, which showLevels hides.
			showLevels(currentLevel, currentLevel + 1);
		}
	}
	
	/**
	 * 下一等级所需的经验值
	 */
	private int restExe(int exerience) {
		// Each branch returns the band's upper bound minus the value, for example 600 gives 900 -
		// 600 = 300; at 5000 or more it returns 0.
		if (exerience < 50) {
			return 50 - exerience;
		} else if (exerience < 70 && exerience >= 50) {
			return 70 - exerience;
		} else if (exerience < 150 && exerience >= 70) {
			return 150 - exerience;
		} else if (exerience < 300 && exerience >= 150) {
			return 300 - exerience;
		} else if (exerience < 550 && exerience >= 300) {
			return 550 - exerience;
		} else if (exerience < 900 && exerience >= 550) {
			return 900 - exerience;
		} else if (exerience < 1400 && exerience >= 900) {
			return 1400 - exerience;
		} else if (exerience < 2200 && exerience >= 1400) {
			return 2200 - exerience;
		} else if (exerience < 3400 && exerience >= 2200) {
			return 3400 - exerience;
		} else if (exerience < 5000 && exerience >= 3400) {
			return 5000 - exerience;
		}
		return 0;
	}
	
	/**
	 * 下一等级分值
	 */
	private int nextLevel(int exerience) {
		// Returns the upper bound of the band the value falls in, using the same breakpoints as
		// restExe; at 5000 or more it returns 5000, so the result is never below 50.
		if (exerience < 50) {
			return 50;
		} else if (exerience < 70 && exerience >= 50) {
			return 70;
		} else if (exerience < 150 && exerience >= 70) {
			return 150;
		} else if (exerience < 300 && exerience >= 150) {
			return 300;
		} else if (exerience < 550 && exerience >= 300) {
			return 550;
		} else if (exerience < 900 && exerience >= 550) {
			return 900;
		} else if (exerience < 1400 && exerience >= 900) {
			return 1400;
		} else if (exerience < 2200 && exerience >= 1400) {
			return 2200;
		} else if (exerience < 3400 && exerience >= 2200) {
			return 3400;
		} else if (exerience < 5000 && exerience >= 3400) {
			return 5000;
		}
		return 5000;
	}
	
	/**
	 * 当前等级
	 */
	public int levelOf(int exerience) {
		// Lower bounds are inclusive: 2200 gives 8, 2199 gives 7; anything below 50, negatives
		// included, gives 0, and 5000 or more gives 10.
		if (exerience < 50) {
			return 0;
		} else if (exerience < 70 && exerience >= 50) {
			return 1;
		} else if (exerience < 150 && exerience >= 70) {
			return 2;
		} else if (exerience < 300 && exerience >= 150) {
			return 3;
		} else if (exerience < 550 && exerience >= 300) {
			return 4;
		} else if (exerience < 900 && exerience >= 550) {
			return 5;
		} else if (exerience < 1400 && exerience >= 900) {
			return 6;
		} else if (exerience < 2200 && exerience >= 1400) {
			return 7;
		} else if (exerience < 3400 && exerience >= 2200) {
			return 8;
		} else if (exerience < 5000 && exerience >= 3400) {
			return 9;
		}
		return 10;
	}
	
	/**
	 * 更新进度条
	 */
	private void updateProgressBar(int total, int schedule, float pixWidth) {
		// The track is the screen width less 34dp; all margins below are measured against it.
		int width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 34.0F);
		// total comes from nextLevel, which is at least 50, so this never divides by zero.
		float eachWidth = (float) width / (float) total;
		// Example: track 978px, total 150, schedule 120 gives 6.52px per point and 782.4px, cut to
		// 782 for the width.
		float currentWidth = schedule * eachWidth;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressCurrentView.getLayoutParams();
		layoutParams.width = (int) currentWidth;
        progressCurrentView.setLayoutParams(layoutParams);
        
        RelativeLayout.LayoutParams imagIconParams = (RelativeLayout.LayoutParams) experienceIcon.getLayoutParams();
        // The icon sits 4dp left of the bar's end; below 4dp it is pinned at 0 so the margin never
        // goes negative.
        if (currentWidth <= ScreenUtil.dp2px(getActivity(), 4.0F)) {
        	imagIconParams.leftMargin = 0;
        } else {
        	imagIconParams.leftMargin = (int) (currentWidth - ScreenUtil.dp2px(getActivity(), 4.0F));
        }
        experienceIcon.setLayoutParams(imagIconParams);
        
        RelativeLayout.LayoutParams textExperiencePrams = (RelativeLayout.LayoutParams) experienceText.getLayoutParams();
        // The label starts 20dp left of the bar's end, is pinned at 0 for short bars, and is moved
        // back to width - pixWidth when it would run past the track's right edge.
        if (currentWidth <= ScreenUtil.dp2px(getActivity(), 20.0F)) {
        	textExperiencePrams.leftMargin = 0;
        } else {
        	if (width - currentWidth <= pixWidth) {
        		textExperiencePrams.leftMargin = (int) (width - pixWidth);
        	} else {
        		textExperiencePrams.leftMargin = (int) currentWidth - ScreenUtil.dp2px(getActivity(), 20.0F);
        	}
        }
        experienceText.setLayoutParams(textExperiencePrams);
	}
	
	private float measureTextWidth(SpannableString text) {
		// The measure uses 12dp converted to pixels, so the right-edge check above holds only
		// while the label is drawn at that size.
		paint.setTextSize(ScreenUtil.dp2px(getActivity(), 12.0F));
		float pixWidth = paint.measureText(text, 0, text.toString().length());
		return pixWidth;
	}
	
	/*
	 * 构建字符串
	 * */
	private SpannableString buildSurplusText(String text) {
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_broke_from_group));
		// The span from index 2 to length + 2 expects the number to start two characters into the
		// formatted string; for "30" it colors characters 2 to 4.
		SpannableString colorText = new SpannableString(getString(R.string.string_capture_surplus_exe, text));
		colorText.setSpan(colorSpan, 2, text.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return colorText;
	}
	
	/*
	 * 构建字符串
	 * */
	private SpannableStringBuilder buildPrefixedText(int prefix, String text) {
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_broke_from_group));
		// The color span covers only the text; the unit string is appended after it, and inserting
		// the prefix at 0 moves the span along with the text.
		SpannableStringBuilder colorText = new SpannableStringBuilder(text);
		colorText.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		colorText.append(getString(R.string.string_capture_unit));
		colorText.insert(0, getString(prefix));
		return colorText;
	}
	
	private void showLevels(int currentLevel, int nextLevel) {
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_capture_lv));
		String currentLevelStr = formatLevelTag(currentLevel);
		SpannableString currentLevelText = new SpannableString(getString(R.string.string_capture_cur_lv, currentLevelStr));
		// Same rule as buildSurplusText: the level tag is taken to start at index 2 of the
		// formatted string.
		currentLevelText.setSpan(colorSpan, 2, currentLevelStr.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.currentLevelText.setText(currentLevelText);
		// Level 10 is the top level (5000 or more experience), so at 10 the next level is 11 and
		// its label is hidden.
		if (nextLevel > 10) {
			nextLevelText.setVisibility(View.GONE);
		} else {
			nextLevelText.setVisibility(View.VISIBLE);
			nextLevelText.setText(formatLevelTag(nextLevel));
		}
	}
	
	private String formatLevelTag(int level) {
		return getString(R.string.string_capture_lv_tag, new StringBuilder().append(level).toString());
	}
	
	@SuppressLint("NewApi")
	public void syncCookies(Context context, String url, String cookies) {
		// Both cookie values are read here from login preferences as name=value pairs; a missing
		// value gives the name with an empty value.
		String phpSessionStr = "PHPSESSID=" + PreferenceStore.getLoginPreferences(context).getString("PHPSESSID", "");
		String tsv3LoggedUserStr = "pkje__TSV3_LOGGED_USER=" + PreferenceStore.getLoginPreferences(context).getString("pkje__TSV3_LOGGED_USER", "");
		// The legacy CookieSyncManager must exist before CookieSyncManager.getInstance is called
		// below, or that call throws.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// setAcceptThirdPartyCookies exists only from API 21, which is why the NewApi lint warning
		// is suppressed.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
		cookieManager.setAcceptCookie(true);
		// Each cookie is set in its own setCookie call, since one call stores a single name=value
		// pair for the url.
		cookieManager.setCookie(url, phpSessionStr);
		cookieManager.setCookie(url, tsv3LoggedUserStr);
		CookieSyncManager.getInstance().sync();
	}
	
}
