/*
 * Shows a preview image, a title and a list of download qualities for the entry that
 * MainActivity.setId picks out of MainActivity's shared static lists, and queues the download of a
 * chosen quality with the system DownloadManager. Tapping the preview opens Video_play. Each time
 * SplashScreen.counter matches SplashScreen.increment, the tap resets that count and shows an
 * interstitial instead, if one is loaded. When the activity is created, getScreenOrientation hides
 * the list and title if the screen is landscape and shows them if it is portrait.
 */
package com.sytetor.allvid.easyvideodownload;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytetor.allvid.R;

public class Video_Play_Activity extends AppCompatActivity {

    /**
     * Public and static, so the value outlives this activity. It becomes true just before an
     * interstitial is shown from here, and nothing in this class sets it back to false.
     */
    public static boolean adShown=false;
    Bitmap myBitmap;
    public ImageLoader imageLoader;
    ImageView img_video;
    ListView lstview;
    TextView instatitle1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_play);
        imageLoader = new ImageLoader(this);
        img_video = findViewById(R.id.yt_preview);

        // Decodes the cached copy of the image stored for this entry in FileCache.
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded, and
        // setImageBitmap(null) then leaves the preview blank.
        myBitmap = BitmapFactory.decodeFile(new FileCache(Video_Play_Activity.this).getFile(MainActivity.Song_image.get(MainActivity.setId)).getAbsolutePath());
        img_video.setImageBitmap(myBitmap);

        img_video.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // increment counts taps since the last reset. With counter 3 and increment at 1,
                // the first tap raises it to 2 and opens the player, the second raises it to 3 and
                // opens the player, and the third matches, resets it to 1 and tries the ad.
                if (SplashScreen.counter == SplashScreen.increment) {
                    SplashScreen.increment = 1;
                    if (SplashScreen.ads) {
                        // When the ad is shown, Video_play is not started from this handler. When
                        // no ad is loaded, the tap falls back to opening the player, so the tap
                        // still does something.
                        if (SplashScreen.interstitialAd.isAdLoaded()) {
                            adShown = true;
                            SplashScreen.interstitialAd.show();
                        } else {
                            startActivity(new Intent(Video_Play_Activity.this, Video_play.class));
                        }
                    } else {
                        startActivity(new Intent(Video_Play_Activity.this, Video_play.class));
                    }

                } else {
                    SplashScreen.increment++;
                    startActivity(new Intent(Video_Play_Activity.this, Video_play.class));
                }

            }
        });

        lstview = findViewById(R.id.mainListView);
        instatitle1 = findViewById(R.id.instatitle1);
        // setId must be a valid index into Song_list and Song_image. Otherwise get() throws
        // IndexOutOfBoundsException while the activity is being created.
        instatitle1.setText(MainActivity.Song_list.get(MainActivity.setId));
        lstview.setAdapter(new DownAdapter(this, MainActivity.quality_song, MainActivity.SizeArray));
        lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position indexes both download_quality_url and quality_song, so both must line
                // up with the lists given to DownAdapter. The file name is the title with newlines,
                // spaces and characters that a file name can't hold (path separators among them)
                // removed, so it stays in Downloads, plus the quality label and ".mp4", e.g.
                // "My Clip\n" and "720p" give "MyClip720p.mp4".
                downloadFromUrl(MainActivity.download_quality_url.get(position),
                        MainActivity.Song_list.get(MainActivity.setId),
                        MainActivity.Song_list.get(MainActivity.setId).replace("\n","").replace(" ","")
                                .replaceAll("[\\p{Cntrl}\\\\/:*?\"<>|]", "")+
                                MainActivity.quality_song.get(position) + ".mp4");
                // The toast only confirms that the request was queued. The transfer itself runs in
                // the system download service, which reports completion in a notification.
                Toast.makeText(Video_Play_Activity.this, "download added", Toast.LENGTH_LONG).show();

            }
        });
        // Called here for its effect on visibility. The layout follows the rotation at creation
        // time, so it changes again only if the activity is recreated.
        getScreenOrientation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private int getScreenOrientation() {
        // getRotation is measured from the device's natural orientation, not from portrait.
        // Comparing it with the pixel width and height shows whether that natural orientation is
        // tall or wide.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // Device whose natural orientation is portrait
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            // Natural-portrait device, such as a phone: rotation 90 with width greater than height
            // means landscape, so the list and title are hidden, while rotations 0 and 180 keep
            // them visible.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    lstview.setVisibility(View.VISIBLE);
                    instatitle1.setVisibility(View.VISIBLE);
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    lstview.setVisibility(View.GONE);
                    instatitle1.setVisibility(View.GONE);
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    lstview.setVisibility(View.VISIBLE);
                    instatitle1.setVisibility(View.VISIBLE);
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    lstview.setVisibility(View.GONE);
                    instatitle1.setVisibility(View.GONE);
                    break;
                default:
                    Log.e("Check", "Unknown screen orientation. Defaulting to " +
                            "portrait.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    lstview.setVisibility(View.VISIBLE);
                    instatitle1.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Natural-landscape device: rotation 0 is landscape, while 90 and 270 are portrait and
            // show the list. A square screen, where width equals height, also reaches this branch.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    lstview.setVisibility(View.GONE);
                    instatitle1.setVisibility(View.GONE);
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    lstview.setVisibility(View.VISIBLE);
                    instatitle1.setVisibility(View.VISIBLE);
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    lstview.setVisibility(View.GONE);
                    instatitle1.setVisibility(View.GONE);
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    lstview.setVisibility(View.VISIBLE);
                    instatitle1.setVisibility(View.VISIBLE);
                    break;
                default:
                    Log.e("Check", "Unknown screen orientation. Defaulting to " +
                            "landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    lstview.setVisibility(View.GONE);
                    instatitle1.setVisibility(View.GONE);
                    break;
            }

        }
        return orientation;
    }

    @SuppressLint("NewApi")
    private void downloadFromUrl(String quality_url, String title, String file_name) {
        DownloadManager downloadManager;
        DownloadManager.Request request;

        // The system DownloadManager carries out the request independently of this activity, so
        // the download continues after the activity closes.
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        request = new DownloadManager.Request(Uri.parse(quality_url));
        request.setTitle(title);
        // Both calls exist only from API 11. On older versions they are skipped, and the request
        // keeps the default notification and media-scan behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // Saves the file under file_name in the public Downloads directory of external storage.
        // The caller strips separators from the name so the file lands directly in that folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file_name);
        // The download id that enqueue returns is not kept, so this class cannot query or cancel
        // the download later.
        downloadManager.enqueue(request);
    }
}
