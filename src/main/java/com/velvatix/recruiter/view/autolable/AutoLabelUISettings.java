package com.velvatix.recruiter.view.autolable;

/**
 * Look and limits of the labels of an AutoLabelUI. Resource ids of 0 leave the TextView default.
 */
public class AutoLabelUISettings {

    final int maxLabels;
    final boolean showCross;
    final boolean labelsClickables;
    final int textColor;
    final int textSize;
    final int backgroundResource;
    final int labelPadding;

    private AutoLabelUISettings(Builder builder) {
        maxLabels = builder.maxLabels;
        showCross = builder.showCross;
        labelsClickables = builder.labelsClickables;
        textColor = builder.textColor;
        textSize = builder.textSize;
        backgroundResource = builder.backgroundResource;
        labelPadding = builder.labelPadding;
    }

    public static class Builder {
        private int maxLabels = -1;
        private boolean showCross;
        private boolean labelsClickables;
        private int textColor;
        private int textSize;
        private int backgroundResource;
        private int labelPadding;

        /** A negative count means no limit. */
        public Builder withMaxLabels(int maxLabels) {
            this.maxLabels = maxLabels;
            return this;
        }

        /** Shows a cross on each label; tapping the label then removes it. */
        public Builder withShowCross(boolean showCross) {
            this.showCross = showCross;
            return this;
        }

        public Builder withLabelsClickables(boolean labelsClickables) {
            this.labelsClickables = labelsClickables;
            return this;
        }

        /** Color resource id. */
        public Builder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** Dimension resource id. */
        public Builder withTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** Drawable resource id. */
        public Builder withBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        /** Padding in dp around each label's text. */
        public Builder withLabelPadding(int labelPadding) {
            this.labelPadding = labelPadding;
            return this;
        }

        public AutoLabelUISettings build() {
            return new AutoLabelUISettings(this);
        }
    }
}
