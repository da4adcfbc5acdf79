/*
 * Supplies coupon rows to a list view from a list of promotions. getView reuses a row when the
 * list view offers one and keeps that row's ViewHolder in the view's tag, so the view lookups run
 * only once per inflated row. It then fills in the title, the discount label and the image. Images
 * load through the application's shared image loader, which also receives the listener passed to
 * the constructor.
 */
package hu.belsarel.cbacoupon.adapter;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fedorvlasov.lazylist.ImageLoaderListener;

import hu.belsarel.cbacoupon.CBACouponApplication;
import hu.belsarel.cbacoupon.R;
import hu.belsarel.cbacoupon.net.jsonstruct.PromotionInfoJsonStruct;
import hu.belsarel.cbacoupon.widget.TextViewPlus;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    /**
     * Held by reference, so items the caller adds to this list appear after it calls
     * notifyDataSetChanged.
     */
    private ArrayList<PromotionInfoJsonStruct> list;
    private ImageLoaderListener listener;

    public CouponAdapter(Context context, ArrayList<PromotionInfoJsonStruct> list, ImageLoaderListener listener)
    {
        inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.listener = listener;
    }


    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PromotionInfoJsonStruct item = list.get(position);
        if( item != null )
        {
            ViewHolder itemHolder;
            // A null convertView means no row is free for reuse, so a new row is inflated and
            // given its own holder.
            if( convertView == null )
            {
                convertView = inflater.inflate(R.layout.couponitem, null);
                itemHolder = new ViewHolder(convertView);
                convertView.setTag(itemHolder);
            }
            else
            {
                itemHolder = (ViewHolder) convertView.getTag();
            }

            // clear the recycled image before the new one is loaded
            itemHolder.couponImage.setImageDrawable(null);
            itemHolder.couponTitle.setText(item.getName());
            CBACouponApplication.getImageLoader().DisplayImageWithoutStubImage(item.getImageUrl(),
                    itemHolder.couponImage, listener);
            // The discount string becomes a negative percentage, so "25" is shown as "-25%".
            itemHolder.couponActionPercent.setText("-".concat(item.getDiscount()).concat("%"));
        }

        return convertView;
    }


    /**
     * Holds a row's child views so that repeated getView calls skip the lookups.
     */
    public static class ViewHolder
    {
        @InjectView(R.id.couponTitle)
        TextViewPlus couponTitle;
        @InjectView(R.id.couponActionPercent)
        TextViewPlus couponActionPercent;
        @InjectView(R.id.couponImage)
        ImageView couponImage;

        public ViewHolder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }
}
