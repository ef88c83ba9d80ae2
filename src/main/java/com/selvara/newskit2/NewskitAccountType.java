/*
 * Account type that logs in and checks tokens over plain OkHttp against the current
 * configuration's host. requestAccessToken posts the options as a multipart form to the login
 * endpoint, then parses the JSON token key, token secret and identifier into an Account along with
 * the device id. checkAccessToken signs a ping request with OAuth HMAC-SHA1 and resolves to true
 * when the status is below 400. Options builds the login ContentValues with the API key and device
 * id.
 */
package com.selvara.newskit2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.selvara.accountmanagement.Account;
import com.selvara.accountmanagement.AccountStore;
import com.selvara.accountmanagement.AccountType;
import com.selvara.promises.Promise;
import com.selvara.promises.rest3.OkHttpPromise;
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer;
import com.selvara.rest3.okhttp3.UserAgentInterceptor;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.signature.HmacSha1MessageSigner;
import oauth.signpost.signature.OAuthMessageSigner;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class NewskitAccountType extends AccountType {
    public static final String IDENTIFIER = "com.selvara.newskit2";

    private static final class StatusParser implements OkHttpPromise.Parser<Boolean> {

        @Override
        public Boolean parse(Response response) throws Exception {
            // Any status below 400 counts as valid: 200 or 302 give true, and 401 gives false.
            return response.code() < 400;
        }
    }

    private final OkHttpClient httpClient;

    public NewskitAccountType(Context context, AccountStore accountStore) {
        super(context, accountStore);
        // This client has no OAuth interceptor. Login goes out unsigned, while the ping request is
        // signed by hand in checkAccessToken.
        this.httpClient = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(context))
                .build();
    }

    @Override
    public Promise<Account> requestAccessToken(ContentValues options) {
        final Uri.Builder builder = NewsKit.Configuration.getCurrent().getHostName().buildUpon();

        // The empty final segment adds a trailing slash, giving api/1.0/accounts/login/, which
        // matches the slash-ended paths used elsewhere.
        Uri uri = builder
                .appendPath("api")
                .appendPath("1.0")
                .appendPath("accounts")
                .appendPath("login")
                .appendPath("")
                .build();

        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // Every option is sent as a string form part.
        for ( String key : options.keySet() )
            requestBody.addFormDataPart(key, options.getAsString(key));

        Request request = new Request.Builder()
                .url(uri.toString())
                .tag(this)
                .post(requestBody.build())
                .build();

        // The device id is read back from the options by its key, so callers are expected to build
        // them with Options; the parser keeps it for the account it creates.
        return new OkHttpPromise.Builder<>(new AccountParser((String)options.get(Options.DEVICE_ID)))
                .call(httpClient.newCall(request))
                .build();
    }

    @Override
    public Promise<Boolean> checkAccessToken(Account account) {
        final Uri.Builder builder = NewsKit.Configuration.getCurrent().getHostName().buildUpon();

        Uri uri = builder
                .appendPath("api")
                .appendPath("1.0")
                .appendPath("accounts")
                .appendPath("ping")
                .appendPath("")
                .build();

        Request request = new Request.Builder()
                .url(uri.toString())
                .tag(this)
                .build();

        // Signing is set up the same way as in NewsKitDocument: the configuration's API key and
        // secret, the account's token, and an HMAC-SHA1 signer with the token secret.
        AbstractOAuthConsumer consumer = new OkHttpOAuthConsumer(NewsKit.Configuration.getCurrent().getApiKey(), NewsKit.Configuration.getCurrent().getApiSecret());

        consumer.setTokenWithSecret(account.getTokenKey(), account.getTokenSecret());
        OAuthMessageSigner signer = new HmacSha1MessageSigner();
        signer.setTokenSecret(account.getTokenSecret());
        consumer.setMessageSigner(signer);

        try {
            // sign returns a wrapper, and unwrap yields the signed OkHttp Request that is actually
            // sent.
            request = (Request) consumer.sign(request).unwrap();
            return new OkHttpPromise.Builder<>(new StatusParser())
                    .call(httpClient.newCall(request))
                    .build();
        } catch ( OAuthMessageSignerException | OAuthExpectationFailedException | OAuthCommunicationException e ) {
            // A signing failure is returned as a promise built from the exception, not thrown to
            // the caller.
            return new Promise<>(e);
        }
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    public static class Options  {
        private static final String API_KEY = "api_key";
        private static final String DEVICE_ID = "device_id";

        /**
         * Accumulates the values; build returns a copy, so later setter calls do not change a
         * result that was already built.
         */
        private ContentValues options = new ContentValues();

        /**
         * Always starts with the configuration's API key and the value from DeviceIdentifier;
         * setDeviceIdentifier can override the latter.
         */
        public Options(Context context) {
            this.options.put(Options.API_KEY, NewsKit.Configuration.getCurrent().getApiKey());
            setDeviceIdentifier(DeviceIdentifier.get(context));
        }

        public Options setDeviceIdentifier(String deviceId) {
            this.options.put(DEVICE_ID, deviceId);
            return this;
        }

        public ContentValues build() {
            return new ContentValues(options);
        }
    }

    private final class AccountParser implements OkHttpPromise.Parser<Account> {
        private final String deviceIdentifier;

        private AccountParser(String deviceIdentifier) {
            this.deviceIdentifier = deviceIdentifier;
        }

        @Override
        public Account parse(Response response) throws Exception {
            // Reads the whole body as JSON. A missing token_key, token_secret or identifier makes
            // getString throw a JSONException.
            JSONObject json = new JSONObject(response.body().string());

            String tokenKey = json.getString("token_key");
            String tokenSecret = json.getString("token_secret");
            String identifier = json.getString("identifier");

            // AccountParser is an inner class so it can call the inherited createAccount.
            return createAccount(deviceIdentifier, tokenKey, tokenSecret, identifier);
        }
    }
}
