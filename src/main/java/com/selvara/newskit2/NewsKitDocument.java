/*
 * Gives one account signed access to the news REST API, and keeps a Realm cache of that account's
 * news. The constructor builds three things. First, an OkHttp client that adds a user agent, OAuth
 * HMAC-SHA1 signing with the account's token, and basic logging. Second, a Realm configuration
 * named after the token key. Third, a rest3 Stack that decodes responses, maps "newskit.news"
 * items to News and merges them into that Realm. The list and get calls get back Uris of merged
 * rows and resolve them through getRealm, which keeps one Realm per thread. A parcel carries only
 * the account, so unparceling reruns the whole constructor.
 */
package com.selvara.newskit2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvara.accountmanagement.Account;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.promises.rest3.RetrofitPromise;
import com.selvara.promises.rest3.VoidConverterFactory;
import com.selvara.rest3.DecoderFactory;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Rest3;
import com.selvara.rest3.Stack;
import com.selvara.rest3.converter.Rest3ConverterFactory;
import com.selvara.rest3.okhttp3.OAuthAuthentication;
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer;
import com.selvara.rest3.okhttp3.ResponseFactory;
import com.selvara.rest3.okhttp3.UserAgentInterceptor;
import com.selvara.rest3.realm.MergerFactory;
import com.selvara.rest3.realm.UriUtils;

import hirondelle.date4j.DateTime;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;
import java.util.TimeZone;

