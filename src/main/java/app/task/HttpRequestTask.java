/*
 * Runs one source request in two HTTP steps and reports the outcome to the callback. call
 * dispatches on the source's protocol type. For HTTP and HTTPS, executeRequest sends the source's
 * own request and packs the chosen response parts, tag, host and encryption into an
 * EncryptedRequest. fetchResponse then sends that to the operation's address and parses the reply.
 * A reply code of 403 restarts call with the first source listed in the reply data. A success is
 * delivered only under the static completionLock, and only while the shared latch still has a
 * count.
 */
package app.task;

import com.k.p.frame.callback.Callback;
import com.k.p.frame.pojo.VContext;
import com.k.p.pojo.VideoInfo;
import com.king.net.KResponse;
import com.king.net.NetWorkException;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.net.RequestItem;
import com.king.net.RequestMethod;
import com.king.net.enums.ContentEncode;

import common.AppManager;
import errors.RequestFailedException;
import exceptions.ResponseCodeException;
import exceptions.TaskException;
import exceptions.TaskInterruptedException;
import json.JsonSerializer;
import app.net.EncryptedRequest;
import app.net.RequestOperation;
import app.net.SourceConfig;
import response.ResMapping;
import source.SourceListTask;
import app.support.PlayCloudUtil;
import util.StringUtils;
import app.util.JsonHolder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Requests a source over HTTP(S), or hands a WSS source to a {@link WebSocketTask}, and reports the result to the
 * callback. A 403 response makes it retry with the first source resolved from the response data.
 */
public final class HttpRequestTask extends ConfigTask<ResMapping, EncryptedRequest>
{
  // Lock to gate the notifyResult to the CallbackHandler
  public static final ReentrantLock completionLock = new ReentrantLock();

  /**
   * Shared with the caller and checked before a success is delivered. Each delivery counts it down
   * once, so a latch of 1 shared by several tasks lets just one of them report success.
   */
  public final CountDownLatch latch;

  /**
   * Sends the source's request and collects the parts of the response its type asks for.
   * 
   * @return the request built from the response
   */
  public final EncryptedRequest executeRequest(SourceConfig source) throws NetWorkException, TaskInterruptedException, IOException {
    long startTime = System.currentTimeMillis();
    checkInterrupted();
    RequestItem request = source.toRequestItem();
    // Both the connect and read timeouts take the context's connectTimeout value. Caching is off,
    // so every run reaches the source.
    request.setConnectionTime(context.connectTimeout);
    request.setCache(false);
    request.setReadContentTime(context.connectTimeout);
    // Send request to source.
    KResponse response = request.sendRequest();

    EncryptedRequest.Builder builder = new EncryptedRequest.Builder();
    builder.code = source.operation.bodyType;
    // The ordinal of the source's resItem picks which response parts are kept: 0 is the body, 1
    // the cookies, 2 the agreement passed as headers, 3 the body and cookies, and 4 the body and
    // headers. Any other value keeps none of them.
    int responseType = AppManager.ordinal(source.resItem);
    switch (responseType) {
      case 0:
        builder.data(response.getContent());
        break;
      case 1:
        builder.cookie(response.getCookies());
        break;
      case 2:
        builder.headers(response.getAgreement());
        break;
      case 3:
        builder.data(response.getContent());
        builder.cookie(response.getCookies());
        break;
      case 4:
        builder.data(response.getContent());
        builder.headers(response.getAgreement());
        break;
    }
    String tag = source.operation.tag;
    // The tag is stored as the data's context, so the data is created when the response parts did
    // not supply it.
    if (builder.data == null) {
      // For example, ordinal 1 or 2 sets no body, so this branch creates the empty data before the
      // tag is attached.
      builder.data = new EncryptedRequest.RequestData();
    }
    EncryptedRequest.RequestData.setContext(builder.data, tag);
    builder.passwd = source.operation.host;
    builder.type = source.operation.encryption;
    // The logged time runs from before the request was built until the builder is filled, so it
    // includes the network round trip.
    PlayCloudUtil.logMessage(PlayCloudUtil.startLogMessage("Task Request Time : ").append(System.currentTimeMillis() - startTime).toString());
    return new EncryptedRequest(builder);
  }

