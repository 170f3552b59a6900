/*
 * Bottom sheet that asks the recruiter to verify, offering to do it now or later. The Later button
 * records the current time under RECRUITER_VERIFI_LATER and closes the sheet; Verify opens
 * RecruiterVerificationActivity and closes it. After the first layout the sheet is forced fully
 * open with a zero peek height, and its callback closes the fragment whenever the sheet is hidden
 * or collapsed.
 */
package com.velvatix.recruiter.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.RecruiterVerificationActivity;
import com.velvatix.recruiter.util.AppSettings;

public class FragmemtRecruiterVerification extends BottomSheetDialogFragment {

    private View view;
    private Button btnLater;
    private Button btnVerify;
    AppSettings appSettings;
    BottomSheetBehavior bottomSheetBehavior;
    View bottomSheetInternal;
    CoordinatorLayout coordinatorLayout;
    private LinearLayout lnl_cnt;
    final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    public FragmemtRecruiterVerification() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fragmemt_recruiter_verification, container, false);
        btnLater = (Button) view.findViewById(R.id.btn_later);
        btnVerify = (Button) view.findViewById(R.id.btn_verify);
        appSettings = new AppSettings(getActivity());
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as epoch milliseconds from System.currentTimeMillis, so readers of this
                // key can measure how long ago the user deferred.
                appSettings.saveLong("RECRUITER_VERIFI_LATER", System.currentTimeMillis());
                dismiss();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RecruiterVerificationActivity.class));
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once: the listener removes itself on its first call, using the older method name
        // below API 16, so the sheet setup below is not repeated on later layouts.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < 16) {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // The sheet container is looked up by the support design library's id
                        // inside the dialog, and its behavior is taken from that view.
                        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                        FrameLayout bottomSheet = (FrameLayout) dialog
                                .findViewById(android.support.design.R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                        // With a peek height of zero a collapsed sheet would show nothing, and the
                        // callback treats collapsing like hiding, so dragging the sheet down
                        // closes the fragment instead of leaving it half open.
                        behavior.setPeekHeight(0);
                    }
                });

    }


    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

    };
}
