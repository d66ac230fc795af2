/*
 * Builds the confirmation shown before an ad's app is downloaded and forwards the user's choice to
 * a listener. The dialog is hosted by the last resumed activity that UnionActivityUtils tracks,
 * with the given context as fallback, and the caller decides when to show it.
 */
package com.lannevel.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The SDK's dialogs.
 */
public final class UnionSDKDialog {

    /**
     * Gets one of the two calls per button press. Dismissing the dialog with back or an outside
     * touch calls neither.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    /**
     * Asks to confirm the download of the ad's app, on the current activity. The dialog is returned
     * unshown: the caller shows it only while that activity is alive.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Context host = UnionActivityUtils.getInstance().getCurrentActivity();
        if (host == null) {
            host = context;
        }
        // The name shown falls back to the title when appName is null or empty, and to "" when
        // there is no ad info. For example, appName "" and title "Game" give "Game" in the
        // message.
        String appName = adInfo == null ? "" : TextUtils.isEmpty(adInfo.appName) ? adInfo.title : adInfo.appName;
        return new AlertDialog.Builder(host)
                .setTitle(R.string.download_dialog_title)
                .setMessage(host.getString(R.string.download_dialog_message, appName))
                .setPositiveButton(R.string.download_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
