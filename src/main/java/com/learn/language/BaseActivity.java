/*
 * Shows a list of DetailDTO entries with buttons to play, slow-play, play all, record and open
 * examples, and plays entry audio through the inherited MediaPlayer helpers or, for slow play
 * before Android M, through a SoundPool. The shared currentIndex marks the selected entry, and
 * every play path clamps it into the list before use. playMode decides what onCompletion does:
 * continuous mode chains playNext through the list and wraps around, while single mode stops and
 * resets the button icons. Tapped entries are marked read in the database one at a time and
 * counted, and onStop writes that count for the subject. Subclasses must set the layout, call
 * bindViews and fill details and adapter before any click arrives.
 */
package com.learn.language;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.learn.language.dto.DetailDTO;

import app.adapter.WordListAdapter;
import app.core.AppUtils;
import app.res.DrawableIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class BaseActivity extends BaseActivityAll implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected ListView listView;
    protected TextView titleView;
    protected ImageView playButton;
    protected ImageView recordButton;
    protected ImageView playAllButton;
    protected ImageView slowPlayButton;
    protected ImageView examplesButton;

    protected WordListAdapter adapter;
    /**
     * Filled by subclasses and cleared in onDestroy; the field is final, so the list object itself
     * is never replaced.
     */
    protected final ArrayList<DetailDTO> details = new ArrayList<>();

    /**
     * Holds modeContinuous or modeSingle.
     */
    protected int playMode;
    protected final int modeContinuous = 1;
    protected final int modeSingle = 2;
    /**
     * Index into details of the selected entry, and the place the next play starts from.
     */
    protected int currentIndex = 0;
    /**
     * Entries first marked read since the last flush in onStop.
     */
    private int newlyReadCount = 0;

    /**
     * Only set by playWithSoundPool, which is used for slow play before Android M.
     */
    protected SoundPool soundPool;

    /**
     * This private copy also resets the icons of the three play buttons, but only when a player
     * existed, so calling it again after release leaves the icons alone.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer = null;

            if (playButton != null) {
                playButton.setImageResource(DrawableIds.drawable_H);
            }
            if (playAllButton != null) {
                playAllButton.setImageResource(DrawableIds.drawable_G);
            }
            if (slowPlayButton != null) {
                slowPlayButton.setImageResource(DrawableIds.drawable_M);
            }
        }
    }

    /**
     * The rate is slowSpeed from BaseActivityAll, so slow play on older devices runs at the same
     * speed as the PlaybackParams path.
     */
    private void playLoadedSound(int soundId, float volume, SoundPool pool, int sampleId, int status) {
        try {
            // Priority 1 and loop 0 play the sample once, with the same volume on both channels.
            soundPool.play(soundId, volume, volume, 1, 0, slowSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to the next entry, wrapping to 0 after the last one, and plays it. For example, with 3
     * entries and currentIndex 2 the index becomes 3 and is reset to 0. If the entry has no raw
     * resource the method calls itself to try the one after.
     */
    private void playNext() {
        try {
            currentIndex++;
            if (currentIndex >= details.size()) {
                currentIndex = 0;
            }
            int resId = findRawResource(details.get(currentIndex).audio);
            if (resId != 0) {
                playRawResource(resId, this);
            } else {
                // Skip entries without a bundled audio resource
                playNext();
            }

            if (adapter != null) {
                adapter.setSelectedPosition(currentIndex);
                adapter.notifyDataSetChanged();

                if (currentIndex == 0) {
                    listView.setSelection(0);
                } else if (listView.getLastVisiblePosition() < currentIndex + 1) {
                    listView.setSelection(currentIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Each call opens its own DatabaseHelper, then creates and opens the database before writing
     * and closing it. Failures are printed and do not reach the caller.
     */
    private void logProgress(int subId, String mode, boolean isBulkUpdate) {
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(this);
            dbHelper.createDatabase();
            dbHelper.openDatabase();

            // Bulk updates store the newly read count for the whole list, otherwise a single entry is marked read
            if (isBulkUpdate) {
                dbHelper.updateSubjectProgress(mode, newlyReadCount, subId);
            } else {
                dbHelper.updateReadState(1, subId, mode);
            }
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void playSound(String fallbackName) {
        try {
            if (isPackageMismatch()) {
                finish();
            }

            String rawName = fallbackName;
            if (details != null && details.size() > 0) {
                // Clamps a stale index, for example after the list shrank, to the last entry.
                if (currentIndex >= details.size()) {
                    currentIndex = details.size() - 1;
                }
                rawName = details.get(currentIndex).audio;
            }

            if (!AppUtils.isEmpty(rawName)) {
                int resId = findRawResource(rawName);
                if (resId != 0) {
                    playRawResource(resId, this);
                } else if (config.isAutoPlaySound()) {
                    Toast.makeText(this, getString(StringIds.string_A), Toast.LENGTH_SHORT).show();
                }

                if (adapter != null) {
                    adapter.setSelectedPosition(currentIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new pool on each call and keeps it in soundPool so releaseSoundPool can free it.
     * Callers release the earlier pool first.
     */
    protected void playWithSoundPool(int resId) {
        try {
            float maxVolume = 1.0f;
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // The stream's maximum volume is used as the play volume, and 1.0 is kept when
                // there is no AudioManager.
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setMaxStreams(25)
                    .setAudioAttributes(audioAttributes)
                    .build();

            int loadedSoundId = soundPool.load(this, resId, 1);
            final float finalVolume = maxVolume;
            // Loading is asynchronous, so playback starts only from the load-complete callback;
            // the lambda captures the id returned by load.
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> playLoadedSound(loadedSoundId, finalVolume, pool, sampleId, status));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after the layout is set, because every view is looked up by id. All five buttons
     * send their clicks to onClick.
     */
    protected void bindViews() {
        listView = findViewById(ViewIds.view_p0);
        listView.setOnItemClickListener(this);

        examplesButton = findViewById(ViewIds.view_l);
        playButton = findViewById(ViewIds.view_m);
        recordButton = findViewById(ViewIds.view_o);
        playAllButton = findViewById(ViewIds.view_n);
        slowPlayButton = findViewById(ViewIds.view_p);
        titleView = findViewById(ViewIds.view_G0);

        examplesButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        slowPlayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == ViewIds.view_l) {
            if (details != null && details.size() > 0) {
                // Joins the ids of all entries with commas: ids 4, 7 and 9 give "4,7,9,", and
                // deleteCharAt then removes the trailing comma. The non-empty check guarantees
                // there is a comma to remove.
                StringBuilder sb = new StringBuilder();
                Iterator<DetailDTO> it = details.iterator();
                while (it.hasNext()) {
                    DetailDTO dto = it.next();
                    sb.append(dto.id);
                    sb.append(",");
                }
                sb.deleteCharAt(sb.length() - 1);

                Intent intent = new Intent(this, ExampleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("wordId", sb.toString());
                intent.putExtra("title", title + " Examples");
                startActivity(intent);
            }
        } else if (id == ViewIds.view_m) {
            // Single play reads the user's recording through playOrStop, and any SoundPool left
            // from slow play is dropped first.
            playMode = modeSingle;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                releasePlayer();
            }
            releaseSoundPool();

            if (details != null && details.size() > 0) {
                // playEnabled is true by default, so playOrStop plays the recording file named
                // after the entry's audio.
                playButton.setImageResource(DrawableIds.drawable_F);
                if (currentIndex >= details.size()) {
                    currentIndex = details.size() - 1;
                }
                playOrStop(playEnabled, details.get(currentIndex).audio);
            }
        } else if (id == ViewIds.view_o) {
            // Playback stops before the recording screen opens. It receives the word text, its
            // pinyin, the translation in the configured languages and the audio name.
            releasePlayer();
            releaseSoundPool();

            if (details != null && details.size() > 0) {
                if (currentIndex >= details.size()) {
                    currentIndex = details.size() - 1;
                }
                DetailDTO dto = details.get(currentIndex);

                Intent intent = new Intent(this, RecordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("korean", AppUtils.getWordText(getString(StringIds.string_S), dto, true));
                intent.putExtra("korean1", dto.pinyin);
                intent.putExtra("english", AppUtils.getWordText(config.getLangueList(), dto, true));
                intent.putExtra("audio", dto.audio);
                startActivity(intent);
            }
        } else if (id == ViewIds.view_n) {
            // Acts as a toggle: the first tap starts at currentIndex and onCompletion chains the
            // rest, and a tap during playback stops it. The mode becomes continuous in both cases.
            playMode = modeContinuous;
            releaseSoundPool();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                releasePlayer();
                playAllButton.setImageResource(DrawableIds.drawable_G);
            } else if (details != null && details.size() > 0) {
                playAllButton.setImageResource(DrawableIds.drawable_F);
                playSound(null);
            }
        } else if (id == ViewIds.view_p) {
            playMode = modeSingle;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                releasePlayer();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // configurePlayer reads slowMode synchronously inside playRawResource, so the flag
                // only needs to be true for this call. Resetting it keeps later plays at normal
                // speed.
                slowMode = true;
                playSound(null);
                slowMode = false;
            } else {
                // Older devices cannot change MediaPlayer speed, so play slowly through a SoundPool
                releaseSoundPool();
                if (details != null && details.size() > 0) {
                    if (currentIndex >= details.size()) {
                        currentIndex = details.size() - 1;
                    }
                    String audio = details.get(currentIndex).audio;

                    if (!AppUtils.isEmpty(audio)) {
                        int resId = findRawResource(audio);
                        if (resId != 0) {
                            playWithSoundPool(resId);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (playMode == modeContinuous) {
                // Released inline instead of through releasePlayer, so the button icons keep their
                // playing state while the next entry starts.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer = null;
                }
                playNext();
            } else {
                // Single mode stops here, and releasePlayer puts the button icons back.
                releasePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // New screens start in single mode, so a finished clip does not advance.
        playMode = modeSingle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (details != null) {
            details.clear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listView != null) {
            if (listView.getAdapter() != null) {
                // Detaches the adapter once the window goes away.
                listView.setAdapter(null);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        playMode = modeSingle;

        // Re-tapping the selected entry skips the read marking, except at index 0. Because
        // currentIndex starts at 0, the first tap on row 0 still passes.
        if (currentIndex == 0 || currentIndex != position) {
            currentIndex = position;
            DetailDTO dto = details.get(position);

            if (dto.isRead == 0) {
                dto.isRead = 1;
                newlyReadCount++;
                // Progress is logged as "example" when the adapter is in select mode, as
                // ExampleActivity sets it, and as "korean" otherwise.
                String mode = adapter.getSelectMode() ? "example" : "korean";
                logProgress(dto.id, mode, false);
            }
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            releasePlayer();
        }
        if (isPackageMismatch()) {
            finish();
        }
        // Plays the newly selected entry, because the override reads details at currentIndex and
        // ignores the null.
        playSound(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
        releaseSoundPool();

        // A positive count implies an entry was tapped, so details is not empty here. The subject
        // id is taken from the first entry.
        if (newlyReadCount > 0) {
            try {
                int subId = details.get(0).subId;
                String mode = adapter.getSelectMode() ? "example" : "korean";
                logProgress(subId, mode, true);
                // Reset after the write so the same entries are not counted in the next flush.
                newlyReadCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
