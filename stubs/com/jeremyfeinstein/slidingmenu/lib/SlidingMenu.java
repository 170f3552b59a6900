/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which no
 * registry serves. Only what the app calls: a left menu that slides in over the activity's
 * content, opened and closed from code.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_CONTENT = 1;

	private static final int SLIDE_MILLIS = 250;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final View scrim;
	private View menu;
	private int behindOffset;
	private float fadeDegree;
	private boolean showing;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		scrim = new View(context);
		scrim.setBackgroundColor(Color.BLACK);
		scrim.setVisibility(GONE);
		scrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only LEFT is used: the menu comes in from the left edge. */
	public void setMode(int mode) {
	}

	/** Only TOUCHMODE_NONE is used: the menu opens from code, never by a swipe on the content. */
	public void setTouchModeAbove(int mode) {
	}

	/** The strip of content that stays visible beside the open menu. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		if (menu != null) {
			((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
			menu.requestLayout();
		}
	}

	/** How far the content is darkened while the menu is open, from 0 to 1. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Puts this view in place of the activity's content view, with the content inside it (only SLIDING_CONTENT is used). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		if (content != null) {
			contentParent.removeView(content);
			addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		if (menu != null) {
			removeView(menu);
		}
		menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = behindOffset;
		menu.setVisibility(GONE);
		menu.setClickable(true);
		// As in the library, the menu comes before the content, so findViewById on this view finds the rows of
		// this menu before any of a menu inside the content; its elevation draws it over the content and scrim.
		menu.setElevation(getResources().getDisplayMetrics().density * 16);
		addView(menu, 0, params);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	/** Opens the menu when it is closed, and closes it when it is open. */
	public void toggle() {
		int slide = getWidth() - behindOffset;
		if (showing) {
			showing = false;
			scrim.animate().alpha(0f).setDuration(SLIDE_MILLIS);
			menu.animate().translationX(-slide).setDuration(SLIDE_MILLIS)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							if (!showing) {
								menu.setVisibility(GONE);
								scrim.setVisibility(GONE);
							}
						}
					});
			if (closedListener != null) {
				closedListener.onClosed();
			}
		} else {
			showing = true;
			menu.setVisibility(VISIBLE);
			scrim.setVisibility(VISIBLE);
			scrim.setAlpha(0f);
			scrim.animate().alpha(fadeDegree).setDuration(SLIDE_MILLIS);
			menu.setTranslationX(-slide);
			menu.animate().translationX(0f).setDuration(SLIDE_MILLIS);
			if (openedListener != null) {
				openedListener.onOpened();
			}
		}
	}
}
