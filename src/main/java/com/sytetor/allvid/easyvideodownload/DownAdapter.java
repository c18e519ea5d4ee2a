/*
 * Shows each quality as a two-line row: ArrayAdapter writes quality_song[position] into text1, and
 * getView then writes SizeArray[position] into text2 of the same row.
 */
package com.sytetor.allvid.easyvideodownload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytetor.allvid.R;

import java.util.ArrayList;

// One row a quality, its size beside it.
public class DownAdapter extends ArrayAdapter<String> {
    ArrayList<String> SizeArray;

    /**
     * SizeArray must hold at least as many entries as quality_song, or getView throws
     * IndexOutOfBoundsException for the extra rows.
     */
    public DownAdapter(Context context, ArrayList<String> quality_song, ArrayList<String> SizeArray) {
        super(context, R.layout.down_row, android.R.id.text1, quality_song);
        this.SizeArray = SizeArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text2)).setText(SizeArray.get(position));
        return view;
    }
}
