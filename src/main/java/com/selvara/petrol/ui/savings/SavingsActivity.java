package com.selvara.petrol.ui.savings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.databinding.ActivitySavingsBinding;
import com.selvara.precondition.AssertUtils;

/** Shows the savings of the document's user (a {@link SavingsFragment}). */
public class SavingsActivity extends AppCompatActivity {
    private static final String EXTRA_DOCUMENT = "document";

    public static Intent newIntent(Context context, PetrolDocument document) {
        return new Intent(context, SavingsActivity.class).putExtra(EXTRA_DOCUMENT, document);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySavingsBinding binding = ActivitySavingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            PetrolDocument document = getIntent().getParcelableExtra(EXTRA_DOCUMENT);
            AssertUtils.precondition(document != null, "null document");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_savings_content, SavingsFragment.newInstance(document))
                    .commit();
        }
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
