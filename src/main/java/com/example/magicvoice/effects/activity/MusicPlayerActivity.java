/*
 * Plays a list of saved audio files one at a time, with play/pause, next, previous and a seek bar.
 * The caller hands over the list and the start index through the static initializeTrackList before
 * launching the screen. onCreate finishes at once if no list is set or the index is out of range.
 * initializePlayer shows the track's name and length, then CreateMediaPlayer prepares a new
 * MediaPlayer off the UI thread and swaps it into the mediaPlayer field on the UI thread. The
 * updateSeekbar runnable polls that field every 100 ms between onStart and onStop, and the end of
 * a track moves on to the next one.
 */
package com.example.magicvoice.effects.activity;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.libs.utils.Utils;
import com.example.magicvoice.effects.model.SaveAudioModel;

import java.io.File;
import java.util.ArrayList;

public class MusicPlayerActivity extends AppCompatActivity {
    /**
     * Prepared off the UI thread by CreateMediaPlayer and set on the UI thread once prepared; set to
     * null in onPause and onDestroy, so every use checks for null first.
     */
    private MediaPlayer mediaPlayer;
    ImageView back, playpause;
    /**
     * Static, so the list and index outlive any one instance. onPause and onDestroy set the list
     * to null, after which nextTrack and previousTrackButton do nothing until initializeTrackList
     * is called again.
     */
    static ArrayList<SaveAudioModel> savedTracks;
    private static int currentTrackPos;
    TextView songnametv;

    private TextView currentTimeText;
    private SeekBar seekBar;
    private TextView totalTimeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        seekBar = findViewById(R.id.seekBarPlaySong);
        songnametv=findViewById(R.id.songname);
        currentTimeText = findViewById(R.id.progessduration);
        totalTimeText = findViewById(R.id.totlprogessduration);

