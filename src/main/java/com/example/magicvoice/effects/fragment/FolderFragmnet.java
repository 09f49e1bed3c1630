/*
 * Lists the device's MP3 music as albums, then the songs of a tapped album, and opens a tapped
 * song in MainActivity. getaudiofolder reads MediaStore rows, groups them by album name into the
 * static allaudiofolder, and wires adapters and touch listeners onto both recyclers. Because it
 * touches both recyclers, onCreateView calls it only after binding the views. Both tap handlers
 * index Albumadapter.filterdataalbum, the adapter's possibly filtered list. The album tap stores
 * albumpos, and the song tap reads it to pick which album's song lists to use. Search text filters
 * the album adapter, and the close button rebuilds it from every album.
 */
package com.example.magicvoice.effects.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.RecyclerTouchListener;
import com.example.magicvoice.effects.adapter.Albumadapter;
import com.example.magicvoice.effects.adapter.SongByAlbumadapter;
import com.example.magicvoice.effects.model.AudioInfo;
import com.example.magicvoice.effects.model.Constant;
import com.pelvevex.activity.MainActivity;

import java.util.ArrayList;

public class FolderFragmnet extends Fragment
{
    private static final String TAG = "FolderFragmnet";
    /**
     * These are static, so they refer to the views of the most recently created instance;
     * albumsongrecycler is shown in place of albumrecycler once an album is tapped.
     */
    public static RecyclerView albumrecycler,albumsongrecycler;
    ImageView close;
    /**
     * Each entry is one album: the album name is stored through setAudioFolderPath, and four
     * parallel lists (path, name, duration, album id) hold one element per song at the same index.
     * getaudiofolder clears and refills it.
     */
    public static ArrayList<AudioInfo> allaudiofolder = new ArrayList<>();
    EditText editText;
    /**
     * Scratch flag for the grouping loop: true when the current row's album name already has an
     * entry.
     */
    boolean boolean_folder;

    Albumadapter albumadapter;
    SongByAlbumadapter songByAlbumadapter;
    /**
     * Position of the opened album within filterdataalbum, not within allaudiofolder; the song tap
     * handler needs it to pick which album's lists to index.
     */
    int albumpos;

