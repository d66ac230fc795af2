// Stand-in for the adx SDK's config entity. The host app builds it and hands it to init in place
// of the config the adx server would send.
package com.lannevel.adx.sdk.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSetting {
    public Data data = new Data();

    public static class Data {
        /** sdk -> app id */
        public Map<String, String> appIds = new HashMap<>();
        /** ad type ("rw", ...) -> backup sdk list, such as "__sdk__gdt" or "priority_ad" */
        public Map<String, List<String>> backupSdks = new HashMap<>();
        public List<String> notSupportSdks = new ArrayList<>();
        public List<As> as = new ArrayList<>();

        /** One ad slot. */
        public static class As {
            public String slotId;
            /** sdk, or sdk_adType -> unit id */
            public Map<String, String> unitIds = new HashMap<>();
            /** sdk -> slot type */
            public Map<String, Integer> slotTypes = new HashMap<>();
            public Wf wf = new Wf();

            public As(String slotId) {
                this.slotId = slotId;
            }

            /** The slot's waterfall. */
            public static class Wf {
                public List<So> so = new ArrayList<>();

                /** One waterfall entry: network id, unit id, position, valid time (ms) and cpm. */
                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
