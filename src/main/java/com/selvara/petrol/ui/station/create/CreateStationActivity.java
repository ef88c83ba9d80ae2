package com.selvara.petrol.ui.station.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.databinding.ActivityCreateStationBinding;
import com.selvara.precondition.AssertUtils;

import pl.tajchert.nammu.Nammu;

/** Adds a new station (a {@link CreateStationFragment}); Save sends it to the stations server. */
public class CreateStationActivity extends AppCompatActivity {
    private static final String EXTRA_DOCUMENT = "document";

    private CreateStationFragment fragment;

    public static Intent newIntent(Context context, PetrolDocument document) {
        return new Intent(context, CreateStationActivity.class).putExtra(EXTRA_DOCUMENT, document);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCreateStationBinding binding = ActivityCreateStationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            PetrolDocument document = getIntent().getParcelableExtra(EXTRA_DOCUMENT);
            AssertUtils.precondition(document != null, "null document");
            fragment = CreateStationFragment.newInstance(document);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.create_station_fragment_container, fragment)
                    .commit();
        } else {
            fragment = (CreateStationFragment) getSupportFragmentManager().findFragmentById(R.id.create_station_fragment_container);
        }
    }

    /** The camera permission that the fragment's camera asks through this activity. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update_price, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            fragment.save();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
