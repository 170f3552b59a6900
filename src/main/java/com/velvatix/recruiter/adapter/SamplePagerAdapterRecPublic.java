/*
 * Shows portfolio pictures from PicRecPublicModel entries as swipeable, zoomable pages.
 * instantiateItem creates a PhotoView for the requested index, starts a Picasso load of that
 * entry's URL and adds the view to the container. destroyItem takes the view off again, and
 * because the view is the returned key, isViewFromObject checks identity. Replacing the list with
 * setImageList takes effect once the pager is told the data changed. The dialog reference is held
 * only for callers to get and set.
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
import com.velvatix.recruiter.model.PicRecPublicModel;
import com.velvatix.recruiter.view.photoview.PhotoView;

import java.util.List;

public class SamplePagerAdapterRecPublic extends PagerAdapter {
    private List<PicRecPublicModel> PortfolioImages;
    private Context context;
    private static int selectedPos;
    private static final int NOT_SELECTED = -1;
    private Dialog dialog;

    public SamplePagerAdapterRecPublic(Context context , List<PicRecPublicModel> PortfolioImages) {
        this.context = context;
        this.PortfolioImages = PortfolioImages;
    }


    @Override
    public int getCount() {
        // With no list set, the pager shows zero pages.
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
            // A loading drawable fills the page until the image arrives and stays if loading
            // fails. NO_STORE skips Picasso's memory cache for these large images. A throw here is
            // printed, and an empty page is still returned.
            Picasso.with(context).load(PortfolioImages.get(pos).getPortfolio_image()).error(R.drawable.loadingimgwatch_bigger).placeholder(R.drawable.loadingimgwatch_bigger).noFade().memoryPolicy(MemoryPolicy.NO_STORE).into(photoView);
        }catch (Exception e){
            e.printStackTrace();
        }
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

    public void setImageList(List<PicRecPublicModel> PortfolioImages){
        this.PortfolioImages = PortfolioImages;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
