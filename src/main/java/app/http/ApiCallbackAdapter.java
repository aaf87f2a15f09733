package app.http;

/**
 * 接口回调适配器
 */

public abstract class ApiCallbackAdapter {

    /**
     * 请求成功
     */
    public void onSuccess(String resultBean) {
    }

    /**
     * 请求失败
     */
    public void onFailure(int status_code, String msg) {}

    /**
     * 请求进度
     */
    public void onProgress(int progress) {

    }
}
