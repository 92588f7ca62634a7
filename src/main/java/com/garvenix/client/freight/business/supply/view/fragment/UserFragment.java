/*
 * Shows another party's profile card: name, an order count, a rating, a round avatar and a phone
 * icon that dials a number. setData writes every view and stores the phone number as the icon's
 * tag, and the listener from initListener reads that tag back on click, so the number dialled is
 * whichever one setData last supplied. hidePhone removes the icon from the layout.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.model.BaseDic;

public class UserFragment extends BaseFragment {

    @Bind(R.id.tv_name)
    TextView mTvName;

    @Bind(R.id.tv_count)
    TextView mTvCount;

    @Bind(R.id.iv_head)
    ImageView mIvHead;

    @Bind(R.id.rating)
    RatingBar mRatingBar;

    @Bind(R.id.iv_phone)
    ImageView mIvPhone;

    public void hidePhone() {
        mIvPhone.setVisibility(View.GONE);
    }

    public void setData(String src, String name, String xiadancount, String jiedancount, String rating, String phone) {
        // The name line is built from both name and phone through StringUtils.getName.
        mTvName.setText(StringUtils.getName(name, phone));
        // An owner sees jiedancount under the driver tip, and a driver sees xiadancount under the
        // owner tip; for other types the count text is left unchanged.
        switch (UniApplication.getInstance().getType()) {
            case BaseDic.IdentityType.OWNER_TYPE:
                mTvCount.setText(String.format(mTvCount.getResources().getString(R.string.waybill_mine_tip_driver), jiedancount));
                break;
            case BaseDic.IdentityType.DRIVING_TYPE:
                mTvCount.setText(String.format(mTvCount.getResources().getString(R.string.waybill_mine_tip_owner), xiadancount));
                break;
        }
        // The literal string "null" counts as missing and gives a default of 5.0. Only the else
        // branch sets the bar VISIBLE, so the default branch keeps whatever visibility the bar
        // already had.
        if (StringUtils.isEmpty(rating) || "null".equals(rating)) {
            mRatingBar.setRating(5.0f);
        } else {
            mRatingBar.setVisibility(View.VISIBLE);
            mRatingBar.setRating(StringUtils.parseFloat(rating));
        }
        // The tag is the handoff to the click listener set in initListener.
        mIvPhone.setTag(phone);
        // Loads with the application context, so the image request is not tied to this fragment's
        // lifecycle. Resources and context come from the views, which stay after a late reply.
        Glide.with(mIvHead.getContext().getApplicationContext())
                .load(ApiUrl.getImgUrl(src))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.universal_head_default)
                .into(new BitmapImageViewTarget(mIvHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the cropped bitmap in a circular drawable so the avatar shows
                        // round. The view's resources, since the fragment may be detached by now.
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getView().getResources(), resource);
                        roundedBitmapDrawable.setCircular(true);
                        roundedBitmapDrawable.setAntiAlias(true);
                        // Inside the target, getView resolves to the target's own ImageView,
                        // mIvHead, not to the fragment's root view, which is why setImageDrawable
                        // is available here.
                        getView().setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_user;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mIvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the icon is clicked before setData, the tag and so the number passed on are
                // null.
                String number = (String) v.getTag();
                ActivityUtils.callTo(getActivity(), number);
            }
        });
    }
}
