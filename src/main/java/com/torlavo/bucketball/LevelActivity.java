/*
 * Shows the level grid over the player's selected theme background. onCreate opens the shared
 * "ball" database to find the theme, then fills the grid from a cursor that LevelDbHelper returns
 * and hands it to LevelAdapter. The background is reloaded on every resume so a theme picked
 * elsewhere shows on return, and onDestroy releases the cursor, helper and database it opened.
 */
package com.torlavo.bucketball;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LevelActivity extends AppCompatActivity {

    SQLiteDatabase database;
    ImageView themeImage;
    GridView levelGrid;
    Cursor levelCursor;
    LevelAdapter adapter;
    LevelDbHelper levelRepository;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Finds the row whose use column is 0, the selected theme, and loads the image at its cid
     * (column 2) from GameData.themeImages. When no row is selected the view is left unchanged.
     */
    public void loadTheme()
    {

        Cursor c=database.rawQuery("select * from theme where use=0",null);
        if(c.moveToFirst())
            if(c.getInt(2)!=GameData.themeImages.length-1)
                Glide.with(LevelActivity.this).load(GameData.themeImages[c.getInt(2)]).into(themeImage);
            else
            {
                // the last theme is a raw resource, loaded without caching
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(themeImage);
                Glide.with(LevelActivity.this).load(R.raw.theme8).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageViewTarget);

            }
        c.close();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_level);
        database=openOrCreateDatabase("ball",MODE_PRIVATE,null);
        themeImage=(ImageView)findViewById(R.id.ltheme);
        levelGrid=(GridView)findViewById(R.id.gd);
        loadTheme();
        levelRepository = new LevelDbHelper(this);

        levelCursor = levelRepository.getLevels();
        adapter = new LevelAdapter(this, levelCursor);
        levelGrid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's cursor is closed before the helper that produced it, then the separate
        // database handle.
        levelCursor.close();
        levelRepository.close();
        database.close();
    }
}
