package com.example.magicvoice.effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.model.AudioInfo;

import java.util.ArrayList;

/**
 * Lists the songs of one album, chosen by albumPosition in the given list of albums.
 */
public class SongByAlbumadapter extends RecyclerView.Adapter<SongByAlbumadapter.Holder> {



    Context context;
    ArrayList<AudioInfo> albums;
    private LayoutInflater inflater;
    int albumPosition;

    public SongByAlbumadapter(FragmentActivity context, ArrayList<AudioInfo> albums, int albumPosition) {
        this.context = context;
        this.albumPosition = albumPosition;
        this.albums = albums;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.songlistitem, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {


        // Names and durations are parallel lists indexed by row position.
        holder.audioTitle.setText(albums.get(albumPosition).getAl_songname().get(position));
        // Durations are stored as text in milliseconds, null where the media store has none; a
        // non-numeric entry makes parseLong throw here, outside the try.
        String duration = albums.get(albumPosition).getAl_songduration().get(position);
        holder.duration.setText(convertDuration(duration == null ? 0 : Long.parseLong(duration)));


    }

    /**
     * Milliseconds to m:ss or h:mm:ss, e.g. 125,000 ms gives "2:05".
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
            long seconds = (remainder - minutes * 60000) / 1000;
            String secondsText = String.valueOf(seconds);
            if (secondsText.length() < 2) {
                secondsText = "0" + secondsText;
            }
            if (hours > 0) {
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
        // The row count comes from the song path list, so the name and duration lists must be at
        // least as long.
        return albums.get(albumPosition).getAl_songpath().size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView audioTitle,duration;
        RelativeLayout content_view;

        public Holder(View itemView) {
            super(itemView);
            audioTitle = itemView.findViewById(R.id.textView1);
            content_view = itemView.findViewById(R.id.content_view);
            duration = itemView.findViewById(R.id.txtduration);
        }
    }
}