    InputMethodManager imm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.albumfragmnet_layout,container,false);
        albumrecycler = root.findViewById(R.id.albumrecycler);
        albumsongrecycler = root.findViewById(R.id.albumsongrecycler);
        editText = root.findViewById(R.id.edittext);
        close = root.findViewById(R.id.close);
        // Can come back null, so every keyboard call below checks it first.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the album list gets a layout manager here; the song list gets one on the first
        // album tap.
        albumrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        getaudiofolder();
        // The field is empty at creation, so this hides any keyboard left open.
        if (editText.getText().toString().length()==0)
        {
            if (imm!=null)
            {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter's filter narrows filterdataalbum, which both tap handlers index
                // into; typing brings the close button back.
                albumadapter.getFilter().filter(s.toString());
                if (s.length() > 0) {
                    close.setVisibility(View.VISIBLE);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                close.setVisibility(View.GONE);
                // Rebuilt from all albums, so clearing shows the full list again.
                albumrecycler.setAdapter(albumadapter = new Albumadapter(getActivity(),allaudiofolder));
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });
        return root; }

    /**
     * Builds the album groups from MediaStore rows, attaches a fresh adapter and both tap
     * listeners, and returns the same static list it filled.
     */
    public ArrayList<AudioInfo> getaudiofolder() {
        allaudiofolder.clear();
        // Nine columns are requested but only five are read below.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,

        };
        // Keeps rows flagged as music with MIME type audio/mpeg. No sort order is passed, so
        // albums appear in the order their first song comes back.
        String selection = MediaStore.Audio.Media.IS_MUSIC+" != 0";
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,projection,
                selection + " AND " + MediaStore.Audio.Media.MIME_TYPE +
                        "= 'audio/mpeg'", null, null);

        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
        // result.
        int columnindexdata = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int columnfoldername = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
        int columnsongname = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
        int columnduration = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
        int columnalbumid = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
        while (cursor.moveToNext())
        {
            String song_path = cursor.getString(columnindexdata);
            String song_name = cursor.getString(columnsongname);
            // Duration is kept as a string in the album's duration list.
            String song_duration = cursor.getString(columnduration);
            Log.e(TAG, "getaudiofolder: "+song_name+song_duration );
            long albumid = cursor.getLong(columnalbumid);
            Log.e("Column",song_path);
            Log.e("Folder",cursor.getString(columnfoldername));
            Log.e("songname",cursor.getString(columnsongname));
            // Linear search for an existing entry with the same album name (exact, case-sensitive
            // equals). For rows with albums A, B, A: the first row creates entry 0, the second
            // creates entry 1, and the third finds A at j=0 and appends to it.
            int folder_index=0;
            // Songs are grouped by album name
            boolean_folder=false;
            for (int j=0;j<allaudiofolder.size();j++)
            {
                if (allaudiofolder.get(j).getAudioFolderPath().equals(cursor.getString(columnfoldername)))
                {
                    boolean_folder=true;
                    folder_index=j;
                    break;
                }
                else
                {
                    boolean_folder=false;
                }
            }
            if (boolean_folder)
            {
                // Copies the album's current lists, appends the new song and sets the copies back,
                // so all four lists grow by one together and stay aligned by index.
                ArrayList<String>al_childpath = new ArrayList<>();
                ArrayList<String>al_songname = new ArrayList<>();
                ArrayList<String>al_songduration = new ArrayList<>();
                ArrayList<Long>al_albumid = new ArrayList<>();

                al_childpath.addAll(allaudiofolder.get(folder_index).getAl_songpath());
                al_songname.addAll(allaudiofolder.get(folder_index).getAl_songname());
                al_songduration.addAll(allaudiofolder.get(folder_index).getAl_songduration());
                al_albumid.addAll(allaudiofolder.get(folder_index).getAl_albumid());
                al_childpath.add(song_path);
                al_songname.add(song_name);
                al_songduration.add(song_duration);
                al_albumid.add(albumid);
                allaudiofolder.get(folder_index).setAl_songpath(al_childpath);
                allaudiofolder.get(folder_index).setAl_songname(al_songname);
                allaudiofolder.get(folder_index).setAl_songduration(al_songduration);
                allaudiofolder.get(folder_index).setAl_albumid(al_albumid);
            }
            else
            {
                // A new album starts with one-element lists holding this row's song.
                ArrayList<String>al_childpath = new ArrayList<>();
                ArrayList<String>al_songname = new ArrayList<>();
                ArrayList<String>al_songduration = new ArrayList<>();
                ArrayList<Long>al_albumid = new ArrayList<>();

                al_childpath.add(song_path);
                al_songname.add(song_name);
                al_songduration.add(song_duration);
                al_albumid.add(albumid);
                AudioInfo album = new AudioInfo();
                album.setAudioFolderPath(cursor.getString(columnfoldername));
                album.setAl_songpath(al_childpath);
                album.setAl_songname(al_songname);
                album.setAl_songduration(al_songduration);
                album.setAl_albumid(al_albumid);
                allaudiofolder.add(album);
            }
        }
        cursor.close();
        // The adapter starts from the full list; filtering later narrows filterdataalbum.
        albumadapter = new Albumadapter(getActivity(),allaudiofolder);
        albumrecycler.setAdapter(albumadapter);
        albumrecycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), albumrecycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                albumpos=position;
                Constant.checkback = true;
                albumrecycler.setVisibility(View.GONE);
                albumsongrecycler.setVisibility(View.VISIBLE);

                albumsongrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                // position counts rows of the displayed, possibly filtered, list. If a filter
                // leaves only album C, position 0 means C even if C is at index 2 in
                // allaudiofolder.
                songByAlbumadapter = new SongByAlbumadapter(getActivity(),Albumadapter.filterdataalbum,position);
                albumsongrecycler.setAdapter(songByAlbumadapter);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        albumsongrecycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), albumsongrecycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position here is the song's row within the album chosen by albumpos; it indexes
                // that album's path, name and id lists alike.
                long albumid = Albumadapter.filterdataalbum.get(albumpos).getAl_albumid().get(position);
                Constant.isfromopenmusic = true;
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // If MainActivity is already in the task, the activities above it are cleared and
                // it receives this intent; the host activity is then finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(Constant.SONGPATH, Albumadapter.filterdataalbum.get(albumpos).getAl_songpath().get(position));
                intent.putExtra(Constant.SONGNAME, Albumadapter.filterdataalbum.get(albumpos).getAl_songname().get(position));
                intent.putExtra(Constant.ALBUMID, albumid);
                intent.putExtra("isRecord", false);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // onCreateView ignores this return value; the list is also reachable through the static
        // field.
        return allaudiofolder;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
