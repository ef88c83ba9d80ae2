package com.selvara.okhttp3.httpsignature;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every request that passes through is replaced by a signed copy before it proceeds. One signer,
 * built at construction, serves all calls.
 */
public final class HTTPSignatureAuthentication implements Interceptor {

  private final RequestSigner requestSigner;

  /**
   * Defines an OkHTTP3 Interceptor that sign HTTP request with an
   * HMAC digest to provide authentication for the remote party
   *
   * @param keyId The key id that will be sent to the remote party
   *              to identify the HMAC key
   * @param secret The HMAC secret
   * @param algorithm The algorithm, {@link Algorithm} defines some
   *                  possible algorithm
   * @param signedHeaders The list of header fields that will be used
   *                      to compute the digest and that will be sent
   *                      with requests
   */
  public HTTPSignatureAuthentication(
      String keyId,
      String secret,
      String algorithm,
      List<String> signedHeaders)
  {
    this.requestSigner = new RequestSigner(keyId, secret, algorithm, signedHeaders);
  }

  /**
   * Use the default algorithm (HMAC SHA256) the default headers
   * (only the "date" HTTP header) and the given keyId used to
   * identify the secret on the remote party.
   *
   * @param keyId The key id
   * @param secret The secret
   */
  public HTTPSignatureAuthentication(String keyId, String secret) {
    // By default only the "date" header is signed, using HmacSHA256.
    this(keyId, secret, Algorithm.HMAC_SHA256, Arrays.asList("date"));
  }

  @Override public Response intercept(Chain chain) throws IOException {
    final Request request = chain.request();
    // The chain carries the signed request, so later interceptors and the network see the
    // signature rather than the original request.
    return chain.proceed(this.requestSigner.sign(request));
  }

  /**
   * A couple of HMAC algorithm that can be used to sign requests
   */
  interface Algorithm {
    String HMAC_SHA1 = "HmacSHA1";
    String HMAC_SHA256 = "HmacSHA256";
    String HMAC_SHA512 = "HmacSHA512";
  }
}
