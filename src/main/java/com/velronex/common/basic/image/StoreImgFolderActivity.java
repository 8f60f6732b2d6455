/*
 * Builds its screen in code. A query of external images, sorted newest first, fills paths, which
 * are shown in a multi-choice ListView above an OK button. Clicks past the limit are unchecked at
 * once, and OK walks the checked positions to return the chosen paths in list order. paths,
 * listView and residuePic are set once in onCreate and shared by both listeners.
 */
package com.velronex.common.basic.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the device's images for choosing up to "residuePic" of them; OK returns their paths as
 * "selected_list".
 */
public class StoreImgFolderActivity extends Activity {

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private int residuePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the caller passes no limit; with 0, every click is undone, because a
        // count of 1 is already greater than 0.
        residuePic = getIntent().getIntExtra("residuePic", 1);

        // Only the DATA column is requested, so column index 0 below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty, and the list shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            // The strings are already copied into paths, so the cursor can be closed before the
            // list is built.
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Past the limit the new choice is undone.
                if (listView.getCheckedItemCount() > residuePic) {
                    // With residuePic 2, a third check makes the count 3, which is more than 2, so
                    // that row is unchecked and the count returns to 2.
                    listView.setItemChecked(position, false);
                }
            }
        });
        // Height 0 with weight 1 makes the list take all the space the button leaves.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                // The array only holds positions that were touched, and get(i) returns false for
                // the rest, so untouched and unchecked rows are both skipped.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) selected.add(paths.get(i));
                }
                // When nothing is checked, an empty list still comes back with RESULT_OK; leaving
                // with back instead gives the default canceled result.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected_list", selected));
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
