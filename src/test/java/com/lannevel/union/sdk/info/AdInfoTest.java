/*
 * Checks that AdInfo's static report helpers send the tracker an event named after the report,
 * carrying the ad's fields under snake_case keys, and send nothing for a null ad.
 */
package com.lannevel.union.sdk.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.TestAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void reportsCarryTheEventAndTheAdsFieldsToTheTracker() {
        TestAds.init(new AdSetting());
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = "s1";
        adInfo.source = "tt";
        adInfo.adId = "a1";
        adInfo.cpm = "1.5";
        adInfo.wfSort = "2";
        AdInfo.reportPlayDuration(adInfo, 1234);
        assertEquals("play_duration {slot_id=s1, source=tt, ad_id=a1, cpm=1.5, wf_sort=2, value=1234}", TestAds.lastReport());
        // reportError takes plain arguments, not an AdInfo, so its event carries code and message
        // instead of ad_id, cpm and wf_sort.
        AdInfo.reportError("s1", "ks", 60009, "403:403");
        assertEquals("error {slot_id=s1, source=ks, code=60009, message=403:403}", TestAds.lastReport());
    }

    @Test
    public void nullAdInfoSendsNothing() {
        TestAds.init(new AdSetting());
        AdInfo.reportShow(null);
        AdInfo.reportClick(null);
        AdInfo.reportDownloadFinish(null);
        // Only the ad argument decides: a null ad drops even a report that comes with a value.
        AdInfo.reportPlayDuration(null, 10);
        assertTrue(TestAds.reports().isEmpty());
    }
}
