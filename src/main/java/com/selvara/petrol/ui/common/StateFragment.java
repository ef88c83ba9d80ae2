/*
 * Base fragment that switches among data, loading, error and no-data views, showing the one for
 * the current state and hiding the rest. Subclasses first bind the views from their inflated
 * layout with setViewsForState, then call setState as loading progresses; views that are not found
 * stay null and are skipped. The error and loading texts can be changed when those views are
 * TextViews.
 */
package com.selvara.petrol.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

abstract public class StateFragment extends Fragment {

	protected enum State {
		INITIAL,
		LOADING,
		ERROR,
		NO_DATA,
		DATA
	}

	/**
	 * Starts as INITIAL, which has no view of its own, so no visibility changes until the first
	 * setState to another state.
	 */
	private State state = State.INITIAL;
	
	private View dataView = null;
	private View loadingView = null;
	private View loadingTextView = null;
	private View errorView = null;
	private View errorTextView = null;
	private View noDataView = null;
	
	/**
	 * With no data view id, the data view keeps its earlier value (null at first), so DATA only
	 * hides the other views.
	 */
	protected final void setViewsForState(View view) {
		
		setViewsForState(view, null);
	}
	
	/**
	 * A null root leaves every bound view as it was; otherwise each state view is overwritten with
	 * its lookup result, which may be null.
	 */
	protected final void setViewsForState(View view, Integer dataViewId) {
		
		if (view != null) {

			if (dataViewId != null) {
				this.dataView = view.findViewById(dataViewId);
			}
			
			this.loadingTextView = view.findViewById(com.selvara.petrol.ui.R.id.loading_text_view);
			this.loadingView = view.findViewById(com.selvara.petrol.ui.R.id.loading_view);
			this.errorView = view.findViewById(com.selvara.petrol.ui.R.id.error_view);
			this.errorTextView = view.findViewById(com.selvara.petrol.ui.R.id.error_text_view);
			this.noDataView = view.findViewById(com.selvara.petrol.ui.R.id.nodata_view);
		}
	}

	protected final void setState(State state) {
		
		// Repeating the current state returns early, so views bound after that state was set keep
		// their layout visibility until the state changes.
		if (this.state == state) {
			// no change, do nothing
			return;
		}

		this.state = state;
		
		if (this.dataView != null) {
			this.dataView.setVisibility(State.DATA.equals(state) ? View.VISIBLE : View.GONE);
		}
		
		if (this.loadingView != null) {
			this.loadingView.setVisibility(State.LOADING.equals(this.state) ? View.VISIBLE : View.GONE);
		}

		if (this.errorView != null) {
			this.errorView.setVisibility(State.ERROR.equals(this.state) ? View.VISIBLE : View.GONE);
			// Runs on every state change, not only when entering ERROR, so a custom error message
			// set earlier is replaced; set custom text after setState(State.ERROR).
			setErrorMessage(com.selvara.petrol.ui.R.string.error_occurred);
		}
		
		if (this.noDataView != null) {
			this.noDataView.setVisibility(State.NO_DATA.equals(this.state) ? View.VISIBLE : View.GONE);
		}
	}

	protected final State getState() {
		
		return this.state;
	}
	
	protected final void setErrorMessage(int messageId) {
		
		// errorTextView is typed as View, so the instanceof test guards the cast; a null already
		// fails instanceof.
		if (this.errorTextView != null && this.errorTextView instanceof TextView) {
			((TextView)this.errorTextView).setText(messageId);
		}
	}

	protected final void setLoadingMessage(int messageId) {
		
		if (this.loadingTextView != null && this.loadingTextView instanceof TextView) {
			((TextView)this.loadingTextView).setText(messageId);
		}
	}

	protected final void setErrorMessage(CharSequence message) {
		
		if (this.errorTextView != null && this.errorTextView instanceof TextView) {
			((TextView)this.errorTextView).setText(message);
		}
	}
}
