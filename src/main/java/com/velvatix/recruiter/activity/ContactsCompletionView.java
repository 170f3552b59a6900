/*
 * A token text field for TalentLocation items. Each chosen item is drawn as an inflated
 * contact_token view that shows its name. defaultObject builds an item from raw completion text,
 * splitting at the first '@'.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.multiautocompleted.TalentLocation;
import com.velvatix.recruiter.multiautocompleted.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView<TalentLocation> {


    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }




    @Override
    protected View getViewForObject(TalentLocation person) {
        // Inflates against the parent with attachToRoot false, so the chip gets the parent's
        // layout params without being added to it.
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) l.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        ((TextView) view.findViewById(R.id.name)).setText(person.getName());

        return view;
    }

    @Override
    protected TalentLocation defaultObject(String completionText) {
        //Text before '@' becomes the name; without '@' an empty object is returned
        int index = completionText.indexOf('@');
        // With no '@' in the text, both constructor arguments are empty. For "ab@cd", the index is
        // 2, so the arguments are "ab" and "ab@cd".
        if (index == -1) {
            return new TalentLocation("", "");
        } else {
            return new TalentLocation(completionText.substring(0, index), completionText);
        }
    }
}
