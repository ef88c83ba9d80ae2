/*
 * Combines a list of futures into one future whose value is a list of triplets (value, error,
 * cancelled flag), one slot per input future, in input order. Each input gets response, error and
 * cancel listeners that fill its own slot and then check whether every slot is filled; when none
 * is left empty, the combined future succeeds with the whole list. Cancelling the combined future
 * cancels every input future.
 */
package com.selvara.rest2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.javatuples.Triplet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MultiFuture<T> extends Future<List<Triplet<T, Exception, Boolean>>> {
	private static final Logger logger = LoggerFactory.getLogger(MultiFuture.class);
	private final List<Future<T>> futures;
	/**
	 * Slot i holds the outcome of futures.get(i); a null slot means that future has not settled
	 * yet.
	 */
	private final List<Triplet<T, Exception, Boolean>> results = new ArrayList<Triplet<T, Exception, Boolean>>();

	MultiFuture(final List<Future<T>> futures) {
		this.futures = futures;

		// The list is pre-filled with nulls so results.set(i, ...) works whatever order the
		// futures settle in; set on a shorter list would throw.
		for (int index = 0; index < futures.size(); index++) {
			results.add(null);
		}
		for (int idx = 0; idx < futures.size(); idx++) {
			final int i = idx;
			futures.get(i)
					.onResponse(new OnResponseListener<T>() {
						@Override
						public void onResponse(T value) {
							results.set(i, Triplet.with(value, (Exception) null, false));
							checkDispatchResponse();
						}
					})
					.onError(new OnErrorListener() {
						@Override
						public void onError(Exception error) {
							results.set(i, Triplet.<T, Exception, Boolean> with((T) null, error, false));
							checkDispatchResponse();
						}
					})
					.onCancel(new OnCancelListener() {
						@Override
						public void onCancel() {
							results.set(i, Triplet.<T, Exception, Boolean> with((T) null, (Exception) null, true));
							checkDispatchResponse();
						}
					});
		}

		// With no inputs no listener ever fires, so the future succeeds here with an empty list or
		// it would never finish.
		if (futures.isEmpty()) {
			this.succeed(new ArrayList<Triplet<T, Exception, Boolean>>());
		}
	}

	protected void doCancel() {
		for (Future<T> future : this.futures) {
			future.cancel(true);
		}
	}

	/**
	 * Dispatches only once no slot is null, and returns early if this future is already done or
	 * cancelled, so a listener firing after completion or cancel dispatches nothing. Example: with
	 * three futures and two settled, countNull is 1 and only "still 1 to go" is logged.
	 */
	private void checkDispatchResponse() {
		int countNull = CollectionUtils.countMatches(this.results,
				new Predicate<Triplet<T, Exception, Boolean>>() {
					@Override
					public boolean evaluate(Triplet<T, Exception, Boolean> triplet) {
						return triplet == null;
					}
				});

		if (isDone())
			return;

		if (isCancelled())
			return;

		if (countNull == 0) {
			logger.debug("done!, dispatching results with {} entries", this.results.size());
			succeed(this.results);
		}
		else {
			logger.debug("still {} to go", countNull);
		}
	}
}
