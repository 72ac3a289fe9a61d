/*
 * Builds and immediately shows a no-title dialog for composing a tweet: a 140-character input
 * pre-filled from the title, a note, and Cancel and Tweet buttons. Tweet hands non-empty text to a
 * TweetThread, which posts through client off the main thread. That thread stores any exception
 * text in errorMessage and then messages resultHandler. resultHandler shows a toast, reports to
 * ScreenLayout.screenState and dismisses the dialog. dismissDialog casts context to Activity, so
 * the composer must be built with an Activity context.
 */
package app.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.screen2.ScreenLayout;
import app.screen2.FeatureFlags;
import app.screen2.TouchHelper;
import app.secure.DrawableLoader;

public final class TweetComposer extends FrameLayout
{
    public RelativeLayout buttonRow = null;
    public LinearLayout contentLayout = null;

    public Button tweetButton = null;
    public Button cancelButton = null;
    public EditText tweetInput = null;
    public TwitterClient client;
    public Context context = null;
    public TextView noteView = null;
    /**
     * Holds the constructor's status and is what onTweetResult receives; typed text never changes
     * it.
     */
    public String statusText = "";

    /**
     * Non-null while the dialog is up; dismissDialog sets it to null so later callers skip it.
     */
    public Dialog dialog = null;

    public FrameLayout.LayoutParams dParams = null;
    /**
     * Written by TweetThread before it sends its message, then read by resultHandler.
     */
    public String errorMessage = null;
    /**
     * The no-argument Handler binds to the looper of the thread building the composer, which
     * therefore needs one, normally the main thread.
     */
    public final Handler resultHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // The outcome is chosen from errorMessage's text, not msg.what: text containing
            // "Status is a duplicate" reports false, and otherwise the handler reports true.
            if (TweetComposer.this.errorMessage != null && TweetComposer.this.errorMessage.contains("Status is a duplicate")) {
                TweetComposer.this.errorMessage = "Message : Status is a duplicate.";
                Toast.makeText(TweetComposer.this.context, TweetComposer.this.errorMessage, 0).show();
                ScreenLayout.screenState.onTweetResult(false, TweetComposer.this.statusText);
            } else {
                Toast.makeText(TweetComposer.this.context, "Message : Posted to Twitter", 0).show();
                ScreenLayout.screenState.onTweetResult(true, TweetComposer.this.statusText);
            }
            if (TweetComposer.this.dialog != null) {
                TweetComposer.this.dismissDialog();
            }
        }
    };

    public TweetComposer(Context context, String title, String summary, String status) {
        super(context);
        this.context = context;
        // Height is half of ScreenLayout.gridHeight. The input below gets 14% of gridHeight.
        setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenLayout.gridHeight / 2));
        this.statusText = status;

        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(1);
        FrameLayout.LayoutParams pq = new FrameLayout.LayoutParams(-1, -2);
        // Gravity 16 is Gravity.CENTER_VERTICAL.
        pq.gravity = 16;
        this.contentLayout.setLayoutParams(pq);

        this.buttonRow = new RelativeLayout(context);
        this.buttonRow.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));

        Drawable b = DrawableLoader.loadDrawable(this.context, "imgnavbtnsmallnormal", null);

        this.tweetButton = new Button(context);
        this.tweetButton.setText("Tweet");
        this.tweetButton.setId(1);
        this.tweetButton.setTextColor(-1);
        this.tweetButton.setBackgroundDrawable(b);
        this.cancelButton = new Button(context);
        this.cancelButton.setText("Cancel");
        this.cancelButton.setId(2);
        this.cancelButton.setTextColor(-1);
        this.cancelButton.setBackgroundDrawable(b);
        this.tweetInput = new EditText(context);
        // The filter stops typing or pasting past 140 characters.
        InputFilter[] fArray = {new InputFilter.LengthFilter(140)};
        this.tweetInput.setFilters(fArray);
        this.tweetInput.setLayoutParams(new FrameLayout.LayoutParams(-1, (ScreenLayout.gridHeight * 14) / 100));
        this.noteView = new TextView(context);
        this.noteView.setText("Note: Twitter does not allow more than 140 characters.");
        this.noteView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        this.noteView.setTextSize(16.0f);
        this.noteView.setTextColor(-1);
        // The input is filled only when both title and summary are non-null, and a literal "null"
        // title counts as none; a 200-character title becomes its first 140, with the cursor at
        // 140.
        if (title != null && summary != null) {
            if (title != null && title.equals("null")) {
                title = null;
            }
            // The check and the cut both use the untrimmed title, keeping its first 140
            // characters.
            if (title != null && title.length() > 140) {
                title = title.substring(0, 140);
            }
            if (title != null) {
                this.tweetInput.setText(title);
                this.tweetInput.setSelection(title.length());
            } else {
                this.tweetInput.setText("");
            }
        }
        this.client = new TwitterClient(context, FeatureFlags.getUserName(), FeatureFlags.getApiKey(), "");
        this.tweetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // This local shadows the statusText field, which keeps the constructor's value.
                String statusText = TweetComposer.this.tweetInput.getText().toString();
                if (!statusText.equals("")) {
                    TweetComposer.postTweet(TweetComposer.this, statusText);
                }
            }

        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TweetComposer.this.dialog != null) {
                    TweetComposer.this.dismissDialog();
                }
                // Besides closing the dialog, Cancel empties this frame and sets it to GONE (8).
                TweetComposer.this.removeAllViewsInLayout();
                TweetComposer.this.setVisibility(8);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 9 and 11 are ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT, putting Cancel on the left
        // and Tweet on the right.
        params.addRule(9);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(11);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
        params3.addRule(1, this.cancelButton.getId());
        params3.addRule(0, this.tweetButton.getId());
        params3.addRule(13);
        this.buttonRow.addView(this.cancelButton, params);
        this.buttonRow.addView(this.tweetButton, params2);
        this.contentLayout.addView(this.tweetInput);
        this.contentLayout.addView(this.noteView);
        this.contentLayout.addView(this.buttonRow);
        this.dParams = new FrameLayout.LayoutParams(-2, -2);
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(1);
        this.dialog.addContentView(this.contentLayout, this.dParams);
        // Showing here means constructing the composer puts the dialog on screen.
        this.dialog.show();
        TouchHelper.isTextComposerOpen = false;
        TouchHelper.isTextComposerOpen = false;
    }

    public static TwitterClient getClient(TweetComposer tweetComposer) {
        return tweetComposer.client;
    }

    /**
     * Each call starts a new thread that reaches client and resultHandler through the static
     * accessors.
     */
    public static void postTweet(TweetComposer tweetComposer, String statusText) {
        new TweetThread(tweetComposer, statusText).start();
    }

    public static Handler getResultHandler(TweetComposer tweetComposer) {
        return tweetComposer.resultHandler;
    }

    public static String getStatusText(TweetComposer tweetComposer) {
        return tweetComposer.statusText;
    }

    /**
     * Mode 2 is SOFT_INPUT_STATE_HIDDEN; the keyboard is hidden by the input's window token, and
     * these two steps run even when dialog is already null.
     */
    public final void dismissDialog() {
        ((Activity) this.context).getWindow().setSoftInputMode(2);
        ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.tweetInput.getWindowToken(), 0);
        if (this.dialog != null) {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog.cancel();
            }
            this.dialog = null;
        }
    }
}
