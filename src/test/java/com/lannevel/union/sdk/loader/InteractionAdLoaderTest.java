package com.lannevel.union.sdk.loader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.TestAds;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractionAdLoaderTest {
    private final TestAds.Recorder recorder = new TestAds.Recorder();

    private InteractionAdLoader loader(int ttSlotType, String... units) {
        AdSetting setting = new AdSetting();
        TestAds.slot(setting, "in1", units).slotTypes.put("tt", ttSlotType);
        TestAds.init(setting);
        return new InteractionAdLoader(new UnionAdSlot("in1", 0), recorder);
    }

    @Test
    public void ttFallsBackToGdtAndAnyOtherToTt() {
        InteractionAdLoader loader = loader(0, "gdt", "g3", "tt", "t3");
        assertFalse(loader.isExhausted());
        // Trace: "TT" matches tt regardless of case and leads to gdt; "ks" and null both lead to
        // tt; these three calls leave the loader exhausted.
        loader.loadNextSdk("TT");
        loader.loadNextSdk("ks");
        loader.loadNextSdk(null);
        assertEquals(asList("load gdt", "load tt", "load tt"), recorder.calls);
        assertTrue(loader.isExhausted());
    }

    @Test
    public void slotTypeOneAsksThePlainAdAndOtherTypesTheNativeOne() {
        loader(1, "tt", "t3").loadFromSdk("__sdk__other", "ks");
        assertTrue(recorder.lastInfo.title.startsWith("tt interaction ad"));
        loader(2, "tt", "t3").loadFromSdk("__sdk__other", "ks");
        assertTrue(recorder.lastInfo.title.startsWith("tt native_interaction ad"));
    }

    @Test
    public void failureIsNotRetried() {
        loader(0, "tt", "t3").loadNextSdk("tt");
        assertEquals(asList("error 40004"), recorder.calls);
    }
}
