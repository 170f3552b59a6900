/*
 * The same token field as ContactsCompletionView, but for TagList items. Each token is inflated
 * from contact_token and shows its name, and defaultObject splits raw text at the first '@'.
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
import com.velvatix.recruiter.multiautocompleted.TagList;
import com.velvatix.recruiter.multiautocompleted.TokenCompleteTextView;

public class ContactsCompletionViewTags extends TokenCompleteTextView<TagList> {

    public ContactsCompletionViewTags(Context context) {
        super(context);
    }

    public ContactsCompletionViewTags(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ContactsCompletionViewTags(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected View getViewForObject(TagList person) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is used only for layout params; attachToRoot false returns the chip without
        // adding it to the parent.
        LinearLayout view = (LinearLayout) l.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        ((TextView) view.findViewById(R.id.name)).setText(person.getName());

        return view;
    }

    @Override
    protected TagList defaultObject(String completionText) {
        //Text before '@' becomes the name; without '@' an empty object is returned
        int index = completionText.indexOf('@');
        // For "ab@cd", the index is 2, so the TagList gets "ab" and "ab@cd". Text without '@'
        // gives two empty strings.
        if (index == -1) {
            return new TagList("", "");
        } else {
            return new TagList(completionText.substring(0, index), completionText);
        }
    }
}
