/*
 * Binds a list of ChatMessage objects to a RecyclerView, each row showing the message text and a
 * timestamp built by getTimeStamp. getItemViewType hands back the position as the view type, which
 * onCreateViewHolder uses to pick between two layouts, and onBindViewHolder fills the shared
 * ViewHolder. The list is held by reference, not copied, so changes made to it show once the
 * adapter is notified.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.ChatMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChatRoomThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "ChatRoomThreadAdapter";
    /**
     * Static, so every instance and the static getTimeStamp share it; each construction sets it to
     * the current day of the month, such as "7".
     */
    private static String today;

    private int SELF = 100;

    private String userId;
    private ArrayList<ChatMessage> messageArrayList;
    private Context mContext;

    public ChatRoomThreadAdapter(Context mContext, ArrayList<ChatMessage> messageArrayList, String userId) {
        this.mContext = mContext;
        this.messageArrayList = messageArrayList;
        this.userId = userId;

        Calendar calendar = Calendar.getInstance();
        today = String.valueOf(calendar.get(Calendar.DATE));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // layouts alternate by the parity of the view type (the position)
        if (viewType % 2 == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_other, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_self, parent, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messageArrayList.get(position);
        // Returning the position gives every row its own view type, so a holder is only ever
        // reused for the same position and a message never swaps layouts on recycling.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatMessage message = messageArrayList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.message.setText(message.getMessage());
        String timestamp = getTimeStamp(message.getCreatedAt());
        viewHolder.timestamp.setText(timestamp);
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, timestamp;

        public ViewHolder(View view) {
            super(view);
            // Both layouts must contain TextViews with ids message and timestamp, since one
            // ViewHolder type serves both.
            message = (TextView) itemView.findViewById(R.id.message);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
        }
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into display text. The calendar date is compared with
     * today. On a match, 15:45 on the 12th shows as "03:45 PM"; otherwise it shows as "12 Mar,
     * 03:45 PM", with the month name in the default locale.
     */
    public static String getTimeStamp(String dateStr) {

        // Stays empty if parsing fails, so a malformed createdAt shows as a blank timestamp.
        String timestamp = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Pads a one-digit day, so "7" is stored back as "07".
        today = (today.length() < 2) ? "0" + today : today;

        try {
            Date date = format.parse(dateStr);
            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateToday = todayFormat.format(date);
            // Both dates are reduced to yyyy-MM-dd in the default time zone, so only the calendar
            // day decides which pattern is used, whatever the time of day.
            format = dateToday.equals(todayFormat.format(new Date())) ? new SimpleDateFormat("hh:mm a") : new SimpleDateFormat("dd LLL, hh:mm a");
            String date1 = format.format(date);
            timestamp = date1.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timestamp;
    }
}
