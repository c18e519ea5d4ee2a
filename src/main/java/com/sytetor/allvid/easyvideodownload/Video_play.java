/*
 * On create, loads the video_play layout and starts playing index 0 of
 * MainActivity.download_quality_url, whatever quality is listed first.
 */
package com.sytetor.allvid.easyvideodownload;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.sytetor.allvid.R;

public class Video_play extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);
        videoView = findViewById(R.id.videoView);
        // An empty list throws here, so the list must be filled before this activity starts.
        videoView.setVideoURI(Uri.parse(MainActivity.download_quality_url.get(0)));
        videoView.start();
    }
}
