/*
 * Shows album entries in a RecyclerView, each row giving the entry's folder path and the number of
 * song paths it holds, and filters them by folder path text. allAlbums keeps the full list, while
 * the static filterdataalbum holds the rows actually drawn and is swapped out by the filter.
 * Because filterdataalbum is static, it is shared by every instance and visible to other classes,
 * and each new adapter overwrites it.
 */
package com.example.magicvoice.effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.model.AudioInfo;

import java.util.ArrayList;

public class Albumadapter extends RecyclerView.Adapter<Albumadapter.Holder> implements Filterable {

    Context context;
    /**
     * Row positions index into this list, so code reading filterdataalbum.get(position) gets the
     * album shown at that row.
     */
    public static ArrayList<AudioInfo> filterdataalbum;
    ArrayList<AudioInfo> allAlbums;
    private LayoutInflater inflater;

    public Albumadapter(FragmentActivity context, ArrayList<AudioInfo> allAlbums) {
        // This new list is replaced a few lines below, so only the shared reference to allAlbums
        // remains.
        filterdataalbum = new ArrayList<>();
        this.context = context;
        this.allAlbums = allAlbums;
        // Shares the caller's list rather than copying it, so changes to allAlbums show up while no
        // filter is applied.
        filterdataalbum = allAlbums;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.albumlistitem, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The folder path serves as the row title, and the count is the size of that entry's song
        // path list, e.g. "(12)".
        holder.albumname.setText(filterdataalbum.get(position).getAudioFolderPath());
        holder.count.setText("(" + filterdataalbum.get(position).getAl_songpath().size() + ")");
    }

    @Override
    public int getItemCount() {
        return filterdataalbum.size();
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
                    filteredList = allAlbums;
                } else {
                    filteredList = new ArrayList<>();
                    for (AudioInfo album : allAlbums) {
                        // Case-insensitive substring match on the folder path: "mus" matches a
                        // path containing "Music".
                        if (album.getAudioFolderPath().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(album);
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
                // The cast holds because performFiltering always stores an ArrayList of AudioInfo
                // in values.
                filterdataalbum = (ArrayList<AudioInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView albumname, count;
        RelativeLayout content_view;

        public Holder(View itemView) {
            super(itemView);
            albumname = itemView.findViewById(R.id.albumname);
            count = itemView.findViewById(R.id.count);
            content_view = itemView.findViewById(R.id.content_view);

        }
    }
}