        playpause = findViewById(R.id.playpause);
        playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_player));
                    } else {
                        mediaPlayer.start();
                        playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pauseplayer));
                    }
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mediaPlayer != null){
                    // Progress is in milliseconds because the bar's max is the player's duration,
                    // so it goes to seekTo unchanged.
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        if (savedTracks == null || currentTrackPos >= savedTracks.size()) {
            finish();
            Toast.makeText(this, "No available list!!!", Toast.LENGTH_LONG).show();
            return;
        }
        initializePlayer(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        savedTracks = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        savedTracks = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the polling loop, which keeps reposting itself even while no player exists, until
        // onStop removes it.
        updateSeekbar.run();
    }

    /**
     * Must be called before this activity starts; the position is not checked here, only in
     * onCreate.
     */
    public static void initializeTrackList(ArrayList<SaveAudioModel> trackList, int position) {
        savedTracks = trackList;
        currentTrackPos = position;
    }

    @Override
    public void onStop() {
        super.onStop();
        updateSeekbarHandler.removeCallbacks(updateSeekbar);
    }

    private void initializePlayer(boolean isPlay) {
        // Starts the track from its beginning.
        initializePlayer(isPlay, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initializePlayer(boolean isPlay, int seekTo) {
        String path = savedTracks.get(currentTrackPos).getSongpaths();
        File audioFile = new File(path);
        // If the file is missing, the labels and any current player are left as they were and
        // nothing new is prepared.
        if (audioFile.exists()) {
            songnametv.setText(savedTracks.get(currentTrackPos).getSongnames());
            currentTimeText.setText(longToTime(0));

            // Milliseconds; 0 where the file has no duration or can't be read.
            long time_in_milli_seconds=Utils.getMusicSize(getApplicationContext(), path);
            // Splits milliseconds into minutes and seconds and pads a single seconds digit. For
            // example, 125000 ms gives minutes 2 and seconds 5, shown as 2:05.
            String secondsString = String.valueOf((time_in_milli_seconds%60000)/1000);
            Log.v("seconds",secondsString);

            String minutes=String.valueOf((time_in_milli_seconds)/60000);

            if(secondsString.length()==1){
                totalTimeText.setText(minutes+":0"+secondsString);
            }
            else{
                totalTimeText.setText(minutes+":"+secondsString);
            }
            // The new player starts at the requested position.
            new CreateMediaPlayer(path, isPlay, seekTo).execute();

        } else {
            Log.e("MediaPlayer", "File does not exist: " + path);
        }
    }


    public class CreateMediaPlayer extends AsyncTask<Void, Void, Void> {
        private String trackPath;
        private ProgressDialog progressDialog;
        private boolean isPlay;
        private int seekTo;
        private MediaPlayer player;

        public CreateMediaPlayer(String trackPath, boolean isPlay, int seekTo) {
            this.trackPath = trackPath;
            this.isPlay = isPlay;
            this.seekTo = seekTo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The new player stays local to this task until it is prepared; only the UI thread
            // touches the shared field.
            try {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(trackPath);
                player.prepare();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                if (player != null) {
                    player.release();
                    player = null;
                }
                MusicPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MusicPlayerActivity.this, "Track is not available!!!", Toast.LENGTH_LONG).show();
                    }
                });

            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Releases any previous track's player before the new one, or none if it failed,
            // replaces the shared field.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = player;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(seekTo);
                // Max and progress are both in milliseconds, matching what updateSeekbar and the
                // seek listener use.
                seekBar.setMax(mediaPlayer.getDuration());
                seekBar.setProgress(seekTo);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Stopping before the reported duration is taken as a playback failure;
                        // either way the next track is started and played.
                        if (mp.getCurrentPosition() < mp.getDuration()) {
                            Toast.makeText(MusicPlayerActivity.this, "Network error occurred!!!", Toast.LENGTH_SHORT).show();
                        }
                        nextTrack(true);
                    }
                });

                if (isPlay) {
                    mediaPlayer.start();
                    playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pauseplayer));
                } else {
                    playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_player));
                }
            }
        }
    }

    public void nextTrackButton(View view) {
        // A paused player advances without playing; a playing player, or no player at all,
        // advances and plays.
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                playNextTrack = false;
                nextTrack(false);
                return;
            }
        }
        playNextTrack = true;
        nextTrack(true);
    }
    boolean playNextTrack;
    public void nextTrack(boolean isPlay) {
        if(savedTracks!=null&&savedTracks.size()!=0){
            // Wraps to the start: with 3 tracks, position 2 becomes 3 and then 0.
            currentTrackPos = currentTrackPos + 1;
            if (currentTrackPos >= savedTracks.size()) {
                currentTrackPos = 0;
            }

            initializePlayer(isPlay);
        }

    }


    public void previousTrackButton(View view) {
        if (savedTracks != null && savedTracks.size() != 0) {
            // Wraps to the end: with 3 tracks, position 0 becomes -1 and then 2. The play state
            // carries over as in nextTrackButton.
            currentTrackPos = currentTrackPos - 1;
            if (currentTrackPos < 0) {
                currentTrackPos = savedTracks.size() - 1;
            }
            boolean isPlay = true;
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    isPlay = false;
                }
            }
            initializePlayer(isPlay);
        }

    }

    public String longToTime(long sec) {
        // Takes seconds, not milliseconds: 125 gives 2:05 and 0 gives 0:00.
        return String.format("%d:%02d", sec / 60, sec % 60);
    }


    @Override
    public void onBackPressed() {
        // Pauses before leaving; onPause then stops and releases the player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onBackPressed();

    }

    private Runnable updateSeekbar = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || seekBar == null || currentTimeText == null) {
                // Nothing to show yet, so only schedule the next check.
                updateSeekbarHandler.postDelayed(updateSeekbar, updateSeekbarInterval);
                return;
            }

            // Update the seekbar, current position text view, and post a delayed message to update again later.
            int songCurrentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(songCurrentPosition);
            currentTimeText.setText(longToTime(songCurrentPosition / 1000L));

            updateSeekbarHandler.postDelayed(updateSeekbar, updateSeekbarInterval);
        }

    };

    /**
     * Created while the activity's fields are initialised on the main thread, so the runnable runs
     * there and may update views.
     */
    private Handler updateSeekbarHandler = new Handler();

    /**
     * Polling period in milliseconds.
     */
    private long updateSeekbarInterval = 100;


}