import oauth.signpost.signature.HmacSha1MessageSigner;
import oauth.signpost.signature.OAuthMessageSigner;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsKitDocument implements Parcelable {
    private static final Logger logger = LoggerFactory.getLogger(NewsKitDocument.class);

    public static final Parcelable.Creator<NewsKitDocument> CREATOR = new Parcelable.Creator<NewsKitDocument>() {
        @Override
        public NewsKitDocument createFromParcel(Parcel source) {
            return new NewsKitDocument(source);
        }

        @Override
        public NewsKitDocument[] newArray(int size) {
            return new NewsKitDocument[size];
        }
    };

    /**
     * Realm instances are bound to the thread that opened them, so each thread gets its own here;
     * getRealm fills this lazily.
     */
    private final ThreadLocal<Realm> realmLocal = new ThreadLocal<>();
    private final NewsKit.Configuration configuration;
    private final RealmConfiguration realmConfiguration;
    private final NewsKitService service;
    private final Account account;
    /**
     * Taken from Rest3 when the object is built. It is used for the user agent, the package name
     * sent with push tokens, and the profile preferences.
     */
    private final Context context = Rest3.getContext();

    /**
     * The current NewsKit configuration must already be set, because the API key, secret and host
     * come from it. A RuntimeException is thrown if the account has no token key or no token
     * secret.
     */
    NewsKitDocument(Account account) {
        this.account = account;
        this.configuration = NewsKit.Configuration.getCurrent();

        logger.info("NewsKit2 username: {}", account.getUserName());
        logger.info("NewsKit2 access token: {}", account.getTokenKey());

        OkHttpOAuthConsumer consumer = new OkHttpOAuthConsumer(configuration.getApiKey(), configuration.getApiSecret());
        String tokenSecret = account.getTokenSecret();
        String tokenKey = account.getTokenKey();

        // Without both token parts no request could be signed, so construction stops here before
        // the consumer is given a token.
        if ( tokenKey == null )
            throw new RuntimeException("missing token key");

        if ( tokenSecret == null )
            throw new RuntimeException("missing token secret");

        consumer.setTokenWithSecret(tokenKey, tokenSecret);
        // HMAC-SHA1 signing combines the consumer secret and the token secret, and the token
        // secret is given to the signer explicitly.
        OAuthMessageSigner signer = new HmacSha1MessageSigner();
        signer.setTokenSecret(tokenSecret);
        consumer.setMessageSigner(signer);

        // Application interceptors run in the order they are added, so the user agent is set
        // before OAuth signing. BASIC logging records only request and response lines.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(context))
                .addInterceptor(new OAuthAuthentication(consumer))
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        logger.info(message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BASIC));

        // Naming the file after the token key gives each account its own database. A schema change
        // deletes and recreates the file instead of migrating it, so the cached news is dropped.
        realmConfiguration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .modules(new NewsKitModule())
                .name(String.format("Newskit2-%s", account.getTokenKey()))
                .build();

        // @REST3 calls pass through this pipeline: decode, map "newskit.news" payloads to News,
        // then merge them into this account's Realm. That is why those calls yield lists of Uris,
        // not model objects.
        Stack stack = Stack.Builder.with(new ResponseFactory())
                .add(new DecoderFactory())
                .add(new MapperFactory().register("newskit.news", new News.Mapper()))
                .add(new MergerFactory(realmConfiguration))
                .build();

        // Retrofit asks each converter factory in turn and uses the first that returns a
        // converter. The Gson factory accepts any type, so it must stay last.
        service = new Retrofit.Builder()
                .baseUrl(configuration.getHostName().toString())
                .addConverterFactory(ContentValuesConverterFactory.create())
                .addConverterFactory(new Rest3ConverterFactory(stack))
                .addConverterFactory(VoidConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(NewsKitService.class);
    }

    public Promise<Unit> postProfile(ContentValues profile) {
        logger.debug("sending profile: {}", profile);
        return new RetrofitPromise<>(service.sendProfile(profile));
    }

    /**
     * A null date falls back to the full listing.
     */
    public Promise<List<News>> listNews(DateTime after) {
        if ( after == null )
            return listNews();

        // The local time is shifted to UTC before formatting. For example, 14:30:00.000 in a zone
        // two hours ahead of UTC becomes 12:30:00.000 and is sent with the literal +0000 suffix.
        DateTime utcTime = after.changeTimeZone(TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
        return new RetrofitPromise<>(service.listNewsAfter(utcTime.format("YYYY-MM-DDThh:mm:ss.fff+0000")))
                .then(new Promise.Then<List<Uri>, List<News>>() {
                    @Override
                    public List<News> transform(List<Uri> result) throws Exception {
                        logger.info("got {} news (differential update)", result.size());
                        // The Uris point at rows the merger has just written. They are resolved
                        // through getRealm, so the objects belong to the Realm of whichever thread
                        // runs this transform.
                        return UriUtils.getRealmObjects(getRealm(), result);
                    }
                });
    }

    public Promise<List<News>> listNews() {
        return new RetrofitPromise<>(service.listNews())
                .then(new Promise.Then<List<Uri>, List<News>>() {
                    @Override
                    public List<News> transform(List<Uri> result) throws Exception {
                        logger.info("got {} news (full update)", result.size());
                        return UriUtils.getRealmObjects(getRealm(), result);
                    }
                });
    }

    public Promise<News> getNews(int identifier) {
        return new RetrofitPromise<>(service.getNews(identifier))
                .then(new Promise.Then<List<Uri>, News>() {
                    @Override
                    public News transform(List<Uri> result) throws Exception {
                        // Only the first Uri is used; result.get(0) throws if the response
                        // produced no Uri.
                        return UriUtils.getRealmObject(getRealm(), result.get(0));
                    }
                });
    }

    public Promise<Unit> registerFCMToken(String token)
    {
        // The package name is sent as the bundle identifier, with is_sandbox "0" and type "fcm".
        return new RetrofitPromise<>(service.registerToken(context.getPackageName(), "0", "fcm", token));
    }

    public Promise<Unit> markNewsAsRead(final long newsIdentifier) {
        // The read flag is set in a local transaction that runs on this thread before the server
        // call. Every row with that identifier is updated, whatever the request's outcome.
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for ( News news : realm.where(News.class).equalTo("identifier", newsIdentifier).findAll() ) {
                    news.setRead(true);
                }
            }
        });

        // Uses the one-argument overload, which sends no form body.
        return new RetrofitPromise<>(service.markNewsAsRead(String.valueOf(newsIdentifier)));
    }

    /**
     * These three delegate to Promise's static tag methods, so a tag is not scoped to this
     * document.
     */
    public void cancel(Object tag) {
        Promise.cancelTag(tag);
    }

    public void pause(Object tag) {
        Promise.pauseTag(tag);
    }

    public void resume(Object tag) {
        Promise.resumeTag(tag);
    }

    public Account getAccount() {
        return account;
    }

    ContentValues getProfile() {
        return new ContentValues();
    }

    /**
     * Clears the preferences file, then writes every profile key as a string. Both edits are
     * applied in order, so the stored profile is fully replaced.
     */
    void saveProfile(ContentValues profile) {
        context.getSharedPreferences("com.rm.nk2.profile", Context.MODE_PRIVATE).edit().clear().apply();
        SharedPreferences.Editor editor = context.getSharedPreferences("com.rm.nk2.profile", Context.MODE_PRIVATE).edit();
        for ( String key : profile.keySet() )
            editor.putString(key, profile.getAsString(key));
        editor.apply();
    }

    /**
     * The first call on a thread opens a Realm for this account's configuration and caches it;
     * later calls on that thread reuse the same instance.
     */
    Realm getRealm() {
        Realm realm = realmLocal.get();
        if ( realm == null ) {
            realm = Realm.getInstance(realmConfiguration);
            realmLocal.set(realm);
        }
        return realm;
    }

    /**
     * Resolves a Uri produced by the merger against the calling thread's Realm; getUri below does
     * the reverse.
     */
    public News getNews(Uri newsUri) {
        return UriUtils.getRealmObject(getRealm(), newsUri);
    }

    public Uri getUri(News news) {
        return UriUtils.makeUri(getRealm(), news);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the account is written; everything else is rebuilt from it when the parcel is read.
        dest.writeParcelable(this.account, 0);
    }

    private NewsKitDocument(Parcel in) {
        // Reads the account with this class's loader and reruns the full constructor, which
        // rebuilds the client, Realm configuration and service.
        this((Account) in.readParcelable(NewsKitDocument.class.getClassLoader()));
    }
}
