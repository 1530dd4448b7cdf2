package com.brivetro.literature.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;

/**
 * App update dialog: the new version, its release notes one line per row, and the buttons.
 * "Update now" hands the download url to OnDownloadListener; "later" (optional updates only)
 * reports DialogCallback.onConfirm so the app carries on as without an update. Once download
 * progress arrives through setTotalSize/setCurrentSize/setProgress, the buttons give way to a
 * progress bar and a "cancel download" button that reports OnCancelListener.onCancel.
 * Neither the back key nor an outside tap closes it.
 */
public class DialogCallbacks extends Dialog {

    private DialogCallback callback;
    private OnDownloadListener downloadListener;
    private OnCancelListener cancelListener;
    private boolean force;
    private String url;
    private String version;
    private String releaseNote;
    private int totalSize;
    private int currentSize;

    private TextView versionText;
    private LinearLayout notesLayout;
    private View progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView laterButton;
    private TextView updateButton;
    private TextView cancelDownloadButton;

    public DialogCallbacks(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        versionText = findViewById(R.id.update_version_text);
        notesLayout = findViewById(R.id.update_notes_layout);
        progressLayout = findViewById(R.id.update_progress_layout);
        progressBar = findViewById(R.id.update_progress_bar);
        progressText = findViewById(R.id.update_progress_text);
        laterButton = findViewById(R.id.update_later_button);
        updateButton = findViewById(R.id.update_now_button);
        cancelDownloadButton = findViewById(R.id.update_cancel_download_button);

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    downloadListener.onDownload(url);
                }
            }
        });
        cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Fills in and shows the dialog passed in, not necessarily this instance. force hides the
     * "later" button. url is what OnDownloadListener receives.
     */
    public void showUpdateDialog(boolean force, String url, String version, String releaseNote,
                                 DialogCallbacks dialog) {
        dialog.force = force;
        dialog.url = url;
        dialog.version = version;
        dialog.releaseNote = releaseNote;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            // The first show() runs onCreate, so the views exist after it.
            dialog.show();
        }
        dialog.bindUpdateInfo();
    }

    private void bindUpdateInfo() {
        versionText.setText(getContext().getString(R.string.update_version_format, version));
        notesLayout.removeAllViews();
        if (!TextUtils.isEmpty(releaseNote)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (String line : releaseNote.split("\n")) {
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                View item = inflater.inflate(R.layout.update_version_item, notesLayout, false);
                ((TextView) item.findViewById(R.id.update_note_text)).setText(line.trim());
                notesLayout.addView(item);
            }
        }
        progressLayout.setVisibility(View.GONE);
        cancelDownloadButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.VISIBLE);
        laterButton.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setOnDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * In MB.
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
        showDownloading();
    }

    /**
     * In MB.
     */
    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
        showDownloading();
    }

    /**
     * 0 to 100.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        showDownloading();
    }

    private void showDownloading() {
        progressLayout.setVisibility(View.VISIBLE);
        cancelDownloadButton.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);
        laterButton.setVisibility(View.GONE);
        progressText.setText(getContext().getString(R.string.update_progress_format, currentSize, totalSize));
    }

    /**
     * "Later" was chosen on an optional update.
     */
    public interface DialogCallback {
        void onConfirm();
    }

    public interface OnDownloadListener {
        void onDownload(String url);
    }

    /**
     * The running download was cancelled.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
