/*
 * Tests RewardVideoLoader's walk through the backup list stored under "rw": the entry it takes
 * after the network that just ran, how onConfigLoaded replaces the list, and when an error reaches
 * the holder's listener. loader() builds slot rw1 with gdt, ks, tt, op and adx units and keeps the
 * holder for currentSdk checks. Loads are posted to the main looper, so results appear only after
 * TestAds.idle().
 */
package com.lannevel.union.sdk.loader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.TestAds;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.RewardVideoAdConfig;
import com.lannevel.union.sdk.banner.UnionAdImpl;
import com.lannevel.union.sdk.info.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {
    private final TestAds.Recorder recorder = new TestAds.Recorder();
    /**
     * Replaced by each loader() call, so tests that build several loaders see only the last one.
     */
    private RewardVideoAdConfig holder;

    /** hw has no unit on this slot, so its requests fail. */
    private RewardVideoLoader loader(String... backupSdks) {
        AdSetting setting = new AdSetting();
        TestAds.slot(setting, "rw1", "gdt_rw", "g1", "ks", "k1", "tt", "t1", "op", "o1", "adx_rw", "a1");
        setting.data.backupSdks.put("rw", asList(backupSdks));
        // Only onConfigLoaded drops this entry; the list set above keeps it, which is why
        // sameSdkIsSkippedUnlessItIsTheLastEntry loads ks.
        setting.data.notSupportSdks.add("__sdk__ks");
        TestAds.init(setting);
        holder = new RewardVideoAdConfig();
        holder.listener = recorder;
        return new RewardVideoLoader(new UnionAdSlot("rw1", 0), holder, "rw");
    }

    @Test
    public void nextBackupSdkLoadsOnTheMainLooperAndReachesTheListener() {
        RewardVideoLoader loader = loader("__sdk__gdt", "__sdk__ks");
        loader.loadNextSdk("tt");
        // currentSdk is set at once, while the load itself waits for the looper.
        assertEquals("tt", holder.currentSdk);
        assertTrue(recorder.calls.isEmpty());
        TestAds.idle();
        assertEquals(asList("load gdt"), recorder.calls);
        assertTrue(recorder.lastInfo.adId.startsWith("gdt_g1_"));
        assertEquals("rw1", recorder.lastInfo.slotId);
    }

    @Test
    public void sameSdkIsSkippedUnlessItIsTheLastEntry() {
        // Trace: after gdt the gdt head is skipped and ks loads; after tt the tt head is skipped
        // and op loads; a lone gdt entry loads even after gdt.
        loader("__sdk__gdt", "__sdk__ks").loadNextSdk("gdt");
        loader("__sdk__tt", "__sdk__op").loadNextSdk("tt");
        loader("__sdk__gdt").loadNextSdk("gdt");
        TestAds.idle();
        assertEquals(asList("load ks", "load op", "load gdt"), recorder.calls);
    }

    @Test
    public void backupSdkTakesTheHeadAsItIs() {
        RewardVideoLoader loader = loader("__sdk__gdt", "__sdk__ks");
        // Unlike loadNextSdk, the head is used even when it names the same network, and the list
        // is not used up.
        loader.loadBackupSdk("gdt");
        TestAds.idle();
        assertEquals(asList("load gdt"), recorder.calls);
        assertFalse(loader.isExhausted());
    }

    @Test
    public void unmatchedSdkAsksTt() {
        loader("__sdk__unknown").loadNextSdk("gdt");
        TestAds.idle();
        assertEquals(asList("load tt"), recorder.calls);
    }

    @Test
    public void configRefillsTheListWithoutAnyNotSupportedEntry() {
        RewardVideoLoader loader = loader("__sdk__gdt");
        // Both ks entries are dropped, leaving only op, so one load exhausts the list.
        loader.onConfigLoaded(new ArrayList<>(asList("__sdk__ks", "__sdk__op", "__sdk__ks")), null);
        loader.loadNextSdk("tt");
        TestAds.idle();
        assertEquals(asList("load op"), recorder.calls);
        assertTrue(loader.isExhausted());
    }

    @Test
    public void priorityAdHandsOnTheConfigsAdOrAsksAdx() {
        UnionRewardVideoAd configAd = new UnionAdImpl(new AdInfo());
        RewardVideoLoader loader = loader();
        // "priority_ad", in either case, hands the config's ad to the listener; with no ad the
        // loader asks adx.
        loader.onConfigLoaded(new ArrayList<>(asList("priority_ad")), configAd);
        loader.loadNextSdk("tt");
        TestAds.idle();
        assertSame(configAd, recorder.lastAd);

        loader = loader();
        loader.onConfigLoaded(new ArrayList<>(asList("PRIORITY_AD")), null);
        loader.loadNextSdk("tt");
        TestAds.idle();
        assertEquals("adx", recorder.lastInfo.source);
    }

    @Test
    public void failingNetworkContinuesDownTheListThenTellsTheListener() {
        // hw has no unit, so it fails with 40004 and gdt follows without the listener hearing;
        // with nothing after hw the error reaches it.
        loader("__sdk__hw", "__sdk__gdt").loadNextSdk("tt");
        TestAds.idle();
        assertEquals(asList("load gdt"), recorder.calls);

        recorder.calls.clear();
        loader("__sdk__hw").loadNextSdk("tt");
        TestAds.idle();
        assertEquals(asList("error 40004"), recorder.calls);
    }

    @Test
    public void errorIsHandledOnlyOnceTheListIsEmpty() {
        RewardVideoLoader loader = loader("__sdk__gdt");
        // handleError returns false and keeps the list while entries remain, and true, passing the
        // code on, once the last entry has been taken.
        assertFalse(loader.handleError(1, "first"));
        assertFalse(loader.isExhausted());
        loader.loadNextSdk("tt");
        assertTrue(loader.handleError(2, "second"));
        assertTrue(loader.isExhausted());
        assertEquals(asList("error 2"), recorder.calls);
    }
}
