/*
 * Shows a brand chooser for one country and hands the picked brand back to the caller as an
 * activity result. A caller builds the launch intent with newIntent, and the activity hosts a
 * BrandPickerFragment for that country and listens for its selection. It then finishes with
 * RESULT_OK and the chosen Brand under the "brand" extra, or with RESULT_CANCELED when the
 * toolbar's up button is pressed.
 */
package com.selvara.petrol.ui.station.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selvara.petrol.ui.R;
import com.selvara.precondition.AssertUtils;

public class BrandPickerActivity extends AppCompatActivity implements BrandPickerFragment.OnBrandSelectedListener {

    private static String COUNTRY_CODE_ARG = "country_code";

    /**
     * The country code travels as an intent extra, and onCreate stops with a failed precondition
     * on a first launch without it.
     */
    public static Intent newIntent(Context context, String countryCode) {
        Intent result = new Intent(context, BrandPickerActivity.class);
        result.putExtra(COUNTRY_CODE_ARG, countryCode);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brand_picker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On first creation the fragment is built and added here. After recreation the fragment
        // manager has restored it, but its listener is a plain field that is not restored, so the
        // activity must attach itself again or taps would go nowhere.
        if (savedInstanceState == null) {
            String countryCode = getIntent().getExtras().getString(COUNTRY_CODE_ARG);
            AssertUtils.precondition(countryCode != null, "null country code");
            BrandPickerFragment brandPickerFragment = BrandPickerFragment.newInstance(countryCode);
            brandPickerFragment.setOnBrandSelectedListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_brand_picker_fragment, brandPickerFragment).commit();
        } else {
            BrandPickerFragment restoredFragment = (BrandPickerFragment) getSupportFragmentManager().findFragmentById(R.id.activity_brand_picker_fragment);
            if (restoredFragment != null) {
                restoredFragment.setOnBrandSelectedListener(this);
            }
        }
    }


    @Override
    public void onBrandSelected(BrandStore.Brand brand) {
        // Brand is Parcelable, so the caller can read it back from the "brand" extra of the result
        // intent.
        setResult(RESULT_OK, new Intent().putExtra("brand", brand));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED, null);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
