/*
 * Pages full-screen ads in a ViewPager, pairing each page view with the ad at the same index and
 * reporting through AdCallback once an ad has been shown. A picture reports as soon as its page is
 * built. A video reports when playback completes, or when setting it up throws. updateData swaps
 * both lists, and notifyDataSetChanged sets refreshPending around the pager's refresh, so every
 * page is rebuilt.
 */
package com.melrino.cashregister.display.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.UriUtils;
import com.melrino.cashregister.sync.bean.ADEntity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DisplayWholeAdapter extends PagerAdapter {
    private List<View> views;
    /**
     * Kept in step with views: position n shows ads.get(n) inside views.get(n), so both lists need
     * the same length.
     */
    private List<ADEntity> ads;
    private AdCallback callback;
    private boolean refreshPending = false;

    public DisplayWholeAdapter(Context context, List<View> views, List<ADEntity> ads, AdCallback callback) {
        this.views = views;
        this.ads = ads;
        this.callback = callback;
    }

    public void updateData(List<View> views, List<ADEntity> ads){
        this.views = views;
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // A removal failure is printed and swallowed, so it does not propagate out of the
            // pager's teardown.
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(views) ? 0 : views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int result;
        // Set by notifyDataSetChanged while the pager refreshes, so every page it holds is reported
        // as POSITION_NONE and re-instantiated from the new views.
        if (refreshPending) {
            result = POSITION_NONE;
        } else {
            result = super.getItemPosition(object);
        }
        return result;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = views.get(position);

        container.addView(view);
        final ADEntity model = ads.get(position);
        final String type = model.getResourceType();

        if ("VIDEO".equals(type)) {
            final VideoView videoView = (VideoView) view.findViewById(R.id.video_display);
            // A video is given its path and started only when a callback exists. Without one, the
            // VideoView stays idle.
            if (callback != null) {
                try {
                    videoView.setVideoPath(model.getFilePath());
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            callback.onAdPlayed(type);
                        }
                    });
                    // Start playback after a short delay
                    videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.start();
                        }
                    }, 220);
                } catch (Exception e) {
                    // If setting up the video throws, the callback is still told the ad was
                    // played.
                    callback.onAdPlayed(type);
                }
            }
        } else if ("PIC".equals(type)) {
            SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv_display_img);
            Uri fileUri = UriUtils.fileUri(model.getFilePath());
            // An empty URL marks a bundled ad, such as AdProvider's fallback, so the image comes
            // from its resource id. Otherwise the file at the ad's file path is shown.
            sdv.setImageURI(StringUtils.isEmpty(model.getUrl()) ? UriUtils.cashierResUri(model.getResId()) : fileUri);
            if (callback != null) {
                // A picture has no end event, so it counts as played as soon as its page is
                // instantiated.
                callback.onAdPlayed(type);
            }
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void notifyDataSetChanged() {
        // The flag is set before super so the getItemPosition calls made during the refresh see
        // it, and cleared after.
        refreshPending = true;
        super.notifyDataSetChanged();
        refreshPending = false;

    }

    public interface AdCallback {
        void onAdPlayed(String type);
    }
}
