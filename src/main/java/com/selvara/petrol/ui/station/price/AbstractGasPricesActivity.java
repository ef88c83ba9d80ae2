package com.selvara.petrol.ui.station.price;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selvara.petrol.ui.R;

/**
 * Base of the price screens (update, add, remove): the subclass's layout under a toolbar with its
 * title and an Up button that closes the screen.
 */
public abstract class AbstractGasPricesActivity extends AppCompatActivity {
    @LayoutRes
    protected abstract int getLayoutResId();

    @StringRes
    protected abstract int getTitleResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getTitleResId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
