package com.selvara.petrol.ui.newskit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvara.petrol.ui.databinding.ActivityNewsKitBinding;

/**
 * Hosts the news inbox: NewsKitFragment, which the content layout holds, under the toolbar.
 */
public class NewsKitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNewsKitBinding binding = ActivityNewsKitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
    }
}
