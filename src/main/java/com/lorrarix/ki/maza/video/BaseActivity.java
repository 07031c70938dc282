package com.lorrarix.ki.maza.video;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the screens with a toolbar: setupToolbar makes the layout's toolbar the action bar.
 */
public class BaseActivity extends AppCompatActivity {

    public void setupToolbar(String title, boolean showHome) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHome);
    }
}
