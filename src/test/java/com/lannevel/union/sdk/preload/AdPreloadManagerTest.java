/*
 * Tests AdPreloadManager's draw-ad waterfall preload for slot d2, with So entries added straight
 * to the slot's waterfall, and that getDrawAd hands the kept ad out only once.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.TestAds;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPreloadManagerTest {

    private void init(So... waterfall) {
        AdSetting setting = new AdSetting();
        AdSetting.Data.As slot = TestAds.slot(setting, "d2");
        for (So so : waterfall) {
            slot.wf.so.add(so);
        }
        TestAds.init(setting);
    }

    @Test
    public void failingEntryGoesOnToTheNextAndTheKeptAdIsHandedOverOnce() {
        // tt's empty unit fails, so the gdt g4 ad is kept, taking its sort, cpm and cache duration
        // from its entry.
        init(new So("tt", "", 1, 0, "5.0"), new So("gdt", "g4", 2, 90000, "4.0"));
        AdPreloadManager.getInstance().preloadDrawAdWf(new UnionAdSlot("d2", 1));
        UnionDrawVideoAd ad = AdPreloadManager.getInstance().getDrawAd("d2");
        assertEquals("gdt", ad.getSource());
        assertEquals("2", ad.getWfSort());
        assertEquals("4.0", ad.getCpm());
        assertEquals(90000, ad.getAdInfo().cacheDuration);
        // The ad was removed when handed over, so a second get gives null.
        assertNull(AdPreloadManager.getInstance().getDrawAd("d2"));
    }

    @Test
    public void nothingIsKeptWhenEveryEntryFails() {
        // Both entries have empty units, so nothing is stored.
        init(new So("ks", "", 1, 0, "5.0"), new So("adx", "", 2, 0, "4.0"));
        AdPreloadManager.getInstance().preloadDrawAdWf(new UnionAdSlot("d2", 0));
        assertNull(AdPreloadManager.getInstance().getDrawAd("d2"));
    }
}
