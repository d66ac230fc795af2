/*
 * Carries one request's parameters from the caller to a network adapter. The slot id and scene are
 * fixed at construction. The waterfall step rewrites the other fields before each attempt, so one
 * slot object is reused across the fallback chain. Its cpm, waterfall position and valid time are
 * read back into the AdInfo when an ad loads.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the caller's slot id and scene, and what the loaders fill in before each network
 * request (app id, unit id, slot type, ad count and the waterfall fields).
 */
public class UnionAdSlot {
    private final String slotId;
    private final int scene;
    private String appId;
    private String unitId;
    /**
     * A tt draw request reads it: 1 selects the express draw ad, and any other value selects the
     * native one.
     */
    private int slotType;
    private int adCount;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private String cpm;

    public UnionAdSlot(String slotId, int scene) {
        this.slotId = slotId;
        this.scene = scene;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
