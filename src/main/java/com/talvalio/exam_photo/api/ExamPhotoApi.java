/*
 * Wraps four server calls in the exam photo flow: upload an image, create an order for a file
 * name, fetch the watermark-free result by order number, and fetch the price. Each call builds a
 * string map of form parameters and passes it, with a Volley success listener and an error
 * listener, to a static ApiRequests method. Results come back through one callback field per call,
 * set by its own setter. A listener reads its field when the reply arrives, so the callback set at
 * that moment gets the result, and a null callback drops it silently. All four treat only code 200
 * with non-null data as success.
 */
package com.talvalio.exam_photo.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.tools.ImageUtil;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.melvolor.models.CreateExamPhotoModel;
import com.melvolor.models.CreateExamPhotoMoney;
import com.melvolor.models.CreateExamPhotoOrder;
import com.melvolor.models.CreateExamPhotoWithoutWaterMark;

import java.util.HashMap;
import java.util.Map;

public class ExamPhotoApi {

  /**
   * One slot per request kind; each setter replaces the previous callback, so one instance reports
   * each kind to a single listener at a time.
   */
  private PhotoCallback photoCallback;
  private OrderCallback orderCallback;
  private WithoutWatermarkCallback withoutWatermarkCallback;
  private MoneyCallback moneyCallback;

  public void setPhotoCallback(ExamPhotoApi.PhotoCallback photoCallback) {
    this.photoCallback = photoCallback;
  }

  public interface PhotoCallback {
    void onSuccess(CreateExamPhotoModel.DataBean bean);

    void onFail(String reason);
  }

