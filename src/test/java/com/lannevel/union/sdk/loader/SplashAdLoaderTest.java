/*
 * Tests SplashAdLoader's walk down a waterfall of So entries (network, unit, sort, cache duration,
 * cpm) and loadFromSdk, which asks one named network with the unit the setting holds for the slot.
 */
package com.lannevel.union.sdk.loader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.TestAds;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashAdLoaderTest {
    private final TestAds.Recorder recorder = new TestAds.Recorder();

    /** The adx manager knows a ks unit for this slot and no gdt one. */
    private SplashAdLoader loader(So... waterfall) {
        AdSetting setting = new AdSetting();
        TestAds.slot(setting, "sp1", "ks", "k2");
        TestAds.init(setting);
        return new SplashAdLoader(new UnionAdSlot("sp1", 0), new ArrayList<>(asList(waterfall)), recorder, 3000);
    }

    @Test
    public void failingEntryContinuesToTheNextWhoseFieldsReachTheAd() {
        // gdt's empty unit fails with 40004, so tt follows; its sort 2, cpm "2.5" and cache
        // duration 60000 reach the ad info, with the sort as a string.
        SplashAdLoader loader = loader(new So("gdt", "", 1, 0, "1.0"), new So("tt", "t2", 2, 60000, "2.5"));
        loader.loadNextSdk(null);
        TestAds.idle();
        assertEquals(asList("load tt"), recorder.calls);
        assertTrue(recorder.lastInfo.adId.startsWith("tt_t2_"));
        assertEquals("2", recorder.lastInfo.wfSort);
        assertEquals("2.5", recorder.lastInfo.cpm);
        assertEquals(60000, recorder.lastInfo.cacheDuration);
        assertTrue(loader.isExhausted());
    }

    @Test
    public void listenerHearsTheErrorOnceTheWaterfallIsExhausted() {
        // The entry's empty unit is used rather than the setting's k2, so the request fails and,
        // with no entry left, the recorder gets the error.
        loader(new So("ks", "", 1, 0, "1.0")).loadNextSdk(null);
        TestAds.idle();
        assertEquals(asList("error 40004"), recorder.calls);
    }

    @Test
    public void unknownIdGoesOnToTheNextEntry() {
        // foo reaches no network and makes no recorder call; the loader just moves to noah.
        SplashAdLoader loader = loader(new So("foo", "f1", 1, 0, "1.0"), new So("noah", "n1", 2, 0, "1.0"));
        loader.loadNextSdk(null);
        TestAds.idle();
        assertEquals(asList("load noah"), recorder.calls);
        assertTrue(loader.isExhausted());
    }

    @Test
    public void loadFromSdkAsksOneNetworkWithTheManagersUnitAndDoesNotContinue() {
        SplashAdLoader loader = loader(new So("tt", "t2", 1, 0, "1.0"));
        // The setting has no gdt unit, so the first call ends in 40004 without moving to the
        // waterfall's tt; ks loads with the setting's k2.
        loader.loadFromSdk("__sdk__gdt", null);
        loader.loadFromSdk("__sdk__ks", null);
        assertEquals(asList("error 40004", "load ks"), recorder.calls);
        assertTrue(recorder.lastInfo.adId.startsWith("ks_k2_"));
        assertFalse(loader.isExhausted());
    }
}
