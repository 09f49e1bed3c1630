/*
 * Shows every MP3 music file on the device as a flat, searchable list, and opens a tapped track in
 * MainActivity. getAllAudioFiles turns each MediaStore row into an AudioInfo, dropping rows with
 * zero duration or a missing file. onCreateView loads that list, hands it to MyLibraryAdapter and
 * registers the item callback. The search box filters the adapter, and the close button replaces
 * it with a fresh one over allAudio. Unlike the album view, the callback passes the tapped
 * AudioInfo itself, so no index into a filtered list is needed.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.SingleCallback;
import com.example.magicvoice.effects.adapter.MyLibraryAdapter;
import com.example.magicvoice.effects.model.AudioInfo;
import com.example.magicvoice.effects.model.Constant;
import com.pelvevex.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;

public class TracksFragment extends Fragment {

    /**
     * Replaced by the query result in onCreateView; the close button rebuilds the adapter from it,
     * so it must stay the unfiltered list.
     */
    public ArrayList<AudioInfo> allAudio = new ArrayList<>();
    RecyclerView trackrecycler;
    /**
     * Reassigned when the close button is tapped, so a reference taken earlier points at the old
     * adapter.
     */
    public MyLibraryAdapter myLibraryAdapter;
    EditText editText;
    ImageView close;
    InputMethodManager imm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.trackfragmentlayout,container,false);
        // Applies to the whole activity window, asking that the keyboard stay hidden when the
        // window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The query does not touch any views, so it can run before they are found.
        allAudio = getAllAudioFiles();
        trackrecycler = root.findViewById(R.id.trackrecycler);
        editText = root.findViewById(R.id.edittext);
        close = root.findViewById(R.id.close);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        trackrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myLibraryAdapter = new MyLibraryAdapter(getActivity(),allAudio);
        trackrecycler.setAdapter(myLibraryAdapter);
        // The isLongClicked flag and position are ignored, so long and short taps act alike; a
        // null item does nothing.
        myLibraryAdapter.setItemClickCallback(new SingleCallback<Boolean, AudioInfo, Integer>() {
                    @Override
                    public void onSingleCallback(Boolean isLongClicked, AudioInfo audio, Integer pos) {
                        if (audio != null) {
                            String path = audio.getAudioPath();
                            long albumid = audio.getAlbumId();
                            String songname = audio.getAudioName();
                            Constant.isfromopenmusic = true;
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            // Clears activities above an existing MainActivity so it receives this
                            // intent; the host activity is then finished.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(Constant.SONGPATH, path);
                            intent.putExtra(Constant.SONGNAME, songname);
                            intent.putExtra(Constant.ALBUMID, albumid);
                            intent.putExtra("isRecord", false);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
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
                // Filters into the adapter's filterdata; typing brings the close button back.
                myLibraryAdapter.getFilter().filter(s.toString());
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
                // The new adapter holds all tracks again.
                trackrecycler.setAdapter(myLibraryAdapter = new MyLibraryAdapter(getActivity(),allAudio));
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });
        return root; }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns a new list on each call. A null cursor gives an empty list; any exception is printed
     * and the entries gathered so far are returned.
     */
    public ArrayList<AudioInfo> getAllAudioFiles() {
        ArrayList<AudioInfo> audioList = new ArrayList<>();
        try {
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
            String selection = MediaStore.Audio.Media.IS_MUSIC+" != 0";
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection + " AND " + MediaStore.Audio.Media.MIME_TYPE +
                    "= 'audio/mpeg'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AudioInfo audioInfo = new AudioInfo();
                    // getColumnIndex returns -1 for an absent column instead of throwing; any
                    // error it leads to is caught by the surrounding try.
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    // Rows reporting a duration of 0 are skipped entirely, before any other field
                    // is read.
                    if (duration != 0) {
                        audioInfo.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                        audioInfo.setAudioPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                        // DATE_ADDED is stored as the cursor's string form of the value.
                        audioInfo.setCreateTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                        audioInfo.setAudioName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                        audioInfo.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                        audioInfo.setAlbumId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        Log.d("@@@@@@@@@@", "getAllAudioFiles: "+audioInfo);
                        audioInfo.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                        // Rows whose file no longer exists on disk are dropped, so stale
                        // MediaStore entries never reach the list.
                        if (new File(audioInfo.getAudioPath()).exists()) {
                            audioList.add(audioInfo);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioList;
    }

}
