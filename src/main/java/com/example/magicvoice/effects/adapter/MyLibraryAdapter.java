/*
 * Lists AudioInfo tracks with their name and formatted duration, filters them by name, and reports
 * row taps through a SingleCallback. The callback receives true, the tapped item and its position.
 * audioLibraryListData holds the full list, and the static filterdata holds the rows shown; the
 * two start as the same object and the filter later replaces filterdata. Since filterdata is
 * static, it is shared by every instance, and constructing another adapter replaces it.
 * setItemClickCallback has to be called before any row is tapped.
 */
package com.example.magicvoice.effects.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.SingleCallback;
import com.example.magicvoice.effects.model.AudioInfo;

import java.util.ArrayList;

public class MyLibraryAdapter extends RecyclerView.Adapter<MyLibraryAdapter.AudioViewHolder> implements Filterable {

    private static final String TAG = "MyLibraryAdapter";

    private Context context;
    private ArrayList<AudioInfo> audioLibraryListData;
    /**
     * Receives true (the only value passed here), the tapped AudioInfo and its position within
     * filterdata.
     */
    private SingleCallback<Boolean, AudioInfo, Integer> mSingleCallback;
    /**
     * Rows are bound and clicks resolved against this list, so a position from the callback
     * indexes into filterdata, not into audioLibraryListData.
     */
    public static ArrayList<AudioInfo> filterdata;

    public MyLibraryAdapter(Context context, ArrayList<AudioInfo> audioList) {
        this.context = context;
        this.audioLibraryListData = audioList;
        filterdata = audioList;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater lInflater = LayoutInflater.from(parent.getContext());
        // Inflated against the list, so the item XML's layout params apply.
        View lSongItem = lInflater.inflate(R.layout.songlistitem, parent, false);
        return new AudioViewHolder(lSongItem);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int position) {
        final AudioInfo songRef = filterdata.get(position);
        holder.audioTitle.setText(songRef.getAudioName());
        holder.duration.setText(convertDuration(songRef.getDuration()));
        Log.d("@@@@@@@@@@1", "audioTitle:_ " + songRef.getAudioName());
        Log.d("@@@@@@@@@@2", "audioTitle_________: " + holder.duration);
        Log.d("@@@@@@@@@@2", "audioTitle_________: " + String.valueOf(filterdata.get(position)));
        // A new listener replaces the old one on every bind, so a recycled row never keeps a
        // previous item's listener.
        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the row's current position at click time, so a tap after the list changed
                // but before it was laid out again does nothing. The callback must be set before
                // any click, or this throws.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                mSingleCallback.onSingleCallback(true, filterdata.get(current), current);
            }
        });

    }



    /**
     * Formats milliseconds as m:ss or h:mm:ss. Example: 3,725,000 ms gives "1:02:05", 65,000 ms
     * gives "1:05". Without hours, minutes are not padded except zero, which becomes "00".
     */
    public String convertDuration(long duration) {
        try {
            long hours = duration / 3600000;
            long remainder = duration - hours * 3600000;
            long minutes = remainder / 60000;
            String minuteText = String.valueOf(minutes);
            if (minuteText.equals("0")) {
                minuteText = "00";
            }
            // Seconds are truncated, not rounded: 65,999 ms gives 5 seconds and "1:05".
            long seconds = (remainder - minutes * 60000) / 1000;
            String secondsText = String.valueOf(seconds);
            if (secondsText.length() < 2) {
                secondsText = "0" + secondsText;
            }
            if (hours > 0) {
                // Once there are hours, minutes are always two digits, so 3,660,000 ms gives
                // "1:01:00".
                return hours + ":" + (minutes < 10 ? "0" + minutes : minuteText) + ":" + secondsText;
            } else {
                return minuteText + ":" + secondsText;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so it shrinks while a query is active.
        return filterdata.size();
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        View audioItemView;
        TextView audioTitle, duration;
        ImageView audioAlbum;
        TextView audioAlbumName;
        RelativeLayout content_view;


        AudioViewHolder(View itemView) {
            super(itemView);
            audioTitle = itemView.findViewById(R.id.textView1);
            content_view = itemView.findViewById(R.id.content_view);
            duration = itemView.findViewById(R.id.txtduration);

        }
    }

    /**
     * Takes a raw SingleCallback and stores it into the typed field without a check, so a callback
     * built for other argument types fails only when it is called.
     */
    public void setItemClickCallback(final SingleCallback masterCallBackVal) {
        mSingleCallback = masterCallBackVal;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<AudioInfo> filteredList;
                // An empty query puts back the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    filteredList = audioLibraryListData;
                } else {
                    filteredList = new ArrayList<>();
                    for (AudioInfo audioInfo : audioLibraryListData) {
                        // Case-insensitive substring match on the track name.
                        if (audioInfo.getAudioName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(audioInfo);
                        }
                    }
                }
                // The shown list changes only in publishResults, on the UI thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Because filterdata is static, this also changes what any other instance reads,
                // though only this adapter is notified.
                filterdata = (ArrayList<AudioInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
