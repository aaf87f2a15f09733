/*
 * Shows a picture verification code, decoded from a data URL, and collects the code the user
 * types. The constructor only stores its inputs; onCreate binds the views, widens the window to
 * the display width and shows the first image. When VerifyCodeView reports complete input, the
 * code goes to CodeListener and the dialog closes. The change action requests a new image with the
 * same mobile and SMS type; cancel just dismisses.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.request.secure.GetSmsCodeRequest;
import com.cyrato.newline.xibenstock.net.response.secure.GetSmsCodeResponse;
import com.cyrato.newline.xibenstock.util.Base64ImageDecoder;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.VerifyCodeView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

/*
 * 绘图验证码
 */
public class ImageCodeDialog extends Dialog {
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verify_code_view;

    private Activity activity;
    private CodeListener codeListener;
    /**
     * Data-URL image string; used only for the first image, because later images come from the
     * pm_secure_getsmscode response.
     */
    private String imageCode;
    private String mobile;
    /**
     * Passed unchanged as the request type each time the image is refreshed.
     */
    private int smsType;

    public ImageCodeDialog(Activity activity, String imageCode, String mobile, int smsType, CodeListener codeListener) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.imageCode = imageCode;
        this.mobile = mobile;
        this.smsType = smsType;
        this.codeListener = codeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_image_code);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        //宽度铺满屏幕
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Sets the window width to the full display width in pixels, in place of the style's
        // default width.
        p.width = d.getWidth(); //设置宽度
        getWindow().setAttributes(p);
        //显示绘图验证码
        Bitmap bitmap = Base64ImageDecoder.decodeDataUrl(imageCode);
        iv_code.setImageBitmap(bitmap);
        verify_code_view.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                //输入完成,回调验证码并关闭对话框
                codeListener.onCodeEntered(verify_code_view.getEditContent());
                dismiss();
            }

            @Override
            public void onContentChanged() {
            }
        });
    }

    @OnClick({R.id.llCancal, R.id.tv_change})
    void click(View view) {
        switch (view.getId()) {
            case R.id.llCancal:
                dismiss();
                break;
            case R.id.tv_change:
                // Reuses the mobile and SMS type given to the constructor.
                requestCode(mobile, smsType);
                break;
        }
    }

    private void requestCode(String phone, int type) {
        GetSmsCodeRequest request = new GetSmsCodeRequest();
        request.getReqdata().setClientId(EsbClient.clientId);
        request.getReqdata().setBizType(1);
        request.getReqdata().setMobile(phone);//手机号码
        request.getReqdata().setType(type);
        EsbClient.fillAppInfo(request);

        EsbClient.clearTokens(activity);

        ResponseHandler.sendRequest("pm_secure_getsmscode", activity, new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String res) {
                        GetSmsCodeResponse response = EsbClient.parseResponse(res, GetSmsCodeResponse.class);
                        //显示绘图验证码
                        Bitmap bitmap = Base64ImageDecoder.decodeDataUrl(response.getResdata().getImageCode());
                        // Only the picture changes; text already typed in verify_code_view is left
                        // as is.
                        iv_code.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    public interface CodeListener {
        void onCodeEntered(String code);
    }
}
