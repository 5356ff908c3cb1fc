/*
 * Builds the ad entries for the customer display from JSON stored under "adConfig" in the default
 * shared preferences. Each matched entry gets a local file path made of the config's directory
 * under the app files directory plus a file name from PasswordEncoder.encode of the entry URL.
 * getAdList maps a screen type to a config type and falls back to a bundled picture. getAd returns
 * the first entry whose type equals its argument unchanged, or null.
 */
package com.melrino.cashregister.display.ad;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.PasswordEncoder;
import com.melrino.cashregister.sync.bean.ADEntity;
import com.melrino.cashregister.sync.model.ADConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 广告资源加载帮助类
 */

public class AdProvider {
    public static List<ADEntity> getAdList(Context context, String type) {
        String adConfigStr = PreferenceManager.getDefaultSharedPreferences(context).getString("adConfig", "");
        List<ADEntity> results = new ArrayList<>();
        if (StringUtils.isNotEmpty(adConfigStr)) {
            ADConfig adConfig = JSON.parseObject(adConfigStr, ADConfig.class);
            if (CollectionUtils.isNotEmpty(adConfig.getList())) {
                // Only "FULL_SCREEN" and "CASHIER" map to a config type. For any other type the
                // target stays empty, so only entries whose type is an empty string match, and no
                // fallback is added.
                String type1 = "";
                if (StringUtils.equals("FULL_SCREEN", type)) {
                    type1 = "AD_FULL_SCREEN";
                } else if ("CASHIER".equals(type)) {
                    type1 = "AD_CASHIER";
                }

                for (ADEntity adEntity : adConfig.getList()) {
                    if (StringUtils.equals(type1, adEntity.getType())) {
                        File file = new File(context.getFilesDir(), adConfig.getDir());
                        adEntity.setFilePath(new File(file, PasswordEncoder.encode(adEntity.getUrl())).getPath());
                        results.add(adEntity);
                    }
                }
            }
        }
        // The fallback has a resource id but no URL. DisplayWholeAdapter shows such an entry from
        // its resource.
        if (CollectionUtils.isEmpty(results)) {
            ADEntity tmp = new ADEntity();
            tmp.setResourceType("PIC");
            if ("FULL_SCREEN".equals(type)) {
                tmp.setResId(R.drawable.ad_full_default);
                results.add(tmp);
            } else if ("CASHIER".equals(type)) {
                tmp.setResId(R.drawable.ad_cashier_default);
                results.add(tmp);
            }
        }
        return results;
    }

    public static ADEntity getAd(Context context, String type) {
        String adConfigStr = PreferenceManager.getDefaultSharedPreferences(context).getString("adConfig", "");
        if (StringUtils.isNotEmpty(adConfigStr)) {
            ADConfig adConfig = JSON.parseObject(adConfigStr, ADConfig.class);
            // No mapping happens here, so callers pass the config type itself, such as
            // "AD_CASHIER".
            for (ADEntity adEntity : adConfig.getList()) {
                if (type.equals(adEntity.getType())) {
                    File file = new File(context.getFilesDir(), adConfig.getDir());
                    adEntity.setFilePath(new File(file, PasswordEncoder.encode(adEntity.getUrl())).getPath());
                    return adEntity;
                }
            }
        }

        return null;
    }
}
