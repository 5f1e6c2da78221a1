package com.renrolin.upintech.travel.task;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.bean.ToDoBean;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 操作Todo的AsyncTask
 */
public class OperateTodoTask extends BaseRequestTask<Map<String, Object>> {

    private List<ToDoBean> todos;


    public OperateTodoTask(String url, Map<String,Object> queryParams, Map<String,Object> bodyParams, List<ToDoBean> todos,DataListener listener) {
        super(url,queryParams,bodyParams,listener);
        this.todos=todos;

    }

    @Override
    protected void prepare() {
        OkHttpClient httpClient = HttpUtils.getClient();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header("android-version", "1.0")
                .addHeader("x-access-token", UserSession.getCurrentUser().data_token)
                .addHeader("x-timezone", "8")
                .build();
        // Stays null when the call throws, so that failure has already been reported and the
        // response checks below are skipped.
        Response response=null;
        try {

            response = httpClient.newCall(request).execute();

        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(e.getMessage());
        }
        if (response != null) {
            // 处理response结果消息的逻辑
            if (response.isSuccessful()) {
                Logger.debug("OperateTodoAsyncTask", "OperateTodoAsyncTask response: ");
                try {
                    // Reading the body with string() consumes it, so it can be read only once per
                    // response.
                    Logger.debug("OperateTodoAsyncTask", "OperateTodoAsyncTask response: " + response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                listener.onFailure(response.message());
            }
        }
    }

    @Override
    protected void buildBody(Map<String, Object> bodyParams) {
        String body = "";

        if(todos!=null) {
            body = JsonMapper.toJson(todos);
        }
        Logger.info("OperateTodoAsyncTask","body in post:"+body);

        requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
    }

}
