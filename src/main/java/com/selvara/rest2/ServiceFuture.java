package com.selvara.rest2;

import android.os.Handler;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolve a Future using a successful or unsuccessful HTTP response.
 */
public class ServiceFuture<T> extends Future<T> {

  private Call call;
  private Response httpResponse;
  private Request httpRequest;
  /**
   * The handler binds to the thread constructing the future, which must have a Looper; parsers
   * that do not run in the background run on that thread.
   */
  private Handler handler = new Handler();
  private static Logger logger = LoggerFactory.getLogger(ServiceFuture.class);

  private static final Charset UTF8 = Charset.forName("UTF-8");
  private final Parser<T> parser;

  /**
   * A non-2xx response fails with HttpError and a transport failure fails with its IOException.
   * Only successful responses reach the parser.
   */
  private class InternalCallback implements Callback {

    public void onResponse(final Response httpResponse) throws IOException {
      logger.debug("response received, status {}", httpResponse.code());
      ServiceFuture.this.httpResponse = httpResponse;
      if (!httpResponse.isSuccessful()) {
        logger.warn("Request to URL \"{}\" failed with status {}. Response body: {}", httpResponse.request().urlString(),
            httpResponse.code(), responseExcerpt(httpResponse.body()));
        didFail(httpResponse.request(), new HttpError(httpResponse));
        return;
      }
      didSucceed(httpResponse);
    }

    public void onFailure(final Request request, final IOException e) {
      didFail(request, e);
    }

  }

  private static String responseExcerpt(ResponseBody body) {
    try {
      BufferedSource source = body.source();
      // Loads the whole body into the source buffer. Reading from a clone leaves those bytes in
      // place for later readers of the body, such as through HttpError's response.
      source.request(Long.MAX_VALUE);
      Buffer buffer = source.buffer();
      if (!isPlaintext(buffer))
        return "(binary body, " + buffer.size() + " bytes)";
      Charset charset = UTF8;
      MediaType contentType = body.contentType();
      if (contentType != null)
        charset = contentType.charset(UTF8);
      return buffer.clone().readString(charset);
    } catch (IOException e) {
      // Building a log excerpt must not raise another failure, so null is logged instead.
      return null;
    }
  }

  /** Returns true if the first code points of this buffer contain no ISO control characters. */
  static boolean isPlaintext(Buffer buffer) throws EOFException {
    try {
      Buffer prefix = new Buffer();
      // At most 64 bytes and 16 code points are checked. For example, a 10-byte body is checked
      // whole.
      long byteCount = buffer.size() < 64 ? buffer.size() : 64;
      buffer.copyTo(prefix, 0, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted())
          break;
        int codePoint = prefix.readUtf8CodePoint();
        if (Character.isISOControl(codePoint))
          return false;
      }
      return true;
    } catch (EOFException e) {
      return false; // Truncated UTF-8 sequence.
    }
  }

  private ServiceFuture(Call call, Parser<T> parser) {
    this.parser = parser;

    this.call = call;
    // The request starts as soon as the future is constructed.
    this.call.enqueue(new InternalCallback());
  }

  @Override
  protected void doCancel() {

    // call.cancel() runs on another thread, but join() still blocks the caller until it returns.
    // An interrupt is rethrown unchecked.
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        call.cancel();
      }
    });
    thread.start();
    try {
      thread.join();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
    // Drops any parse task already posted, so a cancelled future is not resolved afterwards.
    this.handler.removeCallbacksAndMessages(null);
  }

  private void didFail(Request request, Exception exception) {
    this.httpRequest = request;
    fail(exception);
  }

  private void didSucceed(final Response httpResponse) {

    final Runnable task = new Runnable() {
      @Override
      public void run() {
        try {
          // Any exception from the parser becomes a failure of this future.
          succeed(parser.parse(httpResponse));
        } catch (Exception exc) {
          fail(exc);
        }
      }
    };

    // When true, parsing runs directly on the OkHttp callback thread; otherwise it is posted to
    // the handler's thread.
    if (parser.shouldRunOnBackgroundThread()) {
      task.run();
    } else {
      this.handler.post(task);
    }
  }

  /**
   * A {@link Parser} parses input and "transform" it to some object.
   */
  public static interface Parser<U> {
    boolean shouldRunOnBackgroundThread();

    /**
     * Parse input to some object.
     * 
     * @param input
     * @return parser's output.
     * @throws Exception
     */
    public U parse(Response input) throws Exception;
  }

  public static class Factory extends Future.Factory {

    @SuppressWarnings("unchecked")
    public <U, V> Future<U> makeFuture(Call call, Parser<V> parser, Transformer<V, U> transformer) {
      ServiceFuture<V> serviceFuture = new ServiceFuture<V>(call, parser);
      // The transformed future is registered and returned, not the ServiceFuture itself.
      Future<U> futureTransformed = serviceFuture.<U> transformWith(transformer);
      add(futureTransformed);
      return futureTransformed;
    }

    public <U> Future<U> makeFuture(Call call, Parser<U> parser) {
      return add(new ServiceFuture<U>(call, parser));
    }
  }

  /**
   * An exception thrown by a {@link Parser}. It holds a reference to the {@link Response} object that includes the parsed body (if any).
   * 
   */
  public static class ParserException extends Exception {
    private Response response;

    public ParserException(Response response, Throwable cause) {
      super(cause);
      this.response = response;
    }

    /**
     * @return the response that generated the exception.
     */
    public Response getResponse() {
      return response;
    }
  }

  /**
   * An exception raised for an unsuccessful HTTP response. It holds a reference to the response that generated it.
   * 
   */
  public static class HttpError extends Exception {

    private int code;
    private Response response;

    public HttpError(Response response) {
      this.response = response;
      this.code = response.code();
    }

    /**
     * @return the HTTP status code of the response.
     */
    public int getCode() {
      return code;
    }

    /**
     * @return the response that generated the exception.
     */
    public Response getResponse() {
      return response;
    }
  }
}
