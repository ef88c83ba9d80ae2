/*
 * Keeps one process-wide session with a news server, from login through news access and profile
 * updates. Requests such as refreshNews, listNews and retrieveNews start connect() when neither
 * connecting nor ready, then wait on whenReady until onLogin creates the NewsKitDocument and runs
 * the queued onReadyRunnables. LoginController checks stored accounts with the server before
 * reusing one, and reports login and logout back to NewsKit, which clears the document and logs in
 * again. Profile edits come through ProfileEditor instances and are batched, merged, posted and
 * saved, then news is refreshed. Configuration must be built with an API key and secret and made
 * current before connect.
 */
package com.selvara.newskit2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.common.util.Predicate;
import com.selvara.accountmanagement.Account;
import com.selvara.accountmanagement.AccountStore;
import com.selvara.accountmanagement.AccountType;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.pushnotification.NotificationHandler;
import com.selvara.pushnotification.PushToken;
import com.selvara.pushnotification.Registry;
import com.selvara.rest3.Rest3;

import hirondelle.date4j.DateTime;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reached only through getInstance; the constructor is private and the single instance is created
 * when the class loads.
 */
public final class NewsKit {

    private static final Logger logger = LoggerFactory.getLogger(NewsKit.class);

    /**
     * Tag for android.util.Log calls, which sit beside the slf4j logger used inside
     * LoginController.
     */
    private static String LOG_TAG = NewsKit.class.getName();

    /**
     * Called by onNewsChanged, which runs only after a refreshNews chain succeeds.
     */
    public interface Observer {
        void onNewsChanged();
    }

    /**
     * Builds the Intent that shows one news item; the default set below returns null until
     * setShowNewsIntentFactory replaces it.
     */
    public interface IntentFactory {
        Intent makeIntent(Context context, int newsId);
    }


    private static NewsKit instance = new NewsKit();

    private final List<Observer> observers = new ArrayList<>();

    /**
     * Created lazily by the first connect() call that gets past the configuration checks, together
     * with the listener that reports login results.
     */
    private LoginController loginController;
    /**
     * Set just before a login starts, and reset by the login listener or the login error handler,
     * so repeated connect() calls don't start overlapping logins.
     */
    private boolean connecting = false;
    /**
     * Non-null exactly when NewsKit is ready (see isReady); set in onLogin and cleared in
     * onLogout.
     */
    private NewsKitDocument document;

    /**
     * Editors handed out by editProfile, held until their commit is applied or they are cancelled.
     */
    private final List<ProfileEditor> profileEditors = new ArrayList<>();

    /**
     * Work deferred until login; onLogin runs and clears it in insertion order.
     */
    private final List<Runnable> onReadyRunnables = new ArrayList<>();

    /**
     * Commits are held back while any editor is still EDITING, so edits from several editors
     * become one post. With editors A and B open, A's commit finds one editor editing and waits;
     * B's commit finds none and applies both.
     */
    private final ProfileEditor.Listener profileListener = new ProfileEditor.Listener() {
        @Override
        public void onCommit(ProfileEditor editor) {
            if(editingCount() == 0) {
                applyAllCommits();
            }
        }

        @Override
        public void onCancel(ProfileEditor editor) {
            // A cancel can remove the last open editor, so commits that were waiting on it are
            // applied here before the cancelled editor is dropped.
            if(editingCount() == 0) {
                applyAllCommits();
            }
            profileEditors.remove(editor);
        }
    };

    private IntentFactory showNewsIntentFactory = new IntentFactory() {
        @Override
        public Intent makeIntent(Context context, int newsId) {
            return null;
        }
    };

    private final AccountStore accountStore = AccountStore.getInstance();

    /**
     * Merges overlapping login requests into one shared promise and tells its listener about each
     * login or rejected account.
     */
    private static class LoginController {
        private final AccountStore accountStore = AccountStore.getInstance();

        /**
         * Non-null while a login chain is pending; callers arriving meanwhile get this same
         * promise back.
         */
        private Promise<Account> loginFuture = null;

        interface Listener {
            void onLogin(Account account);
            void onLogout();
        }

        private Listener listener;

