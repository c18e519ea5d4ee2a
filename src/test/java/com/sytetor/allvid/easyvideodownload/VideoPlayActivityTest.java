/*
 * Runs Video_Play_Activity under Robolectric against fixed static data in MainActivity and
 * SplashScreen, checking the title, thumbnail, quality rows, download requests, the tap that opens
 * Video_play, and layout by orientation. selectVideo resets every shared static before each test,
 * because tests change them and statics outlive an activity. Each test creates a fresh activity
 * after that data is set.
 */
package com.sytetor.allvid.easyvideodownload;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes Bitmap compress and decode do real pixel work, so the 4 by 3 PNG in the
 * cache reads back with width 4.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayActivityTest {

    @Before
    public void selectVideo() {
        MainActivity.Song_list = new ArrayList<>(Arrays.asList("First", "My Clip\n"));
        MainActivity.Song_image = new ArrayList<>(Arrays.asList("http://img/0.jpg", "http://img/1.jpg"));
        MainActivity.quality_song = new ArrayList<>(Arrays.asList("360p", "720p", "1080p"));
        MainActivity.SizeArray = new ArrayList<>(Arrays.asList("5 MB", "12 MB", "30 MB"));
        MainActivity.download_quality_url = new ArrayList<>(Arrays.asList("http://v/360", "http://v/720", "http://v/1080"));
        MainActivity.setId = 1;
        SplashScreen.increment = 1;
        SplashScreen.ads = false;
    }

    private Video_Play_Activity open() {
        return Robolectric.setupActivity(Video_Play_Activity.class);
    }

    @Test
    public void opensWithTitleThumbnailAndQualities() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is expected to read the thumbnail from the FileCache file for the selected
        // image URL, so the file is written before open().
        try (FileOutputStream out = new FileOutputStream(new FileCache(context).getFile("http://img/1.jpg"))) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Video_Play_Activity activity = open();
        assertNotNull(activity.getSupportActionBar());
        assertEquals("My Clip\n", activity.instatitle1.getText().toString());
        assertEquals(4, ((BitmapDrawable) activity.img_video.getDrawable()).getBitmap().getWidth());
        assertEquals(3, activity.lstview.getAdapter().getCount());
        // Row 2 should pair quality_song[2] in text1 with SizeArray[2] in text2.
        View row = activity.lstview.getAdapter().getView(2, null, activity.lstview);
        assertEquals("1080p", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("30 MB", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void missingThumbnailLeavesPreviewEmpty() {
        Video_Play_Activity activity = open();
        // With no cached file, the preview still holds a BitmapDrawable, but its bitmap is null.
        assertNull(((BitmapDrawable) activity.img_video.getDrawable()).getBitmap());
    }

    @Test
    public void tapOnRowEnqueuesDownload() {
        Video_Play_Activity activity = open();
        activity.lstview.performItemClick(null, 1, 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://v/720", request.getUri().toString());
        assertEquals("My Clip\n", request.getTitle().toString());
        assertTrue(request.getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/MyClip720p.mp4"));
        assertEquals("download added", ShadowToast.getTextOfLatestToast());
        // Renaming after the activity is open checks that the name is built at tap time and that
        // /, : and ? are dropped as well, giving ACDCLive360p.mp4 for position 0.
        MainActivity.Song_list.set(1, "AC/DC: Live?");
        activity.lstview.performItemClick(null, 0, 0);
        assertTrue(shadowOf(downloads.getRequest(1)).getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/ACDCLive360p.mp4"));
    }

    @Test
    public void everyTapOnThumbnailOpensPlayerWithAdsOffOrNoAdLoaded() {
        // The second pass starts from the increment the first pass left, which is 1; with ads on,
        // isAdLoaded returns false, so the player still opens.
        for (boolean ads : new boolean[]{false, true}) {
            SplashScreen.ads = ads;
            Video_Play_Activity activity = open();
            // With counter at 3 and increment starting at 1, each tap adds one and the tap after
            // it equals 3 wraps it to 1.
            for (int expected : new int[]{2, 3, 1}) {
                activity.img_video.performClick();
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(Video_play.class.getName(), started.getComponent().getClassName());
                assertEquals(expected, SplashScreen.increment);
            }
        }
    }

    @Test
    public void playerPlaysSelectedVideo() {
        Video_Play_Activity activity = open();
        activity.img_video.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        Video_play player = Robolectric.buildActivity(Video_play.class, started).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals("http://v/360", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    private void assertListAndTitle(int rotation, int visibility) {
        // Rotation varies to show that only the land or port qualifier decides visibility.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
        Video_Play_Activity activity = open();
        assertEquals(visibility, activity.lstview.getVisibility());
        assertEquals(visibility, activity.instatitle1.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHidesListAndTitle() {
        assertListAndTitle(Surface.ROTATION_0, View.GONE);
        assertListAndTitle(Surface.ROTATION_90, View.GONE);
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitShowsListAndTitle() {
        assertListAndTitle(Surface.ROTATION_0, View.VISIBLE);
        assertListAndTitle(Surface.ROTATION_90, View.VISIBLE);
    }

    @Test
    public void rotationRecreatesScreen() {
        ActivityController<Video_Play_Activity> controller = Robolectric.buildActivity(Video_Play_Activity.class).setup();
        // After the change, controller.get() is expected to give a screen with the list hidden
        // under the landscape qualifier.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, controller.get().lstview.getVisibility());
    }
}
