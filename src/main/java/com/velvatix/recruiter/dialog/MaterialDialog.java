/*
 * Wraps a platform AlertDialog assembled in the constructor from a Builder's settings. Title,
 * message, list and each button are added only when their setting is non-null. The list is a
 * ListView that buildList makes and hands to the dialog as its view. Button colours and the show
 * listener are applied in onShow, because the buttons exist only once the dialog is showing.
 * Callers create the Builder, set options, then call build or show.
 */
package com.velvatix.recruiter.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvatix.recruiter.model.Attribute;

/**
 * Alert dialog with a title, an optional message, an optional single- or multi-choice list and
 * up to two buttons, set up through its Builder. List taps and the buttons are reported to the
 * listener classes below; either button also closes the dialog.
 */
public class MaterialDialog {

    /**
     * Made once in the constructor; show only displays it.
     */
    private final AlertDialog dialog;

    private MaterialDialog(final Builder builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context);
        if (builder.title != null) {
            alert.setTitle(builder.title);
        }
        if (builder.message != null) {
            alert.setMessage(builder.message);
        }
        // With no items there is no list; later code checks list for null.
        final ListView list = builder.items == null ? null : buildList(builder);
        if (list != null) {
            alert.setView(list);
        }
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // OK takes the row this dialog shows checked, not a pick left from a cancelled one.
                    if (list != null && !builder.multiChoice && builder.itemClickListener != null
                            && list.getCheckedItemPosition() >= 0) {
                        // With checked 7 and first visible row 5, getChildAt(2) is the row's view;
                        // if the row has scrolled off screen, getChildAt returns null and that
                        // null is passed on.
                        int checked = list.getCheckedItemPosition();
                        builder.itemClickListener.onClick(list.getChildAt(checked - list.getFirstVisiblePosition()),
                                checked, list.getItemIdAtPosition(checked), true);
                    }
                    // The item report comes first, so onPositive sees the pick already delivered.
                    if (builder.buttonCallback != null) {
                        builder.buttonCallback.onPositive(MaterialDialog.this);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.buttonCallback != null) {
                        builder.buttonCallback.onNegative(MaterialDialog.this);
                    }
                }
            });
        }
        // Only dialogs with a negative button report a cancel; without one, back or an outside tap
        // closes the dialog silently.
        if (builder.negativeText != null) {
            // Back or a tap outside cancels like the negative button, so no pending pick is left.
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (builder.buttonCallback != null) {
                        builder.buttonCallback.onNegative(MaterialDialog.this);
                    }
                }
            });
        }
        // create must run before the show listener is set, since the listener is attached to the
        // built dialog.
        dialog = alert.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Colour 0 means unset; getButton returns null for a button that was never added.
                if (builder.positiveColor != 0 && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(builder.context, builder.positiveColor));
                }
                if (builder.negativeColor != 0 && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(builder.context, builder.negativeColor));
                }
                if (builder.showListener != null) {
                    builder.showListener.onShow(dialog);
                }
            }
        });
    }

    /**
     * Rows start checked from the selection indexes and, for a multi-choice list of an Attribute,
     * from its items' own checked state. A tap reports the row's checked state after the tap.
     */
    private static ListView buildList(final Builder builder) {
        final ListView list = new ListView(builder.context);
        int layout;
        // Multi-choice lets several rows be checked; single mode keeps at most one.
        if (builder.multiChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            layout = android.R.layout.simple_list_item_multiple_choice;
        } else {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Radio layout for radioButtons, otherwise an activated row that is highlighted when
            // chosen.
            layout = builder.radioButtons ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_activated_1;
        }
        list.setAdapter(new ArrayAdapter<String>(builder.context, layout, builder.items));
        // With three items, selection(1, -1, null, 5) checks only row 1.
        if (builder.selection != null) {
            for (Integer index : builder.selection) {
                if (index != null && index >= 0 && index < builder.items.length) {
                    list.setItemChecked(index, true);
                }
            }
        }
        // Runs after the selection loop, so the rows checked are the union of both sources. Rows
        // and rawData are matched by index, up to the shorter of the two.
        if (builder.multiChoice && builder.objectAdapter instanceof Attribute) {
            Attribute attribute = (Attribute) builder.objectAdapter;
            for (int i = 0; i < builder.items.length && attribute.rawData != null && i < attribute.rawData.size(); i++) {
                if (attribute.rawData.get(i).isCheckable()) {
                    list.setItemChecked(i, true);
                }
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.itemClickListener != null) {
                    // The ListView updates the checked state before this listener runs, so in
                    // multi mode the flag is the state after the tap and in single mode it is
                    // true.
                    builder.itemClickListener.onClick(view, position, id, list.isItemChecked(position));
                }
            }
        });
        if (builder.itemLongClickListener != null) {
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    builder.itemLongClickListener.onLongClick(view, position, id);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        return list;
    }

    public MaterialDialog show() {
        dialog.show();
        return this;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        /**
         * 0 means the platform button colour is kept.
         */
        private int positiveColor;
        private int negativeColor;
        private String[] items;
        private boolean multiChoice;
        private boolean radioButtons;
        private Object objectAdapter;
        /**
         * Kept as given; invalid entries are skipped only when the list is built.
         */
        private Integer[] selection;
        private ItemClickListener itemClickListener;
        private ItemLongClickListener itemLongClickListener;
        private ShowListener showListener;
        private ButtonCallback buttonCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** Color resource id of the positive button's text. */
        public Builder positiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        /** Color resource id of the negative button's text. */
        public Builder negativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        /**
         * One-choice list; radioButtons true marks the chosen row with a radio button, false
         * highlights it.
         */
        public Builder listItemsSingleSelection(boolean radioButtons, String[] items) {
            this.radioButtons = radioButtons;
            this.items = items;
            // The last list call wins, because both list methods overwrite items and the mode.
            multiChoice = false;
            return this;
        }

        public Builder listItemsMultiChoice(String[] items) {
            this.items = items;
            multiChoice = true;
            return this;
        }

        /** The object behind the rows; an Attribute gives the rows' initial checked state. */
        public Builder ObjectAdapter(Object objectAdapter) {
            this.objectAdapter = objectAdapter;
            return this;
        }

        /** Indexes of the rows checked at first; negative or null indexes are skipped. */
        public Builder selection(Integer... selection) {
            this.selection = selection;
            return this;
        }

        public Builder itemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder itemLongClickListener(ItemLongClickListener itemLongClickListener) {
            this.itemLongClickListener = itemLongClickListener;
            return this;
        }

        public Builder showListener(ShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder buttonCallback(ButtonCallback buttonCallback) {
            this.buttonCallback = buttonCallback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * Builds a new dialog on each call and shows it.
         */
        public MaterialDialog show() {
            return build().show();
        }
    }

    /**
     * The listeners are classes with empty methods rather than interfaces, so a caller overrides
     * only the methods it needs.
     */
    public static class ItemClickListener {
        public void onClick(View view, int position, long id, boolean checked) {
        }
    }

    public static class ItemLongClickListener {
        public void onLongClick(View view, int position, long id) {
        }
    }

    public static class ShowListener {
        public void onShow(AlertDialog dialog) {
        }
    }

    public static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }
}
