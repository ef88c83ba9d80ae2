/*
 * Wraps a station as a map cluster item that also knows its recent prices for one gas type family
 * and holds two brand logo bitmaps that are fetched later. Factory.addStations builds the items
 * and an Operation. Operation.load fetches each distinct logo once in two sizes, gives the results
 * to every item sharing that logo, and succeeds a future with the items when all fetches complete.
 * Every request is tagged with the Factory, so its pause, resume and cancel act on all of them
 * together.
 */
package com.selvara.petrol.ui.station.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.utils.RealmUtils;
import com.selvara.rest2.Future;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class StationMapItem implements ClusterItem {

    private static final Logger logger = LoggerFactory.getLogger(StationMapItem.class);
    /**
     * hasPrices caches its first answer in these two fields.
     */
    private boolean hasPricesChecked = false;
    private boolean hasPrices;

    public static final class Factory {

		private final Future.Factory fetchBitmapsFactory = new Future.Factory();

		/**
		 * Held weakly so the factory does not keep the context alive; load reads it to convert 16
		 * dp to pixels.
		 */
		private final WeakReference<Context> contextRef;
		private final PetrolDocument document;

		public Factory(Context context, PetrolDocument document) {
			this.contextRef = new WeakReference<Context>(context);
			this.document = document;
		}

		public void pause() {
			logger.debug("pausing");
			Picasso.get().pauseTag(this);
			this.fetchBitmapsFactory.pauseTag(this);
		}

		public void resume() {
			logger.debug("resuming");
			Picasso.get().resumeTag(this);
			this.fetchBitmapsFactory.resumeTag(this);
		}

		public void cancel() {
			logger.debug("canceling");
			Picasso.get().cancelTag(this);
			this.fetchBitmapsFactory.cancelTag(this);
		}

		public Operation addStations(Collection<Station> stations, GasTypeFamily gasTypeFamily) {
			final List<StationMapItem> mapItems = new ArrayList<StationMapItem>(stations.size());
			for (final Station station: stations) {
				mapItems.add(new StationMapItem(station, gasTypeFamily, this.document));
			}
			// Nothing is fetched yet; call load on the result to get the bitmaps.
			return new Operation(mapItems, this);
		}

	}

	public static class Operation {

		private final Collection<StationMapItem> mapItems;
		private final Factory factory;

		private Operation(Collection<StationMapItem> mapItems, Factory factory) {
			this.mapItems = mapItems;
			this.factory = factory;
		}

		public Collection<StationMapItem> getMapItems() {
			return this.mapItems;
		}

		public Future<Collection<StationMapItem>> load() {

			// Items are grouped by logo URI so stations of the same brand share one download.
			// Example: 30 stations with 5 distinct URIs give 5 groups and 10 Picasso requests, a
			// full-size one and a small one per group.
			final Map<Uri, List<StationMapItem>> itemMap = new HashMap<Uri, List<StationMapItem>>();

			for (final StationMapItem mapItem: this.mapItems) {
				final Uri uri = mapItem.getStation().getBrandIconUri();
				if (!itemMap.containsKey(uri)) {
					itemMap.put(uri, new ArrayList<StationMapItem>());
				}
				itemMap.get(uri).add(mapItem);
			}

			logger.debug("need to fetch {} different icon urls, for {} stations", itemMap.size(), this.mapItems.size());

			final List<Future<Bitmap>> fetchFutures = new ArrayList<Future<Bitmap>>(itemMap.size());

			for (final Map.Entry<Uri, List<StationMapItem>> entry: itemMap.entrySet()) {

				final PicassoTargetFuture future = new PicassoTargetFuture();
				Picasso.get()
						.load(entry.getKey())
						.tag(this.factory)
						.into(future);
				future.onResponse(new Future.OnResponseListener<Bitmap>() {
					@Override
					public void onResponse(Bitmap result) {
						for (StationMapItem mapItem: entry.getValue()) {
							// On success, every item in the group shares the same bitmap object.
							mapItem.brandBitmap = result;
						}
					}
				});
				fetchFutures.add(future);

				// 16 dp is converted with the display density; at a density of 2.0 this gives 32
				// pixels.
				final int desiredSize = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 16,
					this.factory.contextRef.get().getResources().getDisplayMetrics()
				);

				final PicassoTargetFuture secondFuture = new PicassoTargetFuture();
				Picasso.get()
						.load(entry.getKey())
						.tag(this.factory)
						.resize(desiredSize, desiredSize)
						.transform(new Transformation() {
							@Override
							public Bitmap transform(Bitmap source) {
								// Draws the logo over white so transparent areas become white,
								// then recycles the source once a new bitmap has replaced it.
								final Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
								final Canvas canvas = new Canvas(result);
								canvas.drawColor(Color.WHITE);
								canvas.drawBitmap(source, 0, 0, null);
								if (result != source) {
									source.recycle();
								}
								return result;
							}
							@Override
							public String key() {
								// Picasso uses this key to cache the transformed result apart from
								// the plain logo.
								return "+white-bg";
							}
						})
						.into(secondFuture);
				secondFuture.onResponse(new Future.OnResponseListener<Bitmap>() {
					@Override
					public void onResponse(Bitmap result) {
						for (StationMapItem mapItem: entry.getValue()) {
							mapItem.brandSmallBitmap = result;
						}
					}
				});
				fetchFutures.add(secondFuture);
			}

			// mainFuture is returned at once and succeeds with the items when the combined fetch
			// future completes; an item whose logo never arrived keeps a null bitmap, which the
			// renderer replaces with its defaults.
			final Future<Collection<StationMapItem>> mainFuture = this.factory.fetchBitmapsFactory.make();
			this.factory.fetchBitmapsFactory.make(fetchFutures).tag(this.factory).onComplete(new Future.OnCompleteListener() {
				@Override
				public void onComplete() {
					mainFuture.succeed(mapItems);
				}
			});

			return mainFuture.tag(this.factory);

		}

	}

	private final LatLng position;
	private final Station station;
	private final PetrolDocument document;
	private final GasTypeFamily gasTypeFamily;

    private Bitmap brandBitmap;
    private Bitmap brandSmallBitmap;

    private StationMapItem(Station station, GasTypeFamily gasTypeFamily, PetrolDocument document) {
		this.position = station.getLatLng();
		this.station = station;
		this.gasTypeFamily = gasTypeFamily;
		this.document = document;
	}

	@Override
	public LatLng getPosition() {
		return this.position;
	}

	public Station getStation() {
		return this.station;
	}

	public Bitmap getBrandBitmap() {
		return this.brandBitmap;
	}

	public Bitmap getBrandSmallBitmap() {
		return this.brandSmallBitmap;
	}

    private RealmQuery<GasPrice> getPricesQuery() {
        // Recent prices of this station whose gasType is one of the family's slugs.
        return RealmUtils.in(GasPrice.recent(this.document.realm().where(GasPrice.class).equalTo("stationIdentifier", Long.valueOf(this.station.getIdentifier()))))
				.strings("gasType", this.gasTypeFamily.getGasTypesSlugs()).query();
    }

	public List<GasPrice> getPrices() {
		// Sorted by gasType so the marker lines come out in a fixed order.
		return getPricesQuery().findAll().sort("gasType");
	}

	public boolean hasPrices() {
		// The query runs only once; later price changes in the realm do not change this item's
		// answer.
		if (!this.hasPricesChecked) {
			this.hasPricesChecked = true;
			this.hasPrices = getPricesQuery().count() > 0;
		}
		return this.hasPrices;
	}

    /**
     * Bridges Picasso's Target callbacks to a Future: a loaded bitmap succeeds it and a failed
     * load fails it.
     */
    private static class PicassoTargetFuture extends Future<Bitmap> implements Target {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			succeed(bitmap);
		}
		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
			fail(new Exception("bitmap failed"));
		}
		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {

		}
		@Override
		protected void doCancel() { }
	}
}