        public Listener getListener() {
            return listener;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        /**
         * Each stored account is checked with the server before one is reused; if none is left, a
         * new access token is requested. The returned promise yields the account and also reaches
         * the listener's onLogin.
         */
        public Promise<Account> login() {
            if (loginFuture != null) {
                return loginFuture;
            }
            final Context context = Rest3.getContext();
            final AccountType at = accountStore.getAccountType(
                    "com.selvara.newskit2", context);
            List<Account> accounts = accountStore.getAccounts(at);
            // The chain starts from an already fulfilled promise. checkAccount is called for every
            // account inside the loop, and the chain then waits for the results in list order,
            // e.g. unit, then A's check, then B's.
            Promise<Unit> p = new Promise<>(Unit.unit);
            for (final Account account : accounts) {
                final Promise<Unit> p2 = accountStore.checkAccount(account, context)
                        .then(new Promise.Then<Boolean, Unit>() {
                            @Override
                            public Unit transform(Boolean checked) {
                                // A false result means the server rejected the token, so the
                                // account is removed and the listener's onLogout runs; NewsKit
                                // reacts to that by starting a new login.
                                if (!checked) {
                                    logger.info("token {} explicitely rejected from server with an HTTP 410", account.getTokenKey());
                                    accountStore.removeAccount(account, context);
                                    if (listener != null) {
                                        listener.onLogout();
                                    }
                                } else {
                                    logger.info("token {} has been checked on the server", account.getTokenKey());
                                }
                                return Unit.unit;
                            }
                        })
                        .recover(new Promise.Recover<Unit>() {
                            // Turns any failed check into Unit, so one failed check doesn't stop
                            // the remaining checks or the login.
                            @Override
                            public Unit onReject(Throwable error) throws Throwable {
                                // silently log errors
                                logger.error("ignored error while checking account", error);
                                return Unit.unit;
                            }
                        });
                if (p == null) {
                    p = p2;
                } else {
                    p = p.then(new Promise.ThenPromise<Unit, Unit>() {
                        @Override
                        public Promise<Unit> transform(Unit unit) {
                            return p2;
                        }
                    });
                }
            }
            // Accounts are read again here because rejected ones were removed during the checks.
            return loginFuture = p
                    .then(new Promise.ThenPromise<Unit, Account>() {
                        @Override
                        public Promise<Account> transform(Unit unit) {
                            List<Account> accounts = accountStore.getAccounts(at);
                            // The first remaining account is used. With an empty list, a token is
                            // requested through requestAccessToken with NewskitAccountType
                            // options.
                            if (accounts.size() > 0) {
                                return new Promise<>(accounts.get(0));
                            }
                            return accountStore.requestAccessToken(at, new NewskitAccountType.Options(context).build());
                        }
                    })
                    .always(new Promise.Always() {
                        @Override
                        public void onComplete() {
                            loginFuture = null;
                        }
                    })
                    .then(new Promise.OnResult<Account>() {
                        @Override
                        public void onResult(Account account) throws Exception {
                            if (listener != null) {
                                listener.onLogin(account);
                            }
                        }
                    })
                    ;
        }

        /**
         * Cancels the pending chain and clears the reference, so a following login() starts a new
         * check rather than returning the cancelled promise.
         */
        private void cancelLogin() {
            if(loginFuture != null) {
                loginFuture.cancel();
            }

            loginFuture = null;
        }

    }


    static {
        /* register this account type to the account store */
        AccountStore.getInstance().buildUpon()
                .addFactory("com.selvara.newskit2",
                        new AccountType.Factory() {
                            @Override
                            public AccountType make(Context context, AccountStore accountStore) {
                                // Registered under the same key that login() passes to
                                // getAccountType, which lets the store build NewskitAccountType
                                // instances for it.
                                return new NewskitAccountType(context, accountStore);
                            } })
                .build();

        // Lets the push notification registry create NewsKitNotificationHandler instances for
        // incoming notifications.
        Registry.getInstance().add(new Registry.Factory() {
            @Override
            public NotificationHandler createHandler(Context context) {
                return new NewsKitNotificationHandler(context);
            }
        });
    }

    private NewsKit() {
    }

    public static NewsKit getInstance() {
        return instance;
    }

