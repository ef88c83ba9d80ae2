/*
 * Shows policies in a RecyclerView with one title per row, and opens a policy's resource URI with
 * an ACTION_VIEW intent when its row is tapped. Callers fill the public policies list and must
 * notify the adapter themselves. The activity is held weakly, so if it has been collected a tap
 * does nothing.
 */
package com.selvara.mvmc.ecommerce.checkout

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvara.kleen.Policy
import com.selvara.mvmc.R
import java.lang.ref.WeakReference

class PolicyRecyclerViewAdapter(activity: Activity) : RecyclerView.Adapter<PolicyRecyclerViewAdapter.ViewHolder>() {

    /**
     * getItemCount reads this list's size directly, so edits show only after a notify call.
     */
    val policies : MutableList<Policy> = ArrayList()
    private val activityRef : WeakReference<Activity> = WeakReference(activity)

    override fun getItemCount(): Int = policies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mvmc_cell_policy, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val policy = policies[position]
        holder.textView.text = policy.title
        // The listener is set again on every bind, so a recycled row opens the policy at its
        // current position.
        holder.itemView.setOnClickListener { _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = policy.resourceUri
            activityRef.get()?.startActivity(intent)
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById<View>(R.id.textView) as TextView
    }


}
