package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.NotificationList;
import com.velvatix.recruiter.model.NotificationListArraylist;

import java.util.List;

/**
 * Shows notifications with read or unread styling and a thumbnail loaded through Picasso.
 */
public class Notificationtypeadapter extends BaseAdapter {

    private Context context;
    private List<NotificationList> notificationchild;
    private NotificationListArraylist notificationArralist;
    private static final String logTag = "SwipeDetector";

    private static final int MIN_DISTANCE = 100;
    private float downX, downY, upX, upY;
    private boolean flag = false;

    public Notificationtypeadapter(Context context, NotificationListArraylist notificationArralist, boolean flag) {
        super();
        this.flag = flag;
        this.context = context;
        this.notificationArralist = notificationArralist;
        notificationchild = notificationArralist.getNotificationList();
    }

    @Override
    public int getCount() {
        // Count and items come from the list taken out of the wrapper in the constructor.
        if (notificationArralist == null) {
            return 0;
        }
        return notificationchild.size();
    }

    @Override
    public Object getItem(int position) {

        if (notificationArralist == null) {
            return 0;
        }

        return notificationchild.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_notification_adapter, null);
            holder = new MyViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Views are looked up again on every bind, so the holder's fields always point into this
        // convertView.
        NotificationList eventlist = notificationchild.get(position);
        holder.category_image = (ImageView) convertView.findViewById(R.id.imageview_categorytype);
        holder.img_blank = (ImageView) convertView.findViewById(R.id.img_blank);
        holder.card_img = (CardView) convertView.findViewById(R.id.card_img);
        holder.card_frame_img = (CardView) convertView.findViewById(R.id.card_frame_img);
        holder.notification_title = (TextView) convertView.findViewById(R.id.textview_title);
        holder.notification_message = (TextView) convertView.findViewById(R.id.textview_message);
        holder.notification_time = (TextView) convertView.findViewById(R.id.textView_time);

        holder.relative_top = (RelativeLayout) convertView.findViewById(R.id.relative_top);

        holder.rln_cnt = (RelativeLayout) convertView.findViewById(R.id.rln_cnt);

        holder.notification_title.setText(eventlist.getNotifySubject());
        holder.notification_message.setText(eventlist.getNotifyMessage());
        holder.notification_time.setText(eventlist.getSendTime());

        // "1" means read. Any other value gets the unread styling, and a null status throws.
        if (eventlist.getNotifyReadStatus().equalsIgnoreCase("1")) {
            holder.category_image.setImageResource(R.drawable.wellread);
            holder.relative_top.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.notification_message.setTextColor(context.getResources().getColor(R.color.title));
            holder.notification_time.setTextColor(context.getResources().getColor(R.color.title));
            holder.notification_title.setTextColor(context.getResources().getColor(R.color.title));
            holder.rln_cnt.setBackgroundColor(context.getResources().getColor(R.color.gray_new));
            // The 0x99 alpha makes this #F7F7F7 about 60% opaque (153 of 255).
            holder.rln_cnt.setBackgroundColor(Color.parseColor("#99F7F7F7"));

        } else {
            holder.category_image.setImageResource(R.drawable.wellunread);
            // Both branches set the same white top background, so a recycled row always ends
            // white.
            holder.relative_top.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.notification_message.setTextColor(context.getResources().getColor(R.color.dark_new_21));
            holder.notification_time.setTextColor(context.getResources().getColor(R.color.col_D10001));
            holder.notification_title.setTextColor(context.getResources().getColor(R.color.dark_new_21));
            // Same 0x99 alpha, over gray #999999.
            holder.rln_cnt.setBackgroundColor(Color.parseColor("#99999999"));
        }

        if (eventlist.getNotify_thumb_image().contains("")) {

            // Picasso cancels any earlier request for the same ImageView, so a recycled row does
            // not end up with a stale thumbnail. noFade skips the fade-in.
            Picasso.with(context).load(eventlist.getNotify_thumb_image()).noFade()
                    .into(holder.img_blank);

            holder.card_img.setVisibility(View.GONE);
            holder.img_blank.setVisibility(View.VISIBLE);
        } else {
            holder.card_img.setVisibility(View.VISIBLE);
            holder.img_blank.setVisibility(View.GONE);

            Picasso.with(context).load(eventlist.getNotify_thumb_image()).noFade()
                    .into(holder.category_image);
        }

        return convertView;
    }

    class MyViewHolder {

        TextView notification_title, notification_message, notification_time;
        ImageView category_image, img_blank;
        CardView card_img, card_frame_img;
        RelativeLayout relative_top, rln_cnt;

    }
}
