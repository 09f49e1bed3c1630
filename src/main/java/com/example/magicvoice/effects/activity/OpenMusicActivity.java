/*
 * Music picker with two swipeable pages, switched either by swiping or by the Tracks and Folders
 * buttons. Back is shared with the folder page through static state. While Constant.checkback is
 * set, back swaps FolderFragmnet's song list for its album list instead of closing the screen.
 */
package com.example.magicvoice.effects.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.adapter.Audioadpater;
import com.example.magicvoice.effects.fragment.FolderFragmnet;
import com.example.magicvoice.effects.model.Constant;

/**
 * Picks a song from the phone's music: the Tracks tab lists every track, the Folders tab lists
 * the albums.
 */
public class OpenMusicActivity extends AppCompatActivity {
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_music);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = findViewById(R.id.viewpager);
        // The button handlers fix the page order: index 0 is Tracks and index 1 is Folders.
        viewPager.setAdapter(new Audioadpater(getSupportFragmentManager()));
        findViewById(R.id.tracks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        findViewById(R.id.folders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While an album's songs show, back returns to the album list.
        if (Constant.checkback) {
            // Works directly on FolderFragmnet's static views. The album list is shown again and
            // the song list hidden.
            FolderFragmnet.albumrecycler.setVisibility(View.VISIBLE);
            FolderFragmnet.albumsongrecycler.setVisibility(View.GONE);
            // Clearing the flag means the next back press falls through to the normal finish.
            Constant.checkback = false;
            return;
        }
        // Reached when no album's songs are open, so the screen closes as usual.
        super.onBackPressed();
    }
}
