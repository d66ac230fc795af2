/*
 * Wraps one full-screen draw video ad from one of several sources ("tt" feed or express, "ks",
 * "gdt", "adx") behind the UnionDrawVideoAd interface. A constructor stores that source's ad
 * object and the creation time. setInteractionListener then builds or renders the view, wires the
 * SDK callbacks to interactionListener and videoListener, and sends the AdInfo reports. For the
 * "tt" feed and "gdt" sources it also fills adView, so it must run before getDrawView, and before
 * render for the "tt" feed. Play start, pause and resume callbacks share videoStartTime for
 * duration reports, and in scene 1 they share videoCountdown and remainingMillis for an on-screen
 * seconds label; release() drops views, timers and listeners.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.adapter.TtAdLoader;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Every dispatch compares source against the key its constructor set, and then checks that the
 * matching ad field is non-null. Each constructor fills exactly one of the five ad fields, so
 * exactly one branch of each dispatch can match.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    // <editor-fold defaultstate="collapsed" desc="变量">
    DrawVideoAdViewHolder viewHolder;
    /**
     * Created by createGdtView. The "gdt" media and event callbacks write labels and countdown
     * text into it, and release() sets it to null.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Created in setInteractionListener for the "tt" feed in scenes 1 to 3 only. The scene-1
     * countdown ticks of that path write the remaining seconds into its ad_video_time.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * The "ks" countdown ticks write into its ad_video_time inside a try block, so a failure while
     * updating it is swallowed and the tick goes on.
     */
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * getDrawView returns this field for the "tt" feed and "gdt" sources. Only
     * setInteractionListener assigns it, so it is null until that call and again after release().
     */
    private View adView;
    /**
     * render() inflates this for the "tt" feed outside scenes 1 to 3. The previous animator is
     * cancelled before a new one is loaded, so repeated renders do not stack animations.
     */
    private Animator detailAnimator;
    /** Runs the detail animation's delayed button steps; release() removes them. */
    private Handler detailHandler;
    /**
     * Wall-clock start of the current play segment, set on every start and resume. Each pause
     * reports the time elapsed since this value, then sets it back to 0.
     */
    long videoStartTime = 0;
    /**
     * Wall-clock creation time. getCacheTime and isValid measure the ad's age from it.
     */
    private long createTime = 0;
    /**
     * Holds the "gdt" ad object. resume() and destroy() act on it, and release() leaves it in
     * place.
     */
    private NativeUnifiedADData gdtAd;
    /**
     * Holds the "adx" ad. It renders itself and supplies its own view, id, title and duration, and
     * release() destroys it and clears the reference.
     */
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * Holds the "tt" feed ad. setInteractionListener builds a layout around its video view, and
     * release() clears the reference without destroying the ad; destroy() is the method that
     * destroys it.
     */
    private TTDrawFeedAd ttDrawFeedAd;
    /**
     * Holds the "tt" express ad. The SDK renders it and supplies its view, and release() destroys
     * it but keeps the reference.
     */
    private TTNativeExpressAd ttExpressAd;
    /**
     * Holds the "ks" ad. getDrawView asks it for a view with the current activity, and release()
     * only clears the reference.
     */
    private KsDrawAd ksDrawAd;
    /**
     * Every constructor overwrites this with its own key, so the initial "tt" value is never the
     * one read.
     */
    private String source = "tt";
    /**
     * This ad's own countdown, so starting or releasing another ad leaves it running.
     */
    CountDownTimer videoCountdown;
    /**
     * Milliseconds left on the scene-1 countdown. It is set from adInfo.videoDuration at play
     * start and lowered by 1000 on each tick, and a resume starts a fresh timer of this length.
     * Example: 15000 drops to 12000 after three ticks, and a resume at that point counts down from
     * 12000. It stays 0 unless a scene-1 start ran, so a resume outside scene 1 starts no timer.
     */
    long remainingMillis;
    /**
     * Supplies metadata for the getters and is the target of every AdInfo report. setAdInfo can
     * replace it at any time, and later callbacks then report against the new object.
     */
    AdInfo adInfo;
    /**
     * Set once by setInteractionListener, because later calls return early while this is non-null.
     * release() clears it, and all SDK callbacks check it for null before use.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    /**
     * setVideoListener can replace this at any time. Play callbacks read it when they fire, so a
     * replacement takes effect for the next event.
     */
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Receives title-click, download and cancel events from the download confirmation dialog.
     * These come only from paths where the ad is an app download.
     */
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Passed to AdPreloadManager.preloadDrawAdWf on each exposure, for every source except "adx",
     * whose show callback is not forwarded.
     */
    UnionAdSlot adSlot;
    /**
     * Selects the layout variant and turns the seconds countdown on (scene 1 only). The express
     * and "adx" constructors leave it at the default 0.
     */
    int scene;
    // </editor-fold>

    public DrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        source = "tt";
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        // Unlike the "ks" and "gdt" constructors, this one reads the scene from the slot instead
        // of taking it as an argument.
        this.scene = adSlot.getScene();
    }

    /**
     * The express path never reads scene, so it stays 0 here.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        source = "tt";
        ttExpressAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The "ks" view comes from the ad object itself in getDrawView. scene only controls whether
     * the play callbacks run a countdown.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * No view is built here. setInteractionListener renders this ad, and getDrawView returns the
     * view it produced.
     */
    public DrawVideoAdImpl(final LiquidDrawVideoAd drawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        source = "adx";
        this.adxDrawAd = drawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    // <editor-fold defaultstate="collapsed" desc="构造">
    public DrawVideoAdImpl(final NativeUnifiedADData drawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        // The view for this source is not built until setInteractionListener calls createGdtView.
        source = "gdt";
        this.gdtAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }
    // </editor-fold>

    private static int dpToPx(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        // Example: 15 dp at density 1.5 is 22.5, plus 0.5 is 23.0, which gives 23 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the "gdt" layout and binds the ad to it. It attaches media callbacks only for pattern
     * type 2 and always attaches the event callbacks. It returns null for a null ad; its only
     * caller is setInteractionListener, which passes a non-null gdtAd.
     */
    private View createGdtView(final NativeUnifiedADData drawAd) {
        if (null == drawAd) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        // The layout is inflated without a parent. The caller attaches the returned view wherever
        // it places the ad.
        final View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        // Any exception while filling views or binding is swallowed here. The media and event
        // listeners below are still attached, even when binding stopped partway.
        try {
            // In scene 3 the info container starts hidden, and onADExposed slides it in later.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the reward text and, when the duration is known, the seconds label
            // that the play-start countdown updates. Every other scene hides that label and shows
            // the ad title.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(drawAd.getTitle());
            }
            // Views in clickViews and creativeViews are handed to bindAdToView as the SDK's click
            // targets. A view left out of both lists gets no SDK click handling.
            final List<View> clickViews = new ArrayList<>();
            final List<View> creativeViews = new ArrayList<>();
            // Scene 0 uses the detail card instead of the info container. The app name comes from
            // the ad's app info, and falls back to adInfo.appName when that is missing or empty.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (drawAd.getAppMiitInfo() != null) {
                    appName = drawAd.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(drawAd.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(drawAd.isAppAd() ?
                        R.string.feed_ad_action_download :
                        R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(drawAd.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // The close button only hides the card. The ad stays bound and playing.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Scenes other than 0 use the title row and action button. The icon URL is also
                // copied onto adInfo, the same object passed to the download confirmation dialog.
                gdtViewHolder.ad_title.setText(drawAd.getTitle());
                gdtViewHolder.ad_action.setText(drawAd.isAppAd() ?
                        R.string.feed_ad_action_download :
                        R.string.feed_ad_action_landing);
                adInfo.iconUrl = drawAd.getIconUrl();
                // A non-app ad registers its title row as a creative view, so the SDK handles the
                // click. An app ad instead opens a confirmation dialog from the title, and the SDK
                // sees the click only after the user confirms.
                if (!drawAd.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // layoutAction is one of the click views given to
                                    // bindAdToView. A synthetic click on it therefore starts the
                                    // download through the SDK's normal click handling.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(drawAd.getAdPatternType());
                            }
                            // The dialog is built and onTitleClick fires even when the current
                            // activity is missing, destroyed or finishing. In those cases only the
                            // show() call is skipped.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickViews.add(gdtViewHolder.layoutAction);
            }
            // The null argument goes in the slot between the container and the click lists. Both
            // lists are complete at this point, so the SDK registers every view added above.
            drawAd.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, creativeViews);
        } catch (Exception ignored) {
        }
        // Video callbacks, and with them the countdown, duration reports and videoListener events,
        // are wired only when the pattern type is 2.
        if (drawAd.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false); // 自动播放时不静音
            builder.setDetailPageMuted(true); // 视频详情页播放时为静音
            builder.setNeedProgressBar(false); // 不显示视频进度条
            drawAd.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoCompleted() {
                    // The label is set to "0s" on completion because the tick-driven countdown
                    // runs on its own timer and can still show a second or more.
                    AdInfo.reportVideoComplete(adInfo);
                    if (null != videoListener) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoLoaded(final int videoDuration) {
                    if (null != videoListener) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(final AdError error) {
                    if (null != videoListener) {
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    // The error is reported under this ad's slot id with source "gdt", code 60009,
                    // and a detail of the form "code:message".
                    AdInfo.reportError(adInfo.slotId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (null != videoListener) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The countdown runs only in scene 1 with a positive duration. An earlier
                    // timer is cancelled first, so a replay starts from the full duration instead
                    // of running two timers.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (videoCountdown != null) {
                            videoCountdown.cancel();
                            videoCountdown = null;
                        }
                        // videoDuration is in milliseconds, which getVideoDuration confirms by
                        // dividing it by 1000 to give seconds.
                        remainingMillis = adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        // Ticks come every 1000 ms, and the label shows downTime / 1000 truncated
                        // to whole seconds. Example: a tick at 14600 ms left shows "14s".
                        videoCountdown = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onTick(final long downTime) {
                                try {
                                    // remainingMillis counts down on its own by 1000 per tick,
                                    // separately from downTime. A resume after a pause uses this
                                    // value as the new timer's length.
                                    remainingMillis = remainingMillis - 1000;
                                    if (downTime < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        videoCountdown.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // The report covers the segment since the last start or resume. Example: a
                    // resume at time T followed by a pause at T+8000 reports 8000.
                    AdInfo.reportPlayDuration(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (null != videoListener) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // The timer is only cancelled, and remainingMillis keeps its value, so
                    // onVideoResume can go on from where it stopped.
                    if (videoCountdown != null) {
                        videoCountdown.cancel();
                    }
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoResume() {
                    videoStartTime = System.currentTimeMillis();
                    if (null != videoListener) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    // The old timer is cancelled before a new one is made, so two timers never
                    // write to the label at once.
                    if (videoCountdown != null) {
                        videoCountdown.cancel();
                        videoCountdown = null;
                    }
                    // With nothing left, or outside scene 1 where remainingMillis stays 0, no
                    // timer is started.
                    if (remainingMillis > 0) {
                        videoCountdown = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onTick(final long downTime) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (downTime < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        videoCountdown.start();
                    }
                }

                @Override
                public void onVideoInit() {
                }
            });
        }
        drawAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADError(final AdError adError) {
                if (interactionListener != null) {
                    // The SDK error gives no view, so null is passed together with the SDK's
                    // message and code.
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    // The listener is told first, and the click report is sent whether or not a
                    // listener is set.
                    interactionListener.onAdClick(null, 0);
                }
                AdInfo.reportClick(adInfo);
            }

            @Override
            public void onADExposed() {
                // An exposure notifies the listener, sends both the show and impression reports,
                // and asks the preload manager for the next draw ad for the same slot.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                //曝光上报
                AdInfo.reportShow(adInfo);
                AdInfo.reportImpression(adInfo);
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                // In scene 3 the hidden info container is revealed 3500 ms after exposure: a 3000
                // ms delay, then 500 ms more. It slides up from one own height below its place
                // over 400 ms.
                final RelativeLayout adLayout = gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null;
                if (adLayout != null) {
                    try {
                        if (scene == 3) {
                            adLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (adLayout != null) {
                                        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
                                        animation.setDuration(400);
                                        adLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adLayout.setVisibility(View.VISIBLE);
                                                adLayout.startAnimation(animation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (final Exception ignored) {
                    }
                }
            }

            @Override
            public void onADStatusChanged() {
                // Keeps both action labels in step with the app's download state: statuses 0 and
                // 32 show the download label, 1 shows open, 4 shows the percent from
                // getProgress(), and 8 and 16 show fixed texts. Any other status shows the landing
                // label. Exceptions are swallowed; a missing view in the current layout variant is
                // one case.
                try {
                    if (!drawAd.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        switch (drawAd.getAppStatus()) {
                            case 0:
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                gdtViewHolder.ad_action.setText("下载" + drawAd.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + drawAd.getProgress() + "%");
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                } catch (final Exception ignored) {
                }
            }
        });
        return view;
    }

    /**
     * Only the "gdt" and "tt" feed ads are destroyed here. The "adx" and express ads are destroyed
     * in release(), and the "ks" ad by neither method.
     */
    @Override
    public void destroy() {
        if (null != gdtAd) {
            gdtAd.destroy();
        }
        if (null != ttDrawFeedAd) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Gives the age in whole seconds as a string. Example: 95400 ms since construction gives "95".
     */
    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        // Returns "0" when there is no adInfo. Otherwise it returns adInfo.cpm, which may itself
        // be null.
        if (null != adInfo) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {
        // For the "tt" feed and "gdt" sources this returns adView, which stays null until
        // setInteractionListener has built it. The "adx", express and "ks" sources ask their ad
        // object for its view on each call.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            return adView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return adView;
        }
        return null;
    }

    @Override
    public String getId() {
        // source is always one of the four cased keys. Any case with no ad or no adInfo falls
        // through to the empty string.
        switch (source) {
            case "adx":
                if (null != adxDrawAd) {
                    return adxDrawAd.getId();
                }
                break;
            case "tt":
                if (null != adInfo) {
                    return adInfo.adId;
                }
                break;
            case "ks":
                if (null != adInfo) {
                    return adInfo.adId;
                }
                break;
            case "gdt":
                if (null != adInfo) {
                    return adInfo.adId;
                }
                break;
        }
        return "";
    }

    @Override
    public int getProType() {
        // Returns -1 when adInfo is absent, which marks "no value" for callers that compare
        // against it.
        if (null == adInfo) {
            return -1;
        } else {
            return adInfo.proType;
        }
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        // Uses the same lookup as getId: "adx" reads its own ad, and the other sources read
        // adInfo. The empty string covers every missing case.
        switch (source) {
            case "adx":
                if (null != adxDrawAd) {
                    return adxDrawAd.getTitle();
                }
                break;
            case "tt":
                if (null != adInfo) {
                    return adInfo.title;
                }
                break;
            case "ks":
                if (null != adInfo) {
                    return adInfo.title;
                }
                break;
            case "gdt":
                if (null != adInfo) {
                    return adInfo.title;
                }
                break;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // Result is in seconds. "adx" returns its ad's duration unchanged. The other sources
        // convert adInfo's milliseconds, so 15500 becomes 15.5, and 0 means nothing is known.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(source) && null != adInfo) {
            return (double) adInfo.videoDuration / 1000;
        } else if ("ks".equalsIgnoreCase(source) && null != adInfo) {
            return (double) adInfo.videoDuration / 1000;
        } else if ("gdt".equalsIgnoreCase(source) && null != adInfo) {
            return (double) adInfo.videoDuration / 1000;
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        if (null == adInfo) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * A positive adInfo.cacheDuration, in milliseconds, replaces the default lifetime. Example:
     * with cacheDuration 300000 the ad is valid for 5 minutes after construction. Without it the
     * ad is still valid at 19 minutes and invalid at 21.
     */
    @Override
    public boolean isValid() {
        long adCacheTime = 20 * 60 * 1000; // 默认20分钟缓存广告失效
        if (adInfo != null && adInfo.cacheDuration > 0) {
            adCacheTime = adInfo.cacheDuration;
        }
        return (System.currentTimeMillis() - createTime) < adCacheTime;
    }

    /**
     * Drops all listeners so later SDK callbacks reach no caller. It also cancels this ad's
     * countdown and the detail animation with its pending steps.
     */
    @Override
    public void release() {
        // Each ad object is handled differently: "adx" is destroyed and cleared, "tt" feed and
        // "ks" are only cleared, express is destroyed but kept, and "gdt" is left for destroy().
        if (null != adxDrawAd) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (null != ttDrawFeedAd) {
            ttDrawFeedAd = null;
        }
        if (null != ttExpressAd) {
            ttExpressAd.destroy();
        }
        if (null != ksDrawAd) {
            ksDrawAd = null;
        }
        // Once these views are null, getDrawView returns null for the "tt" feed and "gdt" sources.
        viewHolder = null;
        gdtViewHolder = null;
        adView = null;
        if (null != detailAnimator) {
            // Its listener reads viewHolder, which is already null here.
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // This removes the pending 3000 ms and 5000 ms button steps. Without it they would still
        // run after release() and dereference the cleared viewHolder. The handler itself is kept
        // for reuse.
        if (null != detailHandler) {
            detailHandler.removeCallbacksAndMessages(null);
        }
        if (videoCountdown != null) {
            videoCountdown.cancel();
            videoCountdown = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Starts playback for "adx" and runs the detail animation for the "tt" feed outside scenes 1
     * to 3. Every other source returns without doing anything. For the "tt" feed it needs
     * viewHolder, so setInteractionListener must have run first.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // startVideo is posted to the main looper, so render() can be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 use the layout without a detail card, so there is nothing to animate.
            if (scene == 1 || scene == 2 || scene == 3) {
                return;
            }
            if (null != detailAnimator) {
                detailAnimator.cancel();
                detailAnimator = null;
            }
            // Resets the card before each animation: the button is hidden and unselected, the card
            // is hidden and moved 1000 px to the left, and the detail panel returns to its rest
            // position. A repeated render therefore replays from the same start.
            viewHolder.btn_video_ad_action.setVisibility(View.GONE);
            viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            viewHolder.rl_ad_detail_card.setTranslationX(-1000);
            viewHolder.rl_ad_detail_card.clearAnimation();
            viewHolder.ll_ad_detail.setTranslationX(0);
            viewHolder.ll_ad_detail.clearAnimation();
            viewHolder.btn_video_ad_action.setSelected(false);
            // The animator comes from a resource and targets the detail panel. Its end shows the
            // card, and its start schedules the button steps.
            detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            detailAnimator.setTarget(viewHolder.ll_ad_detail);
            detailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animator) {
                    // The handler is created lazily the first time the animation starts, and it
                    // binds to the looper of the thread running the animation.
                    if (detailHandler == null) {
                        detailHandler = new Handler();
                    }
                    // The delays count from the start of the animation: the button appears at 3000
                    // ms and is selected at 5000 ms. release() removes both if they are still
                    // pending.
                    detailHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                    detailHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.btn_video_ad_action.setSelected(true);
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    // When the panel animation ends, the card is shown and slides from its -1000
                    // offset to 0 over 300 ms.
                    viewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    viewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                }

                @Override
                public void onAnimationCancel(final Animator animator) {
                }

                @Override
                public void onAnimationRepeat(final Animator animator) {
                }
            });
            detailAnimator.start();
        }
    }

    @Override
    public void resume() {
        // Only the "gdt" ad receives a resume call. The other sources need no explicit resume
        // here.
        if (null != gdtAd) {
            gdtAd.resume();
        }
    }


    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }


    /**
     * Builds or renders the view for the current source and wires every SDK callback. All sources
     * except "adx" and express report onRenderSuccess synchronously. getDrawView for the "tt" feed
     * and "gdt", and render for the "tt" feed, rely on the state this call creates.
     */
    @Override
    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        // Only the first listener is kept. A later call returns at once, without rebuilding the
        // view or rewiring callbacks.
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        // The "adx" ad renders itself, and its render result is handed back through the wrapper
        // listener set just before render().
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(final View view, final float width, final float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(final View view, final String msg, final int code) {
                    listener.onRenderFail(view, msg, code);
                }

                @Override
                public void onAdClicked(final View view, final int pos) {

                }

                @Override
                public void onAdShow(final View view, final int pos) {

                }
            });
            // Only the render result is forwarded from the "adx" listener. Its click and show
            // callbacks do not reach interactionListener.
            adxDrawAd.render();
            return;
        }
        // The "tt" feed has two layouts: scenes 1 to 3 use a title row and action button around
        // the SDK video view, and every other scene uses the detail-card layout that render()
        // animates.
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            View view = null;
            if (scene == 1 || scene == 2 || scene == 3) {
                TTDrawFeedAd ad = ttDrawFeedAd;
                if (ad != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ad.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(view);
                    // Scene 3 starts with the info container hidden, and onAdShow reveals it after
                    // a delay, as in the "gdt" path.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's own video view goes into video_layout at the end of this branch,
                    // after all listeners are set.
                    final View mAdView = ad.getAdView();
                    ad.setCanInterruptVideoPlay(true);
                    if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ad.getTitle());
                    // Interaction type 4 gets the download label and the download listener below.
                    // Any other type gets the landing label.
                    ttViewHolder.ad_action.setText(ad.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ad.getTitle());
                    }
                    // The container and action button are always click views. The title row joins
                    // them only for non-download ads, because for type 4 it opens the confirmation
                    // dialog instead.
                    final List<View> clickViews = new ArrayList<View>();
                    clickViews.add(ttViewHolder.layout_container_ad);
                    final ArrayList<View> creativeViewList = new ArrayList<>();
                    if (ad.getInteractionType() != 4) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        // layoutAction is registered with
                                        // registerViewForInteraction, so this synthetic click
                                        // starts the download through the SDK.
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ad.getInteractionType());
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    clickViews.add(ttViewHolder.layoutAction);
                    ad.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews,
                            creativeViewList, new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(final View view, final TTNativeAd ad) {

                                }

                                @Override
                                public void onAdCreativeClick(final View view, final TTNativeAd ad) {
                                    AdInfo.reportClick(adInfo);
                                    if (null != interactionListener) {
                                        interactionListener.onAdClick(view, 0);
                                    }
                                }

                                @Override
                                public void onAdShow(final TTNativeAd ad) {
                                    if (null != interactionListener) {
                                        interactionListener.onAdShow(null, 0);
                                    }
                                    //曝光上报
                                    AdInfo.reportShow(adInfo);
                                    AdInfo.reportImpression(adInfo);
                                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                                    final RelativeLayout adLayout = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;
                                    if (adLayout != null) {
                                        try {
                                            if (scene == 3) {
                                                adLayout.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (adLayout != null) {
                                                            final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                                                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
                                                            animation.setDuration(400);
                                                            adLayout.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    adLayout.setVisibility(View.VISIBLE);
                                                                    adLayout.startAnimation(animation);
                                                                }
                                                            }, 500);
                                                        }
                                                    }
                                                }, 3000);
                                            }
                                        } catch (final Exception ignored) {
                                        }
                                    }

                                }
                            });
                    ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(final TTFeedAd ad) {
                            if (null != videoListener) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(final int errorCode, final int extraCode) {
                            if (null != videoListener) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Reported with source "tt" and code 60009, with the detail given as
                            // "errorCode:extraCode".
                            AdInfo.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (null != videoListener) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // This is the same scene-1 countdown as the "gdt" path, but it writes
                            // into ttViewHolder's seconds label.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (videoCountdown != null) {
                                    videoCountdown.cancel();
                                    videoCountdown = null;
                                }
                                remainingMillis = adInfo.videoDuration;
                                videoCountdown = new CountDownTimer(remainingMillis, 1000) {

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onTick(final long downTime) {
                                        try {
                                            remainingMillis = remainingMillis - 1000;
                                            if (downTime < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                            }
                                        } catch (Exception ignored) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + downTime);
                                    }
                                };
                                videoCountdown.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the elapsed segment and pauses the countdown, while
                            // remainingMillis keeps its value for the resume.
                            AdInfo.reportPlayDuration(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (null != videoListener) {
                                videoListener.onVideoAdPaused();
                            }
                            if (videoCountdown != null) {
                                videoCountdown.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (null != videoListener) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            // As in the "gdt" resume, the paused scene-1 countdown goes on from
                            // what is left.
                            if (remainingMillis > 0) {
                                if (videoCountdown != null) {
                                    videoCountdown.cancel();
                                    videoCountdown = null;
                                }
                                videoCountdown = new CountDownTimer(remainingMillis, 1000) {

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onTick(final long downTime) {
                                        try {
                                            remainingMillis = remainingMillis - 1000;
                                            if (downTime < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                            }
                                        } catch (Exception ignored) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + downTime);
                                    }
                                };
                                videoCountdown.start();
                            }
                        }

                        @Override
                        public void onProgressUpdate(final long current, final long duration) {
                            if (null != videoListener) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdInfo.reportVideoComplete(adInfo);
                            if (null != videoListener) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // The download listener is set only for interaction type 4. Its two flags
                    // belong to this listener instance, so repeated progress callbacks send a
                    // single start report, and a repeated finish sends a single finish report.
                    // Example: ten onDownloadActive calls produce one reportDownloadStart.
                    if (ad.getInteractionType() == 4) {
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadActive = false;
                            private boolean downloadFinished = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActive) {
                                    AdInfo.reportDownloadStart(adInfo);
                                    downloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinished) {
                                    AdInfo.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        // The finished download is handed over with the package
                                        // name from adInfo. This is skipped when adInfo is null,
                                        // although reportDownloadFinish has already been called.
                                        TtAdLoader.handleDownloadFinished(adInfo.packageName, adInfo);
                                    }
                                    downloadFinished = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    // video_layout is cleared before the SDK view is added, so rebuilding never
                    // leaves two video views in the layout.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(mAdView);
                }
            } else {
                // The detail-card layout for scene 0 and any value outside 1 to 3. It has no
                // seconds countdown; progress is shown through pb_ad.
                TTDrawFeedAd ad = ttDrawFeedAd;
                if (ad != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ad.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    viewHolder = new DrawVideoAdViewHolder(view);
                    viewHolder.video_layout.setVisibility(View.VISIBLE);
                    final View mAdView = ad.getAdView();
                    ad.setCanInterruptVideoPlay(true);
                    // The icon URL is loaded into both icon views. Without one, both views show
                    // the SDK's ad logo bitmap.
                    if (ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ad.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
                        Glide.with(context).load(ad.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
                    } else {
                        viewHolder.iv_head_icon.setImageBitmap(ad.getAdLogo());
                        viewHolder.iv_app_icon.setImageBitmap(ad.getAdLogo());
                    }
                    if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
                    }
                    viewHolder.user_nick_name.setText(ad.getTitle());
                    viewHolder.tv_app_name.setText(ad.getTitle());
                    viewHolder.tv_desc.setText(ad.getDescription());
                    viewHolder.tv_app_desc.setText(ad.getDescription());
                    // The logo is drawn at 28 by 16 dp and placed inline at the end of the
                    // description.
                    final Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, // 设置显示的宽-高
                            dpToPx(context, 28), dpToPx(context, 16)
                    );
                    final ImageSpan span = new ImageSpan(drawable);
                    final SpannableString string = new SpannableString(" ad");
                    // The span covers characters 1 to 3 of " ad", so the logo replaces "ad" and
                    // the leading space separates it from the text.
                    string.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_desc.append(string);
                    viewHolder.video_layout.removeAllViews();
                    viewHolder.video_layout.addView(mAdView);
                    // The progress bar maximum is the duration times 1000, so a duration of 15.2
                    // gives a maximum of 15200.
                    viewHolder.pb_ad.setMax((int) (ad.getVideoDuration() * 1000));
                    viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Close slides the card 1000 px to the left over 300 ms. Only when it
                            // ends exactly at -1000 does the detail panel slide back to 0, so an
                            // interrupted slide leaves the panel where it is.
                            viewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(final Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(final Animator animation) {
                                    if (viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(final Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(final Animator animation) {

                                }
                            }).start();
                        }
                    });
                    viewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view-detail string, " >" is appended on both
                    // action views. Any other text is shown unchanged.
                    if (context.getResources().getString(R.string.view_detail).equals(ad.getButtonText())) {
                        viewHolder.btn_video_ad_action.setText(ad.getButtonText() + " >");
                        viewHolder.tv_video_ad_action.setText(ad.getButtonText() + " >");
                    } else {
                        viewHolder.btn_video_ad_action.setText(ad.getButtonText());
                        viewHolder.tv_video_ad_action.setText(ad.getButtonText());
                    }
                    // The container, the bottom button and the card's action text are all click
                    // targets. Each of them reaches the creative-click callback.
                    final List<View> clickViews = new ArrayList<View>();
                    clickViews.add(viewHolder.layout_container_ad);
                    final ArrayList<View> creativeViewList = new ArrayList<>();
                    clickViews.add(viewHolder.btn_video_ad_action);
                    clickViews.add(viewHolder.tv_video_ad_action);
                    ad.registerViewForInteraction(viewHolder.layout_container_ad, clickViews,
                            creativeViewList, new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(final View view, final TTNativeAd ad) {
                                }

                                @Override
                                public void onAdCreativeClick(final View view, final TTNativeAd ad) {
                                    AdInfo.reportClick(adInfo);
                                    if (null != interactionListener) {
                                        interactionListener.onAdClick(view, 0);
                                    }
                                }

                                @Override
                                public void onAdShow(final TTNativeAd ad) {
                                    if (null != interactionListener) {
                                        interactionListener.onAdShow(null, 0);
                                    }
                                    //曝光上报
                                    AdInfo.reportShow(adInfo);
                                    AdInfo.reportImpression(adInfo);
                                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                                }
                            });
                    // Same as the scene 1 to 3 listener, but without any countdown. Only duration
                    // reports and videoListener events are sent.
                    ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(final TTFeedAd ad) {
                            if (null != videoListener) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(final int errorCode, final int extraCode) {
                            if (null != videoListener) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdInfo.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (null != videoListener) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdInfo.reportPlayDuration(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (null != videoListener) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (null != videoListener) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(final long current, final long duration) {
                            if (null != videoListener) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdInfo.reportVideoComplete(adInfo);
                            if (null != videoListener) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    if (ad.getInteractionType() == 4) {
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadActive = false;
                            private boolean downloadFinished = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActive) {
                                    AdInfo.reportDownloadStart(adInfo);
                                    downloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinished) {
                                    AdInfo.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        TtAdLoader.handleDownloadFinished(adInfo.packageName, adInfo);
                                    }
                                    downloadFinished = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                }
            }
            // adView is set before onRenderSuccess, so a caller that calls getDrawView inside the
            // callback gets the view. Width and height are passed as 0.
            adView = view;
            listener.onRenderSuccess(adView, 0f, 0f);
            return;
        }
        if ("gdt".equalsIgnoreCase(source) && null != gdtAd) {
            adView = createGdtView(gdtAd);
            // interactionListener holds the listener argument at this point, so this matches the
            // other branches' call. The view is null only when createGdtView returned early.
            interactionListener.onRenderSuccess(adView, 0f, 0f);
            return;
        }
        if ("tt".equalsIgnoreCase(source) && null != ttExpressAd) {
            // Every listener is attached before render() at the end of this branch, so the SDK's
            // asynchronous render result and any later events reach them.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(final View view, final int pos) {
                    if (null != interactionListener) {
                        interactionListener.onAdClick(view, pos);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow(final View view, final int pos) {
                    if (null != interactionListener) {
                        interactionListener.onAdShow(view, pos);
                    }
                    //曝光上报
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportImpression(adInfo);
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(final View view, final String msg, final int code) {
                    if (null != interactionListener) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(final View view, final float width, final float height) {
                    if (null != interactionListener) {
                        // The express SDK supplies the rendered view and its size, which are
                        // forwarded unchanged.
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {

                //视频广告播放完成
                @Override
                public void onVideoAdComplete() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (null != videoListener) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoAdStartPlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (null != videoListener) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdInfo.reportPlayDuration(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (null != videoListener) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (null != videoListener) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(final long current, final long duration) {
                    if (null != videoListener) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoLoad() {
                    if (null != videoListener) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (null != videoListener) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdInfo.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onClickRetry() {
                }
            });
            // Same single-shot download start and finish reports as the feed paths, set only for
            // interaction type 4.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadActive = false;
                    private boolean downloadFinished = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActive) {
                            AdInfo.reportDownloadStart(adInfo);
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinished) {
                            AdInfo.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                TtAdLoader.handleDownloadFinished(adInfo.packageName, adInfo);
                            }
                            downloadFinished = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            ttExpressAd.render();
            return;
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            if (listener != null) {
                // "ks" reports success at once, with the width in dp from UIUtils and a height
                // from UIUtils.getHeight, before its interaction listener is attached below.
                final float screenWidth = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                final float ksHeight = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), screenWidth, ksHeight);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (null != interactionListener) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (null != interactionListener) {
                        interactionListener.onAdShow(null, 0);
                    }
                    //曝光上报
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportImpression(adInfo);
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (null != videoListener) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // This is the same scene-1 countdown, but it writes into ksViewHolder's label.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (videoCountdown != null) {
                            videoCountdown.cancel();
                            videoCountdown = null;
                        }
                        remainingMillis = adInfo.videoDuration;
                        videoCountdown = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onTick(final long downTime) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (downTime < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        videoCountdown.start();
                    }

                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdInfo.reportPlayDuration(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (null != videoListener) {
                        videoListener.onVideoAdPaused();
                    }
                    if (videoCountdown != null) {
                        videoCountdown.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    videoStartTime = System.currentTimeMillis();
                    if (null != videoListener) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Unlike the other resume callbacks, this one also requires scene 1 and a
                    // non-null adInfo before it restarts the countdown.
                    if (scene == 1 && adInfo != null && remainingMillis > 0) {
                        if (videoCountdown != null) {
                            videoCountdown.cancel();
                            videoCountdown = null;
                        }
                        videoCountdown = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onTick(final long downTime) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (downTime < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }
                        };
                        videoCountdown.start();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (null != videoListener) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (null != videoListener) {
                        // The "ks" error callback carries no code, so a fixed 403 is sent to the
                        // listener and in the report.
                        videoListener.onVideoError(403, 403);
                    }
                    AdInfo.reportError(adInfo.slotId, "ks", 60009, "403:403");
                }
            });
        }
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        // Unlike setInteractionListener, this setter replaces the listener on every call, and
        // release() clears it.
        this.videoListener = listener;
    }

    @Override
    public String source() {
        // Returns the source stored on adInfo, not the constructor's key that getSource returns.
        // It is null when no adInfo is set.
        if (null != adInfo) {
            return adInfo.source;
        }
        return null;
    }
}
