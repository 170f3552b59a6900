/*
 * Supplies a ViewPager with one zoomable PhotoView per portfolio image, each loaded from its URL
 * through Picasso. Pages are built on demand in instantiateItem and removed in destroyItem. The
 * page view itself is the key object, so isViewFromObject compares identity. setImageList only
 * swaps the reference; the pager re-reads getCount after notifyDataSetChanged is called.
 */
package com.velvatix.recruiter.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.PortfolioImage;
import com.velvatix.recruiter.view.photoview.PhotoView;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter {
    private List<PortfolioImage> PortfolioImages;
    private Context context;
    private static int selectedPos;
    private static final int NOT_SELECTED = -1;
    private Dialog dialog;

    public SamplePagerAdapter(Context context , List<PortfolioImage> PortfolioImages) {
        this.context = context;
        this.PortfolioImages = PortfolioImages;
    }


    @Override
    public int getCount() {
        // A null list yields no pages.
        if(this.PortfolioImages==null) {
            return 0;
        }else{
            return PortfolioImages.size();
        }
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, int pos) {
        PhotoView photoView = new PhotoView(viewGroup.getContext());
        try {
            // NO_STORE keeps decoded bitmaps out of Picasso's memory cache, so returning to a page
            // loads it again. The same drawable is used as the placeholder and the error image. An
            // exception while building the request is printed and the page is still added, left
            // blank.
            Picasso.with(context).load(PortfolioImages.get(pos).getPortfolioImage()).error(R.drawable.loadingimgwatch_bigger).placeholder(R.drawable.loadingimgwatch_bigger).noFade().memoryPolicy(MemoryPolicy.NO_STORE).into(photoView);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each page is added at full width and height of the pager's container.
        viewGroup.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setImageList(List<PortfolioImage> PortfolioImages){
        this.PortfolioImages = PortfolioImages;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
