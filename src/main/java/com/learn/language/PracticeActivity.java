package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.learn.language.dto.StaDTO;

import app.data.DatabaseHelper;
import app.res.ArrayIds;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Lists the practice modes. A choice opens PracticeDetail with the extras this screen got
 * ("subId" or "ids", "cateName"), the mode, and the lesson's saved points and mistakes.
 */
public class PracticeActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_practice);
        setupToolbar(getIntent().getStringExtra("cateName"));
        bindAdContainer();
        ListView modes = findViewById(ViewIds.modeList);
        modes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(ArrayIds.practice_modes)));
        modes.setOnItemClickListener(this);
    }

    /**
     * Positions 0 to 3 are modes 1 to 4 (listening, speaking, reading, writing by keyboard);
     * position 4 is writing by hand. Progress is kept under the first lesson of "ids".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = getIntent().getExtras();
        String ids = extras.getString("ids");
        int subject = ids == null ? extras.getInt("subId") : Integer.parseInt(ids.split(",")[0].trim());
        DatabaseHelper db = new DatabaseHelper(this);
        db.createDatabase();
        db.openDatabase();
        StaDTO saved = db.getProgress(subject);
        db.closeDatabase();
        int mode = Math.min(position + 1, 4);
        int[] points = {saved.listening, saved.speaking, saved.reading, saved.writing};

        Intent intent = new Intent(this, PracticeDetail.class);
        intent.putExtras(extras);
        intent.putExtra("index", mode);
        intent.putExtra("hand", position == 4);
        intent.putExtra("point", points[mode - 1]);
        intent.putExtra("mistake", saved.mistake);
        startActivity(intent);
    }
}