    /**
     * The configuration is checked first: a null key or secret throws IllegalStateException, and
     * with no current Configuration getCurrent() returns null, so the first check fails with a
     * NullPointerException. A call that starts a login also queues a profile update with device
     * and app details.
     */
    public void connect() {
        final Context context = Rest3.getContext();
        if (Configuration.getCurrent().getApiKey() == null) {
            throw new IllegalStateException("Invalid configuration, missing API key");
        }
        if (Configuration.getCurrent().getApiSecret() == null) {
            throw new IllegalStateException("Invalid configuration, missing API Secret");
        }
        // already connecting ?
        if (connecting) {
            return;
        }

        // Made once; the listener clears connecting before passing the result to onLogin or
        // onLogout.
        if(loginController == null) {
            loginController = new LoginController();
            loginController.setListener(new LoginController.Listener() {
                @Override
                public void onLogin(Account account) {
                    connecting = false;
                    NewsKit.this.onLogin(account);
                }

                @Override
                public void onLogout() {
                    connecting = false;
                    NewsKit.this.onLogout();
                }
            });
        }

        connecting = true;
        loginController.login().error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable error) {
                // A failed login (no network, server down) is tried again by the next call.
                connecting = false;
            }
        });

        // pkgVersion stays null if the package lookup fails or the package has no versionName.
        final String pkgName = context.getPackageName();
        String pkgVersion = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            if(info != null) {
                String versionName = info.versionName;
                if(versionName != null) {
                    pkgVersion = versionName;
                }
            }
        } catch(PackageManager.NameNotFoundException ignore) {}

        final String finalPkgVersion = pkgVersion;

        final TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        onReady(new Runnable() {
            @Override
            public void run() {
                Locale locale = Locale.getDefault();
                // The country is taken from the SIM first, then the network, then the default
                // locale, and lowercased. For example, an empty SIM code with network "FR" gives
                // "fr".
                String countryCode = manager.getSimCountryIso();
                if(countryCode == null || countryCode.length() == 0) {
                    countryCode = manager.getNetworkCountryIso();
                }
                if(countryCode == null || countryCode.length() == 0) {
                    countryCode = locale.getCountry();
                }

                String cc = null;
                if(countryCode != null) {
                    cc = countryCode.toLowerCase();
                }
                // Runs only after onLogin has set the document, so editProfile's readiness check
                // passes, and commitEditing goes through profileListener to be merged and posted.
                editProfile().beginEditing()
                        .setCountryCode(cc)
                        .setLanguageCode(locale.getLanguage())
                        .setAppBundle(pkgName)
                        .setAppVersion(finalPkgVersion)
                        .setOS("android")
                        .setOSVersion(String.valueOf(Build.VERSION.SDK_INT)).commitEditing();
            }
        });
    }

    /**
     * Fetches news newer than the newest stored item (null when none is stored), then ignores that
     * result and reloads the full sorted list through listNews. Observers are notified only after
     * both steps succeed.
     */
    public Promise<List<News>> refreshNews() {
        if (!connecting && !isReady()) {
            connect();
        }
        return whenReady()
                .then(new Promise.ThenPromise<Boolean, List<News>>() {
                    @Override
                    public Promise<List<News>> transform(Boolean unused) {
                        // Sorted newest first, so first() gives the newest publishTime, which
                        // becomes the lower bound passed to listNews.
                        RealmResults<News> news = document.getRealm().where(News.class).findAll()
                                .sort("publishTime", Sort.DESCENDING);

                        DateTime from = null;
                        if(!news.isEmpty()) {
                            from = news.first().getPublishTime();
                        }

                        return document.listNews(from);
                    }
                })
                .then(new Promise.ThenPromise<List<News>, List<News>>() {
                    @Override
                    public Promise<List<News>> transform(List<News> unused) {
                        return listNews();
                    }
                })
                .then(new Promise.OnResult<List<News>>() {
                    @Override
                    public void onResult(List<News> news) throws Exception {
                        onNewsChanged();
                    }
                });
    }

    /**
     * Inside one transaction, unread items published 30 or more days ago are marked read. All
     * stored news is then returned, newest first.
     */
    public Promise<List<News>> listNews() {
        if (!connecting && !isReady()) {
            connect();
        }
        return whenReady()
                .then(new Promise.Then<Boolean, List<News>>() {
                    @Override
                    public List<News> transform(Boolean result) {
                        Realm realm = document.getRealm();

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The long literals keep the product out of int range:
                                // 30*24*60*60*1000 is 2,592,000,000 ms, more than
                                // Integer.MAX_VALUE of 2,147,483,647.
                                Date aMonthAgo = new Date(System.currentTimeMillis() - 30L*24L*60L*60L*1_000L);

                                // Items with read false and items with read unset are both treated
                                // as unread.
                                RealmResults<News> news = document.getRealm().where(News.class)
                                        .lessThanOrEqualTo("publishTime", aMonthAgo.getTime())
                                        .beginGroup()
                                            .equalTo("read", false)
                                            .or()
                                            .isNull("read")
                                        .endGroup()
                                        .findAll();

                                int count = news.size();
                                for (News n : news) {
                                    n.setRead(true);
                                }
                                Log.i(LOG_TAG, String.format("marked %d news as read", count));
                            }
                        });


                        return realm.where(News.class)
                                .findAll()
                                .sort("publishTime", Sort.DESCENDING);
                    }
                });
    }


    /**
     * Fetches the news item from the server only when it isn't stored locally. The intent step is
     * attached with always, the same hook login uses to clear loginFuture, so the intent is built
     * once the lookup completes. With the default factory the intent is null.
     */
    Promise<Intent> showNewsWithIdentifier(final int newsIdentifier) {
        if (!connecting && !isReady()) {
            connect();
        }

        return whenReady()
                .then(new Promise.ThenPromise<Boolean, Unit>() {
                    @Override
                    public Promise<Unit> transform(Boolean unused) {
                        News news = document.getRealm().where(News.class)
                                .equalTo("identifier", newsIdentifier)
                                .findFirst();

                        if(news != null) {
                            return new Promise<>(Unit.unit);
                        }

                        // asVoid reduces the fetched News to Unit, so both branches give the same
                        // promise type.
                        return document.getNews(newsIdentifier).asVoid();
                    }
                })
                .always(new Promise.AlwaysPromise<Intent>() {
                    @Override
                    public Promise<Intent> onComplete() {
                        return new Promise<>(getShowNewsIntent(newsIdentifier));
                    }
                });
    }

    /**
     * Starts connect() when idle but doesn't wait for it; the factory is called straight away and
     * may return null.
     */
    Intent getShowNewsIntent(final int newsIdentifier) {
        if (!connecting && !isReady()) {
            connect();
        }

        final Context context = Rest3.getContext();
        return showNewsIntentFactory.makeIntent(context, newsIdentifier);
    }

    /**
     * The local Realm copy is returned when present; otherwise the item is fetched through the
     * document.
     */
    public Promise<News> retrieveNews(final int newsIdentifier) {
        if (!connecting && !isReady()) {
            connect();
        }

        return whenReady()
                .then(new Promise.ThenPromise<Boolean, News>() {
                    @Override
                    public Promise<News> transform(Boolean unused) {
                        News news = document.getRealm().where(News.class)
                                .equalTo("identifier", newsIdentifier)
                                .findFirst();

                        if(news == null) {
                            return document.getNews(newsIdentifier);
                        }

                        return new Promise<>(news);
                    }
                });
    }

    /**
     * The document is set before the queued runnables run, so a runnable that calls onReady or
     * editProfile runs at once instead of being queued again.
     */
    private void onLogin(Account account) {
        Context context = Rest3.getContext();

        /* initialize newskit document */
        document = new NewsKitDocument(account);

        // Runs a snapshot of the list and clears the original first, so a runnable that queues new
        // work adds to the cleared list rather than to the list being iterated.
        List<Runnable> list = Collections.unmodifiableList(new ArrayList<>(onReadyRunnables));

        onReadyRunnables.clear();

        for(Runnable r : list) {
            r.run();
        }

        // A stored push token is registered with the new document; document is checked again
        // because a runnable could have caused a logout.
        PushToken token = PushToken.load(context);
        if(token != null && document != null) {
            document.registerFCMToken(token.getToken());
        }
    }

    /**
     * Reached from the login listener after a rejected account, with connecting already false. The
     * document is cancelled and cleared, so requests queue up again until the fresh login started
     * here completes and onLogin drains them.
     */
    private void onLogout() {
        if(document != null) {
            document.cancel(this);
            document = null;
        }

        loginController.cancelLogin();
        loginController.login();;
    }

    private boolean isReady() {
        return document != null;
    }

    /**
     * When ready the runnable runs at once on the calling thread; otherwise it waits for the next
     * onLogin.
     */
    public void onReady(Runnable r) {
        if(isReady()) {
            r.run();
        } else {
            onReadyRunnables.add(r);
        }
    }

    /**
     * Null before the first login and after a logout.
     */
    public NewsKitDocument getDocument() {
        return document;
    }

    public void setShowNewsIntentFactory(IntentFactory showNewsIntentFactory) {
        this.showNewsIntentFactory = showNewsIntentFactory;
    }



    /**
     * Holds the server address, API credentials and notification settings. connect() reads
     * whichever instance was last passed to setCurrent.
     */
    public static class Configuration {
        /**
         * Null until setCurrent is called; connect() depends on it.
         */
        private static Configuration current;

        /**
         * Presets have no API key or secret, so a usable configuration is derived with
         * buildUpon().setApiKey(...).build() and then setCurrent().
         */
        public static Configuration development = new Configuration(
                Uri.parse("http://localhost:8000"));
        public static Configuration integration = new Configuration(
                Uri.parse("http://api.dev.newsfeed.example"));
        public static Configuration production = new Configuration(
                Uri.parse("https://newsfeed.example"));

        public static Configuration getCurrent() { return current; }

        private static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "notification_channel_news";
        private static final int DEFAULT_NOTIFICATION_CHANNEL_NAME_RES_ID = R.string.nk2_default_notification_channel_name;

        private final Uri hostName;
        private final String apiKey;
        private final String apiSecret;
        private final int notificationResourceId;
        private final int backgroundColor;
        private final String notificationChannelId;
        private final int notificationChannelNameResId;

        /**
         * Leaves key and secret null and sets the notification resource id and background color to
         * -1.
         */
        public Configuration(Uri configuration) {
            this(configuration, null, null, -1, -1, "notification_channel_news", R.string.nk2_default_notification_channel_name);
        }

        private Configuration(Uri hostName, String apiKey, String apiSecret, int notificationResourceId, int backgroundColor, String notificationChannelId, int notificationChannelNameResId) {
            this.hostName = hostName;
            this.apiKey = apiKey;
            this.apiSecret = apiSecret;
            this.notificationResourceId = notificationResourceId;
            this.backgroundColor = backgroundColor;
            this.notificationChannelId = notificationChannelId;
            this.notificationChannelNameResId = notificationChannelNameResId;
        }

        public void setCurrent() {
            current = this;
        }

        public Uri getHostName() {
            return hostName;
        }
        public String getApiKey() { return apiKey; }
        public String getApiSecret() { return apiSecret; }
        public int getNotificationResourceId() { return notificationResourceId; }
        public int getBackgroundColor() { return backgroundColor; }
        public String getNotificationChannelId() { return notificationChannelId; }
        public int getNotificationChannelNameResId() { return notificationChannelNameResId; }

        public Builder buildUpon() {
            return new Builder(this);
        }

        public static class Builder {

            private Uri hostName;
            private String apiKey;
            private String apiSecret;
            private int notificationResourceId;
            private int backgroundColor = 0xFFFF6D00;
            private String notificationChannelId = "notification_channel_news";
            private int notificationChannelNameResId = R.string.nk2_default_notification_channel_name;

            /**
             * The channel id and channel name resource aren't copied, so a built configuration
             * gets the builder's field values for those two unless their setters are called.
             */
            private Builder(Configuration config) {
                this.hostName = config.getHostName();
                this.apiKey = config.getApiKey();
                this.apiSecret = config.getApiSecret();
                this.notificationResourceId = config.getNotificationResourceId();
                this.backgroundColor = config.getBackgroundColor();
            }

            /**
             * Returns a new instance and doesn't make it current; setCurrent must still be called
             * on the result.
             */
            public Configuration build() {
                return new Configuration(hostName, apiKey, apiSecret, notificationResourceId, backgroundColor, notificationChannelId, notificationChannelNameResId);
            }

            /**
             * Key and secret are set together because connect() rejects a configuration missing
             * either one.
             */
            public Builder setApiKey(String apiKey, String apiSecret) {
                this.apiKey = apiKey;
                this.apiSecret = apiSecret;
                return this;
            }

            public Builder setNotificationResourceId(int notificationResourceId) {
                this.notificationResourceId = notificationResourceId;
                return this;
            }

            public Builder setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            public Builder setNotificationChannelId(String notificationChannelId) {
                this.notificationChannelId = notificationChannelId;
                return this;
            }

            public Builder setNotificationChannelNameResId(int notificationChannelNameResId) {
                this.notificationChannelNameResId = notificationChannelNameResId;
                return this;
            }
        }
    }

    /**
     * Throws before login. The editor reports commit and cancel through profileListener and stays
     * in profileEditors until applied or cancelled.
     */
    public ProfileEditor editProfile() {
        if(!isReady()) {
            throw new RuntimeException(("Newskit not ready yet, can't change profile"));
        }

        ProfileEditor editor = new ProfileEditor(profileListener);
        profileEditors.add(editor);
        return editor;
    }

    private int editingCount() {
        return CollectionUtils.select(profileEditors, new Predicate<ProfileEditor>() {
            @Override
            public boolean apply(ProfileEditor profileEditor) {
                return profileEditor.getState() == ProfileEditor.State.EDITING;
            }
        }).size();
    }

    /**
     * Changes from committed editors are merged in list order, so for the same key the later
     * editor wins. The merged profile is posted, saved locally only after the post succeeds, and
     * news is then refreshed. Committed editors are removed even when they carried no changes.
     */
    private void applyAllCommits() {
        Collection<ProfileEditor> applying = CollectionUtils.select(profileEditors, new Predicate<ProfileEditor>() {
            @Override
            public boolean apply(ProfileEditor profileEditor) {
                return profileEditor.getState() == ProfileEditor.State.COMMITED;
            }
        });

        ContentValues changes = new ContentValues();

        for(ProfileEditor editor : applying) {
            changes.putAll(editor.getChanges());
        }

        if(changes.size() > 0) {
            Log.i(LOG_TAG, String.format("Got %d changes in profile", changes.size()));

            // A null value in changes deletes that key instead of storing null. Profile
            // {lang:"en", cc:"fr"} with changes {cc:null, lang:"de"} becomes {lang:"de"}.
            final ContentValues mergedProfile = document.getProfile();

            mergedProfile.putAll(changes);

            for(String k : changes.keySet()) {
                if(changes.get(k) == null) {
                    mergedProfile.remove(k);
                }
            }

            // When ready this runs at once; otherwise the post waits for the next login and then
            // uses whichever document exists at that time.
            onReady(new Runnable() {
                @Override
                public void run() {
                    document.postProfile(mergedProfile)
                            .then(new Promise.OnResult<Unit>() {
                                @Override
                                public void onResult(Unit result) throws Exception {
                                    document.saveProfile(mergedProfile);
                                }
                            })
                            .then(new Promise.OnResult<Unit>() {
                                @Override
                                public void onResult(Unit result) throws Exception {
                                    refreshNews();
                                }
                            });
                }
            });
        }

        // Only committed editors are dropped; editors still editing stay in the list.
        profileEditors.removeAll(applying);
    }

    /**
     * An already fulfilled promise when ready. Otherwise a promise fulfilled by a runnable that
     * onLogin runs; this code never rejects it, so it stays pending until a login succeeds.
     */
    private Promise<Boolean> whenReady() {
        if (isReady()) {
            return new Promise<>(true);
        }
        return new Promise<>(new Promise.Sealant<Boolean>() {
            @Override
            public void run(final Promise.FulfillHandler<Boolean> fulfillHandler) {
                onReady(new Runnable() {
                    @Override
                    public void run() {
                        fulfillHandler.fulfill(true);
                    }
                });
            }
        });
    }


    /**
     * The same observer added twice is notified twice per change.
     */
    public void addObserver(Observer o) {
        observers.add(o);
    }

    public void removeObserver(Observer o) {
        observers.remove(o);
    }

    /**
     * Notifies observers in the order they were added.
     */
    private void onNewsChanged() {
        for(Observer observer : observers) {
            observer.onNewsChanged();
        }
    }

}
