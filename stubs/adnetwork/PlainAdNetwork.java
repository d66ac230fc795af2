// Stand-in for the ad networks' request services, which can't be had here. It answers plainly from
// the request: an ad for a configured unit id, its id and title made from the request, and an
// error for a missing one. The networks that no package names (hw, op, pdd, noah, smb, ssp) are
// asked here directly; the tt, ks, gdt and adx stand-ins hand their requests on to it. Its Ad is
// the base of their draw ads, which fire their callbacks from what happens to their views. The host
// app's side may name the app that a unit's ads download (serveApp): that unit's tt draw ads are
// then download ads and its gdt draw ads app ads, carrying that app.
package adnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlainAdNetwork {
    public static final int ERROR_NO_UNIT = 40004;
    private static int requestCount;
    private static final Map<String, String[]> apps = new HashMap<>();

    public interface Listener<T> {
        void onLoad(T ad);

        void onError(int code, String message);
    }

    public interface Factory<T> {
        T create(String id, String title);
    }

    public static void load(String network, String kind, String unitId, Listener<Ad> listener) {
        load(network, kind, unitId, Ad::new, listener);
    }

    public static <T> void load(String network, String kind, String unitId, Factory<T> factory, Listener<T> listener) {
        if (unitId == null || unitId.isEmpty()) {
            listener.onError(ERROR_NO_UNIT, network + " has no " + kind + " unit for this slot");
            return;
        }
        int number = ++requestCount;
        listener.onLoad(factory.create(network + "_" + unitId + "_" + number, network + " " + kind + " ad " + number));
    }

    /** From now on the unit's tt and gdt draw ads download this app; set by the host app's side. */
    public static void serveApp(String unitId, String appName, String packageName) {
        apps.put(unitId, new String[]{appName, packageName});
    }

    /** The app that the unit's ads download, as {name, package name}; null for landing ads. */
    public static String[] app(String unitId) {
        return apps.get(unitId);
    }

    /** One answered ad. Its video plays for VIDEO_MILLIS. */
    public static class Ad {
        public static final long VIDEO_MILLIS = 15000;
        private final String id;
        private final String title;
        private final String[] app;
        private boolean destroyed;

        public Ad(String id, String title) {
            this(id, title, null);
        }

        public Ad(String id, String title, String[] app) {
            this.id = id;
            this.title = title;
            this.app = app;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /** The downloaded app's name; null for a landing ad. */
        public String getAppName() {
            return app == null ? null : app[0];
        }

        public String getPackageName() {
            return app == null ? null : app[1];
        }

        public long getDurationMillis() {
            return VIDEO_MILLIS;
        }

        /** A destroyed ad fires no more callbacks. */
        public void destroy() {
            destroyed = true;
        }

        /**
         * Attached to a window: shown and the video starts the first time, resumes after that; it
         * ends after VIDEO_MILLIS of play on the main looper. Detached: the video pauses and does not
         * end.
         */
        protected void watch(View view, final Runnable shown, final Runnable paused, final Runnable resumed,
                             final Runnable ended) {
            final Handler handler = new Handler(Looper.getMainLooper());
            final Runnable end = new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        ended.run();
                    }
                }
            };
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private long attachedAt = -1;
                private long played;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!destroyed) {
                        (attachedAt < 0 ? shown : resumed).run();
                        attachedAt = SystemClock.uptimeMillis();
                        handler.postDelayed(end, VIDEO_MILLIS - played);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(end);
                    played += SystemClock.uptimeMillis() - attachedAt;
                    if (!destroyed) {
                        paused.run();
                    }
                }
            });
        }

        protected void onClick(List<View> views, final View.OnClickListener listener) {
            for (View view : views) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!destroyed) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        }
    }
}
