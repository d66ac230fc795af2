// Stand-in for the adx SDK's configuration manager: every answer comes from the AdSetting that
// AdTool.init was given, in place of the adx server's config.
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import adnetwork.PlainAdNetwork;

import java.util.ArrayList;
import java.util.List;

public final class AdxManager {
    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    private AdSetting.Data.As slot(String slotId) {
        for (AdSetting.Data.As as : setting.data.as) {
            if (as.slotId.equals(slotId)) {
                return as;
            }
        }
        return null;
    }

    public String getAppId(String sdk) {
        return setting.data.appIds.get(sdk);
    }

    public String getAdUnitId(String slotId, String sdk) {
        AdSetting.Data.As as = slot(slotId);
        return as == null ? null : as.unitIds.get(sdk);
    }

    /** A unit id kept for one ad type ("sdk_adType") wins over the sdk's plain one. */
    public String getAdUnitId(String slotId, String sdk, String adType) {
        AdSetting.Data.As as = slot(slotId);
        if (as != null && as.unitIds.containsKey(sdk + "_" + adType)) {
            return as.unitIds.get(sdk + "_" + adType);
        }
        return getAdUnitId(slotId, sdk);
    }

    public int getSlotType(String slotId, String sdk) {
        AdSetting.Data.As as = slot(slotId);
        Integer type = as == null ? null : as.slotTypes.get(sdk);
        return type == null ? 0 : type;
    }

    /** A fresh list on every call: the reward loader consumes the one it is given. */
    public List<String> getBackupSdkList(String adType) {
        List<String> list = setting.data.backupSdks.get(adType);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public List<String> getNotSupportSdkList() {
        return setting.data.notSupportSdks;
    }

    /** A fresh copy of the slot's waterfall, head entry first. */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        AdSetting.Data.As as = slot(slotId);
        return as == null ? new ArrayList<AdSetting.Data.As.Wf.So>() : new ArrayList<>(as.wf.so);
    }

    /** Requests go to the plain network stand-in in place of the adx server. */
    public void loadAd(String kind, String unitId, PlainAdNetwork.Listener<PlainAdNetwork.Ad> listener) {
        PlainAdNetwork.load("adx", kind, unitId, listener);
    }

    public void loadDrawVideoAd(String unitId, PlainAdNetwork.Listener<LiquidDrawVideoAd> listener) {
        PlainAdNetwork.load("adx", "draw", unitId, (id, title) -> new LiquidDrawVideoAd(AdTool.getAdTool().getContext(), id, title), listener);
    }
}
