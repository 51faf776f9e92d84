/*
 * Turns a list of posts, or of link posts that wrap posts, into feed rows; the mode passed at
 * construction picks the list. getView reuses rows through a ViewHolder kept in the view tag and
 * calls bindPost, which fills in author info, time, circle, counts, title and summary and lays out
 * zero to three images. Images load through a Volley ImageLoader backed by ImageCache, and small
 * listener classes write the bitmaps back to the views. Click listeners created for each row read
 * the adapter's package-visible listener, context, resultStrings and popupAnimation fields.
 */
package com.obrefen.nb.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LinkPostDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.FormatTimeUtil;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PostListAdapter2 extends BaseAdapter {
	Context context;
	ImageLoader imageLoader;
	RequestQueue requestQueue;
	ImageCache imageCache;
	private LayoutInflater inflater;
	/**
	 * Both lists are held by reference, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private List<PostDTO> postList;
	private List<LinkPostDTO> linkPostList;
	private String defaultCoverUrl = "http://cdn.lizhi.fm/radio_cover/2014/04/10/10781562543452804.jpg";
	public int pageSize = 10;
	/**
	 * The one callback target for every click listener; setOnItemActionListener and
	 * setOnFollowClickListener both replace it.
	 */
	OnItemActionListener listener;
	/**
	 * PowerClickListener replaces this on each tap, so it holds the most recently started toast
	 * animation.
	 */
	Animation popupAnimation;
	/**
	 * 0 shows postList; any other value shows linkPostList, unwrapping each entry to its PostDTO.
	 */
	int mode = 0;

	/**
	 * PowerClickListener indexes this with outcomes 0 to 5, so the resource array needs at least
	 * six entries.
	 */
	String[] resultStrings;

	private final int defaultSize = 555;

	private BitmapRegionDecoder regionDecoder;

	private final Rect tempRect = new Rect();

	/**
	 * When false in mode 0, an empty list yields no rows at all, and row dividers are hidden.
	 */
	boolean showMode = true;

	public PostListAdapter2(Context context, List<PostDTO> postList, List<LinkPostDTO> linkPostList, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.mode = mode;
		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		this.postList = postList;
		this.linkPostList = linkPostList;
		this.resultStrings = new String[6];
		resultStrings = context.getResources().getStringArray(R.array.result_strings);
	}

	public PostListAdapter2(Context context, List<PostDTO> postList, List<LinkPostDTO> linkPostList, int mode,
			ImageLoader imageLoader) {
		// Replaces the default ImageLoader built by the main constructor, so every image of this
		// adapter goes through the caller's loader.
		this(context, postList, linkPostList, mode);
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, except in mode 0 with showMode off; getView hides
		// that row because its position equals the list size. For example, an empty list gives a
		// count of 1, and row 0 is set to GONE.
		if (mode == 0) {
			if (!showMode) {
				return postList.size();
			}
			if (postList.size() == 0) {
				return 1;
			}
			return postList.size();
		} else {
			if (linkPostList.size() == 0) {
				return 1;
			}
			return linkPostList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (mode == 0) {
			return postList.get(position);
		} else {
			return linkPostList.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each row is inflated only once and then reused; the holder stored in its tag avoids
		// repeated findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_brokeitem_v2, null);
			holder = new ViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the single placeholder row from getCount matches here: position 0 with an empty
		// list.
		if (position == (mode == 0 ? postList.size() : linkPostList.size())) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			bindPost(holder, position, mode == 0 ? postList.get(position) : linkPostList.get(position).getPostdto());
			// Listeners are rebuilt on every bind, so each one captures this row's position rather
			// than the position the reused view showed before.
			holder.mainLayout.setOnClickListener(new ItemClickListener3(this, position));
			holder.icon.setOnClickListener(new UserIconClickListener(this, position));
			holder.name.setOnClickListener(new UserNameClickListener(this, position));
			holder.author.setOnClickListener(new CircleClickListener(this, position));
			if (showMode) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * 封装holder，并解析PostDTO的对象
	 * 
	 * @param holder
	 * @param position
	 * @param p
	 */
	private void bindPost(ViewHolder holder, int position, PostDTO p) {
		bindInfo(holder, p, position); // 绑定用户信息
		// The size of this list alone picks the layout; the single-image case shows the
		// middle-size first image instead.
		List<String> contentImagList2 = p.getContentImg_small();// 小图
		bindSummary(holder, p);

		// Image counts 0 through 3 are handled. Resetting image1 to wrap_content undoes the
		// full-width, 190 dp size that a single-image bind may have left on a reused row.
		if (contentImagList2.size() == 0) {// 无图
			holder.imageLayout.setVisibility(View.GONE);
			holder.image1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		} else if (contentImagList2.size() == 1) {// 单张图
			List<String> contentImagList = new ArrayList<String>();
			contentImagList.add(p.getContentFirstImg_middle());
			bindSingleImage(holder, contentImagList);
		} else if (contentImagList2.size() == 2) {// 两张图
			bindTwoImages(holder, contentImagList2);
		} else if (contentImagList2.size() == 3) {// 三张图
			bindThreeImages(holder, contentImagList2);
		}

	}

	/**
	 * 绑定摘要
	 * 
	 * @param holder
	 * @param p
	 */
	private void bindSummary(ViewHolder holder, PostDTO p) {
		String summary;
		// Only the text of the first content block is used, trimmed; with no blocks, or blank
		// text, the summary area is hidden.
		if (p.getPostContentDTOs() == null || p.getPostContentDTOs().size() <= 0) {
			summary = "";
		} else {
			summary = p.getPostContentDTOs().get(0).getP().trim();
		}
		if (summary.equals("")) {
			holder.summaryLayout.setVisibility(View.GONE);
		} else {
			holder.summaryLayout.setVisibility(View.VISIBLE);
		}
		holder.summary.setText(summary);
	}

	/**
	 * 赋值用户信息
	 * 
	 * @param holder
	 * @param p
	 * @param position 第几条Item
	 */
	private void bindInfo(ViewHolder holder, PostDTO p, final int position) {
		if (p != null) {
			// 用户信息
			UserInfoDTO userInfoDTO = p.getPost_user_info();
			if (userInfoDTO != null) {
				holder.name.setText(userInfoDTO.getUname());
				String avatarURL = userInfoDTO.getAvatar_small();
				loadImage(holder.icon, avatarURL);

				holder.userGroupIcon.setIsSaveToLocal(false);
				String userGroupIconUrl = null;
				// Any exception along this chain, such as missing group info, leaves the URL null
				// and hides the icon.
				try {
					userGroupIconUrl = userInfoDTO.getUserGroupInfo().getUser_group_icon_url();
				} catch (Exception ex) {
				}
				if (userGroupIconUrl != null) {
					holder.userGroupIcon.setVisibility(View.VISIBLE);
					holder.userGroupIcon.setImageUrl(userGroupIconUrl, imageLoader, new GroupIconLoadListener2(this,
							holder));
				} else {
					holder.userGroupIcon.setVisibility(View.GONE);
				}

				// 按等级查找对应的图标资源
				try {
					// Reflection maps the level to a drawable named icon_level_<level>, so level 3
					// reads R.drawable.icon_level_3. A missing drawable is only logged, and the
					// previous icon stays.
					Field field = R.drawable.class.getField("icon_level_" + userInfoDTO.getUserCreditDTO()
							.getLevelInfoDTO().getLevel());
					// The field is static, so getInt ignores its argument.
					int drawableId = field.getInt(field.getName());
					holder.rankIcon.setImageResource(drawableId);
					;
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

			// 时间

			SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			if (p.getLast_reply_time() == null || p.getLast_reply_time().equals("")
					|| p.getLast_reply_time().equals("null")) {
				// 无回复时间，不更新时间显示
			} else {

				// Appending 000 turns a reply time in seconds into milliseconds: 1400000000
				// becomes 1400000000000.
				String currentTime = sdr.format(new Long(Long.parseLong(p.getLast_reply_time() + "000")));
				Date postDate;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				if (currentTime != null) {
					try {
						// Parsing with the pattern that lacks seconds ignores the trailing :ss, so
						// the reformatted string ends in :00 before it goes to formatRelativeTime.
						postDate = simpleDateFormat.parse(currentTime);
						SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						FormatTimeUtil formatTimeUtil = new FormatTimeUtil(context);
						holder.time.setText(formatTimeUtil.formatRelativeTime(simpleDateFormat2.format(postDate)));
					} catch (ParseException e) {
						// If parsing fails, the raw post time string is shown instead.
						holder.time.setText(p.getPost_time());
					}
				}

				// 圈子名称
			}
			if (p.getCircleInfoDTO() != null) {
				holder.author.setText(p.getCircleInfoDTO().getWeiba_name());
			}

			// 评论数
			holder.comments.setText(p.getReply_count());

			// 喜欢的次数
			try {
				// If the count fails to parse, the rest of this block is skipped, so this row gets
				// neither the power text nor its click listener.
				int pNum = Integer.valueOf(p.getCur_user_digg_count());
				if (pNum > 0) {
					holder.power.setSelected(true);
				} else {
					holder.power.setSelected(false);
				}
				holder.power.setText(p.getShow_digg_count());
				// The listener receives this holder so that it can show the result toast in the
				// same row.
				holder.power.setOnClickListener(new PowerClickListener(this, p, holder, position));
			} catch (Exception ex) {
			}

			// 帖子标题

			String titleString = p.getTitle();
			SpannableString ss = new SpannableString(titleString);
			holder.titleTip.setIsSaveToLocal(false);
			String icon_url = p.getIcon_url();
			if (icon_url != null && !icon_url.equals("")) {
				holder.titleTip.setVisibility(View.VISIBLE);
				loadImage(holder.titleTip, icon_url);

				// Indents only the first title line, by 45 dp, while the tip image is shown; the
				// following lines start at the edge.
				ss.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dpToPx(context, 45), 0), 0, ss.length(), 0);
				holder.title.setText(ss);
			} else {
				holder.titleTip.setVisibility(View.GONE);
				ss.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dpToPx(context, 0), 0), 0, ss.length(), 0);
				holder.title.setText(ss);

			}

		}
	}

	/**
	 * Callbacks for row actions. position is the adapter position captured when the row was bound,
	 * and onPower's energy is the outcome from 0 to 5 chosen by PowerClickListener.
	 */
	public interface OnItemActionListener {
		public void onItemClick(int position, View view);

		public void onCircleClick(int position, View view);

		public void onUserClick(int position, View view);

		public void onPower(int position, int energy, View view);
	}

	/**
	 * Caches the child views of one row; bindViews must run once on the inflated layout before any
	 * bind.
	 */
	class ViewHolder {
		RoundedImageView icon;
		TextView name;
		TextView level;
		TextView time;
		RoundedImageView titleTip;
		TextView title;
		RoundedImageView image1;
		RoundedImageView image2;
		RoundedImageView image3;
		TextView summary;
		TextView from;
		TextView author;
		TextView comments;
		TextView power;
		View titleLayout;
		View imageLayout;
		View summaryLayout;
		RelativeLayout middleLayout;
		ImageView rankIcon;
		TextView energyToast;
		RelativeLayout mainLayout;
		RoundedImageView userGroupIcon;
		View divider;

		public void bindViews(View view) {
			icon = (RoundedImageView) view.findViewById(R.id.item_icon);
			name = (TextView) view.findViewById(R.id.item_name);
			level = (TextView) view.findViewById(R.id.item_lv);// 用户等级
			time = (TextView) view.findViewById(R.id.item_time);
			titleTip = (RoundedImageView) view.findViewById(R.id.item_title_tip);
			title = (TextView) view.findViewById(R.id.item_title);
			image1 = (RoundedImageView) view.findViewById(R.id.item_Image1);
			image2 = (RoundedImageView) view.findViewById(R.id.item_Image2);
			image3 = (RoundedImageView) view.findViewById(R.id.item_Image3);
			summary = (TextView) view.findViewById(R.id.item_summary);
			from = (TextView) view.findViewById(R.id.item_from);
			author = (TextView) view.findViewById(R.id.item_author);
			comments = (TextView) view.findViewById(R.id.item_comments);
			power = (TextView) view.findViewById(R.id.item_power);
			titleLayout = view.findViewById(R.id.item_title_layout);
			imageLayout = view.findViewById(R.id.item_image_layout);
			summaryLayout = view.findViewById(R.id.item_summary_layout);
			middleLayout = ((RelativeLayout) view.findViewById(R.id.item_middle));
			rankIcon = (ImageView) view.findViewById(R.id.find_rank_main_item_lv);
			energyToast = (TextView) view.findViewById(R.id.energy_toast);
			mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
			userGroupIcon = (RoundedImageView) view.findViewById(R.id.userGroupIcon);
			divider = view.findViewById(R.id.divider_view);
		}
	}

	/**
	 * Draws a number from 0 to 99 and maps it to a level: 0-4 gives 0, 5-34 gives 1, 35-64 gives
	 * 2, 65-94 gives 3 and 95-99 gives 4. Levels 1 to 3 therefore have a 30% chance each, and
	 * levels 0 and 4 have 5% each; a draw of 40 gives 2. Every draw is logged.
	 */
	final int randomPowerLevel() {
		int level = 0;
		int randomInt = randomNumber();

		Log.e("randomInt------------", randomInt + "");

		if (randomInt >= 0 && randomInt < 5) {
			level = 0;
		} else if (randomInt >= 5 && randomInt < 35) {
			level = 1;
		} else if (randomInt >= 35 && randomInt < 65) {
			level = 2;
		} else if (randomInt >= 65 && randomInt < 95) {
			level = 3;
		} else if (randomInt >= 95 && randomInt < 100) {
			level = 4;
		}
		return level;
	}

	private int randomNumber() {
		Random random = new Random();
		int i = random.nextInt(100);
		return i;
	}

	/**
	 * 绑定单张图
	 * 
	 * @param holder
	 */
	@SuppressLint("NewApi")
	private void bindSingleImage(ViewHolder holder, final List<String> url) {
		holder.imageLayout.setVisibility(View.VISIBLE);
		holder.image1.setVisibility(View.VISIBLE);
		holder.image2.setVisibility(View.GONE);
		holder.image3.setVisibility(View.GONE);
		// The single image gets the full width and a fixed height of 190 dp.
		holder.image1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.dip2px(context, 190)));
		if (url != null && url.size() > 0) {
			loadCutImage(holder.image1, url.get(0));// 裁剪图片
		}
	}

	/**
	 * 绑定两张图
	 * 
	 * @param holder
	 * @param urls
	 */
	private void bindTwoImages(ViewHolder holder, final List<String> urls) {
		holder.imageLayout.setVisibility(View.VISIBLE);
		holder.image1.setVisibility(View.VISIBLE);
		holder.image2.setVisibility(View.VISIBLE);
		holder.image3.setVisibility(View.GONE);
		// The tile size is computed on first use and cached: the screen width minus 30 dp and 6
		// dp, halved. On a 1080 px screen where those come to 90 and 18 px, this gives (1080 - 90
		// - 18) / 2 = 486 px.
		if (twoImageSize <= 0) {
			twoImageSize = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30) - ScreenUtil
					.dip2px(context, 6)) / 2;
		}
		holder.image1.setLayoutParams(new LinearLayout.LayoutParams(twoImageSize, twoImageSize));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(twoImageSize, twoImageSize);
		// Only the second image gets a 3 dp left margin.
		layoutParams.setMargins(ScreenUtil.dip2px(context, 3), 0, 0, 0);
		holder.image2.setLayoutParams(layoutParams);
		if (urls != null && urls.size() > 1) {
			loadCutImage(holder.image1, urls.get(0));// 裁剪图片
			loadCutImage(holder.image2, urls.get(1));// 裁剪图片
		}
	}

	/**
	 * Cached square tile sizes in pixels; 0 means the size has not been computed yet.
	 */
	private int twoImageSize, threeImageSize;

	/**
	 * 绑定三张图
	 * 
	 * @param holder
	 * @param urls
	 */
	private void bindThreeImages(ViewHolder holder, List<String> urls) {
		holder.imageLayout.setVisibility(View.VISIBLE);
		holder.image1.setVisibility(View.VISIBLE);
		holder.image2.setVisibility(View.VISIBLE);
		holder.image3.setVisibility(View.VISIBLE);

		// Same caching, but 12 dp is subtracted and the rest divided by three: (1080 - 90 - 36) /
		// 3 = 318 px on the same screen.
		if (threeImageSize <= 0) {
			threeImageSize = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30) - ScreenUtil
					.dip2px(context, 12)) / 3;
		}
		holder.image1.setLayoutParams(new LinearLayout.LayoutParams(threeImageSize, threeImageSize));
		// image2 and image3 share this one params object, so both have a 3 dp left margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(threeImageSize, threeImageSize);
		layoutParams.setMargins(ScreenUtil.dip2px(context, 3), 0, 0, 0);
		holder.image2.setLayoutParams(layoutParams);
		holder.image3.setLayoutParams(layoutParams);
		if (urls != null && urls.size() > 2) {
			loadCutImage(holder.image1, urls.get(0));// 裁剪图片
			loadCutImage(holder.image2, urls.get(1));// 裁剪图片
			loadCutImage(holder.image3, urls.get(2));// 裁剪图片
		}

	}

	/**
	 * Loads without the cut option, through ImageLoadListener.
	 */
	private void loadImage(RoundedImageView imageView, String url) {
		// 远程更新图片
		imageView.setImageUrl(url, imageLoader, new ImageLoadListener(this, imageView));
	}

	/**
	 * 加载并裁剪图片
	 * 
	 * @param image
	 * @param url
	 */
	private void loadCutImage(RoundedImageView image, String url) {
		// The size comes from the URL's query rather than the image itself; if either side exceeds
		// 3000, the view's cut mode is turned on and the URL is logged.
		int[] imageSize = parseImageSize(url);
		if (imageSize[0] > 3000 || imageSize[1] > 3000) {
			image.setImageCut(true);
			YUILogUtil.error("CutIMG----------------------------------------------", url);
		} else {
			image.setImageCut(false);
		}
		image.setImageUrl(url, imageLoader, new CutImageLoadListener(this, image)); // 使用cut功能，加载图片
	}

	/**
	 * 从URL中解析图片的原始尺寸
	 * 
	 * @param url
	 * @return 0：宽，1：高
	 */
	private int[] parseImageSize(String url) {
		// First tries the form w=<width>&h=<height>: a URL ending in w=800&h=1200 gives [800,
		// 1200]. A null URL gives [0, 0].
		int[] size = new int[2];
		int width = 0;
		int height = 0;
		if (url != null) {
			try {
				int index_w = url.indexOf("w=");
				int index_h = url.indexOf("&h");
				int h = url.indexOf("h=");
				int parsedWidth = Integer.parseInt(url.substring(index_w + 2, index_h));
				width = 500;
				height = Integer.parseInt(url.substring(h + 2, url.length())) * 500 / parsedWidth;
				width = Integer.parseInt(url.substring(index_w + 2, index_h));
				height = Integer.parseInt(url.substring(h + 2, url.length()));
			} catch (Exception e) {
				// The fallback expects an &amp;h separator and returns a width of 500 with the
				// height scaled to match: w=1000&amp;h=4000 gives [500, 2000]. If that also fails,
				// the result is 550 by 550.
				if (url != null) {
					try {
						int index_w = url.indexOf("w=");
						int index_h = url.indexOf("&amp;h");
						int h = url.indexOf("h=");
						width = Integer.parseInt(url.substring(index_w + 2, index_h));
						height = Integer.parseInt(url.substring(h + 2, url.length())) * 500 / width;
						width = 500;
					} catch (Exception e2) {
						height = 550;
						width = 550;
					}
				}
			}
		}

		size[0] = width;
		size[1] = height;
		return size;
	}

	/**
	 * 显示区域显示
	 * 
	 * @param view
	 * @param bitmap
	 */
	@SuppressLint("NewApi")
	private void setCroppedBitmap(RoundedImageView view, Bitmap bitmap) {
		BitmapRegionDecoder decoder = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);

		// 图片实际的宽度
		int imageWidth = options.outWidth;
		// 图片实际的高度
		int imageHeight = options.outHeight;
		// 读取尺寸后回到流的开头
		in.reset();
		try {
			decoder = BitmapRegionDecoder.newInstance(in, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inPreferredConfig = Bitmap.Config.RGB_565;
		// 截取图片中心的区域显示
		if (decoder != null) {
			Bitmap bitmap2 = decoder
					.decodeRegion(
							new Rect(imageWidth / 2 - 100, imageHeight / 2 - 100, imageWidth / 2 + 100, imageHeight / 2+ 100),
							options2);
			view.setImageBitmap(bitmap2);
		}

	}

	/**
	 * Row, circle and user clicks do nothing until a listener is set; power taps still show their
	 * toast.
	 */
	public void setOnItemActionListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	public boolean getShowMode() {
		return showMode;
	}

	/**
	 * getCount and getView read this on every call, so a change shows after the next
	 * notifyDataSetChanged.
	 */
	public void setShowMode(boolean showMode) {
		this.showMode = showMode;
	}

	// 帖子列表(PostFragment)：关注按钮、热议模式；条目布局中没有关注按钮，只记下设置
	boolean showFollowButton = false;
	boolean digestMode = false;

	public void setShowFollowButton(boolean showFollowButton) {
		this.showFollowButton = showFollowButton;
	}

	public void setDigestMode(boolean digestMode) {
		this.digestMode = digestMode;
	}

	/**
	 * Writes the same field as setOnItemActionListener, so whichever was called last receives all
	 * callbacks.
	 */
	public void setOnFollowClickListener(OnItemActionListener listener) {
		this.listener = listener;
	}

}
