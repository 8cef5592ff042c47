// Stand-in for the FinestWebView library: only Builder(Context).titleDefault(String).show(String),
// which opens FinestWebViewActivity with that title on that address.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Puts the default title and the address into an intent for FinestWebViewActivity and starts it,
 * adding a new-task flag when the context is not an activity.
 */
public class FinestWebView {

    public static class Builder {
        private final Context mContext;
        private String mTitleDefault;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder titleDefault(String title) {
            mTitleDefault = title;
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(mContext, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_TITLE, mTitleDefault)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }
}
