// Stand-in for the material-intro library: IntroActivity with the members the intro screen calls.
// It shows one slide at a time (the slide's layout, with mi_title, mi_description and mi_image
// filled in and its background colour) and adds a Next button over it. Next moves to the following
// slide; on the last slide it finishes the activity if that slide can go forward. There are no
// swipes, animations or back button, so the scroll and back-button settings are accepted and
// ignored.
package com.heinrichreimersoftware.materialintro.app;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    private final List<SimpleSlide> mSlides = new ArrayList<>();
    private int mPosition = -1;
    private FrameLayout mContainer;
    private Button mButtonNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        mButtonNext = new Button(this);
        mButtonNext.setText("Next");
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextSlide();
            }
        });
        setContentView(mContainer);
    }

    public void addSlide(SimpleSlide slide) {
        mSlides.add(slide);
        if (mPosition < 0) {
            showSlide(0);
        }
    }

    public void setButtonBackVisible(boolean visible) {
    }

    public void setButtonNextVisible(boolean visible) {
        mButtonNext.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPageScrollDuration(long duration) {
    }

    public void setPageScrollInterpolator(int interpolatorRes) {
    }

    public int getCurrentSlidePosition() {
        return mPosition;
    }

    /**
     * What the Next button does: the following slide, or, on the last slide, finish if it can go
     * forward.
     */
    public void nextSlide() {
        if (mPosition < mSlides.size() - 1) {
            showSlide(mPosition + 1);
        } else if (mPosition >= 0 && mSlides.get(mPosition).canGoForward()) {
            finish();
        }
    }

    private void showSlide(int position) {
        mPosition = position;
        SimpleSlide slide = mSlides.get(position);
        View slideView = getLayoutInflater().inflate(slide.getLayout(), mContainer, false);

        TextView title = (TextView) slideView.findViewById(getIdentifier("mi_title"));
        if (title != null) {
            title.setText(slide.getTitle());
        }
        TextView description = (TextView) slideView.findViewById(getIdentifier("mi_description"));
        if (description != null) {
            description.setText(slide.getDescription());
        }
        ImageView image = (ImageView) slideView.findViewById(getIdentifier("mi_image"));
        if (image != null && slide.getImage() != 0) {
            image.setImageResource(slide.getImage());
        }
        if (slide.getBackground() != 0) {
            mContainer.setBackgroundColor(ContextCompat.getColor(this, slide.getBackground()));
        }
        if (slide.getBackgroundDark() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.getBackgroundDark()));
        }

        mContainer.removeAllViews();
        mContainer.addView(slideView);
        mContainer.addView(mButtonNext, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** The ids come from the stand-in's res folder, merged into the app's resources. */
    private int getIdentifier(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }
}
