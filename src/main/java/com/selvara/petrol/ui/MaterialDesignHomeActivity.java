/*
 * Runs the phone app's home screen from the brief case passed in its intent. onCreate registers
 * the gas prices and each service the current configuration enables. On first creation only, it
 * then shows the gas prices as content and the menu in the start drawer. Services open through
 * present, which replaces the content pane, while onMapBtnClicked fills the end drawer with a map
 * of the gas prices' selected search. The brief case's MVMC document is disposed when the activity
 * is destroyed.
 */
package com.selvara.petrol.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvara.mvmc.covid.CovidEntryPoint;
import com.selvara.mvmc.covid.ui.CovidFragment;
import com.selvara.mvmc.tires.TiresEntryPoint;
import com.selvara.mvmc.tires.ui.TireSearchFragment;
import com.selvara.mvmc.autowash.AutoWashEntryPoint;
import com.selvara.mvmc.autowash.NearbyAutoWashFragment;
import com.selvara.mvmc.service.Document;
import com.selvara.petrol.service.BriefCase;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.Configuration;
import com.selvara.petrol.ui.databinding.ActivityMaterialDesignHomeBinding;
import com.selvara.petrol.ui.penurie.PenurieMapFragment;
import com.selvara.petrol.ui.station.SearchGasPriceFragment;
import com.selvara.petrol.ui.station.map.StationMapFragment;

/**
 * The home screen: a drawer holding the menu (start), the content of the selected service and the
 * stations map (end). The gas prices, and each service that the configuration enables, register
 * with the services bar and are shown in the content pane when selected.
 */
public class MaterialDesignHomeActivity extends AppCompatActivity implements SearchGasPriceFragment.SearchGasPriceListener, TiresEntryPoint, CovidEntryPoint, AutoWashEntryPoint {
    private static final String EXTRA_BRIEF_CASE = "com.selvara.petrol.ui.extra_brief_case";

    private ActivityMaterialDesignHomeBinding binding;
    private BriefCase briefCase;
    /** The search whose stations the map pane shows. */
    private Query mapQuery;

    public static Intent createIntent(Context context, BriefCase briefCase) {
        // The brief case travels as a parcelable extra under EXTRA_BRIEF_CASE.
        return new Intent(context, MaterialDesignHomeActivity.class).putExtra(EXTRA_BRIEF_CASE, briefCase);
    }

    /** The home screen that hosts the fragment, or null when another activity does. */
    @Nullable
    public static MaterialDesignHomeActivity find(Fragment fragment) {
        Activity activity = fragment.getActivity();
        // This is also null when the fragment isn't attached, since getActivity is then null.
        return activity instanceof MaterialDesignHomeActivity ? (MaterialDesignHomeActivity) activity : null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMaterialDesignHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The activity must be started through createIntent, because the brief case is read later
        // without a null check.
        briefCase = getIntent().getParcelableExtra(EXTRA_BRIEF_CASE);
        // A swipe from the end edge opens the map pane as its button does (the route tabs have none).
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawer) {
                // Only the end drawer (the map pane) triggers this; opening the menu drawer does
                // nothing here.
                if (drawer.getId() == R.id.map_view) onMapBtnClicked();
            }
        });

        SearchGasPriceFragment.register(this);
        if (Configuration.getCurrent().hasFeature(Configuration.Feature.PENURIE_MAP)) {
            PenurieMapFragment.register(this);
        }
        // Each service registers only when its feature is on, and this activity is passed as its
        // entry point.
        if (Configuration.getCurrent().hasFeature(Configuration.Feature.TIRES)) TireSearchFragment.register(this, this);
        if (Configuration.getCurrent().hasFeature(Configuration.Feature.COVID)) CovidFragment.register(this, this);
        if (Configuration.getCurrent().hasFeature(Configuration.Feature.CAR_WASH)) NearbyAutoWashFragment.register(this, this);
        // This runs only on first creation: after a recreation the fragment manager restores the
        // content and menu fragments, and replacing them again would lose their state.
        if (savedInstanceState == null) presentPetrolContent();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_view, MenuFragment.Factory.newInstance(briefCase)).commit();
        }
    }

    /** The gas prices: the start content. */
    public void presentPetrolContent() {
        present(SearchGasPriceFragment.Companion.newInstance(briefCase.getPetrol()), false);
    }

    public void presentPenurieMap(boolean animated) {
        present(PenurieMapFragment.Companion.newInstance(), animated);
    }

    @Override
    public void beginAutoWash() {
        presentAutoWashContent(true);
    }

    /** The car washes near the device; the fragment disposes the document it is given. */
    public void presentAutoWashContent(boolean animated) {
        Document document = briefCase.getMvmc();
        // The fragment disposes what it is given, so an extra reference is taken first; the
        // activity gives back its own in onDestroy.
        document.acquire();
        present(NearbyAutoWashFragment.Companion.newInstance(document, true), animated);
    }

    /** The map pane (end drawer) shows the stations of the gas prices' selected search. */
    @Override
    public void onMapBtnClicked() {
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.content_view);
        // Only the gas prices fragment has a selected search; with any other content, or with no
        // selection, the map pane isn't opened.
        Query query = content instanceof SearchGasPriceFragment ? ((SearchGasPriceFragment) content).getSelectedQuery() : null;
        if (query == null) return;
        // Queries are compared by identity, so the same query keeps the map fragment already there
        // instead of reloading it. mapQuery isn't saved, so after a recreation the first call
        // always replaces the fragment.
        if (query != mapQuery) {
            mapQuery = query;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.map_view, StationMapFragment.newInstance(query, briefCase.getPetrol()))
                    .commit();
        }
        binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void beginTires() {
        present(TireSearchFragment.newInstance(briefCase.getMvmc()), true);
    }

    @Override
    public void beginCovid() {
        present(CovidFragment.newInstance(briefCase.getMvmc()), true);
    }

    private void present(Fragment fragment, boolean animated) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Without animation the swap is instant, as for the start content.
        if (animated) transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // replace removes whatever content fragment was there.
        transaction.replace(R.id.content_view, fragment).commit();
    }

    public void closeDrawers() {
        binding.drawerLayout.closeDrawers();
    }

    /** The services' toolbars show the menu button as home: it opens the menu drawer. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            binding.drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when both drawers are
        // closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START) || binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, by which point the hosted fragments have been
        // destroyed.
        briefCase.getMvmc().dispose();
    }
}
