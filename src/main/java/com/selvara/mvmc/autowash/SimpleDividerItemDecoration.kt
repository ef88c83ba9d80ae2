package com.selvara.mvmc.autowash

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A thin line between the rows of a vertical list (the theme's list divider). */
class SimpleDividerItemDecoration(context: Context?) : DividerItemDecoration(requireNotNull(context), VERTICAL)
