/*
 * Exception that wraps a failed server reply, either a BaseResponse or a BaseResponseModel, so
 * that its result message can be shown as a toast through AppUtils.
 */
package com.jalbevik.gsee.api;

import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.utils.AppUtils;

public class ResponseException extends Exception {
    private BaseResponse response;
    private BaseResponseModel responseModel;

    public ResponseException(BaseResponse response){
        this.response = response;
    }

    public ResponseException(BaseResponseModel responseModel) {
        this.responseModel = responseModel;
    }

    /**
     * Needs an instance built from a BaseResponseModel; otherwise responseModel is null.
     */
    public void showModelMessage(){
        AppUtils.showToast(responseModel.getResultMessage());
    }

    public void showResponseMessage(){
        AppUtils.showToast(response.getResultMessage());
    }

}
