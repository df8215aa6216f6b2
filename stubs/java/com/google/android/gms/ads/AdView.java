// Stand-in for Google Mobile Ads' AdView (not served here): a plain banner that shows its ad unit id
// and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        setText(adUnitId);
    }

    public void loadAd(AdRequest request) {
    }
}
