package com.sytetor.allvid.easyvideodownload;

import java.util.ArrayList;

// The selected video, filled by the screen that finds videos before it starts Video_Play_Activity.
public class MainActivity {
    public static ArrayList<String> Song_list = new ArrayList<>();
    public static ArrayList<String> Song_image = new ArrayList<>();
    public static ArrayList<String> quality_song = new ArrayList<>();
    public static ArrayList<String> SizeArray = new ArrayList<>();
    public static ArrayList<String> download_quality_url = new ArrayList<>();
    public static int setId;
}
