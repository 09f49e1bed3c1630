/*
 * Lists saved recordings with their names and durations read from the files, and forwards taps to
 * two callbacks. Each callback gets the tapped view, the item and its position. The menu icon goes
 * to the first callback, while the play icon and the clickable area both go to the second. Both
 * setters have to be called before the matching view is tapped.
 */
package com.example.magicvoice.effects.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.SingleCallback;
import com.example.magicvoice.effects.libs.utils.Utils;
import com.example.magicvoice.effects.model.SaveAudioModel;

import java.util.ArrayList;

public class audiosavedadapter extends RecyclerView.Adapter<audiosavedadapter.AudioViewHolder> {


    private static final String TAG = "MyLibraryAdapter";

    private Context context;
    private ArrayList<SaveAudioModel> audioLibraryListData;
    private SingleCallback<View, SaveAudioModel, Integer> mSingleCallback;
    private SingleCallback<View, SaveAudioModel, Integer> mSingleCallback2;

    public audiosavedadapter(Context context, ArrayList<SaveAudioModel> audioList) {
        this.context = context;
        this.audioLibraryListData = audioList;

    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater lInflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the item root's layout attributes are not applied and
        // RecyclerView gives it default layout params.
        View lSongItem = lInflater.inflate(R.layout.saveditem, null);
        return new AudioViewHolder(lSongItem);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {


        holder.textViewname.setText(audioLibraryListData.get(position).getSongnames());

        String path = audioLibraryListData.get(position).getSongpaths();
        Log.e(TAG, "onBindViewHolder: " + audioLibraryListData.get(position).getSongpaths());
        // Opens the file on every bind, on the UI thread, so each row costs a file read. Duration
        // is in milliseconds, 0 for a file with no duration or one that can't be read.
        long dur = Utils.getMusicSize(context, path);
        // Example: 125,400 ms gives seconds "5" and minutes "2", shown as "2:05"; hours are not
        // split out, so 3,725,000 ms shows "62:05".
        String seconds = String.valueOf((dur % 60000) / 1000);
        Log.v("seconds", seconds);

        String minutes = String.valueOf(dur / 60000);
        // Only seconds are zero-padded; minutes print as they are.
        if (seconds.length() == 1) {
            holder.tvduration.setText(minutes + ":0" + seconds);

        } else {
            holder.tvduration.setText(minutes + ":" + seconds);

        }
        // Each listener captures the position from bind time, so it points to the wrong item if
        // the list changes without these rows being rebound.
        holder.icmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSingleCallback.onSingleCallback(v, audioLibraryListData.get(position), position);
            }
        });

        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play icon and the clicklay area report to the same second callback with
                // identical arguments, differing only in the view passed.
                mSingleCallback2.onSingleCallback(v, audioLibraryListData.get(position), position);
            }
        });

        holder.clicklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSingleCallback2.onSingleCallback(v, audioLibraryListData.get(position), position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return audioLibraryListData.size();
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        ImageView icmenu, imageView1;
        TextView tvduration, textViewname;
        RelativeLayout content_view, clicklay;


        AudioViewHolder(View itemView) {
            super(itemView);
            icmenu = itemView.findViewById(R.id.icmenu);
            imageView1 = itemView.findViewById(R.id.imageView1);
            tvduration = itemView.findViewById(R.id.tvduration);
            textViewname = itemView.findViewById(R.id.textViewname);
            content_view = itemView.findViewById(R.id.content_view);
            clicklay = itemView.findViewById(R.id.clicklay);
        }
    }

    /**
     * Raw SingleCallback stored into a typed field, so a mismatch in argument types shows up only
     * when a tap calls it.
     */
    public void setItemClickCallback(final SingleCallback masterCallBackVal) {
        mSingleCallback = masterCallBackVal;
    }

    public void setItemClickCallback2(final SingleCallback masterCallBackVal) {
        mSingleCallback2 = masterCallBackVal;
    }


}