  /**
   * Sends the request data to the operation's address and parses the response.
   * 
   * @param operation
   *          Target of the request.
   * @param input
   *          Request Data.
   * @throws Exception
   */
  public final ResMapping fetchResponse(RequestOperation operation, EncryptedRequest input) throws Exception {
    long startTime = System.currentTimeMillis();
    checkInterrupted();

    RequestItem request = new RequestItem(operation.method);
    HttpUrlUtils builder = new HttpUrlUtils();
    builder.setHost(operation.path);
    builder.setPath(operation.url);
    builder.setProtocolType(operation.protocolType);
    // POST sends the whole map as a UTF-8 JSON body. Every other method adds each map entry as a
    // query parameter and sends no body.
    if (operation.method == RequestMethod.POST) {
      HashMap<String, Object> hashMap = input.toMap();
      request.setSendData(JsonHolder.json.toJson(hashMap, HashMap.class).getBytes(StandardCharsets.UTF_8));
      request.addHeader("content-type", "application/json");
    } else {
      HashMap<String, Object> paramsHashMap = input.toMap();
      Set<String> paramsKey = paramsHashMap.keySet();
      for (String key : paramsKey) {
        builder.addQueryParam(key,paramsHashMap.get(key));
      }
    }
    request.ContentEncode(ContentEncode.GZIP);
    request.setAddress(builder.build());
    request.setConnectionTime(context.connectTimeout);
    request.setReadContentTime(context.connectTimeout);
    request.setRedirects(operation.redirect);
    request.setIsGZIP(operation.compression);
    // The uk header is added only when userKey holds a non-empty value; the cast expects that
    // value to be a String.
    if(!StringUtils.isEmpty((String) userKey.value)){
      request.addHeader("uk", (String) userKey.value);
    }
    request.setCache(false);

    KResponse response = request.sendRequest();
    // Any HTTP status other than 200 throws here with the status and body in the message. call
    // catches it and reports a failure to the callback.
    if (response.getResponseCode() != 200) {
      throw new RequestFailedException(PlayCloudUtil.startLogMessage("code : ").append(response.getResponseCode()).append(", data : ").append(response.getContentStr()).toString());
    }
    // The body is parsed twice. The first, untyped parse reads the application code. Unless that
    // code is 403, the body is parsed again with the DeviceEntry type so the data takes its typed
    // form. A 403 mapping is returned untyped because call reads its data as a String to build the
    // source list.
    ResMapping mapping = (ResMapping) new JsonSerializer().fromJson(response.getContentStr());
    PlayCloudUtil.logToCloud(PlayCloudUtil.startLogMessage("Request Time : ").append(System.currentTimeMillis() - startTime).toString(), null);
    if (200 == response.getResponseCode() && mapping.code.code != 403) {
       Type type = new DeviceEntry().type;
       return (ResMapping) new JsonSerializer().fromJsonTyped(response.getContentStr(), type);
    }
    return mapping;
  }

  /**
   * Runs the request for the task's source. On success the data is sent to the callback once; on failure the
   * callback gets result 2 for task and network errors, else 3.
   */
  @Override
  public final ResMapping call() {
    ResMapping result = null;

    try {
      checkInterrupted();
      // A WSS source is handed whole to a WebSocketTask, and this method makes no callback of its
      // own. Unknown protocol types only log and return null.
      switch (taskConfig.protocolType) {
      case WSS:
        new WebSocketTask<>(context, taskConfig).call();
        return null;
      case HTTP:
      case HTTPS:
        EncryptedRequest encryptedRequest = executeRequest(taskConfig);
        checkInterrupted();
        result = fetchResponse(taskConfig.operation, encryptedRequest);
        break;
      default:
        PlayCloudUtil.logToCloud(PlayCloudUtil.startLogMessage("Task Over ：").append(finished).toString(), null);
        return null;
      }
      // A result without a code skips this block and ends in the RequestFailedException below,
      // which is reported as a failure.
      if(result!=null && result.code!=null){
        int code = result.code.code;
        if (code != 200) {
          if (code != 403) {
            throw new ResponseCodeException(result.code);
          }
          checkInterrupted();
          // For 403, SourceListTask resolves sources from the reply data as a String. The loop
          // returns on its first pass, so only the first source is retried: it replaces taskConfig
          // and call runs again recursively. An empty list ends in a ResponseCodeException. A
          // retried source that also gets 403 recurses once more.
          ArrayList<SourceConfig> sourceConfigs = (ArrayList<SourceConfig>) new SourceListTask(context, (String) result.data).call();
          for (SourceConfig source : sourceConfigs) {
            taskConfig = source;
            return call();
          }
          throw new ResponseCodeException(result.code);
        }
        PlayCloudUtil.logToCloud("Task Success ....", null);
        // The static lock serializes the latch check and the notify across every task in the
        // process. Two tasks sharing a latch of 1 therefore cannot both see a count of 1.
        completionLock.lock();
        try {
          checkInterrupted();
          if (latch.getCount() >= 1L) {
            latch.countDown();
            // The cast expects the typed parse to have produced VideoInfo data, and the platform
            // is copied from the reply's code object. A failure here is reported as 3 by the inner
            // catch, and finished is still set in finally.
            VideoInfo videoInfo = (VideoInfo) result.data;
            videoInfo.platform = result.code.platform;
            notifyResult(1, null, videoInfo);
          }
        } catch (Throwable t) {
          notifyResult(3, t, null);
        } finally {
          finished = true;
          completionLock.unlock();
        }
        return result;
      }
      throw new RequestFailedException(result.toString());
    } catch (TaskException | NetWorkException e) {
      notifyResult(2, e, null);
    } catch (Throwable t) {
      notifyResult(3, t, null);
    }
    PlayCloudUtil.logToCloud(PlayCloudUtil.startLogMessage("Task Over ：").append(finished).toString(), null);
    return result;
  }

  /**
   * Stores the callback that notifyResult reports to and the latch checked before a success is
   * delivered.
   */
  public HttpRequestTask(VContext context, CountDownLatch latch, SourceConfig config, Callback callbackHandle) {
    super(context, config);
    this.callback = callbackHandle;
    this.latch = latch;
  }
}
