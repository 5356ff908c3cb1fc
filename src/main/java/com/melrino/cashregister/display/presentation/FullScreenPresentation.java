/*
 * Runs the full-screen mode of the secondary customer display: a carousel of FULL_SCREEN ads that
 * can be swapped for a member QR panel. onCreate binds views by id and then builds the ad lists
 * and pager adapter, so rotation is wired up as soon as the presentation is created.
 * DisplayWholeAdapter reports each played ad through onAdPlayed, which either advances at once or
 * posts this object to a Handler for a delayed advance. run moves to the next page, and dismiss
 * clears pending advances.
 */
package com.melrino.cashregister.display.presentation;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.display.ad.AdProvider;
import com.melrino.cashregister.display.adapter.DisplayWholeAdapter;
import com.melrino.cashregister.display.loop.NoPreloadLoopViewPager;
import com.melrino.cashregister.display.loop.NoPreloadViewPager;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.sync.bean.ADEntity;
import com.melrino.cashregister.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 副客显-全屏状态
 */

public class FullScreenPresentation extends Presentation implements DisplayWholeAdapter.AdCallback, Runnable {

    private SimpleDraweeView sdvDisplayMember;
    private SimpleDraweeView sdvQrCode;
    private RelativeLayout rlDisplayMember;
    private DisplayWholeAdapter adapter;
    private NoPreloadLoopViewPager adPager;
    private List<View> adViews; //广告页面
    private List<ADEntity> adEntities = new ArrayList<>();
    private Context context;
    private Handler handler;

    public FullScreenPresentation(Context context, Display display) {
        super(context, display);
        this.context = context;
        handler = new Handler();
    }

    /**
     * The entry list is cleared in place, but the view list is a new ArrayList on each call, so
     * new views reach an existing adapter only through updateData, as restartAds does. Only VIDEO
     * and PIC entries are kept, keeping both lists index-aligned. Pages are inflated without a
     * parent.
     */
    private void loadFullScreenAds(Context context) {
        adViews = new ArrayList<>();
        adEntities.clear();
        List<ADEntity> adList = AdProvider.getAdList(context, "FULL_SCREEN");
        for (ADEntity adEntity : adList) {
            String resourceType = adEntity.getResourceType();
            if ("VIDEO".equals(resourceType)) {
                View view1 = LayoutInflater.from(context).inflate(R.layout.vp_item_display_video, null);
                adViews.add(view1);
                adEntities.add(adEntity);
            } else if ("PIC".equals(resourceType)) {
                View view1 = LayoutInflater.from(context).inflate(R.layout.vp_item_display_imge, null);
                adViews.add(view1);
                adEntities.add(adEntity);
            }
        }
    }

    /**
     * Needs adPager, so it must follow bindViews, as onCreate does. Selecting position 1 cancels a
     * pending timed advance.
     */
    private void setupPager(Context context) {
        loadFullScreenAds(context);
        adapter = new DisplayWholeAdapter(this.context, adViews, adEntities, this);

        adPager.setAdapter(adapter);

        adPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 1) {
                    stopAdTimer();
                }
            }
        });
    }

    private void bindViews() {
        rlDisplayMember = (RelativeLayout) findViewById(R.id.rl_display_member);
        adPager = (NoPreloadLoopViewPager) findViewById(R.id.nopre_vp_display_whole);
        sdvDisplayMember = (SimpleDraweeView) findViewById(R.id.sdv_display_member);
        sdvQrCode = (SimpleDraweeView) findViewById(R.id.sdv_qr_code);
    }

    private void stopAdTimer() {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    /**
     * The background comes from the MEMBER_BG_FULL ad and is left unchanged when none exists.
     */
    public void showMemberScreen() {
        rlDisplayMember.setVisibility(View.VISIBLE);
        adPager.setVisibility(View.GONE);
        sdvQrCode.setImageURI(LoginSession.weixinMemberUrl);
        ADEntity ad = AdProvider.getAd(context, "MEMBER_BG_FULL");
        if (ad != null) {
            sdvDisplayMember.setImageURI(UriUtils.fileUri(ad.getFilePath()));
        }
    }

    /**
     * There is no advance for a single ad, a 10-second delay after a PIC, and an immediate advance
     * for any other type.
     */
    @Override
    public void onAdPlayed(String mediaType) {
        this.currentIndex = adPager.getCurrentItem();
        if (adViews.size() == 1) {
            return;
        }
        if (StringUtils.equals(mediaType, "PIC")) {
            if (handler != null) {
                handler.postDelayed(this, 10 * 1000);
            }
        } else {
            run();
        }
    }

    public void showAds() {
        rlDisplayMember.setVisibility(View.GONE);
        adPager.setVisibility(View.VISIBLE);
    }

    /**
     * Once onCreate has created the adapter, rotation restarts from page 0 with no pending
     * advance.
     */
    public void restartAds() {
        loadFullScreenAds(context);
        if (adapter != null) {
            currentIndex = 0;
            stopAdTimer();
            adapter.updateData(adViews, adEntities);
        }
    }

    /**
     * Cancels the pending advance after dismissing so a queued run cannot move the pager
     * afterwards.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        stopAdTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_whole);
        bindViews();
        setupPager(context);
    }

    private int currentIndex = 0;

    /**
     * Clears any pending advance, then goes to currentIndex + 1, wrapping to page 0 when that
     * equals the number of ads. With two ads and currentIndex 1, page 0 is next.
     */
    @Override
    public void run() {
        stopAdTimer();

        if ((currentIndex + 1) == adViews.size()) {
            adPager.setCurrentItem(0, true);
        } else {
            adPager.setCurrentItem(currentIndex + 1, true);
        }
    }
}
