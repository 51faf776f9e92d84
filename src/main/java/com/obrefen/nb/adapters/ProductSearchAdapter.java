/*
 * Builds product_search_item rows for a list of GoodDTO products, filling title, price,
 * struck-through market price, digg count and like icon. It loads the first attachment's image
 * through a ProductImageListener. Views are reused through the ProductViewHolder kept in each
 * view's tag, so every bind resets each field it may have changed before. Each bind also sets
 * margins that depend on whether the row is last. It attaches a ProductClickListener that hands
 * the row's position to the OnItemClickListener set with setOnItemClickListener.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class ProductSearchAdapter extends BaseAdapter  {
  private List<GoodDTO> goods;
  private Context context;
  int columnCount,rowCount;


  RequestQueue requestQueue;
  ImageLoader imageLoader;

  ImageCache imageCache;

  int selectedIndex;

  public ProductSearchAdapter(Context context, List<GoodDTO> goods) {
    super();
    this.context = context;
    this.goods = goods;

    requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    imageCache = ImageCache.getInstance();
    imageLoader = new ImageLoader(requestQueue, imageCache);
  }
  @Override
  public int getCount() {
    return goods.size();
  }

  @Override
  public Object getItem(int position) {
    return goods.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ProductViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.product_search_item, null);
      holder = new ProductViewHolder();

      holder.titleText =  (TextView)convertView.findViewById(R.id.content);
      holder.imageView = (RoundedImageView)convertView.findViewById(R.id.image_view);

      holder.priceText = (TextView)convertView.findViewById(R.id.price);
      holder.marketPriceText = (TextView)convertView.findViewById(R.id.price2);
      holder.diggCountText = (TextView)convertView.findViewById(R.id.digg_num);

      holder.likeIcon = (ImageView)convertView.findViewById(R.id.img_like);

      holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.all_product_layout);
      convertView.setTag(holder);
    } else {
      holder = (ProductViewHolder) convertView.getTag();
    }

    // setFlags replaces the paint's whole flag set, so strike-through and anti-aliasing become its
    // only flags.
    holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    GoodDTO product = goods.get(position);

    // Uses the first attachment's attach_middle. For example, three attachments pick index 0,
    // while a null or empty attachment list yields an empty URL.
    String productImage = product.getAttachInfoDTOs() != null && product.getAttachInfoDTOs().size()>0 ? product.getAttachInfoDTOs().get(0).getAttach_middle() : "";

    holder.imageView.setImageUrl(productImage, imageLoader, new ProductImageListener(this, holder));

    holder.titleText.setText(product.getName());
    holder.priceText.setText(product.getPrice());


    holder.diggCountText.setText(product.getDigg_count() + "人觉得它很萌");

    // A value of 0 selects icon_product_digg; any other value, negatives included, selects
    // icon_product_digged.
    if(product.getIs_digg() == 0) {
      holder.likeIcon.setImageResource(R.drawable.icon_product_digg);
    } else {
      holder.likeIcon.setImageResource(R.drawable.icon_product_digged);
    }

    String marketPrice = product.getPrice_market();
    // A null or empty market price hides the field and clears its text, so a recycled row can't
    // show the previous product's price.
    if(marketPrice != null && !marketPrice.equals("")) {
      holder.marketPriceText.setVisibility(View.VISIBLE);
      holder.marketPriceText.setText(marketPrice);
    } else {
      holder.marketPriceText.setVisibility(View.GONE);
      holder.marketPriceText.setText("");
    }


    // the last item also gets a bottom margin
    if(position == goods.size() - 1) {
      // All rows get the same 10 dp left, top and right margins, and only the last keeps a 10 dp
      // bottom margin, so rows are spaced by their top margins alone. Both branches set all four
      // sides because layout params stay on recycled views.
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();

      int margin = ScreenUtil.dip2px(context, 10);
      params.setMargins(margin, margin, margin, margin);
      holder.itemLayout.requestLayout();
    } else {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();

      int margin = ScreenUtil.dip2px(context, 10);
      params.setMargins(margin, margin, margin, 0);
      holder.itemLayout.requestLayout();
    }

    // Each bind creates a new listener that captures this row's position, replacing the one from
    // the view's previous use.
    holder.itemLayout.setOnClickListener(new ProductClickListener(this, position));

    return convertView;
  }

  OnItemClickListener itemClickListener;

  public void setOnItemClickListener(OnItemClickListener itemClickListener){
    this.itemClickListener = itemClickListener;
  }

  public interface OnItemClickListener{
    /**
     * ProductClickListener passes the list position, not a product id, as the first argument.
     */
    void onItemClick4(int product_id,View view);
  }

  static class ProductViewHolder {
    TextView titleText;
    RoundedImageView imageView;
    LinearLayout itemLayout;

    TextView priceText;
    TextView marketPriceText;
    TextView diggCountText;

    ImageView likeIcon;

    TextView labelText;
    TextView subtitleText;
    TextView infoText;
    TextView noteText;
    ImageView iconImage;
    LinearLayout topLayout;
    LinearLayout middleLayout;
    LinearLayout bottomLayout;
    TextView tagText;
    TextView extraText;
    LinearLayout extraLayout;
  }

}
