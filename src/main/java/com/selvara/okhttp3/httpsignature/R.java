package com.selvara.okhttp3.httpsignature;

public final class R {
  private R() {}
}
