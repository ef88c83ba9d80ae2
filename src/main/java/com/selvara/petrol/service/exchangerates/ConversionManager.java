/*
 * Converts money amounts between currency codes using exchange rates stored in the Realm of a
 * PetrolDocument. Each stored rate is read from the reference currency to another code, and
 * conversions between two other codes go through the reference currency in two steps. Rates are
 * looked up lazily and memoised by "from-to" key. The first lookup seeds an empty rate table from
 * a bundled raw resource through a rest3 processing stack. updateIfNeeded asks the document for
 * rates once and clears the memo when they arrive, so later lookups re-read the database.
 */
package com.selvara.petrol.service.exchangerates;

import android.net.Uri;

import com.selvara.petrol.service.R;
import com.selvara.petrol.service.models.ExchangeRate;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.promises.Promise;
import com.selvara.rest3.DecoderFactory;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Rest3;
import com.selvara.rest3.Stack;
import com.selvara.rest3.android.ResourceFactory;
import com.selvara.rest3.realm.MergerFactory;

import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversionManager {
    // TODO : May be not thread safe.

    private static String REFERENCE_CURRENCY_CODE = "EUR";

    /**
     * Only a weak reference is held, so the document must stay reachable elsewhere while this
     * manager is used; get() would otherwise return null.
     */
    private final WeakReference<PetrolDocument> documentRef;
    private final Map<String, BigDecimal> cache = new HashMap<>();
    private final Stack<Integer, List<Uri>> stack;
    private boolean fixtureLoaded = false;
    private boolean updating = false;
    private boolean updated = false;

    public ConversionManager(PetrolDocument document) {

        this.documentRef = new WeakReference<>(document);
        RealmConfiguration realmConfiguration = document.realm().getConfiguration();
        // Pipeline used only for seeding: it loads an Android resource, decodes it, maps
        // "petrol.exchange_rate" entries to ExchangeRate objects and merges them into the same
        // Realm the document uses.
        this.stack = Stack.Builder
                .with(new ResourceFactory(Rest3.getContext()))
                .add(new DecoderFactory())
                .add(new MapperFactory().register("petrol.exchange_rate", new ExchangeRate.Mapper()))
                .add(new MergerFactory(realmConfiguration))
                .build()
        ;
    }

    /**
     * A null value returns null, and codes are compared ignoring case. For example, 10 USD to GBP
     * runs as 10 divided by the reference-to-USD rate, then multiplied by the reference-to-GBP
     * rate. A missing rate yields null, which the second step passes straight through.
     */
    public final BigDecimal convert(BigDecimal value, String from, String to) {

        if(value == null) return value;
        if(from.equalsIgnoreCase(to)) return value;

        // Cas 1. From est l'EUR, petit hack...
        if(from.equalsIgnoreCase(REFERENCE_CURRENCY_CODE)) {
            BigDecimal rate = getRate(REFERENCE_CURRENCY_CODE, to);
            return null == rate ? null : value.multiply(rate);
        }

        // Cas 2. To est l'EUR, petit hack...
        if(to.equalsIgnoreCase(REFERENCE_CURRENCY_CODE)) {
            BigDecimal rate = getRate(REFERENCE_CURRENCY_CODE, from);
            // Division is rounded half-up to five decimal places; for example, 10 at a rate of 1.1
            // gives 9.09091.
            return null == rate ? null : value.divide(rate, 5, RoundingMode.HALF_UP);
        }

        // Cas 3.
        BigDecimal newValue = convert(value, from, REFERENCE_CURRENCY_CODE);
        return convert(newValue, REFERENCE_CURRENCY_CODE, to);
    }

    public final void updateIfNeeded() {

        // The two flags prevent duplicate requests while one is in flight. After a success no
        // request is ever made again for this instance, while a failure only resets updating, so a
        // later call retries.
        if(!this.updated && !this.updating) {

            this.updating = true;
            this.documentRef.get().getConversionRates().then(new Promise.OnResult<List<ExchangeRate>>() {
                @Override
                public void onResult(List<ExchangeRate> result) throws Exception {
                    ConversionManager.this.updated = true;
                    ConversionManager.this.cache.clear();
                }
            }).always(new Promise.Always() {
                @Override
                public void onComplete() {
                    updating = false;
                }
            });
        }
    }

    /**
     * The key looks like "EUR-USD". Only rates that were found are memoised, so a missing pair
     * queries Realm again on every call.
     */
    private BigDecimal getRate(String from, String to) {
        this.loadFixturesIfNeeded();

        String key = String.format("%s-%s", from, to);
        BigDecimal rate = cache.get(key);
        if(null == rate) {
            ExchangeRate exchangeRate = this.documentRef.get().realm().where(ExchangeRate.class)
                    .equalTo("sourceCurrencyCode", from)
                    .equalTo("targetCurrencyCode", to)
                    .findFirst();

            if(null != exchangeRate) {
                rate = exchangeRate.getRate();
                cache.put(key, rate);
            }
        }

        return rate;

    }

    private void loadFixturesIfNeeded() {
        if(!this.fixtureLoaded) {
            // The flag is set before the count, so seeding is attempted at most once even if
            // processing throws; the failure surfaces as an unchecked RuntimeException.
            this.fixtureLoaded = true;
            long count = this.documentRef.get().realm().where(ExchangeRate.class).count();
            if(count == 0) {
                try {
                    this.stack.process(R.raw.exchangerates_integration);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

}
