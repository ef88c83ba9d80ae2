/*
 * Loads the fuel brands of a country from a bundled property-list asset and exposes them as
 * Parcelable Brand values that can travel in intents. The first call to getBrands triggers a
 * single load that parses the country's file into Brand objects. If that fails, the load falls
 * back to the French list. The result is kept in a list that the store owns for the rest of its
 * life. Each Brand turns its relative icon path into an absolute Uri on a configurable host.
 */
package com.selvara.petrol.ui.station.create;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dd.plist.NSArray;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.selvara.petrol.ui.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class BrandStore {

    public BrandStore(Context context, String countryCode) {
        this.countryCode = countryCode;
        this.context = context;
    }

    public List<Brand> getBrands() {
        loadIfNeeded();
        return brands;
    }

    public static class Brand implements Parcelable {

        public Brand(Uri iconUri, String name) {
            this.iconUri = iconUri;
            this.name = name;
        }

        public Brand(Map<String, String> representation, Context context) {
            // The host comes from the brands_host system property when it is set, and otherwise
            // from the string resource. Appending each slash-separated segment on its own keeps
            // the slashes as path separators, because appendPath encodes whatever segment it is
            // given. For example, "logos/total.png" yields host/logos/total.png.
            Uri.Builder builder = Uri.parse(System.getProperty("brands_host", context.getString(R.string.brands_host))).buildUpon();
            String[] tokens = representation.get("icon_path").split("\\/");
            for (String token : tokens) {
                builder = builder.appendPath(token);
            }
            iconUri = builder.build();
            name = representation.get("brand");
        }

        public Uri getIconUri() {
            return iconUri;
        }

        public String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(iconUri, flags);
            out.writeString(name);
        }

        public static final Parcelable.Creator<Brand> CREATOR
                = new Parcelable.Creator<Brand>() {
            public Brand createFromParcel(Parcel in) {
                return new Brand(in);
            }

            public Brand[] newArray(int size) {
                return new Brand[size];
            }
        };

        /**
         * Fields are read in the same order that writeToParcel writes them.
         */
        private Brand(Parcel in) {
            iconUri = in.readParcelable(Brand.class.getClassLoader());
            name = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        private final Uri iconUri;
        private final String name;
    }

    private final String countryCode;
    private final Context context;
    private static final Logger logger = LoggerFactory.getLogger(BrandStore.class);
    private final List<Brand> brands = new ArrayList<>();
    private boolean loaded = false;

    private void loadIfNeeded() {
        if (!loaded) {
            // The flag is set before loading, so a failed load is never retried. If the fallback
            // also throws, this call throws, and later calls return the list unchanged.
            // brandsInCountry builds its whole list before returning, so a failure partway through
            // adds nothing.
            loaded = true;
            try {
                brands.addAll(brandsInCountry(countryCode));
            }
            catch (Exception e) {
                logger.error(String.format("Can't load brand info for country code %s. Fallback to 'fr'.", countryCode));
                try {
                    brands.addAll(brandsInCountry("fr"));
                }
                catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
        }
    }

    private List<Brand> brandsInCountry(String countryCode) throws IOException, ParserConfigurationException, ParseException, SAXException, PropertyListFormatException {
        AssetManager assetManager = context.getAssets();
        List<Brand> result = new ArrayList<>();
        InputStream is = null;
        try {
            is = assetManager.open(String.format("brands/brands-%s.plist", countryCode.toLowerCase()));
            NSArray root = (NSArray) PropertyListParser.parse(is);
            for (Object object : (Object[]) root.toJavaObject()) {
                    result.add(new Brand((Map) object, context));
            }
        }
        finally {
            if (is != null) {
                is.close();
            }
        }

        return result;
    }
}
