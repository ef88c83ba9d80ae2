/*
 * A fragment whose only job is to show the login layout.
 */
package com.selvara.petrol.dacia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.selvara.petrol.dacia.R

/**
 * Shown by the in-car activities while they sign in and load the account; the activity swaps it
 * for the content once the account is there.
 */
class LoginFragment : Fragment() {

    /**
     * The view isn't attached here (false): the fragment manager adds it to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_ml_login, container, false)
}
