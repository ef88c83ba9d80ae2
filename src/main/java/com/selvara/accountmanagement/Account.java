/*
 * Immutable value of one stored account, passed between components as a Parcelable. Instances come
 * from the package-private constructor, which AccountType.makeAccount calls after checking the
 * stored data, or from CREATOR when unparcelled.
 */
package com.selvara.accountmanagement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account of an account type: its identifier, its OAuth token (key and secret) and a user
 * name, as the {@link AccountStore} keeps it.
 */
public final class Account implements Parcelable {
    private final String accountTypeIdentifier;
    private final String identifier;
    private final String tokenKey;
    private final String tokenSecret;
    private final String userName;

    /**
     * Package-private, so code outside this package gets accounts only from an account type or a
     * parcel.
     */
    Account(String accountTypeIdentifier, String identifier, String tokenKey, String tokenSecret, String userName) {
        this.accountTypeIdentifier = accountTypeIdentifier;
        this.identifier = identifier;
        this.tokenKey = tokenKey;
        this.tokenSecret = tokenSecret;
        this.userName = userName;
    }

    public String getAccountTypeIdentifier() {
        return accountTypeIdentifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    /**
     * Writes five strings in a fixed order that createFromParcel reads back in the same order, so
     * both must change together; null strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountTypeIdentifier);
        dest.writeString(identifier);
        dest.writeString(tokenKey);
        dest.writeString(tokenSecret);
        dest.writeString(userName);
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source.readString(), source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