  /**
   * Sends the current user id plus the file at imagePath, encoded by ImageUtil.encodeImage with
   * the "png" format argument.
   */
  public void uploadPhoto(String imagePath) {
    Map<String, String> params = new HashMap<>();
    params.put("userid", UserManager.getInstance().getUserId());
    params.put("image", ImageUtil.encodeImage(imagePath, "png"));

    Response.Listener<CreateExamPhotoModel> listener = new Response.Listener<CreateExamPhotoModel>() {
      @Override
      public void onResponse(CreateExamPhotoModel model) {
        // Three failure cases report three different texts: no model gives dataFailMessage, a
        // non-200 code gives the server's own message, and code 200 without data gives
        // dataEmptyMessage.
        if (model != null) {
          if (model.getCode() == 200) {
            CreateExamPhotoModel.DataBean bean = model.getData();
            if (bean != null) {
              if (photoCallback != null) photoCallback.onSuccess(bean);
            } else {
              if (photoCallback != null) photoCallback.onFail(AppConfig.dataEmptyMessage);
            }
          } else {
            if (photoCallback != null) photoCallback.onFail(model.getMessage());
          }
        } else {
          if (photoCallback != null) photoCallback.onFail(AppConfig.dataFailMessage);
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        // The error text is computed twice, once for the callback and once for the log, so
        // getErrorMessage runs two times per failure.
        if (photoCallback != null) photoCallback.onFail(ApiRequests.getErrorMessage(volleyError));
        LogUtil.log("tag", ApiRequests.getErrorMessage(volleyError));
      }
    };

    // Sending happens inside ApiRequests, and the listeners above fire later, after this method
    // has returned.
    ApiRequests.makeCertificatePhoto(params, listener, errorListener);
  }

  public interface OrderCallback {
    void onSuccess(CreateExamPhotoOrder.DataBean bean);

    void onFail(String reason);
  }

  public void setOrderCallback(ExamPhotoApi.OrderCallback orderCallback) {
    this.orderCallback = orderCallback;
  }

  /**
   * Same request shape as uploadPhoto, but the user id goes under "user_id" here, not "userid", so
   * each key must match its own endpoint.
   */
  public void createOrder(String fileName) {
    Map<String, String> params = new HashMap<>();
    params.put("file_name", fileName);
    params.put("user_id", UserManager.getInstance().getUserId());

    Response.Listener<CreateExamPhotoOrder> listener = new Response.Listener<CreateExamPhotoOrder>() {
      @Override
      public void onResponse(CreateExamPhotoOrder model) {
        if (model != null) {
          if (model.getCode() == 200) {
            CreateExamPhotoOrder.DataBean bean = model.getData();
            if (bean != null) {
              if (orderCallback != null) orderCallback.onSuccess(bean);
            } else {
              if (orderCallback != null) orderCallback.onFail(AppConfig.dataEmptyMessage);
            }
          } else {
            if (orderCallback != null) orderCallback.onFail(model.getMessage());
          }
        } else {
          if (orderCallback != null) orderCallback.onFail(AppConfig.dataFailMessage);
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        // Network or HTTP failures reach onFail here, not in onResponse, so a caller sees one
        // onFail path for both kinds of error.
        if (orderCallback != null) orderCallback.onFail(ApiRequests.getErrorMessage(volleyError));
        LogUtil.log("tag", ApiRequests.getErrorMessage(volleyError));
      }
    };

    ApiRequests.createPhotoOrder(params, listener, errorListener);
  }

  public interface WithoutWatermarkCallback {
    void onSuccess(CreateExamPhotoWithoutWaterMark.DataBean bean);

    void onFail(String reason);
  }

  public void setWithoutWatermarkCallback(ExamPhotoApi.WithoutWatermarkCallback callback) {
    this.withoutWatermarkCallback = callback;
  }

  /**
   * Unlike the other requests with parameters, this one sends no user id; the order number alone
   * identifies the request.
   */
  public void fetchWithoutWatermark(String orderNo) {
    Map<String, String> params = new HashMap<>();
    params.put("order_no", orderNo);

    Response.Listener<CreateExamPhotoWithoutWaterMark> listener = new Response.Listener<CreateExamPhotoWithoutWaterMark>() {
      @Override
      public void onResponse(CreateExamPhotoWithoutWaterMark model) {
        if (model != null) {
          if (model.getCode() == 200) {
            CreateExamPhotoWithoutWaterMark.DataBean bean = model.getData();
            if (bean != null) {
              if (withoutWatermarkCallback != null) withoutWatermarkCallback.onSuccess(bean);
            } else {
              if (withoutWatermarkCallback != null) withoutWatermarkCallback.onFail(AppConfig.dataEmptyMessage);
            }
          } else {
            if (withoutWatermarkCallback != null) withoutWatermarkCallback.onFail(model.getMessage());
          }
        } else {
          if (withoutWatermarkCallback != null) withoutWatermarkCallback.onFail(AppConfig.dataFailMessage);
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        if (withoutWatermarkCallback != null) withoutWatermarkCallback.onFail(ApiRequests.getErrorMessage(volleyError));
        LogUtil.log("tag", ApiRequests.getErrorMessage(volleyError));
      }
    };

    // Success delivers the whole DataBean, leaving the caller to read the watermark-free result
    // from it.
    ApiRequests.getWatermarkFreePhoto(params, listener, errorListener);
  }

  public interface MoneyCallback {

    void onSuccess(String money);

    void onFail(String message);
  }

  public void setMoneyCallback(ExamPhotoApi.MoneyCallback callback) {
    this.moneyCallback = callback;
  }

  /**
   * Sends an empty parameter map; the price request carries no user or order data.
   */
  public void fetchMoney() {

    Map<String, String> params = new HashMap<>();

    Response.Listener<CreateExamPhotoMoney> listener = new Response.Listener<CreateExamPhotoMoney>() {
      @Override
      public void onResponse(CreateExamPhotoMoney model) {
        if (model != null) {
          if (model.getCode() == 200) {
            CreateExamPhotoMoney.DataBean bean = model.getData();
            if (bean != null) {
              // Only the money string is forwarded, not the whole bean, so MoneyCallback.onSuccess
              // takes a String rather than a DataBean.
              if (moneyCallback != null) moneyCallback.onSuccess(bean.getMoney());
            } else {
              if (moneyCallback != null) moneyCallback.onFail(AppConfig.dataEmptyMessage);
            }
          } else {
            if (moneyCallback != null) moneyCallback.onFail(model.getMessage());
          }
        } else {
          if (moneyCallback != null) moneyCallback.onFail(AppConfig.dataFailMessage);
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        // Here the error is logged before the callback runs, the reverse of the other three error
        // listeners.
        LogUtil.log("tag", ApiRequests.getErrorMessage(volleyError));
        if (moneyCallback != null) moneyCallback.onFail(ApiRequests.getErrorMessage(volleyError));
      }
    };

    ApiRequests.getPhotoPrice(params, listener, errorListener);
  }
}
