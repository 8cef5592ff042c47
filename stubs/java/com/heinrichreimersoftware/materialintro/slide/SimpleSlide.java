// Stand-in for the material-intro library: SimpleSlide with the Builder members the intro screen
// calls. A slide is only data; IntroActivity inflates its layout and fills it in.
package com.heinrichreimersoftware.materialintro.slide;

public class SimpleSlide {
    private final CharSequence title;
    private final CharSequence description;
    private final int image;
    private final int background;
    private final int backgroundDark;
    private final int layout;
    private final boolean canGoForward;

    private SimpleSlide(Builder builder) {
        title = builder.title;
        description = builder.description;
        image = builder.image;
        background = builder.background;
        backgroundDark = builder.backgroundDark;
        layout = builder.layout;
        canGoForward = builder.canGoForward;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getDescription() {
        return description;
    }

    /** Drawable resource, or 0 for none. */
    public int getImage() {
        return image;
    }

    /** Color resource, or 0 for none. */
    public int getBackground() {
        return background;
    }

    /** Color resource for the status bar, or 0 for none. */
    public int getBackgroundDark() {
        return backgroundDark;
    }

    /** Layout resource holding the ids mi_title, mi_description and mi_image. */
    public int getLayout() {
        return layout;
    }

    public boolean canGoForward() {
        return canGoForward;
    }

    public static class Builder {
        private CharSequence title;
        private CharSequence description;
        private int image;
        private int background;
        private int backgroundDark;
        private int layout;
        private boolean canGoForward = true;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder image(int imageRes) {
            this.image = imageRes;
            return this;
        }

        public Builder background(int backgroundColorRes) {
            this.background = backgroundColorRes;
            return this;
        }

        public Builder backgroundDark(int backgroundDarkColorRes) {
            this.backgroundDark = backgroundDarkColorRes;
            return this;
        }

        public Builder layout(int layoutRes) {
            this.layout = layoutRes;
            return this;
        }

        public Builder canGoForward(boolean canGoForward) {
            this.canGoForward = canGoForward;
            return this;
        }

        public SimpleSlide build() {
            if (layout == 0) {
                throw new IllegalArgumentException("The slide needs a layout");
            }
            return new SimpleSlide(this);
        }
    }
}
