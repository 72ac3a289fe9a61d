package com.cbc.mobilebanking;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import app.constants.AppConstants;

/** Opened from a "video" push: plays the video that its intent names, under the push's title. */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(AppConstants.titleExtra));
        VideoView video = new VideoView(this);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(AppConstants.videoUrlExtra)));
        setContentView(video);
        video.start();
    }
}
